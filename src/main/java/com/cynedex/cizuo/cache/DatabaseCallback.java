/*
 * Hooks that run when the database is created, upgraded or opened.
 */
package com.cynedex.cizuo.cache;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCallback {
	void onCreate(SQLiteDatabase db);
	void onUpgrade(SQLiteDatabase db);
	void onOpen(SQLiteDatabase db);
}
