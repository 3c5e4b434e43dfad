/*
 * Shows saved check-in records and lets the user delete them one at a time. get() loads all
 * records from QianDBService into the shared array field and installs a fresh adapter over it. A
 * tap on a row asks for confirmation, deletes that record by its stored id, then calls get() again
 * so the list and the array stay in the same order.
 */
package com.app.jianshen;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.jianshen.db.QianDBService;
import com.app.jianshen.util.T;

import org.json.JSONArray;
import org.json.JSONObject;

public class QianHistoryActivity extends AppCompatActivity {


    ListView lv;

    /**
     * Holds the current records. Both the adapter and the delete handler index into it by list
     * position, so it is only replaced together with the adapter in get().
     */
    JSONArray array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_history);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = findViewById(R.id.lv);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                new AlertDialog.Builder(QianHistoryActivity.this).setMessage("是否删除这些记录？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The position is looked up in the array at click time, and it matches the
                        // rows shown because get() resets both together. A record without an id
                        // makes optInt return 0.
                        int index = array.optJSONObject(position).optInt("id");
                        QianDBService.getInstence(QianHistoryActivity.this).delete(index);
                        get();
                        T.show("删除成功");
                    }
                }).setNegativeButton("取消",null).show();
            }
        });
        get();
    }

    void get() {
        array = QianDBService.getInstence(this).search();
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return array.length();
            }

            @Override
            public Object getItem(int position) {
                return array.opt(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new TextView is built for every row rather than reusing convertView. Missing
                // fields show as empty text, because optString returns an empty string for them.
                TextView tv = new TextView(QianHistoryActivity.this);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(15);
                tv.setPadding(25, 25, 25, 25);
                JSONObject obj = array.optJSONObject(position);
                String timestr = obj.optString("time");

                String show = "打卡地点：" + obj.optString("addr") + "\n打卡内容：" + obj.optString("content") + "\n打卡时间：" + timestr;
                tv.setText(show);
                return tv;
            }
        });

    }
}
