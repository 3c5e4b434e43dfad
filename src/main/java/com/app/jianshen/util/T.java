/*
 * Holds the application context used for toasts, and formats today and yesterday as yyyy-MM-dd in
 * the default time zone.
 */
package com.app.jianshen.util;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class T {
    public static Context context;

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // 今天的日期 yyyy-MM-dd
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // 昨天的日期 yyyy-MM-dd
    public static String getTimeT() {
        Calendar calendar = Calendar.getInstance();
        // Going back a day through Calendar rolls over months and years, so on the first of a
        // month this gives the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
