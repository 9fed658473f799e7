/*
 * Builds the INSERT OR ABORT statement for playersettingpref and binds all fourteen
 * PlayerSettingPref values to it. PlayerSettingDao_Impl.insert runs it inside a transaction, and a
 * constraint clash such as a repeated id aborts the statement. Unlike the fav_menu insert, the id
 * is bound as given, so an id of 0 is stored as 0.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PlayerSettingPref;

class PlayerSettingInsertAdapter extends EntityInsertionAdapter<PlayerSettingPref> {
    @Override
    public final String createQuery() {
        // All fourteen placeholders are plain, with no nullif wrapped around the id.
        return "INSERT OR ABORT INTO `playersettingpref` (`id`,`theme_font_size`,`arabic_font`,`auto_scroll`,`auto_play_next`,`recitation`,`transliteration`,`bn_meaning`,`translation_font_size`,`english_font_size`,`translation_language`,`bn_translator`,`en_translator`,`tafsir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public PlayerSettingInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Positions 1 to 14 match the column list in createQuery() one for one. Reordering either side alone
     * puts values into the wrong columns.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerSettingPref obj) {
        PlayerSettingPref playerSettingPref = (PlayerSettingPref) obj;
        supportSQLiteStatement.bindLong(1, playerSettingPref.id);
        // float values are bound through bindDouble, and the widening is exact: 1.5f goes in as
        // 1.5.
        supportSQLiteStatement.bindDouble(2, playerSettingPref.themeFontSize);
        supportSQLiteStatement.bindLong(3, playerSettingPref.arabicFont);
        // Flags are stored as 1 for true and 0 for false, and the read side turns them back with a
        // nonzero test.
        supportSQLiteStatement.bindLong(4, (long) (playerSettingPref.autoScroll ? 1 : 0));
        supportSQLiteStatement.bindLong(5, (long) (playerSettingPref.autoPlayNext ? 1 : 0));
        supportSQLiteStatement.bindLong(6, playerSettingPref.recitation);
        supportSQLiteStatement.bindLong(7, (long) (playerSettingPref.transliteration ? 1 : 0));
        supportSQLiteStatement.bindLong(8, (long) (playerSettingPref.bnMeaning ? 1 : 0));
        supportSQLiteStatement.bindDouble(9, playerSettingPref.translationFontSize);
        supportSQLiteStatement.bindDouble(10, playerSettingPref.englishFontSize);
        String translationLanguage = playerSettingPref.translationLanguage;
        // A null translationLanguage becomes SQL NULL; the other thirteen values are bound without
        // a null check.
        if (translationLanguage == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, translationLanguage);
        }
        supportSQLiteStatement.bindLong(12, playerSettingPref.bnTranslator);
        supportSQLiteStatement.bindLong(13, playerSettingPref.enTranslator);
        supportSQLiteStatement.bindLong(14, playerSettingPref.tafsir);
    }
}
