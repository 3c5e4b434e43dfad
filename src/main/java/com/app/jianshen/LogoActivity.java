/*
 * Entry screen that routes on whether a user row exists: with none it opens OptionActivity for the
 * profile form, otherwise it caches the row in S and opens MainActivity.
 */
package com.app.jianshen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jianshen.db.UserDBService;
import com.app.jianshen.util.S;

import org.json.JSONObject;

public class LogoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        JSONObject user = UserDBService.getInstence().search();
        if (user == null) {
            // 第一次使用：先填写个人信息
            startActivity(new Intent(this, OptionActivity.class));
        } else {
            S.setU(user);
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing in both branches keeps this screen out of the back stack.
        finish();
    }
}
