/*
 * Shows an about screen with a toolbar whose navigation icon acts as back and a text line holding
 * the build's version name. onCreate calls initUI, initData and initListener in that order,
 * because the later two use the views that initUI looks up. Resume and pause are reported to the
 * Umeng analytics agent.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.BuildConfig;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;

/**
 * 关于我们：应用简介和当前版本号（BuildConfig.VERSION_NAME）。
 */
public class AboutUsActivity extends BaseActivity implements CustomActivityMethod {

    private Toolbar toolbar;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        version = (TextView) findViewById(R.id.version);
    }

    @Override
    public void initData() {
        // The title is cleared so the toolbar shows no text; setSupportActionBar has to run before
        // getSupportActionBar is used.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // For example a version name of 1.2.0 is shown as "版本 1.2.0".
        version.setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation arrow behaves the same as the system back key.
                onBackPressed();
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
}
