/*
 * Creates, checks and empties the SQLite schema for six tables (userpref, fav_menu,
 * prayer_notification, prayer_times, tasbeeh, playersettingpref), and hands out one lazily built
 * DAO for each. createOpenHelper wraps a RoomOpenHelper.Delegate whose hooks create, drop,
 * pre-migrate, open and validate that schema, and it passes lifecycle events on to the mCallbacks
 * list. The table list is repeated in the CREATE statements, dropAllTables, onValidateSchema,
 * clearAllTables and createInvalidationTracker, so a change to one table must be made in all five
 * places. The DAO getters lock on this database instance and cache each DAO in a volatile field.
 */
package com.dalvolin.service.database

import android.util.Log
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvolin.service.database.dao.FavMenuDao
import com.dalvolin.service.database.dao.FavMenuDao_Impl
import com.dalvolin.service.database.dao.PlayerSettingDao
import com.dalvolin.service.database.dao.PlayerSettingDao_Impl
import com.dalvolin.service.database.dao.PrayerNotificationDao
import com.dalvolin.service.database.dao.PrayerNotificationDao_Impl
import com.dalvolin.service.database.dao.PrayerTimesDao
import com.dalvolin.service.database.dao.PrayerTimesDao_Impl
import com.dalvolin.service.database.dao.TasbeehDao
import com.dalvolin.service.database.dao.TasbeehDao_Impl
import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.database.dao.UserPrefDao_Impl

class AppDatabase_Impl : AppDatabase() {
    /**
     * Cache for userPrefDao(). It stays null until the first call. It is volatile so that a thread
     * taking the unlocked fast path in the getter sees an instance that another thread finished
     * building.
     */
    @Volatile
    @JvmField
    var _userPrefDao: UserPrefDao_Impl? = null

    /**
     * Cache for favMenuDao(), using the same lazy, volatile pattern.
     */
    @Volatile
    @JvmField
    var _favMenuDao: FavMenuDao_Impl? = null

    /**
     * Cache for prayerNotificationDao(), using the same lazy, volatile pattern.
     */
    @Volatile
    @JvmField
    var _prayerNotificationDao: PrayerNotificationDao_Impl? = null

    /**
     * Cache for prayerTimesDao(), using the same lazy, volatile pattern.
     */
    @Volatile
    @JvmField
    var _prayerTimesDao: PrayerTimesDao_Impl? = null

    /**
     * Cache for tasbeehDao(), using the same lazy, volatile pattern.
     */
    @Volatile
    @JvmField
    var _tasbeehDao: TasbeehDao_Impl? = null

    /**
     * Cache for playerSettingDao(), using the same lazy, volatile pattern.
     */
    @Volatile
    @JvmField
    var _playerSettingDao: PlayerSettingDao_Impl? = null

    /**
     * Builds the open helper in three steps: a RoomOpenHelper carrying the schema delegate becomes
     * the callback, that callback and the database name from config go into a
     * SupportSQLiteOpenHelper configuration, and the factory supplied in config creates the helper
     * from it.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 27 passed to the delegate is the schema version that RoomOpenHelper compares with
        // the version stored in the database file.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(27) {
            // Runs on a brand-new database file. Each statement uses IF NOT EXISTS, so a table
            // that already exists is left as it is.
            public override fun createAllTables(connection: SupportSQLiteDatabase):
                    Unit {
                // id defaults to 1 and is the primary key. An insert that leaves out id therefore
                // lands on id 1, and a second such plain insert hits a primary-key conflict.
                // token, username, refresh_token, location_city and location_country are the only
                // nullable columns in the whole schema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `userpref` (`id` INTEGER NOT NULL DEFAULT 1, `language` TEXT NOT NULL DEFAULT 'bn', `location_setting` INTEGER NOT NULL DEFAULT 0, `token` TEXT DEFAULT '', `username` TEXT DEFAULT '', `refresh_token` TEXT DEFAULT '', `location_city` TEXT DEFAULT '', `location_country` TEXT DEFAULT '', `tasbeeh_sound` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))")
                // No column here has a default, so every insert must supply icon, name and
                // menutag. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `fav_menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icon` INTEGER NOT NULL, `name` TEXT NOT NULL, `menutag` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `prayer_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `date` TEXT NOT NULL DEFAULT '', `prayer_tag` TEXT NOT NULL DEFAULT '', `state` INTEGER NOT NULL DEFAULT 1, `sound_file` TEXT NOT NULL DEFAULT '', `isPrayed` INTEGER NOT NULL DEFAULT 0)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `prayer_times` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `Asr` TEXT NOT NULL DEFAULT '', `Date` TEXT NOT NULL DEFAULT '', `Day` INTEGER NOT NULL DEFAULT 0, `Fajr` TEXT NOT NULL DEFAULT '', `Isha` TEXT NOT NULL DEFAULT '', `Ishrak` TEXT NOT NULL DEFAULT '', `IslamicDate` TEXT NOT NULL DEFAULT '', `Juhr` TEXT NOT NULL DEFAULT '', `Magrib` TEXT NOT NULL DEFAULT '', `Noon` TEXT NOT NULL DEFAULT '', `Sehri` TEXT NOT NULL DEFAULT '', `Sunrise` TEXT NOT NULL DEFAULT '', `Tahajjut` TEXT NOT NULL DEFAULT '')")
                // track1, track2 and track3 are the only columns in this table without a default,
                // so inserts must always provide them.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `tasbeeh` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `dua` TEXT NOT NULL DEFAULT '', `dua_bn` TEXT NOT NULL DEFAULT '', `dua_arb` TEXT NOT NULL DEFAULT '', `track1` INTEGER NOT NULL, `track2` INTEGER NOT NULL, `track3` INTEGER NOT NULL, `dua_count` INTEGER NOT NULL DEFAULT 0, `daily_count` INTEGER NOT NULL DEFAULT 0, `date` TEXT NOT NULL DEFAULT '', `duaid` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `audioUrl` TEXT NOT NULL DEFAULT '')")
                // Like userpref, this table has id default 1. The three font-size columns are REAL
                // with default 0.0, translation_language defaults to 'bn', and the remaining
                // INTEGER columns default to 1 or 0.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `playersettingpref` (`id` INTEGER NOT NULL DEFAULT 1, `theme_font_size` REAL NOT NULL DEFAULT 0.0, `arabic_font` INTEGER NOT NULL DEFAULT 1, `auto_scroll` INTEGER NOT NULL DEFAULT 1, `auto_play_next` INTEGER NOT NULL DEFAULT 1, `recitation` INTEGER NOT NULL DEFAULT 1, `transliteration` INTEGER NOT NULL DEFAULT 1, `bn_meaning` INTEGER NOT NULL DEFAULT 1, `translation_font_size` REAL NOT NULL DEFAULT 0.0, `english_font_size` REAL NOT NULL DEFAULT 0.0, `translation_language` TEXT NOT NULL DEFAULT 'bn', `bn_translator` INTEGER NOT NULL DEFAULT 0, `en_translator` INTEGER NOT NULL DEFAULT 0, `tafsir` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
                // Bookkeeping table that holds the schema identity string. It is not dropped by
                // dropAllTables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE with a fixed id keeps exactly one row. The string it stores
                // must equal the first string passed to RoomOpenHelper below, or opening the
                // database fails the identity check.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61456a13833df853194268db97c9258c')")
            }

            // Drops only the six entity tables, then tells each registered callback that a
            // destructive migration happened, in list order.
            public override fun dropAllTables(connection: SupportSQLiteDatabase): Unit {
                connection.execSQL("DROP TABLE IF EXISTS `userpref`")
                connection.execSQL("DROP TABLE IF EXISTS `fav_menu`")
                connection.execSQL("DROP TABLE IF EXISTS `prayer_notification`")
                connection.execSQL("DROP TABLE IF EXISTS `prayer_times`")
                connection.execSQL("DROP TABLE IF EXISTS `tasbeeh`")
                connection.execSQL("DROP TABLE IF EXISTS `playersettingpref`")
                // mCallbacks may be null when no callbacks were registered, in which case no one
                // is notified.
                if (mCallbacks != null) {
                    for (_i: Int in 0 until mCallbacks!!.size) {
                        mCallbacks!!.get(_i).onDestructiveMigration(connection)
                    }
                }
            }

            // Passes the creation event to each registered callback in list order. Does nothing
            // when mCallbacks is null.
            public override fun onCreate(connection: SupportSQLiteDatabase): Unit {
                if (mCallbacks != null) {
                    for (_i: Int in 0 until mCallbacks!!.size) {
                        mCallbacks!!.get(_i).onCreate(connection)
                    }
                }
            }

            public override fun onOpen(connection: SupportSQLiteDatabase): Unit {
                // Recorded first, so the base class holds this connection before the tracker setup
                // and the callbacks below run.
                mDatabase = connection
                // Set up the invalidation tracker's modification log and triggers once per tracker
                internalInitInvalidationTracker(connection)
                if (mCallbacks != null) {
                    for (_i: Int in 0 until mCallbacks!!.size) {
                        mCallbacks!!.get(_i).onOpen(connection)
                    }
                }
            }

            // Scans sqlite_master and drops every trigger whose name starts with
            // room_fts_content_sync_. For example, a trigger with that prefix is dropped while one
            // named my_trigger is kept.
            public override fun onPreMigrate(connection: SupportSQLiteDatabase): Unit {
                // Drop the FTS content sync triggers before migrating
                val existingTriggers = buildList<String> {
                    connection.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                        while (cursor.moveToNext()) {
                            add(cursor.getString(0))
                        }
                    }
                }
                for (triggerName in existingTriggers) {
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        connection.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
                    }
                }
            }

            public override fun onPostMigrate(connection: SupportSQLiteDatabase): Unit {
            }

            // Checks the six tables one by one in a fixed order. For each it builds the expected
            // TableInfo, reads the actual one with TableInfo.read, and compares the two. The first
            // table that differs ends the check with a failure message naming the table, its
            // entity class, and both descriptions. Tables after it are not checked.
            public override fun onValidateSchema(connection: SupportSQLiteDatabase):
                    RoomOpenHelper.ValidationResult {
                // The initial capacity 9 equals the number of userpref columns.
                val _columnsUserpref: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(9)
                // The Column arguments are: name, type, not-null flag, position in the primary key
                // (1 for the key column, 0 for others), and the default as SQL text. The text
                // matches the DDL exactly, quotes included, as in "'bn'" below.
                _columnsUserpref.put("id", TableInfo.Column("id", "INTEGER", true, 1, "1", 1))
                _columnsUserpref.put("language", TableInfo.Column("language", "TEXT", true, 0, "'bn'", 1))
                _columnsUserpref.put("location_setting", TableInfo.Column("location_setting", "INTEGER", true,
                        0, "0", 1))
                // notNull is false here, matching the DDL, where token has no NOT NULL.
                _columnsUserpref.put("token", TableInfo.Column("token", "TEXT", false, 0, "''", 1))
                _columnsUserpref.put("username", TableInfo.Column("username", "TEXT", false, 0, "''", 1))
                _columnsUserpref.put("refresh_token", TableInfo.Column("refresh_token", "TEXT", false, 0, "''",
                        1))
                _columnsUserpref.put("location_city", TableInfo.Column("location_city", "TEXT", false, 0, "''",
                        1))
                _columnsUserpref.put("location_country", TableInfo.Column("location_country", "TEXT", false, 0,
                        "''", 1))
                _columnsUserpref.put("tasbeeh_sound", TableInfo.Column("tasbeeh_sound", "INTEGER", true, 0, "1",
                        1))
                // Both sets are empty because the DDL declares no foreign keys or indices on this
                // table. The same holds for the other five tables.
                val _foreignKeysUserpref: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUserpref: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoUserpref: TableInfo = TableInfo("userpref", _columnsUserpref,
                        _foreignKeysUserpref, _indicesUserpref)
                val _existingUserpref: TableInfo = TableInfo.read(connection, "userpref")
                // Any difference fails validation, whether in a column's type, its nullability,
                // its default text, its key position, or a missing or extra column.
                if (!_infoUserpref.equals(_existingUserpref)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "userpref(com.dalvolin.service.database.entity.UserPref).\n Expected:\n" +
                            _infoUserpref + "\n Found:\n" + _existingUserpref)
                }
                val _columnsFavMenu: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(4)
                // The null defaults match the fav_menu DDL, which has no DEFAULT clauses.
                _columnsFavMenu.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsFavMenu.put("icon", TableInfo.Column("icon", "INTEGER", true, 0, null, 1))
                _columnsFavMenu.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsFavMenu.put("menutag", TableInfo.Column("menutag", "TEXT", true, 0, null, 1))
                val _foreignKeysFavMenu: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesFavMenu: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoFavMenu: TableInfo = TableInfo("fav_menu", _columnsFavMenu,
                        _foreignKeysFavMenu, _indicesFavMenu)
                val _existingFavMenu: TableInfo = TableInfo.read(connection, "fav_menu")
                if (!_infoFavMenu.equals(_existingFavMenu)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "fav_menu(com.dalvolin.service.database.entity.FavoriteMenu).\n Expected:\n" +
                            _infoFavMenu + "\n Found:\n" + _existingFavMenu)
                }
                val _columnsPrayerNotification: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(6)
                // id carries the default "0" because the prayer_notification DDL declares DEFAULT
                // 0 on its key.
                _columnsPrayerNotification.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", 1))
                _columnsPrayerNotification.put("date", TableInfo.Column("date", "TEXT", true, 0, "''", 1))
                _columnsPrayerNotification.put("prayer_tag", TableInfo.Column("prayer_tag", "TEXT", true, 0,
                        "''", 1))
                _columnsPrayerNotification.put("state", TableInfo.Column("state", "INTEGER", true, 0, "1", 1))
                _columnsPrayerNotification.put("sound_file", TableInfo.Column("sound_file", "TEXT", true, 0,
                        "''", 1))
                _columnsPrayerNotification.put("isPrayed", TableInfo.Column("isPrayed", "INTEGER", true, 0, "0",
                        1))
                val _foreignKeysPrayerNotification: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPrayerNotification: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPrayerNotification: TableInfo = TableInfo("prayer_notification",
                        _columnsPrayerNotification, _foreignKeysPrayerNotification,
                        _indicesPrayerNotification)
                val _existingPrayerNotification: TableInfo = TableInfo.read(connection,
                        "prayer_notification")
                if (!_infoPrayerNotification.equals(_existingPrayerNotification)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "prayer_notification(com.dalvolin.service.database.entity.PrayerNotification).\n Expected:\n" +
                            _infoPrayerNotification + "\n Found:\n" + _existingPrayerNotification)
                }
                val _columnsPrayerTimes: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(14)
                _columnsPrayerTimes.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", 1))
                _columnsPrayerTimes.put("Asr", TableInfo.Column("Asr", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Date", TableInfo.Column("Date", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Day", TableInfo.Column("Day", "INTEGER", true, 0, "0", 1))
                _columnsPrayerTimes.put("Fajr", TableInfo.Column("Fajr", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Isha", TableInfo.Column("Isha", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Ishrak", TableInfo.Column("Ishrak", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("IslamicDate", TableInfo.Column("IslamicDate", "TEXT", true, 0, "''",
                        1))
                _columnsPrayerTimes.put("Juhr", TableInfo.Column("Juhr", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Magrib", TableInfo.Column("Magrib", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Noon", TableInfo.Column("Noon", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Sehri", TableInfo.Column("Sehri", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Sunrise", TableInfo.Column("Sunrise", "TEXT", true, 0, "''", 1))
                _columnsPrayerTimes.put("Tahajjut", TableInfo.Column("Tahajjut", "TEXT", true, 0, "''", 1))
                val _foreignKeysPrayerTimes: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPrayerTimes: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPrayerTimes: TableInfo = TableInfo("prayer_times", _columnsPrayerTimes,
                        _foreignKeysPrayerTimes, _indicesPrayerTimes)
                val _existingPrayerTimes: TableInfo = TableInfo.read(connection, "prayer_times")
                if (!_infoPrayerTimes.equals(_existingPrayerTimes)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "prayer_times(com.dalvolin.service.database.entity.PrayerTimes).\n Expected:\n" +
                            _infoPrayerTimes + "\n Found:\n" + _existingPrayerTimes)
                }
                val _columnsTasbeeh: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(13)
                _columnsTasbeeh.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", 1))
                _columnsTasbeeh.put("dua", TableInfo.Column("dua", "TEXT", true, 0, "''", 1))
                _columnsTasbeeh.put("dua_bn", TableInfo.Column("dua_bn", "TEXT", true, 0, "''", 1))
                _columnsTasbeeh.put("dua_arb", TableInfo.Column("dua_arb", "TEXT", true, 0, "''", 1))
                // The null default matches track1 through track3 having no DEFAULT in the tasbeeh
                // DDL.
                _columnsTasbeeh.put("track1", TableInfo.Column("track1", "INTEGER", true, 0, null, 1))
                _columnsTasbeeh.put("track2", TableInfo.Column("track2", "INTEGER", true, 0, null, 1))
                _columnsTasbeeh.put("track3", TableInfo.Column("track3", "INTEGER", true, 0, null, 1))
                _columnsTasbeeh.put("dua_count", TableInfo.Column("dua_count", "INTEGER", true, 0, "0", 1))
                _columnsTasbeeh.put("daily_count", TableInfo.Column("daily_count", "INTEGER", true, 0, "0", 1))
                _columnsTasbeeh.put("date", TableInfo.Column("date", "TEXT", true, 0, "''", 1))
                _columnsTasbeeh.put("duaid", TableInfo.Column("duaid", "INTEGER", true, 0, "0", 1))
                _columnsTasbeeh.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1))
                _columnsTasbeeh.put("audioUrl", TableInfo.Column("audioUrl", "TEXT", true, 0, "''", 1))
                val _foreignKeysTasbeeh: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesTasbeeh: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoTasbeeh: TableInfo = TableInfo("tasbeeh", _columnsTasbeeh,
                        _foreignKeysTasbeeh, _indicesTasbeeh)
                val _existingTasbeeh: TableInfo = TableInfo.read(connection, "tasbeeh")
                if (!_infoTasbeeh.equals(_existingTasbeeh)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "tasbeeh(com.dalvolin.service.database.entity.Tasbeeh).\n Expected:\n" +
                            _infoTasbeeh + "\n Found:\n" + _existingTasbeeh)
                }
                val _columnsPlayerSettingPref: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(14)
                // id uses default "1", as in userpref, not the "0" used by the AUTOINCREMENT
                // tables.
                _columnsPlayerSettingPref.put("id", TableInfo.Column("id", "INTEGER", true, 1, "1", 1))
                // REAL columns compare their default as the text "0.0", as written in the DDL.
                _columnsPlayerSettingPref.put("theme_font_size", TableInfo.Column("theme_font_size", "REAL",
                        true, 0, "0.0", 1))
                _columnsPlayerSettingPref.put("arabic_font", TableInfo.Column("arabic_font", "INTEGER", true,
                        0, "1", 1))
                _columnsPlayerSettingPref.put("auto_scroll", TableInfo.Column("auto_scroll", "INTEGER", true,
                        0, "1", 1))
                _columnsPlayerSettingPref.put("auto_play_next", TableInfo.Column("auto_play_next", "INTEGER",
                        true, 0, "1", 1))
                _columnsPlayerSettingPref.put("recitation", TableInfo.Column("recitation", "INTEGER", true, 0,
                        "1", 1))
                _columnsPlayerSettingPref.put("transliteration", TableInfo.Column("transliteration", "INTEGER",
                        true, 0, "1", 1))
                _columnsPlayerSettingPref.put("bn_meaning", TableInfo.Column("bn_meaning", "INTEGER", true, 0,
                        "1", 1))
                _columnsPlayerSettingPref.put("translation_font_size", TableInfo.Column("translation_font_size",
                        "REAL", true, 0, "0.0", 1))
                _columnsPlayerSettingPref.put("english_font_size", TableInfo.Column("english_font_size", "REAL",
                        true, 0, "0.0", 1))
                _columnsPlayerSettingPref.put("translation_language", TableInfo.Column("translation_language",
                        "TEXT", true, 0, "'bn'", 1))
                _columnsPlayerSettingPref.put("bn_translator", TableInfo.Column("bn_translator", "INTEGER",
                        true, 0, "0", 1))
                _columnsPlayerSettingPref.put("en_translator", TableInfo.Column("en_translator", "INTEGER",
                        true, 0, "0", 1))
                _columnsPlayerSettingPref.put("tafsir", TableInfo.Column("tafsir", "INTEGER", true, 0, "0", 1))
                val _foreignKeysPlayerSettingPref: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesPlayerSettingPref: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPlayerSettingPref: TableInfo = TableInfo("playersettingpref",
                        _columnsPlayerSettingPref, _foreignKeysPlayerSettingPref,
                        _indicesPlayerSettingPref)
                val _existingPlayerSettingPref: TableInfo = TableInfo.read(connection,
                        "playersettingpref")
                if (!_infoPlayerSettingPref.equals(_existingPlayerSettingPref)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "playersettingpref(com.dalvolin.service.database.entity.PlayerSettingPref).\n Expected:\n" +
                            _infoPlayerSettingPref + "\n Found:\n" + _existingPlayerSettingPref)
                }
                // Reached only after all six tables matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "61456a13833df853194268db97c9258c", "59b103b31801708cbe0e39c72bfccb81")
        // config.name becomes the database name, and the RoomOpenHelper built above becomes the
        // callback for create, open and upgrade events.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Empties all six tables in one transaction; the tables themselves stay.
     */
    public override fun clearAllTables() {
        // Rejects calls from the main thread before any database work starts.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Opened through the base class so that the deletes below run as one unit: if any
            // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls all of
            // them back.
            super.beginTransaction()
            // No foreign keys link these tables, so the order of the deletes does not matter.
            _db.execSQL("DELETE FROM `userpref`")
            _db.execSQL("DELETE FROM `fav_menu`")
            _db.execSQL("DELETE FROM `prayer_notification`")
            _db.execSQL("DELETE FROM `prayer_times`")
            _db.execSQL("DELETE FROM `tasbeeh`")
            _db.execSQL("DELETE FROM `playersettingpref`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally, so the WAL checkpoint happens even after a failed delete. The
            // cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. If the caller already had a transaction
            // open, endTransaction above only closed the inner level, so VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override
            /**
             * Both maps are empty because the schema has no shadow tables and no views. Only the
             * six tables named here are watched, so observers on a table missing from this list
             * would not be notified of changes.
             */
            fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "userpref", "fav_menu",
                "prayer_notification", "prayer_times", "tasbeeh", "playersettingpref")
    }

    /**
     * Maps each DAO interface to an empty list, meaning none of the six DAOs needs a type
     * converter.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
                HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(UserPrefDao::class.java, emptyList())
        _typeConvertersMap.put(FavMenuDao::class.java, emptyList())
        _typeConvertersMap.put(PrayerNotificationDao::class.java,
                emptyList())
        _typeConvertersMap.put(PrayerTimesDao::class.java, emptyList())
        _typeConvertersMap.put(TasbeehDao::class.java, emptyList())
        _typeConvertersMap.put(PlayerSettingDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Empty set: no auto-migration spec is required. Likewise getAutoMigrations returns no
     * migrations, so any version change depends on migrations supplied elsewhere or on a
     * destructive rebuild.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
                AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun
            /**
             * The autoMigrationSpecs argument is not read; the result is always an empty list.
             */
            getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: List<Migration> = listOf()
        return _autoMigrations
    }

    /**
     * Double-checked lazy creation. The first read is unlocked, so callers after setup never wait
     * on the lock. Inside synchronized(this) the field is checked again, so when two threads both
     * see null at first, only the first to take the lock builds UserPrefDao_Impl and the second
     * returns that same instance.
     */
    public override fun userPrefDao(): UserPrefDao {
        if (_userPrefDao != null) {
            return _userPrefDao!!
        } else {
            synchronized(this) {
                if(_userPrefDao == null) {
                    _userPrefDao = UserPrefDao_Impl(this)
                }
                return _userPrefDao!!
            }
        }
    }

    /**
     * Same double-checked pattern as userPrefDao, locking on the same database instance.
     */
    public override fun favMenuDao(): FavMenuDao {
        if (_favMenuDao != null) {
            return _favMenuDao!!
        } else {
            synchronized(this) {
                if(_favMenuDao == null) {
                    _favMenuDao = FavMenuDao_Impl(this)
                }
                return _favMenuDao!!
            }
        }
    }

    /**
     * Same double-checked pattern, creating PrayerNotificationDao_Impl with this database.
     */
    public override fun prayerNotificationDao(): PrayerNotificationDao {
        if (_prayerNotificationDao != null) {
            return _prayerNotificationDao!!
        } else {
            synchronized(this) {
                if(_prayerNotificationDao == null) {
                    _prayerNotificationDao = PrayerNotificationDao_Impl(this)
                }
                return _prayerNotificationDao!!
            }
        }
    }

    /**
     * Same double-checked pattern, creating PrayerTimesDao_Impl with this database.
     */
    public override fun prayerTimesDao(): PrayerTimesDao {
        if (_prayerTimesDao != null) {
            return _prayerTimesDao!!
        } else {
            synchronized(this) {
                if(_prayerTimesDao == null) {
                    _prayerTimesDao = PrayerTimesDao_Impl(this)
                }
                return _prayerTimesDao!!
            }
        }
    }

    /**
     * Same double-checked pattern, creating TasbeehDao_Impl with this database.
     */
    public override fun tasbeehDao(): TasbeehDao {
        if (_tasbeehDao != null) {
            return _tasbeehDao!!
        } else {
            synchronized(this) {
                if(_tasbeehDao == null) {
                    _tasbeehDao = TasbeehDao_Impl(this)
                }
                return _tasbeehDao!!
            }
        }
    }

    /**
     * Same double-checked pattern, creating PlayerSettingDao_Impl with this database. Because all
     * six getters lock on this one instance, first-time creation of different DAOs also runs one
     * at a time.
     */
    public override fun playerSettingDao(): PlayerSettingDao {
        if (_playerSettingDao != null) {
            return _playerSettingDao!!
        } else {
            synchronized(this) {
                if(_playerSettingDao == null) {
                    _playerSettingDao = PlayerSettingDao_Impl(this)
                }
                return _playerSettingDao!!
            }
        }
    }
}
