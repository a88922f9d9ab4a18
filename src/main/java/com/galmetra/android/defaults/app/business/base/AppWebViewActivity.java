/*
 * Shows a web page under a title bar, reading the title and the address from the launching
 * Intent's extras "title" and "url".
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * 网页页面：标题取 Intent 的 title，加载 url。
 */
public class AppWebViewActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_webview_activity);
        initFinishBtn(R.id.return_btn);
        ((TextView) findViewById(R.id.app_webview_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.app_webview);
        // JavaScript is switched on before loadUrl so that scripts on the first page already run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
