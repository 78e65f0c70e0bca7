package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

/**
 * 网页: the title goes into the title bar and the url is loaded in a WebView. Links opened from
 * the page stay in the same WebView.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Callers also pass an application or dialog context, which needs a new task to start an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_web);
        setTitleTv(getIntent().getStringExtra("title"));

        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigations inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        // With no url, the page stays blank but the title is still shown.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if onDestroy runs before the view was looked up.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
