/*
 * Loads a url in a WebView with JavaScript enabled and keeps followed links inside the same view.
 * The header text comes from toolbar_title, then title, and once the page reports a title, that
 * title is used only when neither extra was given. The share button passes a title, the content
 * and the original url to ShareUtils. The WebView is destroyed in onDestroy.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.ShareUtils;

/**
 * 网页页面。extras：url 要打开的地址；toolbar_title 标题栏文字（没有时用 title，再没有时用网页标题）；
 * title、content 分享时的标题和描述；is_show_share 是否显示分享（默认显示）。
 */
public class WebViewActivity extends BaseActivity implements CustomActivityMethod {

    private Toolbar toolbar;
    private TextView homeTitle;
    private TextView share;
    private WebView webView;

    private String url;
    private String toolbarTitle;
    private String title;
    private String content;
    private boolean isShowShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        homeTitle = (TextView) findViewById(R.id.home_title);
        share = (TextView) findViewById(R.id.share);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        toolbarTitle = getIntent().getStringExtra("toolbar_title");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // Sharing is shown unless the extra is explicitly false.
        isShowShare = getIntent().getBooleanExtra("is_show_share", true);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        if (!TextUtils.isEmpty(toolbarTitle)) {
            homeTitle.setText(toolbarTitle);
        } else {
            // If title is also empty the header stays blank until onReceivedTitle supplies the
            // page title.
            homeTitle.setText(title);
        }
        share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // For example with only title "X" passed, the page's own title is ignored.
                if (TextUtils.isEmpty(toolbarTitle) && TextUtils.isEmpty(title)) {
                    homeTitle.setText(pageTitle);
                }
            }
        });
        // With no url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有传 title 时用标题栏上显示的文字
                String shareTitle = TextUtils.isEmpty(title) ? homeTitle.getText().toString() : title;
                // The original url is shared, not whatever page the user has navigated to since.
                ShareUtils.showShareWebView(WebViewActivity.this, shareTitle, content, url);
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
