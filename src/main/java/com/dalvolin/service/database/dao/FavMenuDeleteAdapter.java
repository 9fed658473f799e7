/*
 * Deletes the one fav_menu row whose id matches the given FavoriteMenu; Room binds that id to the
 * single placeholder before each run.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.FavoriteMenu;

class FavMenuDeleteAdapter extends EntityDeletionOrUpdateAdapter<FavoriteMenu> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `fav_menu` WHERE `id` = ?";
    }

    public FavMenuDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteMenu obj) {
        // Only the id is bound, so the menu's other fields never affect which row is removed; an
        // id with no row deletes nothing.
        supportSQLiteStatement.bindLong(1, ((FavoriteMenu) obj).id);
    }
}
