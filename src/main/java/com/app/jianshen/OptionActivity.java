/*
 * One form both creates and edits the user profile. If S.getU() finds no user, the form starts
 * blank and a valid submit saves a new row and opens MainActivity; otherwise the form is filled
 * from that user and a submit writes into the same JSONObject and updates its row. In both cases
 * the S cache is reloaded from the database and the form closes.
 */
package com.app.jianshen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jianshen.db.UserDBService;
import com.app.jianshen.util.S;
import com.app.jianshen.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionActivity extends AppCompatActivity {

    EditText etName, etAge, etNum, etWeight, etHeight;
    RadioButton rbWoman;
    JSONObject user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        rbWoman = findViewById(R.id.rbWoman);
        etName = findViewById(R.id.etName);
        etAge = findViewById(R.id.etAge);
        etNum = findViewById(R.id.etNum);
        etWeight = findViewById(R.id.etWeight);
        etHeight = findViewById(R.id.etHeight);

        user = S.getU();
        if (user != null) {
            // Only the woman button is set from the stored value; on submit, anything other than
            // it being checked is saved as man.
            rbWoman.setChecked("女".equals(user.optString("sex")));
            etName.setText(user.optString("name"));
            etAge.setText(user.optString("age"));
            etNum.setText(user.optString("num"));
            etWeight.setText(user.optString("weight"));
            etHeight.setText(user.optString("height"));
        }

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sex = rbWoman.isChecked() ? "女" : "男";
                String name = etName.getText().toString();
                String age = etAge.getText().toString();
                String num = etNum.getText().toString();
                String weight = etWeight.getText().toString();
                String height = etHeight.getText().toString();
                // All five fields must be non-empty; age, weight and height are then stored as
                // text with no further check.
                if (name.equals("") || age.equals("") || num.equals("") || weight.equals("") || height.equals("")) {
                    T.show("输入框的内容不能为空");
                    return;
                }
                int step;
                try {
                    // The goal must fit in an int: "8000" gives 8000, while "99999999999" is above
                    // 2147483647, throws, and shows the error toast with nothing saved.
                    step = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    T.show("请输入正确的目标步数");
                    return;
                }
                if (user == null) {
                    UserDBService.getInstence().save(sex, name, age, step, weight, height);
                    // Only the first run opens MainActivity; when editing, finishing returns to
                    // whichever screen opened the form.
                    startActivity(new Intent(OptionActivity.this, MainActivity.class));
                } else {
                    try {
                        user.put("sex", sex).put("name", name).put("age", age).put("num", step)
                                .put("weight", weight).put("height", height);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserDBService.getInstence().update(user);
                }
                // Re-reading from the database keeps the S cache identical to what was just
                // stored, including a newly saved row.
                S.setU(UserDBService.getInstence().search());
                finish();
            }
        });
    }
}
