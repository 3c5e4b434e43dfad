/*
 * Launches the app as the home-screen icon does and answers the privacy dialog that
 * PrivacyTreatyActivity shows. Agreeing leads to LogoActivity, refusing toasts and finishes, and
 * the two links open PrivacyActivity on local asset pages. Every test calls start() first, which
 * returns only once the dialog is showing.
 */
package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// 启动（桌面图标打开的 Activity）：LeanCloud 的地址上没有服务时，显示隐私政策对话框
public class StartTest extends AppTest {

    private PrivacyTreatyActivity start() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry is PrivacyTreatyActivity, so the tests begin
        // where a user would.
        assertEquals(PrivacyTreatyActivity.class.getName(), launcher.getComponent().getClassName());
        PrivacyTreatyActivity activity = Robolectric.buildActivity(PrivacyTreatyActivity.class, launcher).setup().get();
        // setup() alone does not leave a dialog showing; per the class comment, the dialog follows
        // the failed LeanCloud call, so the test waits for it.
        waitFor(() -> latestDialog() != null);
        assertTrue(latestDialog().isShowing());
        return activity;
    }

    @Test
    public void agreeOpensLogo() throws Exception {
        PrivacyTreatyActivity activity = start();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        next(activity, LogoActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeToastsAndFinishes() throws Exception {
        PrivacyTreatyActivity activity = start();
        latestDialog().findViewById(R.id.tv_no_used).performClick();
        assertEquals("不同意隐私政策，无法正常使用App，请退出App，重新进入", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenPolicyAndAgreement() throws Exception {
        PrivacyTreatyActivity activity = start();
        latestDialog().findViewById(R.id.tv_privacy_policy).performClick();
        PrivacyActivity page = next(activity, PrivacyActivity.class).get();
        WebView webView = page.findViewById(R.id.wv_webview);
        assertEquals("file:///android_asset/privacytreaty.html", shadowOf(webView).getLastLoadedUrl());
        // The same dialog is still the latest one after PrivacyActivity opened, so its second link
        // can be clicked without starting again.
        latestDialog().findViewById(R.id.tv_privacy_policy3).performClick();
        page = next(activity, PrivacyActivity.class).get();
        webView = page.findViewById(R.id.wv_webview);
        assertEquals("file:///android_asset/privacyuser.html", shadowOf(webView).getLastLoadedUrl());
    }
}
