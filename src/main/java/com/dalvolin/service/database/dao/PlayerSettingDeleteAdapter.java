/*
 * Deletes the playersettingpref row whose id equals the id of the entity being bound; Room calls
 * bind once for each entity before running the statement.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PlayerSettingPref;

class PlayerSettingDeleteAdapter extends EntityDeletionOrUpdateAdapter<PlayerSettingPref> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `playersettingpref` WHERE `id` = ?";
    }

    public PlayerSettingDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerSettingPref obj) {
        // Only the id is bound, so the other thirteen fields never affect which row is removed; an
        // id with no row deletes nothing.
        supportSQLiteStatement.bindLong(1, ((PlayerSettingPref) obj).id);
    }
}
