/*
 * Shows the page given by the "url" extra, with the "title" extra as its title, in a WebView that
 * has JavaScript enabled. A loading dialog covers the screen from before the load until a page
 * finishes, and links keep opening inside this same view.
 */
package com.rensalia.sdgesture.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensalia.sdgesture.R;
import com.rensalia.sdgesture.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_webview);
        initView();
        // After the status bar is made immersive, padding is added to the title bar so it is not
        // drawn underneath it.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        // The dialog is shown before loading starts; only onPageFinished below hides it.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every page that finishes, so hidden is called again on later
                // navigations.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
