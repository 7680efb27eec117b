/*
 * Bridges SQLiteOpenHelper's lifecycle to DatabaseManager. Each hook first publishes the given
 * connection to the manager's database field, then forwards to the manager's callback when one is
 * set.
 */
package com.cynedex.cizuo.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper {
    final DatabaseManager manager;

    public DatabaseOpenHelper(DatabaseManager manager,Context context, String name, int version) {
        this(manager, context, name, null, version);
    }

    public DatabaseOpenHelper(DatabaseManager manager,Context context, String name,
                              SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context, name, factory, version);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Set before the callback runs, so callback code that goes through the manager sees this
        // connection.
        manager.database = db;
        if(manager.callback != null)
            manager.callback.onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        manager.database = db;
        if(manager.callback != null)
            manager.callback.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        manager.database = db;
        // The callback's onUpgrade receives no version numbers and runs only when the two versions
        // differ.
        if(oldVersion != newVersion && manager.callback != null)
            manager.callback.onUpgrade(db);
    }

}
