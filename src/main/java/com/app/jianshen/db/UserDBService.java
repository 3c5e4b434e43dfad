/*
 * Keeps user profiles in the user table and hands them out as JSON objects. search loads only the
 * row with uid 1, and isExit checks whether a name is present. save inserts a profile, and update
 * rewrites the row whose uid is taken from the given object. getInstence takes no argument and
 * builds its single instance from T.context on the first call.
 */
package com.app.jianshen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.jianshen.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDBService {
    private static UserDBService mInstence = null;
    private UserDBHelper helper;
    private String TABLE_NAME;

    public UserDBService(Context context) {
        close();
        helper = new UserDBHelper(context);
        this.TABLE_NAME = helper.TABLE_NAME;
    }

    public JSONObject search() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The uid is fixed at 1, which under autoincrement is the first profile inserted. The
        // method returns null when that row does not exist.
        Cursor cursor = db.query(TABLE_NAME, null, "uid = ? ", new String[]{1 + ""}, null, null, null, null);
        JSONObject object;
        while (cursor.moveToNext()) {
            object = new JSONObject();
            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
            String sex = cursor.getString(cursor.getColumnIndex("sex"));
            String age = cursor.getString(cursor.getColumnIndex("age"));
            int num = cursor.getInt(cursor.getColumnIndex("num"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String height = cursor.getString(cursor.getColumnIndex("height"));
            String weight = cursor.getString(cursor.getColumnIndex("weight"));
            try {
                object.put("uid", uid);
                object.put("sex", sex);
                object.put("name", name);
                object.put("num", num);
                object.put("age", age);
                object.put("height", height);
                object.put("weight", weight);
                // The method returns from inside the loop, so the cursor has to be closed here as
                // well as after the loop.
                cursor.close();
                return object;
            } catch (JSONException e) {
                // When a put fails, the loop moves on. Since uid is the key, no second row can
                // match, so the method ends by returning null.
                e.printStackTrace();
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Matches the name exactly, and one or more matching rows give true.
     */
    public boolean isExit(String name) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor query = db.query(TABLE_NAME, null, "name = ?", new String[]{name}, null, null, null, null);
        if (query.moveToNext()) {
            query.close();
            return true;
        }
        query.close();
        return false;
    }

    /**
     * Does not call isExit, so a duplicate name is stored as a new row with its own uid.
     */
    public boolean save(String sex, String name, String age, int num, String weight, String height) {
        ContentValues values = new ContentValues();
        values.put("sex", sex);
        values.put("name", name);
        values.put("height", height);
        values.put("weight", weight);
        values.put("num", num);
        values.put("age", age);
        SQLiteDatabase db = helper.getWritableDatabase();
        long insert = db.insert(TABLE_NAME, null, values);
        return insert > 0;
    }


    /**
     * Missing keys become empty strings or 0 through optString and optInt and are written that
     * way. An object without uid targets uid 0, which autoincrement never assigns, so no row
     * changes and false is returned.
     */
    public boolean update(JSONObject user) {
        ContentValues values = new ContentValues();
        values.put("name", user.optString("name"));
        values.put("sex", user.optString("sex"));
        values.put("height", user.optString("height"));
        values.put("weight", user.optString("weight"));
        values.put("num", user.optInt("num"));
        values.put("age", user.optString("age"));
        SQLiteDatabase db = helper.getWritableDatabase();
        long update = db.update(TABLE_NAME, values, "uid = ?", new String[]{user.optInt("uid") + ""});
        return update > 0;
    }


    private synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Creates the shared instance lazily from T.context, and every later call returns that same
     * object.
     */
    public static UserDBService getInstence() {
        if (mInstence == null) {
            synchronized (UserDBService.class) {
                if (mInstence == null) {
                    mInstence = new UserDBService(T.context);
                }
            }
        }
        return mInstence;
    }
}
