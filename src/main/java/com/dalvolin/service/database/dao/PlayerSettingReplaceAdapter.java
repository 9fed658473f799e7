/*
 * Builds an INSERT OR REPLACE statement for playersettingpref with the same fourteen columns and
 * the same bind layout as the insert adapter. When the new row clashes with a stored one on a
 * constraint such as the id, SQLite deletes the old row and writes the new one. The whole row is
 * written, so every stored column takes the entity's value.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PlayerSettingPref;

class PlayerSettingReplaceAdapter extends EntityInsertionAdapter<PlayerSettingPref> {
    @Override
    public final String createQuery() {
        // The column list and its order must stay identical to the insert adapter's, so that the
        // shared bind layout lines up.
        return "INSERT OR REPLACE INTO `playersettingpref` (`id`,`theme_font_size`,`arabic_font`,`auto_scroll`,`auto_play_next`,`recitation`,`transliteration`,`bn_meaning`,`translation_font_size`,`english_font_size`,`translation_language`,`bn_translator`,`en_translator`,`tafsir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public PlayerSettingReplaceAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Positions 1 to 14 must follow the column order in createQuery(). Booleans go in as 1 or 0, and floats
     * widen to double.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerSettingPref obj) {
        PlayerSettingPref playerSettingPref = (PlayerSettingPref) obj;
        supportSQLiteStatement.bindLong(1, playerSettingPref.id);
        supportSQLiteStatement.bindDouble(2, playerSettingPref.themeFontSize);
        supportSQLiteStatement.bindLong(3, playerSettingPref.arabicFont);
        // For example, autoScroll true binds 1 and autoPlayNext false binds 0.
        supportSQLiteStatement.bindLong(4, (long) (playerSettingPref.autoScroll ? 1 : 0));
        supportSQLiteStatement.bindLong(5, (long) (playerSettingPref.autoPlayNext ? 1 : 0));
        supportSQLiteStatement.bindLong(6, playerSettingPref.recitation);
        supportSQLiteStatement.bindLong(7, (long) (playerSettingPref.transliteration ? 1 : 0));
        supportSQLiteStatement.bindLong(8, (long) (playerSettingPref.bnMeaning ? 1 : 0));
        // translationFontSize and englishFontSize take positions 9 and 10, after the four flags
        // and recitation.
        supportSQLiteStatement.bindDouble(9, playerSettingPref.translationFontSize);
        supportSQLiteStatement.bindDouble(10, playerSettingPref.englishFontSize);
        String translationLanguage = playerSettingPref.translationLanguage;
        // A null translationLanguage binds SQL NULL; the other thirteen values are bound without a
        // null check.
        if (translationLanguage == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, translationLanguage);
        }
        // The three trailing int values fill positions 12 to 14 in the order bn_translator,
        // en_translator, tafsir.
        supportSQLiteStatement.bindLong(12, playerSettingPref.bnTranslator);
        supportSQLiteStatement.bindLong(13, playerSettingPref.enTranslator);
        supportSQLiteStatement.bindLong(14, playerSettingPref.tafsir);
    }
}
