/*
 * Shows a web page whose address comes from the intent, with a back area that closes the screen.
 */
package com.app.jianshen;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.wv_webview);
        // The address is read once at creation; callers must put it under the extra key "url".
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
