/*
 * Drives the profile screen F3 and the health screen F4 of MainActivity under Robolectric. edit()
 * clicks a row, types into the dialog that row opens, confirms it and idles, so the screen has
 * been updated before the next assertion. The tests check that edits show on screen and in the
 * stored user record, that rows open the right privacy pages, and that the BMI text on F4 follows
 * weight edits made on F3.
 */
package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.app.jianshen.db.UserDBService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

// 我的（F3）和健康（F4）
public class ProfileTest extends AppTest {

    // Taps a row of F3 and answers its dialog with `text`.
    private static void edit(View f3, int row, String text) {
        f3.findViewById(row).performClick();
        // The row's click must have shown a framework AlertDialog whose custom view is an
        // EditText, or the cast below fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void editsReachScreenAndDatabase() {
        MainActivity main = startMain().get();
        View f3 = tab(main, 2);
        assertEquals("男 张三 30岁 170cm 65kg", text(f3, R.id.tvSex) + " " + text(f3, R.id.tvName) + " "
                + text(f3, R.id.tv_age) + " " + text(f3, R.id.tv_height) + " " + text(f3, R.id.tv_weight));

        f3.findViewById(R.id.rlSex).performClick();
        // Item 1 of the sex list is the choice the final assertions expect to read as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // An empty value is refused with a toast and changes nothing; the name and age dialogs
        // word that toast slightly differently.
        edit(f3, R.id.rlName, "");
        assertEquals("输入框的内容不能为空", toast());
        edit(f3, R.id.rlName, "李四");
        edit(f3, R.id.rl_age, "");
        assertEquals("输入框内容不能为空", toast());
        edit(f3, R.id.rl_age, "31");
        assertEquals("修改成功", toast());
        edit(f3, R.id.rl_height, "180");
        edit(f3, R.id.rl_weight, "70");

        assertEquals("女 李四 31岁 180cm 70kg", text(f3, R.id.tvSex) + " " + text(f3, R.id.tvName) + " "
                + text(f3, R.id.tv_age) + " " + text(f3, R.id.tv_height) + " " + text(f3, R.id.tv_weight));
        JSONObject user = UserDBService.getInstence().search();
        assertEquals("女 李四 31 180 70", user.optString("sex") + " " + user.optString("name") + " "
                + user.optString("age") + " " + user.optString("height") + " " + user.optString("weight"));
    }

    @Test
    public void rowsOpenPrivacyPages() {
        MainActivity main = startMain().get();
        View f3 = tab(main, 2);
        f3.findViewById(R.id.rl_yinsitiaoyue).performClick();
        assertEquals("file:///android_asset/privacytreaty.html",
                next(main, PrivacyActivity.class).get().getIntent().getStringExtra("url"));
        f3.findViewById(R.id.rl_cxyinsitiaoyue).performClick();
        next(main, PrivacyTreatyActivity.class);
        f3.findViewById(R.id.rl_yonghuxieyi).performClick();
        assertEquals("file:///android_asset/privacyuser.html",
                next(main, PrivacyActivity.class).get().getIntent().getStringExtra("url"));
    }

    @Test
    public void healthFollowsHeightAndWeight() {
        MainActivity main = startMain().get();
        View f4 = tab(main, 3);
        // BMI is weight over height in metres squared: 65 / 1.70² = 22.49, shown with two
        // decimals.
        assertEquals("身高：170.0cm\n体重：65.0kg\nBMI指数：22.49\n体重标准，建议适当运动", text(f4, R.id.tv));
        View f3 = tab(main, 2);
        edit(f3, R.id.rl_weight, "80");
        // Tab 3 is reselected before each read, so F4's text is expected to be redone on that
        // switch while f4 stays the same view.
        tab(main, 3);
        // A limit of 3 keeps everything after the second line break in one piece: 80 / 1.70² =
        // 27.68 reads as overweight, and 50 / 1.70² = 17.30 as underweight.
        assertEquals("BMI指数：27.68\n体重超重，建议加强运动", text(f4, R.id.tv).split("\n", 3)[2]);
        edit(f3, R.id.rl_weight, "50");
        tab(main, 3);
        assertEquals("BMI指数：17.30\n体重偏瘦，建议散散步", text(f4, R.id.tv).split("\n", 3)[2]);
    }
}
