/*
 * Hosts four tab pages in one container and switches between them by hiding and showing instead of
 * replacing. Each tab's click calls show with its index, and show adds a page the first time under
 * the tag "f" plus its index and afterwards only toggles its visibility. After recreation the
 * fragment manager has already restored the pages under those tags, so onCreate puts them back
 * into the array before any tab is tapped.
 */
package com.app.jianshen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.jianshen.fragment.F1;
import com.app.jianshen.fragment.F2;
import com.app.jianshen.fragment.F3;
import com.app.jianshen.fragment.F4;

public class MainActivity extends AppCompatActivity {

    /**
     * Index i here matches tab id i in tabs and the tag "f" + i used when the page is added.
     */
    Fragment[] fragments = {new F1(), new F2(), new F3(), new F4()};
    int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
        }
        if (savedInstanceState == null) {
            show(0);
        } else {
            // 重建时使用恢复的页面，它们的显示/隐藏状态也已恢复
            for (int i = 0; i < fragments.length; i++) {
                // Without this swap, show would see fresh instances that are not added and add
                // second copies next to the restored ones.
                Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
                if (restored != null) {
                    fragments[i] = restored;
                }
            }
        }
    }

    // 每个页面只添加一次，之后切换显示/隐藏
    void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments[index];
        // Only an already-added page gets its refresh call here; a page added for the first time
        // just goes through its own creation.
        if (fragment.isAdded()) {
            transaction.show(fragment);
            if (fragment instanceof F1) {
                ((F1) fragment).updateUi();
            } else if (fragment instanceof F4) {
                ((F4) fragment).update();
            }
        } else {
            transaction.add(R.id.content, fragment, "f" + index);
        }
        transaction.commit();
    }
}
