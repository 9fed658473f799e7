/*
 * Reads and writes the playersettingpref table through Room. The constructor builds an insert
 * adapter and an update adapter on one RoomDatabase, and insert and updateSettings each wrap their
 * adapter call in a transaction. getPlayerSettings reads the rows whose id matches '1' and turns
 * each into a PlayerSettingPref built from fourteen columns. Integer flag columns come back as
 * booleans through a nonzero test. Each method asserts it is not inside a suspending transaction
 * before touching the database.
 */
package com.dalvolin.service.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.dalvolin.service.database.entity.PlayerSettingPref;

import java.util.ArrayList;
import java.util.List;

public final class PlayerSettingDao_Impl extends PlayerSettingDao {
    /**
     * Database that every transaction and query in this class runs against.
     */
    public final RoomDatabase __db;

    /**
     * Binds a PlayerSettingPref to the INSERT OR ABORT statement of PlayerSettingInsertAdapter.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPlayerSettingPref;

    /**
     * Binds each PlayerSettingPref to the UPDATE OR ABORT statement, which matches rows by id.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayerSettingPref;

    public PlayerSettingDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfPlayerSettingPref = new PlayerSettingInsertAdapter(__db2);
        new PlayerSettingReplaceAdapter(__db2);
        new PlayerSettingDeleteAdapter(__db2);
        this.__updateAdapterOfPlayerSettingPref = new PlayerSettingUpdateAdapter(__db2);
    }

    /**
     * Updates every given setting in one transaction and returns the total number of rows changed.
     * For example, two settings of which only one id exists in the table give 1, and an empty list
     * gives 0.
     */
    public final int updateSettings(List playerSettingPrefs) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // setTransactionSuccessful() is reached only if the update returns normally. endTransaction()
        // sits in finally, so a failure partway through skips the first but never the second.
        try {
            int f = this.__updateAdapterOfPlayerSettingPref.handleMultiple(playerSettingPrefs);
            this.__db.setTransactionSuccessful();
            return f;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts the settings row; an id that already exists aborts the insert.
     */
    @Override
    public final void insert(PlayerSettingPref playerSettingPref) {
        // Checked first, so a misplaced call fails before the transaction opens.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlayerSettingPref.insert(playerSettingPref);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns a list rather than a single object, holding each row that passes the id filter, and
     * it is empty when no row does. All fourteen columns must exist, or getColumnIndexOrThrow
     * throws.
     */
    @Override
    public final ArrayList getPlayerSettings() {
        Object translationLanguage;
        // The id is compared with the text '1'. If the id column has integer affinity, SQLite
        // converts that text to the number 1, so rows with id 1 match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from playersettingpref where id='1'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOfThemeFontSize = CursorUtil.getColumnIndexOrThrow(cursor, "theme_font_size");
            int columnIndexOfArabicFont = CursorUtil.getColumnIndexOrThrow(cursor, "arabic_font");
            int columnIndexOfAutoScroll = CursorUtil.getColumnIndexOrThrow(cursor, "auto_scroll");
            int columnIndexOfAutoPlayNext = CursorUtil.getColumnIndexOrThrow(cursor, "auto_play_next");
            int columnIndexOfRecitation = CursorUtil.getColumnIndexOrThrow(cursor, "recitation");
            int columnIndexOfTransliteration = CursorUtil.getColumnIndexOrThrow(cursor, "transliteration");
            int columnIndexOfBnMeaning = CursorUtil.getColumnIndexOrThrow(cursor, "bn_meaning");
            int columnIndexOfTranslationFontSize = CursorUtil.getColumnIndexOrThrow(cursor, "translation_font_size");
            int columnIndexOfEnglishFontSize = CursorUtil.getColumnIndexOrThrow(cursor, "english_font_size");
            int columnIndexOfTranslationLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "translation_language");
            int columnIndexOfBnTranslator = CursorUtil.getColumnIndexOrThrow(cursor, "bn_translator");
            int columnIndexOfEnTranslator = CursorUtil.getColumnIndexOrThrow(cursor, "en_translator");
            int columnIndexOfTafsir = CursorUtil.getColumnIndexOrThrow(cursor, "tafsir");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(columnIndexOfId);
                float themeFontSize = cursor.getFloat(columnIndexOfThemeFontSize);
                int arabicFont = cursor.getInt(columnIndexOfArabicFont);
                // autoPlayNext starts false and turns true only for a nonzero column. As with
                // autoScroll, a stored 2 reads as true and 0 reads as false.
                boolean autoPlayNext = false;
                boolean autoScroll = cursor.getInt(columnIndexOfAutoScroll) != 0;
                if (cursor.getInt(columnIndexOfAutoPlayNext) != 0) {
                    autoPlayNext = true;
                }
                int recitation = cursor.getInt(columnIndexOfRecitation);
                boolean transliteration = cursor.getInt(columnIndexOfTransliteration) != 0;
                boolean bnMeaning = cursor.getInt(columnIndexOfBnMeaning) != 0;
                float translationFontSize = cursor.getFloat(columnIndexOfTranslationFontSize);
                float englishFontSize = cursor.getFloat(columnIndexOfEnglishFontSize);
                // translation_language is the one column checked for NULL here, so a NULL there
                // reaches PlayerSettingPref as null.
                if (cursor.isNull(columnIndexOfTranslationLanguage)) {
                    translationLanguage = null;
                } else {
                    translationLanguage = cursor.getString(columnIndexOfTranslationLanguage);
                }
                // The last three values are read inline, in the order bn_translator,
                // en_translator, tafsir, and that order must match PlayerSettingPref's parameter
                // order.
                arrayList.add(new PlayerSettingPref(id, themeFontSize, arabicFont, autoScroll, autoPlayNext, recitation, transliteration, bnMeaning, translationFontSize, englishFontSize, (String) translationLanguage, cursor.getInt(columnIndexOfBnTranslator), cursor.getInt(columnIndexOfEnTranslator), cursor.getInt(columnIndexOfTafsir)));
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the query to Room's pool even when a column lookup
            // throws.
            cursor.close();
            query.release();
        }
    }
}
