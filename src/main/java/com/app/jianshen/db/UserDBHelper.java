/*
 * Creates and opens user.db at schema version 1, with a user table keyed by an autoincrement uid.
 * Each row also holds sex, name and num, plus age, height and weight declared as varchar.
 */
package com.app.jianshen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDBHelper extends SQLiteOpenHelper {
    public final String TABLE_NAME = "user";

    public UserDBHelper(Context context) {
        super(context, "user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because age, height and weight have text types, values such as "175" for a height are
        // stored and read back as strings.
        db.execSQL("create table " + TABLE_NAME + " (uid integer primary key " +
                "autoincrement,sex varchar,name varchar,num integer " +
                ",age varchar(5),height varchar(10),weight varchar(10))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
