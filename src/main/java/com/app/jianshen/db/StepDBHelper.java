/*
 * Creates and opens step.db at schema version 1, with one table holding an autoincrement id, a
 * time string, a step count and a uid on each row.
 */
package com.app.jianshen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StepDBHelper extends SQLiteOpenHelper {
    public final String TABLE_NAME = "step";

    public StepDBHelper(Context context) {
        super(context, "step.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (id integer primary key autoincrement,time varchar(20),step integer(20),uid integer)");
    }

    /**
     * Upgrades do nothing, so a higher version keeps the old table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
