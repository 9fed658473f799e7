/*
 * Builds the UPDATE OR ABORT statement for fav_menu, writing all four columns of the row whose id
 * matches the FavoriteMenu being bound. A constraint clash aborts the statement.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.FavoriteMenu;

class FavMenuUpdateAdapter extends EntityDeletionOrUpdateAdapter<FavoriteMenu> {
    @Override
    public final String createQuery() {
        // id is both set and matched on, so the row keeps its id; a menu whose id matches no row
        // changes nothing.
        return "UPDATE OR ABORT `fav_menu` SET `id` = ?,`icon` = ?,`name` = ?,`menutag` = ? WHERE `id` = ?";
    }

    public FavMenuUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteMenu obj) {
        FavoriteMenu favoriteMenu = (FavoriteMenu) obj;
        supportSQLiteStatement.bindLong(1, favoriteMenu.id);
        supportSQLiteStatement.bindLong(2, favoriteMenu.icon);
        String name = favoriteMenu.name;
        if (name == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, name);
        }
        String menuTag = favoriteMenu.menutag;
        if (menuTag == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, menuTag);
        }
        // Position 5 is the WHERE placeholder and gets the id again, so it must stay last, after
        // the four SET values at positions 1 to 4.
        supportSQLiteStatement.bindLong(5, favoriteMenu.id);
    }
}
