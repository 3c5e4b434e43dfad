/*
 * Reads and writes rows of the qian table through one QianDBHelper. search returns every row as a
 * JSON array, and save and delete report success as booleans. getInstence builds one cached
 * instance with double-checked locking. Each method asks the helper for a database only when it
 * runs.
 */
package com.app.jianshen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QianDBService {
    private static QianDBService mInstence = null;
    private QianDBHelper helper;
    private String TABLE_NAME;

    public QianDBService(Context context) {
        // In a newly built object helper is still null, so this call does nothing here.
        close();
        helper = new QianDBHelper(context);
        this.TABLE_NAME = helper.TABLE_NAME;
    }

    /**
     * Each row becomes an object with keys id, time, addr and content. A row whose put fails is
     * logged and left out, and an empty table yields an empty array.
     */
    public JSONArray search() {
        JSONArray list = new JSONArray();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null, null);
        JSONObject object = null;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String addr = cursor.getString(cursor.getColumnIndex("addr"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            object = new JSONObject();
            try {
                object.put("id", id);
                object.put("time", time);
                object.put("addr", addr);
                object.put("content", content);
                list.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return list;

    }

    public boolean save(String addr, String content, String time) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("addr", addr);
        values.put("content", content);
        SQLiteDatabase db = helper.getWritableDatabase();
        long insert = db.insert(TABLE_NAME, null, values);
        // insert returns the new row id, or -1 on failure, so any positive id counts as success.
        return insert > 0;
    }

    public boolean delete(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is bound as a string argument, and the result is true only when at least one row
        // matched.
        long deleteRows = db.delete(TABLE_NAME, "id = ?", new String[]{id + ""});
        return deleteRows > 0;
    }


    private synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Only the Context passed on the first call is used. Later calls return the cached instance
     * and ignore their argument.
     */
    public static QianDBService getInstence(Context context) {
        if (mInstence == null) {
            synchronized (QianDBService.class) {
                if (mInstence == null) {
                    mInstence = new QianDBService(context);
                }
            }
        }
        return mInstence;
    }
}
