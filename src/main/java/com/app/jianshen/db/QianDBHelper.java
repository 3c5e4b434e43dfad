/*
 * Creates and opens the SQLite file qian.db at schema version 1, with one table whose rows hold an
 * autoincrement id, a time string, an address and content text.
 */
package com.app.jianshen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QianDBHelper extends SQLiteOpenHelper {
    public final String TABLE_NAME = "qian";

    public QianDBHelper(Context context) {
        super(context, "qian.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (id integer primary key autoincrement,time varchar(20),addr text,content text)");
    }

    /**
     * Upgrades do nothing, so raising the version number leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
