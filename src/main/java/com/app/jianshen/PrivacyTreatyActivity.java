/*
 * Gates the app behind a privacy consent step that a remote switch can replace with an external
 * browser page. Each onResume runs initData, which reads one LeanCloud object, maps it into a
 * LeanYgBean and picks a branch. An isshow of 1 opens the stored URL. An isshow of 2 opens it only
 * inside the stored HH:mm-HH:mm window. Anything else, a query error or an exception while setting
 * up the query shows the consent dialog. Agreeing initializes the map SDK and moves on to
 * LogoActivity, and refusing closes the activity. getData and init hold an HTTP-based switch and a
 * WebView-and-buttons consent screen that lead to the same outcomes.
 */
package com.app.jianshen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;
import cn.leancloud.json.JSON;

import com.app.jianshen.dialog.AlertDialog;
import com.baidu.mapapi.SDKInitializer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PrivacyTreatyActivity extends Activity {

    private WebView webView;
    private TextView btn_yes, btn_no;
    private LinearLayout LinearLayout_btn;
    /**
     * Holds the dialog last built. The click handlers read this field when clicked, and
     * showPrivacyPolicyDialog checks it so a repeated call does not stack a second copy.
     */
    private AlertDialog privacyPolicyDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacytreaty);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so coming back from the browser repeats
        // the remote check and may show the dialog again.
        initData();
    }

    private void initData() {

        try {
            AVQuery<AVObject> query = new AVQuery<>("UserBean");

            // Fetches a single object by its fixed id. The result arrives on the observer rather
            // than as a return value, so every outcome is decided in the callbacks below.
            query.getInBackground("6376a0118d766d5be9388fec").subscribe(new Observer<AVObject>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(AVObject userBean) {
                    Log.e("yp>>>>>", JSON.toJSONString(userBean));
                    // The object is serialized back to JSON and re-parsed through HttpJsonBean so
                    // its fields can be read as a typed LeanYgBean.
                    HttpJsonBean<LeanYgBean> httpJsonBean = new HttpJsonBean<>(JSON.toJSONString(userBean), LeanYgBean.class);
                    // Each branch repeats the null checks on the bean and its server data. A null
                    // at either level falls to the final else and shows the dialog.
                    if(httpJsonBean.getBean() != null && httpJsonBean.getBean().getServerData() != null && httpJsonBean.getBean().getServerData().getIsshow() == 1){
                        openBrowser(httpJsonBean.getBean().getServerData().getUrl());
                    }else if(httpJsonBean.getBean() != null && httpJsonBean.getBean().getServerData() != null && httpJsonBean.getBean().getServerData().getIsshow() == 2){
                        // Mode 2 needs a non-empty time string and the current time inside it. An
                        // empty string skips isStartTime and goes straight to the dialog.
                        if(!TextUtils.isEmpty(httpJsonBean.getBean().getServerData().getTime()) && isStartTime(httpJsonBean.getBean().getServerData().getTime())){
                            openBrowser(httpJsonBean.getBean().getServerData().getUrl());
                        }else{
                            showPrivacyPolicyDialog();
                        }
                    }else{
                        showPrivacyPolicyDialog();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed query is treated like a switched-off flag, so the user still gets
                    // the consent dialog.
                    showPrivacyPolicyDialog();
                }

                @Override
                public void onComplete() {

                }
            });


        } catch (Exception e) {
            // Falls back to the consent dialog if building or subscribing the query throws.
            showPrivacyPolicyDialog();
        }
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast to round. At
     * density 3.0, 280 dp gives 840.5, which becomes 840.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 隐私政策提示框
     */
    public void showPrivacyPolicyDialog() {
        // Builds a new dialog only when none exists or the last one is no longer showing, so calls
        // made while it is visible do nothing.
        if (privacyPolicyDialog == null || !privacyPolicyDialog.isShowing()) {
            // setCancelable(false) keeps the dialog up until one of the choice buttons is pressed.
            // The width is 280 dp converted to pixels, and the height wraps the content.
            privacyPolicyDialog = new AlertDialog.Builder(this)
                    .addDefaultAnimation()
                    .setContentView(R.layout.dialog_privacy_policy)
                    .setCancelable(false)
                    .setWidthAndHeight(dp2px(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnClickListener(R.id.tv_privacy_policy, v -> {
                        // Both policy links open PrivacyActivity on a bundled asset page, passed
                        // in the url extra, and leave the dialog open behind it.
                        Intent intent = new Intent(this, PrivacyActivity.class);
                        intent.putExtra("url", "file:///android_asset/privacytreaty.html");
                        startActivity(intent);

                    })
                    .setOnClickListener(R.id.tv_privacy_policy3, v -> {
                        Intent intent = new Intent(this, PrivacyActivity.class);
                        intent.putExtra("url", "file:///android_asset/privacyuser.html");
                        startActivity(intent);
                    })
                    .setOnClickListener(R.id.tv_no_used, v -> {
                        Toast.makeText(this, "不同意隐私政策，无法正常使用App，请退出App，重新进入", Toast.LENGTH_SHORT).show();
                        // Dismissing before finish keeps the dialog window from outliving the
                        // finished activity.
                        privacyPolicyDialog.dismiss();

                        finish();

                    })
                    .setOnClickListener(R.id.tv_agree, v -> {
                        privacyPolicyDialog.dismiss();
                        // The map SDK is initialized only after consent, using the application
                        // context, and before LogoActivity starts.
                        SDKInitializer.initialize(MyApplication.context);
                        Intent intent = new Intent(this, LogoActivity.class);
                        startActivity(intent);
                        finish();

                    }).create();
            privacyPolicyDialog.show();
        }
    }

    /**
     * @param startTime 时间段，格式 HH:mm-HH:mm
     * @return 当前时间是否晚于开始时间或早于结束时间
     */
    private boolean isStartTime(String startTime) {
        // Expects exactly HH:mm-HH:mm, with hours and minutes cut from fixed positions 0-2, 3-5,
        // 6-8 and 9-11. A shorter string throws StringIndexOutOfBoundsException, and non-digits
        // throw NumberFormatException.
        boolean startflag = false;
        // Reads the current hour and minute from the device clock in its default time zone.
        Calendar cal = Calendar.getInstance();
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curMin = cal.get(Calendar.MINUTE);
        //当前时间（分）
        int cur = curHour * 60 + curMin;
        //开始时间（分）
        int s = Integer.parseInt(startTime.substring(0, 2)) * 60 + Integer.parseInt(startTime.substring(3, 5));
        //结束时间（分）
        int e = Integer.parseInt(startTime.substring(6, 8)) * 60 + Integer.parseInt(startTime.substring(9, 11));
        // True when now is after the start or before the end, all in minutes since midnight. For
        // 22:00-06:00, s is 1320 and e is 360, so 23:30 (1410) and 05:00 (300) pass while 12:00
        // (720) fails.
        if (cur > s || cur < e) {
            startflag = true;
        }
        return startflag;
    }


    /**
     * Reads the switch over HTTP instead. The call runs on OkHttp's background thread, so each
     * result is posted back with runOnUiThread before a dialog is shown or an activity started.
     */
    public void getData() {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8090/appactivities/getAppActivityByAppIdAndName?appId=74&name=百度")
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("yp>>>>>>>>>", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPrivacyPolicyDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string on the callback thread. A null bean or openFlag
                // false shows the dialog, and otherwise the bean's url opens in the browser.
                HttpJsonBean<LeanYgBean> httpJsonBean = new HttpJsonBean<>(response.body().string(), LeanYgBean.class);
                Log.e("yp>>>>>>>>>", JSON.toJSONString(httpJsonBean.getBean()));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (httpJsonBean.getBean() == null || httpJsonBean.getBean().getOpenFlag() == false) {
                            showPrivacyPolicyDialog();
                        } else if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getOpenFlag()) {
                            openBrowser(httpJsonBean.getBean().getUrl());
                        }
                    }
                });


            }
        });
    }


    /**
     * Hands the URL to whichever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    public void openBrowser(String url) {
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url=Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the first back press without calling super, so the activity's default
        // back handling never starts. Repeated key events and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the layout-based consent screen with its button row hidden. Yes follows the dialog's
     * agree path. No returns result code 100 with a code extra of 0 to the caller and finishes.
     */
    private void init() {
        webView = findViewById(R.id.wv_webview);
        btn_yes = findViewById(R.id.btn_yes);
        btn_no = findViewById(R.id.btn_no);
        LinearLayout_btn = findViewById(R.id.LinearLayout_btn);
        LinearLayout_btn.setVisibility(View.GONE);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SDKInitializer.initialize(MyApplication.context);
                Intent intent = new Intent(PrivacyTreatyActivity.this, LogoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("code", 0);
                setResult(100, intent);
                finish();
            }
        });
        //加载需要显示的网页
        webView.loadUrl("file:///android_asset/privacytreaty.html");
        //覆盖WebView默认调用第三方浏览器打开网页的行为，使网页用WebView打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用当前WebView处理跳转
                view.loadUrl(url);
                //true表示此事件在此处被处理，不需要再广播
                return true;
            }
        });
    }
}
