/*
 * Builds the UPDATE OR ABORT statement for playersettingpref, writing all fourteen columns of the
 * row whose id equals the bound entity's id. PlayerSettingDao_Impl.updateSettings hands it a list,
 * so bind runs once per setting. A setting whose id matches no row changes nothing and adds 0 to
 * the returned count.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PlayerSettingPref;

class PlayerSettingUpdateAdapter extends EntityDeletionOrUpdateAdapter<PlayerSettingPref> {
    @Override
    public final String createQuery() {
        // The statement has fifteen placeholders, fourteen in SET and one in WHERE. id is set to
        // the same value it is matched on, so the row keeps its id.
        return "UPDATE OR ABORT `playersettingpref` SET `id` = ?,`theme_font_size` = ?,`arabic_font` = ?,`auto_scroll` = ?,`auto_play_next` = ?,`recitation` = ?,`transliteration` = ?,`bn_meaning` = ?,`translation_font_size` = ?,`english_font_size` = ?,`translation_language` = ?,`bn_translator` = ?,`en_translator` = ?,`tafsir` = ? WHERE `id` = ?";
    }

    public PlayerSettingUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Positions 1 to 14 follow the SET list in createQuery(). The float fields widen to double the same way
     * as on insert.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerSettingPref obj) {
        PlayerSettingPref playerSettingPref = (PlayerSettingPref) obj;
        supportSQLiteStatement.bindLong(1, playerSettingPref.id);
        supportSQLiteStatement.bindDouble(2, playerSettingPref.themeFontSize);
        supportSQLiteStatement.bindLong(3, playerSettingPref.arabicFont);
        // Flags go in as 1 or 0, so the read side's nonzero test gets them back unchanged.
        supportSQLiteStatement.bindLong(4, (long) (playerSettingPref.autoScroll ? 1 : 0));
        supportSQLiteStatement.bindLong(5, (long) (playerSettingPref.autoPlayNext ? 1 : 0));
        supportSQLiteStatement.bindLong(6, playerSettingPref.recitation);
        supportSQLiteStatement.bindLong(7, (long) (playerSettingPref.transliteration ? 1 : 0));
        supportSQLiteStatement.bindLong(8, (long) (playerSettingPref.bnMeaning ? 1 : 0));
        supportSQLiteStatement.bindDouble(9, playerSettingPref.translationFontSize);
        supportSQLiteStatement.bindDouble(10, playerSettingPref.englishFontSize);
        String translationLanguage = playerSettingPref.translationLanguage;
        if (translationLanguage == null) {
            // A null translationLanguage overwrites the stored value with NULL rather than leaving
            // it as it was.
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, translationLanguage);
        }
        supportSQLiteStatement.bindLong(12, playerSettingPref.bnTranslator);
        supportSQLiteStatement.bindLong(13, playerSettingPref.enTranslator);
        supportSQLiteStatement.bindLong(14, playerSettingPref.tafsir);
        // The WHERE id is bound last, at position 15, after all fourteen SET values; for an entity
        // with id 1, positions 1 and 15 both receive 1.
        supportSQLiteStatement.bindLong(15, playerSettingPref.id);
    }
}
