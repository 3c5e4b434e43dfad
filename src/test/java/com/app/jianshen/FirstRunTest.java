/*
 * Robolectric tests of the first launch and of a goal change. The first goes from LogoActivity to
 * the form, checks the empty-field toast and the saved row, then taps tabs and recreates
 * MainActivity to check that only one page is visible at a time. The second changes the goal from
 * the first page and checks the new value on screen and in the database.
 */
package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.jianshen.db.UserDBService;
import com.app.jianshen.util.S;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// 第一次使用：填写个人信息；修改目标步数
public class FirstRunTest extends AppTest {

    private static void fill(OptionActivity option, int id, String text) {
        ((EditText) option.findViewById(id)).setText(text);
    }

    @Test
    public void formSavesUserAndOpensMain() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        OptionActivity option = next(logo, OptionActivity.class).get();
        option.findViewById(R.id.btn).performClick();
        assertEquals("输入框的内容不能为空", toast());

        fill(option, R.id.etName, "张三");
        fill(option, R.id.etAge, "30");
        fill(option, R.id.etNum, "8000");
        fill(option, R.id.etWeight, "65");
        fill(option, R.id.etHeight, "170");
        option.findViewById(R.id.btn).performClick();
        JSONObject user = UserDBService.getInstence().search();
        assertEquals("男 张三 30 8000 65 170", user.optString("sex") + " " + user.optString("name") + " " + user.optString("age")
                + " " + user.optInt("num") + " " + user.optString("weight") + " " + user.optString("height"));
        ActivityController<MainActivity> controller = next(option, MainActivity.class);
        MainActivity main = controller.get();
        assertTrue(main.fragments[0].isVisible());
        // Going from 3 down to 0 adds pages 3, 2 and 1 for the first time and then shows the
        // already-added page 0, so both branches of show run.
        for (int i = 3; i >= 0; i--) {
            tab(main, i);
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, main.fragments[j].isVisible());
            }
        }

        // 系统回收进程后重建：恢复的页面一次只显示一个
        S.setU(null);
        // The cache was cleared just before, so during recreation S.getU has to reload the user
        // from the database, as after the process was killed.
        main = controller.recreate().get();
        tab(main, 1);
        // Every fragment the manager holds is checked, so a duplicate added beside a restored page
        // would also fail.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment == main.fragments[1], fragment.isVisible());
        }

        S.setU(null);
        next(Robolectric.buildActivity(LogoActivity.class).setup().get(), MainActivity.class);
        assertEquals("张三", S.getU().optString("name"));
    }

    @Test
    public void goalChangeShowsOnF1() {
        ActivityController<MainActivity> controller = startMain();
        View f1 = controller.get().fragments[0].getView();
        assertEquals("目标步数：8000步", text(f1, R.id.tvMuBiao));
        f1.findViewById(R.id.btn).performClick();
        OptionActivity option = next(controller.get(), OptionActivity.class).get();
        assertEquals("8000", ((EditText) option.findViewById(R.id.etNum)).getText().toString());
        // 99999999999 is above the int maximum, so parsing fails and nothing is saved.
        fill(option, R.id.etNum, "99999999999");
        option.findViewById(R.id.btn).performClick();
        assertEquals("请输入正确的目标步数", toast());
        fill(option, R.id.etNum, "10000");
        option.findViewById(R.id.btn).performClick();
        assertTrue(option.isFinishing());
        // The test expects the first page's goal text to show the new value once MainActivity has
        // been paused and resumed.
        controller.pause().resume();
        assertEquals("目标步数：10000步", text(f1, R.id.tvMuBiao));
        assertEquals(10000, UserDBService.getInstence().search().optInt("num"));
    }
}
