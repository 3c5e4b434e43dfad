/*
 * One step record holding a date text, a step count and a uid; id is not a constructor argument
 * and stays 0 until setId assigns it, and HistoryActivity deletes by that id.
 */
package com.app.jianshen.bean;

public class Step {
    private int id;
    private String time;
    private int count;
    private int uid;

    public Step(String time, int count, int uid) {
        this.time = time;
        this.count = count;
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
