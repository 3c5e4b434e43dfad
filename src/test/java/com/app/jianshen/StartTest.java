package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

// 启动：LeanCloud 没有应答时显示隐私政策对话框
public class StartTest extends AppTest {

    private PrivacyTreatyActivity start() throws InterruptedException {
        PrivacyTreatyActivity activity = Robolectric.buildActivity(PrivacyTreatyActivity.class).setup().get();
        waitFor(() -> latestDialog() != null);
        assertTrue(latestDialog().isShowing());
        return activity;
    }

    @Test
    public void agreeOpensLogo() throws Exception {
        PrivacyTreatyActivity activity = start();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
