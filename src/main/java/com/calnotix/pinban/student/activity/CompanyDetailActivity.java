/*
 * Shows one organization's details and its list of classes in a pull-to-refresh list, and opens a
 * class detail screen when a class row is tapped. onCreate binds the views, then initData sets up
 * the toolbar, puts the org_id extra into the query map and starts MyTask behind a progress
 * dialog. MyTask fetches the response off the UI thread and passes it to handleRequest, which
 * fills mLists with two fixed rows followed by the parsed classes. CompanyAdapter draws each row
 * by its state: 0 is the organization header, 1 a section title, 2 a class. The header reads
 * companyDetailModel directly, and flag keeps its description expanded or collapsed across
 * redraws.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.CompanyDetailModel;
import com.calnotix.pinban.student.model.submodel.Company;
import com.calnotix.pinban.student.model.submodel.CompanyInfo;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.CommentRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyDetailActivity extends AppCompatActivity implements CustomActivityMethod {


    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    private static final String TAG = CompanyDetailActivity.class.getSimpleName();
    /**
     * Rows of the list: index 0 is the header placeholder, index 1 the section-title placeholder,
     * and later entries are classes from the response.
     */
    private List<CompanyInfo> mLists = new ArrayList<>();
    /**
     * Query parameters for the request; only orgId is put here.
     */
    private Map<String,String> map = new HashMap<>();
    private String orgId;
    /**
     * Set by handleRequest; the header row reads its object field, so the adapter is attached only
     * once this and its object are non-null.
     */
    private CompanyDetailModel companyDetailModel;
    private CompanyAdapter companyAdapter;
    /**
     * Whether the header's description is expanded; kept on the activity so it survives the header
     * row being inflated again.
     */
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        // Must come before initData, which uses toolbar and homeTitle as filled in here.
        ButterKnife.inject(this);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        homeTitle.setText("机构详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);    //左上角导航成为返回箭头
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If the starting intent has no org_id extra, orgId and its map entry are null.
        orgId = getIntent().getStringExtra("org_id");
        map.put("orgId", orgId);
        MyTask myTask = new MyTask();
        // The dialog is dismissed in MyTask.onPostExecute on both the empty and non-empty paths.
        ProgressDialogUtils.showEmptyDialog(this);
        myTask.execute();
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions up to 2 are ignored; larger ones are shifted down by one before
                // indexing mLists, so position 3 opens the entry at index 2, the first one after
                // the two placeholder rows.
                if(position>2){
                    Intent intent = new Intent(CompanyDetailActivity.this,ClassDetailActivity.class);
                    intent.putExtra("trainingClassId",mLists.get(position-1).id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * Runs on the UI thread from onPostExecute. The two placeholder rows are appended before
     * parsing, but the adapter is only created after a successful parse, so on failure nothing is
     * drawn.
     */
    private void handleRequest(String data){
        CompanyInfo item = new CompanyInfo();
        item.state = 0;
        mLists.add(item);
        item = new CompanyInfo();
        item.state = 1;
        mLists.add(item);
        String json = StringUtils.encodeString(data);
        try {
            // On an exception the toast is shown and companyDetailModel keeps its earlier value,
            // which is null on the first call, so the check below returns.
            companyDetailModel = JsonUtils.getModelByGson(json,CompanyDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTextToast(getString(R.string.operation_failed));
        }
        if(companyDetailModel == null || companyDetailModel.object == null){
            return;
        }
        // Relies on classList being non-null whenever object is present.
        mLists.addAll(companyDetailModel.object.classList);
        // The first successful response attaches the adapter; later ones only refresh it.
        if(companyAdapter == null){
            companyAdapter = new CompanyAdapter();
            listview.setAdapter(companyAdapter);
        }else{
            companyAdapter.notifyDataSetChanged();
        }

    }

    private class CompanyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is not reused: each call inflates a fresh layout picked by the row's state,
         * and a state other than 0, 1 or 2 returns convertView unchanged, which may be null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CompanyInfo item = mLists.get(position);
            View item_layout = convertView;
            switch (item.state){
                case 0:
                    item_layout = getLayoutInflater().inflate(R.layout.item_company_detail_header, parent, false);
                    ImageView company_icon = (ImageView) item_layout.findViewById(R.id.company_icon);
                    TextView company_title = (TextView) item_layout.findViewById(R.id.company_title);
                    TextView company_actual = (TextView) item_layout.findViewById(R.id.company_actual);
                    final TextView company_content = (TextView) item_layout.findViewById(R.id.company_content);

                    final TextView more_btn = (TextView) item_layout.findViewById(R.id.more_btn);

                    final TextView position_company = (TextView) item_layout.findViewById(R.id.position);
                    final TextView comments = (TextView) item_layout.findViewById(R.id.comments);
                    CommentRatingBar rating = (CommentRatingBar) item_layout.findViewById(R.id.rating);
                    Company company = companyDetailModel.object;
                    ImageLoader.getInstance().displayImage(company.logoUrl,company_icon);
                    company_title.setText(company.name);
                    company_actual.setText("好几个人");
                    company_content.setText(company.signature);
                    // Restores the expanded look on a freshly inflated header; the collapsed look
                    // comes from the layout itself.
                    if(flag){
                        company_content.setMaxLines(50);
                        more_btn.setText("点击收起");
                    }

                    // 切换简介的展开与收起
                    more_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the description between 4 and 50 visible lines and swaps the
                            // button text to match; writing flag lets a redrawn header keep the
                            // choice.
                            if(flag){
                                flag = false;
                                company_content.setMaxLines(4);
                                more_btn.setText("点击查看更多");
                            }else {
                                flag = true;
                                company_content.setMaxLines(50);
                                more_btn.setText("点击收起");
                            }
                        }
                    });

                    position_company.setText(company.address);
                    comments.setText("评论个数" + company.assessNum);
                    // A score of 0 is shown as 5, so assessScore 0 displays 5 while 3 stays 3.
                    rating.setScore(company.assessScore == 0?5:company.assessScore);

                    comments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    break;
                case 1:
                    item_layout = getLayoutInflater().inflate(R.layout.layout_text, parent, false);
                    LinearLayout text_title = (LinearLayout) item_layout.findViewById(R.id.text_title);
                    TextView textView = (TextView) item_layout.findViewById(R.id.title_list);
                    textView.setText("开设班级");
                    // The size is taken in sp and the padding in pixels.
                    textView.setTextSize(12);
                    textView.setPadding(0, 4, 0, 4);
                    text_title.setBackgroundColor(getResources().getColor(R.color.background_color));
                    textView.setTextColor(getResources().getColor(R.color.basic_text_color));
                    item_layout.findViewById(R.id.title_view).setVisibility(View.GONE);
                    break;
                case 2:
                    item_layout = getLayoutInflater().inflate(R.layout.item_company_detail, parent, false);
                    TextView course_name = (TextView) item_layout.findViewById(R.id.course_name);
                    TextView course_price = (TextView) item_layout.findViewById(R.id.course_price);
                    TextView course_start_time = (TextView) item_layout.findViewById(R.id.course_start_time);
                    TextView course_position = (TextView) item_layout.findViewById(R.id.course_position);
                    TextView course_explain = (TextView) item_layout.findViewById(R.id.course_explain);
                    View layout_numerator = item_layout.findViewById(R.id.layout_numerator);
                    View layout_denominator = item_layout.findViewById(R.id.layout_denominator);
                    ImageView organization = (ImageView) item_layout.findViewById(R.id.organization);//机构或者是个人标示

                    course_name.setText(item.name);
                    // setText with an int is read as a string resource id, so the price is turned
                    // into text first.
                    course_price.setText(item.unitPrice+"");
                    course_start_time.setText(StringUtils.encodeTime(item.trainingTime));
                    course_position.setText(item.trainingAddress);
                    course_explain.setText(item.description);

                    // The two bars share the row width by weight: studentAmount 3 and maxNum 10
                    // give weights 3 and 7, so the filled part takes three tenths.
                    layout_numerator.setLayoutParams(new LinearLayout.LayoutParams(0, 20, item.studentAmount));
                    layout_denominator.setLayoutParams(new LinearLayout.LayoutParams(0, 20, item.maxNum - item.studentAmount));

                    // Types other than 1 and 2 leave the icon as the layout sets it.
                    switch (item.type){
                        case 1://表示个人
                            organization.setImageDrawable(CompanyDetailActivity.this.getResources().getDrawable(R.mipmap.person_sign));
                            break;
                        case 2://机构
                            organization.setImageDrawable(CompanyDetailActivity.this.getResources().getDrawable(R.mipmap.company_sign));
                            break;
                    }
                    break;
            }
            return item_layout;
        }
    }

    /**
     * Fetches the organization data as a string on a background thread; onPostExecute then handles
     * it on the UI thread.
     */
    private class MyTask extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... params) {
            LogUtils.e(TAG, "doInBackground");
            // The query string is built from map, so it carries the orgId set in initData.
            return HttpUtils.getStringByHttpGet("http://203.0.113.10:8080/pinban-server/organization/getOrgInfoById.html?" + StringUtils.getStringByMap(map));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressDialogUtils.dismissDialog();
            // A null or empty response counts as failure and only shows a toast, leaving the list
            // without an adapter.
            if(TextUtils.isEmpty(s)){
                ToastUtils.showTextToast(getString(R.string.operation_failed));
            }else {
                LogUtils.e(TAG, "json数据-->" + s);
                handleRequest(s);
            }
        }
    }
}
