package com.example.administrator.nxpolice.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseActivity;

/**
 * 网页界面：标题栏加WebView
 */
public class WebActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_AUTO_TITLE = "autoTitle";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * 打开网页界面
     */
    public static void open(Builder builder) {
        Intent intent = new Intent(builder.context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, builder.title);
        intent.putExtra(EXTRA_URL, builder.url);
        intent.putExtra(EXTRA_AUTO_TITLE, builder.autoTitle);
        builder.context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_web;
    }

    @Override
    protected void initialize() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        final boolean autoTitle = getIntent().getBooleanExtra(EXTRA_AUTO_TITLE, false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 自动标题：标题跟随网页自身的标题
                if (autoTitle) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static class Builder {
        private String title;
        private String url;
        private boolean autoTitle;
        private Context context;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAutoTitle(boolean autoTitle) {
            this.autoTitle = autoTitle;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
