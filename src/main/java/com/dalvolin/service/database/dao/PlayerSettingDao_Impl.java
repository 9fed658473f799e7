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

/**
 * Implements PlayerSettingDao over the playersettingpref table.
 */
public final class PlayerSettingDao_Impl extends PlayerSettingDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfPlayerSettingPref;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayerSettingPref;

    public PlayerSettingDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfPlayerSettingPref = new PlayerSettingInsertAdapter(__db2);
        new PlayerSettingReplaceAdapter(__db2);
        new PlayerSettingDeleteAdapter(__db2);
        this.__updateAdapterOfPlayerSettingPref = new PlayerSettingUpdateAdapter(__db2);
    }

    /**
     * Runs the update adapter over the whole list and returns its result. Each element is matched
     * to its row by its own id.
     */
    public final int updateSettings(List playerSettingPrefs) {
        this.__db.b();
        this.__db.c();
        // m() is reached only if the update returns normally. f() sits in finally, so a failure
        // partway through skips m() but never f().
        try {
            int f = this.__updateAdapterOfPlayerSettingPref.f(playerSettingPrefs);
            this.__db.m();
            return f;
        } finally {
            this.__db.f();
        }
    }

    /**
     * Reads only rows whose id matches '1'. If there is none, the list is empty rather than null.
     */
    @Override
    public final ArrayList getPlayerSettings() {
        Object translationLanguage;
        RoomSQLiteQuery query = RoomSQLiteQuery.f(0, "SELECT * from playersettingpref where id='1'");
        this.__db.b();
        Cursor cursor = this.__db.query(query, null);
        try {
            int columnIndexOfId = CursorUtil.a(cursor, "id");
            int columnIndexOfThemeFontSize = CursorUtil.a(cursor, "theme_font_size");
            int columnIndexOfArabicFont = CursorUtil.a(cursor, "arabic_font");
            int columnIndexOfAutoScroll = CursorUtil.a(cursor, "auto_scroll");
            int columnIndexOfAutoPlayNext = CursorUtil.a(cursor, "auto_play_next");
            int columnIndexOfRecitation = CursorUtil.a(cursor, "recitation");
            int columnIndexOfTransliteration = CursorUtil.a(cursor, "transliteration");
            int columnIndexOfBnMeaning = CursorUtil.a(cursor, "bn_meaning");
            int columnIndexOfTranslationFontSize = CursorUtil.a(cursor, "translation_font_size");
            int columnIndexOfEnglishFontSize = CursorUtil.a(cursor, "english_font_size");
            int columnIndexOfTranslationLanguage = CursorUtil.a(cursor, "translation_language");
            int columnIndexOfBnTranslator = CursorUtil.a(cursor, "bn_translator");
            int columnIndexOfEnTranslator = CursorUtil.a(cursor, "en_translator");
            int columnIndexOfTafsir = CursorUtil.a(cursor, "tafsir");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(columnIndexOfId);
                // Float columns are read back with getFloat, matching the bindDouble used when
                // writing.
                float themeFontSize = cursor.getFloat(columnIndexOfThemeFontSize);
                int arabicFont = cursor.getInt(columnIndexOfArabicFont);
                // Booleans are stored as integers and any nonzero value reads as true, so 2 or -1
                // also mean true.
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
                // translation_language is the only column checked for NULL. Every other column is
                // read directly.
                if (cursor.isNull(columnIndexOfTranslationLanguage)) {
                    translationLanguage = null;
                } else {
                    translationLanguage = cursor.getString(columnIndexOfTranslationLanguage);
                }
                // Arguments must follow PlayerSettingPref's constructor order. The three trailing
                // ints come from bn_translator, en_translator and tafsir.
                arrayList.add(new PlayerSettingPref(id, themeFontSize, arabicFont, autoScroll, autoPlayNext, recitation, transliteration, bnMeaning, translationFontSize, englishFontSize, (String) translationLanguage, cursor.getInt(columnIndexOfBnTranslator), cursor.getInt(columnIndexOfEnTranslator), cursor.getInt(columnIndexOfTafsir)));
            }
            return arrayList;
        } finally {
            // The cursor is closed on every path, including when a read throws.
            cursor.close();
            query.i();
        }
    }
}
