/*
 * Creates the City and Channel tables when the database file is first created, then marks the
 * application's database as ready so WPApplication.onCreate can run its refreshes.
 */
package com.cynedex.cizuo;

import android.database.sqlite.SQLiteDatabase;

import com.cynedex.cizuo.cache.DatabaseCallback;
import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.City;

class DatabaseInitCallback implements DatabaseCallback {

    final WPApplication app;

    final DatabaseManager dbManager;

    DatabaseInitCallback(WPApplication app, DatabaseManager dbManager) {
        this.app = app;
        this.dbManager = dbManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dbManager.createTable(City.class);
        dbManager.createTable(Channel.class);
        // Set after both createTable calls, so a ready flag from this path means both tables were
        // requested.
        app.dbReady = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    }
}
