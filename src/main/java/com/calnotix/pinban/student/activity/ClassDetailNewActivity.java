/*
 * Shows one class's details: it reads the class id from the launching intent, sets up the toolbar
 * and a vertical list, then fetches the detail with a GET request. Each successful reply is
 * expanded into a fixed sequence of list rows that all wrap the same reply data and differ only in
 * state, image type, title or position. A new adapter is then built over those rows, and the web
 * view is set up and loaded. The discuss label opens a discussion screen, and the count it returns
 * rewrites the label, capped at "99+". Views must be injected before initData, which uses them at
 * once.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.ClassDetailAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.interfaces.ShowOrDismissBottomListener;
import com.calnotix.pinban.student.model.ClassDetailModelNew;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级详情页面
 */
public class ClassDetailNewActivity extends BaseActivity implements CustomActivityMethod {
    private static final String TAG = ClassDetailNewActivity.class.getSimpleName();
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.web_view)
    WebView webView;
    @InjectView(R.id.detail_share)
    ImageView detailShare;
    @InjectView(R.id.detail_discuss)
    TextView detailDiscuss;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays null until the first successful reply and is replaced by a new adapter on every later
     * success.
     */
    private ClassDetailAdapter mAdapter;
    /**
     * Sent with each request and passed to the discussion screen; it is taken from the intent
     * without any check.
     */
    private String class_id;
    /**
     * Row list owned by the activity: it is cleared and refilled on each success, and the same
     * instance is handed to each new adapter.
     */
    private List<ClassDetailModelNew> list = new ArrayList<>();
    /**
     * Reused for the query of each request and cleared first, so keys from an earlier call cannot
     * carry over.
     */
    private Map<String,String> mMap = new HashMap<>();
    private LinearLayoutManager mLinearLayoutManager;
    private ShowOrDismissBottomListener mShowOrDismissBottomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail_new);
        // Must run before initData, since initData calls methods on toolbar and recyclerView right
        // away.
        ButterKnife.inject(this);
        // initData also starts the first network load. initUI and bindData are never called from
        // here.
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        class_id = getIntent().getStringExtra("class_id");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both calls need the action bar that setSupportActionBar just installed, so they must
        // stay after it.
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //设置列表所用的布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Scroll callbacks, handed to each adapter created in onSucceed.
        mShowOrDismissBottomListener = new ShowOrDismissBottomListener() {
            @Override
            public void onShowListener() {
                // Scrolls to the adapter's item count minus two, for example 19 rows gives
                // position 17. mAdapter is read when the callback runs, so it must exist by then.
                mLinearLayoutManager.smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 2);
            }

            @Override
            public void onDismissListener() {
                // Turns off stack-from-end and then scrolls to the list size minus four, for
                // example 19 rows gives position 15.
                mLinearLayoutManager.setStackFromEnd(false);
                mLinearLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), list.size() - 4);
            }
        };
        getClassDetail();
    }

    @Override
    public void initListener() {
        detailDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDiscuss = new Intent(ClassDetailNewActivity.this, DiscussActivity.class);
                intentDiscuss.putExtra("class_id",class_id);
                // Request code 108 routes the returned count to the matching case in
                // onActivityResult.
                startActivityForResult(intentDiscuss,108);
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 102 fetches the whole detail again, which rebuilds the rows, the
                // adapter and the web view.
                case 102:
                    getClassDetail();
                    break;
                case 108:
                    // The count arrives as a string. If it is missing or empty, the label is left
                    // as it was; "120" becomes "99+ 讨论" and "7" becomes "7 讨论".
                    String discuss_num = data.getStringExtra("discuss_amount");
                    if (!TextUtils.isEmpty(discuss_num)) {
                        if (Integer.parseInt(discuss_num) > 99) {
                            detailDiscuss.setText("99+ 讨论");
                        } else {
                            detailDiscuss.setText(discuss_num + " 讨论");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取网络数据
     */
    private void getClassDetail() {
        mMap.clear();
        mMap.put("class_id",class_id);
        mMap.put("student_id", PreferenceUtils.getStudentId());
        // The map is turned into a query string and appended to the fixed GET address, and the
        // reply is parsed into ClassDetailModelNew.
        GsonRequest<ClassDetailModelNew> gsonRequest = new GsonRequest<>(this, "http://s.app.example/student/Home/Class/getDetail?" + StringUtils.getStringByMap(mMap), ClassDetailModelNew.class, new OnHttpRequestCallback<ClassDetailModelNew>() {
            @Override
            public void onStart() {
                // Shown when the request starts and dismissed in both onSucceed and onFail.
                ProgressDialogUtils.showEmptyDialog(ClassDetailNewActivity.this);
            }

            @Override
            public void onSucceed(ClassDetailModelNew result) {
                ProgressDialogUtils.dismissDialog();
                // When the reply has no data, only the dialog is dismissed; the rows, the label
                // and the web view keep their earlier state.
                if (result.data != null) {
                    // 重新加载时清空旧的条目
                    list.clear();
                    // The same 99+ cap as in onActivityResult, applied here to the count the
                    // server returns.
                    if (Integer.parseInt(result.data.class_info.discuss_num) > 99) {
                        detailDiscuss.setText("99+ 讨论");
                    } else {
                        detailDiscuss.setText(result.data.class_info.discuss_num + " 讨论");
                    }
                    // Every row points at the same result.data object; the extra fields set on
                    // each row are what tell the rows apart.
                    ClassDetailModelNew model1 = new ClassDetailModelNew();
                    model1.data = result.data;
                    model1.state = 1;
                    list.add(model1);
                    ClassDetailModelNew model2 = new ClassDetailModelNew();
                    model2.data = result.data;
                    model2.state = 2;
                    list.add(model2);
                    // Four state-5 rows follow, added with image types 1, 3, 2, 4 in that order.
                    ClassDetailModelNew model5 = new ClassDetailModelNew();
                    model5.data = result.data;
                    model5.state = 5;
                    model5.imageType = 1;
                    list.add(model5);
                    ClassDetailModelNew model7 = new ClassDetailModelNew();
                    model7.data = result.data;
                    model7.state = 5;
                    model7.imageType = 3;
                    list.add(model7);
                    ClassDetailModelNew model6 = new ClassDetailModelNew();
                    model6.data = result.data;
                    model6.state = 5;
                    model6.imageType = 2;
                    list.add(model6);
                    ClassDetailModelNew model21 = new ClassDetailModelNew();
                    model21.data = result.data;
                    model21.state = 5;
                    model21.imageType = 4;
                    list.add(model21);
                    ClassDetailModelNew model22 = new ClassDetailModelNew();
                    model22.data = result.data;
                    model22.state = 11;
                    list.add(model22);
                    ClassDetailModelNew model10 = new ClassDetailModelNew();
                    model10.data = result.data;
                    model10.state = 3;
                    list.add(model10);
                    ClassDetailModelNew model11 = new ClassDetailModelNew();
                    model11.data = result.data;
                    model11.state = 4;
                    // Three state-4 rows carry a heading in titleName, and each one comes right
                    // after a state-3 row.
                    model11.titleName = "授课老师";
                    list.add(model11);
                    ClassDetailModelNew model12 = new ClassDetailModelNew();
                    model12.data = result.data;
                    model12.state = 8;
                    list.add(model12);
                    ClassDetailModelNew model14 = new ClassDetailModelNew();
                    model14.data = result.data;
                    model14.state = 3;
                    list.add(model14);
                    ClassDetailModelNew model15 = new ClassDetailModelNew();
                    model15.data = result.data;
                    model15.state = 4;
                    model15.titleName = "已报名学生";
                    list.add(model15);
                    ClassDetailModelNew model16 = new ClassDetailModelNew();
                    model16.data = result.data;
                    model16.state = 9;
                    list.add(model16);
                    ClassDetailModelNew model17 = new ClassDetailModelNew();
                    model17.data = result.data;
                    model17.state = 3;
                    list.add(model17);
                    ClassDetailModelNew model24 = new ClassDetailModelNew();
                    model24.data = result.data;
                    model24.state = 4;
                    model24.titleName = "班级推荐";
                    list.add(model24);
                    // Adds one state-10 row per recommended class, carrying that class's index;
                    // three classes give positions 0, 1 and 2.
                    for (int i = 0; i < result.data.class_info.class_list.size(); i++) {
                        ClassDetailModelNew model18 = new ClassDetailModelNew();
                        model18.data = result.data;
                        model18.state = 10;
                        model18.classPosition = i;
                        list.add(model18);
                    }
                    // When there are no recommended classes, a single state-13 row with
                    // placeholder text takes their place.
                    if (result.data.class_info.class_list.size() == 0) {
                        ClassDetailModelNew model25 = new ClassDetailModelNew();
                        model25.data = result.data;
                        model25.state = 13;
                        model25.content = "暂无推荐班级";
                        list.add(model25);
                    }
                    // A state-14 row always comes last. With N recommended classes there are 15 +
                    // N + 1 rows, or 17 when N is 0.
                    ClassDetailModelNew model25 = new ClassDetailModelNew();
                    model25.data = result.data;
                    model25.state = 14;
                    list.add(model25);
                    // A new adapter is made on each success, so the scroll listener has to be
                    // attached to it again.
                    mAdapter = new ClassDetailAdapter(ClassDetailNewActivity.this, list);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.setShowOrDismissBottomListener(mShowOrDismissBottomListener);
                    // The web settings are applied again and a plain WebViewClient is set, which
                    // keeps page navigation inside this view; then a fixed external page is
                    // loaded.
                    setDefaultWebSettings(webView);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl("http://www.baidu.com");
                }
            }

            @Override
            public void onFail(String error) {
                // The dialog is always dismissed here; a toast appears only when the error text is
                // non-empty.
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // mQueue is inherited, not declared in this class; start is called after each add.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    public void openCourse() {
    }

    public void closeCourse() {
    }

    /**
     * 设置WebView的属性
     * @param webview 即将嵌入页面的WebView
     */
    public static void setDefaultWebSettings(WebView webview) {
        //设置字符编码
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        /**网页内容的宽度是否可大于WebView控件的宽度*/
        webview.getSettings().setUseWideViewPort(true);
        //设置网页布局类型：1、LayoutAlgorithm.NARROW_COLUMNS ：适应内容大小 2.、LayoutAlgorithm.SINGLE_COLUMN:适应屏幕
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        /**设置可以运行JS脚本**/
        webview.getSettings().setJavaScriptEnabled(true);

        /**开启DOM storage API功能*/
        webview.getSettings().setDomStorageEnabled(true);
        /**不显示缩放按钮*/
        webview.getSettings().setBuiltInZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 设置滚动条样式

        // Replaces any chrome client already on the view. Both overrides only delegate to super,
        // so alerts and confirms keep the default handling.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }
}
