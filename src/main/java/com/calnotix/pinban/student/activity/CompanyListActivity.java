/*
 * Shows a paged list of organizations matching a search text from the launching intent, with three
 * sort tabs above it. All query parameters live in one shared map (searchText, page, rows, order),
 * which getCompanyList turns into the request URL on every fetch. Pull-down and sort-tab taps
 * reset page to 0 and clear modelList before fetching, while pull-up reuses the page left by the
 * last successful load. Each fetch gets a sequence number, and only the newest response is
 * applied: it appends rows, decides whether more pages exist, and creates or refreshes the
 * adapter.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.CompanyAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassListModel;
import com.calnotix.pinban.student.model.submodel.ClassModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyListActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {


    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.sort1)
    TextView sort1;
    @InjectView(R.id.sort1_layout)
    FrameLayout sort1Layout;
    @InjectView(R.id.sort2)
    TextView sort2;
    @InjectView(R.id.sort2_layout)
    FrameLayout sort2Layout;
    @InjectView(R.id.sort3)
    TextView sort3;
    @InjectView(R.id.sort3_layout)
    FrameLayout sort3Layout;
    @InjectView(R.id.header)
    LinearLayout header;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.company_listview)
    PullToRefreshListView companyListview;
    /**
     * Read once from the "search_text" intent extra and sent with every request.
     */
    private String searchText;
    /**
     * Request parameters, all four keys set in initData; callers must update the map, not just the
     * fields, because only the map reaches the URL.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Shared with the adapter, which is built on this same list, so clearing it and notifying
     * empties the list on screen.
     */
    private List<ClassModel> modelList = new ArrayList<>();
    private boolean containerFlag = false;
    private int containerSelect = 0;
    private CompanyAdapter companyAdapter;
    /**
     * Page size sent as "rows" and used with the response total to detect the last page.
     */
    private static int rows = 10;
    /**
     * Index of the page to request next while more pages remain; after the last page it stays at
     * the index just loaded.
     */
    private int page = 0;
    /**
     * Empty for the default sort, otherwise "desc" or "asc".
     */
    private String order = "";
    /**
     * Active sort tab: 0 until a tab is tapped, then 1, 2 or 3; it decides whether a tap switches
     * tabs or toggles direction.
     */
    private int onClickFlag = 0;
    /**
     * Incremented for each request; responses carrying an older number are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        // Injection must happen before initData, which uses the toolbar, title, sort labels and
        // list.
        ButterKnife.inject(this);

        //初始化数据，绑定数据
        initData();
        //初始化监听器
        initListener();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        homeTitle.setText("机构列表");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fills all parameters before the first fetch; the first tab is coloured active because
        // order starts empty.
        searchText = getIntent().getStringExtra("search_text");
        map.put("searchText", searchText);
        map.put("page", page + "");
        map.put("rows", rows + "");
        map.put("order", order);
        sort1.setTextColor(getResources().getColor(R.color.green_text));
        // The dialog is dismissed by the first response, success or failure.
        ProgressDialogUtils.showEmptyDialog(this);
        getCompanyList();
    }

    @Override
    public void initListener() {
        //条目点击事件监听器
        companyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyListActivity.this, CompanyDetailActivity.class);
                // The pull-to-refresh list puts its own header row at position 0, so list position
                // 1 maps to modelList index 0.
                intent.putExtra("org_id", modelList.get(position - 1).id);
                startActivity(intent);
            }
        });

        companyListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 0 and drops the loaded rows so the response
                // replaces them.
                page = 0;
                map.put("page", page + "");
                modelList.clear();
                getCompanyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the page index that the last successful load moved forward to.
                map.put("page", page + "");
                getCompanyList();
            }
        });
        sort1Layout.setOnClickListener(this);
        sort2Layout.setOnClickListener(this);
        sort3Layout.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    private void getCompanyList() {
        // Notifying before the request makes a just-cleared modelList show as empty at once.
        if (companyAdapter != null) {
            companyAdapter.notifyDataSetChanged();
        }
        // Captured by the callbacks so a response can tell whether a newer request has been made
        // since.
        final int seq = ++requestSeq;
        final GsonRequest<ClassListModel> request =
                new GsonRequest<>(this, "http://m.courses.example:99/Home/organization/getOrganizationList?" + StringUtils.getStringByMap(map),
                        ClassListModel.class, new OnHttpRequestCallback<ClassListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(ClassListModel result) {
                        // A stale response leaves the dialog, refresh indicator and rows to the
                        // newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        ProgressDialogUtils.dismissDialog();
                        try {
                            // Any exception from ending the refresh is printed and swallowed so
                            // the rows are still applied.
                            companyListview.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Rows are appended; for page 0 the list was cleared beforehand, so this
                        // replaces it.
                        modelList.addAll(result.organization_list);
                        // Page is the index just loaded. With rows 10 and total 25: page 1 gives
                        // 20, which is under 25, so pull-up stays on and page becomes 2. Page 2
                        // gives 30, which reaches 25, so pull-up is turned off and page stays 2.
                        if ((page + 1) * rows >= Integer.parseInt(result.total)) {
                            companyListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                        } else {
                            companyListview.setMode(PullToRefreshBase.Mode.BOTH);
                            page++;
                        }

                        // The adapter is built on the first success with that response's
                        // img_server; later responses only notify it.
                        if (companyAdapter == null) {
                            companyAdapter = new CompanyAdapter(CompanyListActivity.this, modelList, result.img_server);
                            companyListview.setAdapter(companyAdapter);
                        } else {
                            companyAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // page, modelList and the pull mode stay as they were, so a later pull
                        // asks for the same page again.
                        ProgressDialogUtils.dismissDialog();
                        try {
                            companyListview.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Queues the GET and starts the queue so it is sent.
        mQueue.add(request.sendGet());
        mQueue.start();
    }

    @Override
    public void onClick(View v) {

        // setCompoundDrawables uses the drawable's bounds, so bounds are set from the minimum size
        // before use.
        Drawable drawableDown = getResources().getDrawable(R.mipmap.gray_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        Drawable drawableUp = getResources().getDrawable(R.mipmap.gray_arrow_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        switch (v.getId()) {
            //默认排序的点击
            case R.id.sort1_layout:
                sort1.setTextColor(getResources().getColor(R.color.green_text));
                sort2.setTextColor(getResources().getColor(R.color.basic_text_color));
                sort3.setTextColor(getResources().getColor(R.color.basic_text_color));

                // Leaving a direction tab resets its arrow to down.
                sort2.setCompoundDrawables(null, null, drawableDown, null);
                sort3.setCompoundDrawables(null, null, drawableDown, null);

                // Switching resets order, page and rows before fetching, so the list restarts from
                // page 0.
                if (onClickFlag != 1) {
                    onClickFlag = 1;
                    order = "";
                    map.put("order", order);
                    page = 0;
                    map.put("page", page + "");
                    modelList.clear();
                    getCompanyList();
                    ProgressDialogUtils.showEmptyDialog(this);
                }

                break;
            //第二项升序和降序的点击
            case R.id.sort2_layout:
                sort1.setTextColor(getResources().getColor(R.color.basic_text_color));
                sort2.setTextColor(getResources().getColor(R.color.green_text));
                sort3.setTextColor(getResources().getColor(R.color.basic_text_color));

                // The third tab's arrow goes back to down whenever this tab is chosen.
                sort3.setCompoundDrawables(null, null, drawableDown, null);

                // Entering the tab always starts descending, with its arrow left as down.
                if (onClickFlag != 2) {//默认降序
                    onClickFlag = 2;
                    order = "desc";
                    map.put("order", order);
                    page = 0;
                    map.put("page", page + "");
                    modelList.clear();
                    getCompanyList();
                } else {//为降序就升序，反之也是
                    // Repeated taps alternate: first tap gives desc, second asc with an up arrow,
                    // third desc with a down arrow again.
                    if (TextUtils.equals(order, "desc")) {
                        order = "asc";
                        map.put("order", order);
                        page = 0;
                        map.put("page", page + "");
                        modelList.clear();
                        getCompanyList();
                        sort2.setCompoundDrawables(null, null, drawableUp, null);
                    } else {
                        order = "desc";
                        map.put("order", order);
                        page = 0;
                        map.put("page", page + "");
                        modelList.clear();
                        getCompanyList();
                        sort2.setCompoundDrawables(null, null, drawableDown, null);
                    }
                }
                // Every branch above fetches, so the dialog is shown on each tap of this tab.
                ProgressDialogUtils.showEmptyDialog(this);
                onClickFlag = 2;
                break;
            //第三项升序和降序的点击
            case R.id.sort3_layout:
                sort1.setTextColor(getResources().getColor(R.color.basic_text_color));
                sort2.setTextColor(getResources().getColor(R.color.basic_text_color));
                sort3.setTextColor(getResources().getColor(R.color.green_text));

                // Choosing this tab resets the second tab's arrow to down.
                sort2.setCompoundDrawables(null, null, drawableDown, null);

                // Mirrors the second tab: entering starts descending, and repeated taps toggle
                // between desc and asc.
                if (onClickFlag != 3) {//默认降序
                    onClickFlag = 3;
                    order = "desc";
                    map.put("order", order);
                    page = 0;
                    map.put("page", page + "");
                    modelList.clear();
                    getCompanyList();
                } else {//为降序就升序，反之也是
                    if (TextUtils.equals(order, "desc")) {
                        order = "asc";
                        map.put("order", order);
                        page = 0;
                        map.put("page", page + "");
                        modelList.clear();
                        getCompanyList();
                        sort3.setCompoundDrawables(null, null, drawableUp, null);
                    } else {
                        order = "desc";
                        map.put("order", order);
                        page = 0;
                        map.put("page", page + "");
                        modelList.clear();
                        getCompanyList();
                        sort3.setCompoundDrawables(null, null, drawableDown, null);
                    }
                }
                ProgressDialogUtils.showEmptyDialog(this);
                onClickFlag = 3;

                break;
            // Only the three sort layouts are registered with this listener.
            default:
                break;
        }
    }
}
