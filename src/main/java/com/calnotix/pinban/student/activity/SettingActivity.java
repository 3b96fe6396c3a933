/*
 * Settings screen that shows the image disk-cache size and the app version, and routes taps to
 * feedback, about, update check, logout and cache clearing. onCreate sets the layout and binds
 * views through ButterKnife, then runs initData to fill the toolbar and labels and initListener to
 * attach handlers, so both rely on the binding having happened first. A single onClick dispatches
 * by view id; logout and cache clearing first ask for confirmation and act only in the dialog's
 * positive callback. The update listener that checkVersion registers on UmengUpdateAgent is
 * cleared again in onDestroy.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.FileUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;

import java.io.File;

public class SettingActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {

    @InjectView(R.id.comment_callback_layout)
    RelativeLayout commentCallbackLayout;
    @InjectView(R.id.about_us_layout)
    RelativeLayout aboutUsLayout;
    @InjectView(R.id.check_version_layout)
    RelativeLayout checkVersionLayout;
    @InjectView(R.id.logout_layout)
    RelativeLayout logoutLayout;
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.disk_cache_title)
    TextView diskCacheTitle;
    @InjectView(R.id.disk_cache_content)
    TextView diskCacheContent;
    @InjectView(R.id.disk_cache)
    RelativeLayout diskCache;
    @InjectView(R.id.check_version_addition)
    TextView checkVersionAddition;
    /**
     * Runs on the main thread one second after a cache clear is confirmed: it closes the progress
     * dialog opened in the confirm callback, resets the size label to 0K and toasts that the cache
     * was cleared.
     */
    Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtils.dismissDialog();
            diskCacheContent.setText("0K");
            ToastUtils.showTextToast("成功清除缓存");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listener drops the anonymous listener, which holds this activity, so
        // a late update callback no longer reaches a finished screen.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        // The toolbar title is blanked before the toolbar is installed as the action bar, and the
        // up arrow uses a custom back icon; taps on it are handled in initListener.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        // A size of 1 or more is shown with an M suffix; below 1 it is scaled by 1000 and shown
        // with K. For example, 0.25 becomes "250.0" before two-decimal formatting and is shown as
        // K, while 3.5 is formatted and shown as M. Exactly 0 skips formatting and shows 0K.
        double cache_size = FileUtils.getDirSize(file);
        if (cache_size == 0) {
            diskCacheContent.setText("0K");
        } else if(cache_size < 1){
            diskCacheContent.setText(StringUtils.getTextWithTwoDecimal(cache_size * 1000 + "") + "K");
        }else{
            diskCacheContent.setText(StringUtils.getTextWithTwoDecimal(cache_size + "") + "M");
        }

        checkVersionAddition.setText(Utils.getVersion(this));
    }

    @Override
    public void initListener() {
        commentCallbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        // The navigation icon gets its own listener because it is not one of the layouts routed
        // through onClick; tapping it behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        diskCache.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        // Only the five views registered in initListener reach this method; any other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.comment_callback_layout:
                Intent commentCallBackIntent = new Intent(this, CommentCallbackActivity.class);
                startActivity(commentCallBackIntent);
                break;
            case R.id.about_us_layout:
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
            case R.id.check_version_layout:
                checkVersion();
                break;
            case R.id.logout_layout:
                MaterialDialog.ButtonCallback logoutCallback = new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Stored preferences are cleared before MainActivity is started on tab
                        // index 0. A broadcast then tells listeners to hide the red dot, and this
                        // screen finishes so back does not return to it.
                        PreferenceUtils.clearCache();
                        //用户退出登陆，跳转到主页
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        intent.putExtra("tab_index", 0);
                        startActivity(intent);
                        //发送广播，小红点不可见
                        Intent intentPoint = new Intent("red_point_gone_action");
                        intentPoint.putExtra("point_visible", false);
                        sendBroadcast(intentPoint);
                        finish();
                    }
                };
                DialogUtils.defaultMaterialDialog(SettingActivity.this, "提示", "确认退出登录", logoutCallback);
                break;
            case R.id.disk_cache:
                MaterialDialog.ButtonCallback diskCacheCallback = new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The disk cache is cleared right away; the progress dialog and the
                        // one-second delayed message only pace the feedback, which clearHandler
                        // completes.
                        ImageLoader.getInstance().clearDiskCache();
                        ProgressDialogUtils.showEmptyDialog(SettingActivity.this);
                        clearHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                };
                DialogUtils.defaultMaterialDialog(SettingActivity.this, "提示", "确认要清楚缓存吗？", diskCacheCallback);
                break;
        }
    }

    private void checkVersion() {
        // forceUpdate starts the check, and the listener set next receives its status. Status 0
        // shows the update dialog for the response, 1 toasts that the version is already the
        // latest, 3 toasts the generic failure text, and any other status is ignored.
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateResponse) {
                switch (updateStatus) {
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateResponse);
                        break;
                    case 1:
                        ToastUtils.showTextToast("已经是最新版本");
                        break;
                    case 3:
                        ToastUtils.showTextToast(getString(R.string.operation_failed));
                        break;
                }
            }
        });

    }
}
