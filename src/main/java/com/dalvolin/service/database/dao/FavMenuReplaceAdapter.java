/*
 * Builds an INSERT OR REPLACE statement for fav_menu, binding the same four columns in the same
 * order as the insert adapter. When a row clashes with an existing one on a constraint such as the
 * id, SQLite deletes the old row and writes the new one instead of aborting.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.FavoriteMenu;

class FavMenuReplaceAdapter extends EntityInsertionAdapter<FavoriteMenu> {
    @Override
    public final String createQuery() {
        // As on insert, nullif(?, 0) makes an id of 0 arrive as NULL, so such a menu never clashes
        // on id with a stored row whose id is 0.
        return "INSERT OR REPLACE INTO `fav_menu` (`id`,`icon`,`name`,`menutag`) VALUES (nullif(?, 0),?,?,?)";
    }

    public FavMenuReplaceAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteMenu obj) {
        // Positions 1 to 4 follow the column list in createQuery(), and null strings become SQL
        // NULL.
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
    }
}
