/*
 * Stores step counts in the step table. Every query, insert and update filters on or writes the
 * uid read from S.getU() at call time, while delete uses the row id alone. save never checks for
 * an existing row, so isSave lets a caller decide between updating the row for a time and
 * inserting a new one. getInstence caches one instance built from the first Context it receives.
 */
package com.app.jianshen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.jianshen.bean.Step;
import com.app.jianshen.util.S;

import java.util.ArrayList;

public class StepDBService {
    private static StepDBService mInstence = null;
    private StepDBHelper helper;
    private String TABLE_NAME;

    public StepDBService(Context context) {
        close();
        helper = new StepDBHelper(context);
        this.TABLE_NAME = helper.TABLE_NAME;
    }

    public ArrayList<Step> search() {
        ArrayList<Step> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only rows whose uid equals S.getU().optInt("uid") are returned, each turned into a Step
        // with its row id set. When nothing matches, the result is an empty list.
        Cursor cursor = db.query(TABLE_NAME, null, "uid = ?", new String[]{S.getU().optInt("uid") + ""}, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
            int count = cursor.getInt(cursor.getColumnIndex("step"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            Step step = new Step(time, count, uid);
            step.setId(id);
            list.add(step);
        }
        cursor.close();
        return list;
    }


    /**
     * Returns true when at least one row has exactly this time string and the current uid value.
     * The cursor is closed on both paths.
     */
    public boolean isSave(String time) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor query = db.query(TABLE_NAME, null, "time = ? and uid = ?", new String[]{time, S.getU().optInt("uid") + ""}, null, null, null, null);
        if (query.moveToNext()) {
            query.close();
            return true;
        }
        query.close();
        return false;
    }

    /**
     * Inserts without checking, so calling it twice for the same time produces two rows for that
     * time.
     */
    public boolean save(int count, String time) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("step", count);
        values.put("uid", S.getU().optInt("uid"));
        SQLiteDatabase db = helper.getWritableDatabase();
        long insert = db.insert(TABLE_NAME, null, values);
        return insert > 0;
    }

    /**
     * Rewrites only the step column of every row that matches time and uid. It returns false when
     * no row matches, for example for a time that was never saved.
     */
    public boolean update(int step, String time) {
        ContentValues values = new ContentValues();
        values.put("step", step);
        SQLiteDatabase db = helper.getWritableDatabase();
        long update = db.update(TABLE_NAME, values, "time=? and uid= ?", new String[]{time, S.getU().optInt("uid") + ""});
        return update > 0;
    }

    /**
     * Deletes by row id alone, without the uid filter that the other methods apply.
     */
    public boolean delete(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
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
     * Builds the single shared instance on the first call and keeps the Context from that call.
     */
    public static StepDBService getInstence(Context context) {
        if (mInstence == null) {
            synchronized (StepDBService.class) {
                if (mInstence == null) {
                    mInstence = new StepDBService(context);
                }
            }
        }
        return mInstence;
    }
}
