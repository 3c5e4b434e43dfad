/*
 * Lists every stored step record and lets the user delete one. get() loads the records from
 * StepDBService, turns each into a two-line entry of date and step count, and installs a fresh
 * adapter. Tapping a row opens a confirmation dialog; its delete button removes that record by id
 * and calls get() again.
 */
package com.app.jianshen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.jianshen.bean.Step;
import com.app.jianshen.db.StepDBService;
import com.app.jianshen.util.T;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    ListView lv;

    /**
     * Records in the order search() returned them, so list position i is the record shown in row
     * i, which the delete handler depends on.
     */
    ArrayList<Step> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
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
                new AlertDialog.Builder(HistoryActivity.this).setMessage("是否删除这条记录？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // position indexes the list from the last get(), and get() runs straight
                        // after the delete so that rows and list line up again before the next
                        // tap.
                        StepDBService.getInstence(HistoryActivity.this).delete(list.get(position).getId());
                        get();
                        T.show("删除成功");
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        get();
    }

    void get() {
        list = StepDBService.getInstence(this).search();
        ArrayList<String> items = new ArrayList<>();
        for (Step step : list) {
            items.add("日期：" + step.getTime() + "\n步数：" + step.getCount() + "步");
        }
        // A new adapter is installed on each call, so the view shows exactly the records just
        // reloaded.
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
