/*
 * Shows a paged, pull-to-refresh list of classes, filtered by intent extras, a chosen category and
 * a price sort. All query parameters live in map, and getClassList turns map into the request URL.
 * Every filter or sort change resets page to 0, clears models and fetches again, while a pull-up
 * reuses the current page. onSucceed appends the returned class_list to models, advances page when
 * more rows remain, and creates ClassAdapter on the first response. The category comes from
 * SortActivity under request code 101, returned as JSON in the "object" extra.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.NewClassListModel;
import com.calnotix.pinban.student.model.submodel.NewClassModel;
import com.calnotix.pinban.student.model.submodel.Sort;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程列表
 */
public class ClassListActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {
    private String mTitle;
    private String searchText;
    /**
     * Never read from the intent, so it starts unset. It only reaches map as a real id once a
     * category is returned in onActivityResult.
     */
    private String courseId;
    private String classType;
    private String teacher_identifier;

    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.category)
    TextView category;
    @InjectView(R.id.category_layout)
    FrameLayout categoryLayout;
    @InjectView(R.id.sort)
    TextView sorts;
    @InjectView(R.id.sort_layout)
    FrameLayout sortLayout;
    @InjectView(R.id.header)
    LinearLayout header;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.company_listview)
    PullToRefreshListView companyListview;
    @InjectView(R.id.default_select)
    ImageView defaultSelect;
    @InjectView(R.id.default_container)
    LinearLayout defaultContainer;
    @InjectView(R.id.price_select)
    ImageView priceSelect;
    @InjectView(R.id.price_container)
    LinearLayout priceContainer;
    @InjectView(R.id.spinner_class)
    LinearLayout spinnerClass;

    /**
     * Backing list of ClassAdapter. It grows page by page and is cleared before any reload from
     * page 0.
     */
    private List<NewClassModel> models = new ArrayList<>();
    /**
     * Query parameters for every request, keyed courseId, searchText, classType, page, rows,
     * order, sort and teacher_identifier. getClassList reads only this map, so a changed field
     * must also be written into it before the call.
     */
    private Map<String, String> map = new HashMap<>();
    private ClassAdapter mAdapter;
    private String sort = "";
    /**
     * Sent as rows and used in the last-page test. For example, page 2 covers rows 20 to 29.
     */
    private static final int page_size = 10;
    /**
     * Zero-based index of the page to request next. onSucceed increments it only when more rows
     * remain.
     */
    private int page = 0;
    /**
     * Either "", "desc" or "asc", and sent as the order parameter.
     */
    private String order_way = "";
    /**
     * Whether the sort drop-down spinnerClass is showing. A tap on sort_layout flips it.
     */
    private boolean containerFlag = false;
    /**
     * 0 means default order and 1 means price order, the only two values ever assigned. It decides
     * which check icon showContainer marks and whether a tap on the default entry reloads.
     */
    private int containerSelect = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.inject so the ids resolve. inject must precede
        // initData, because initData uses toolbar and homeTitle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Reads the filter extras. A missing extra leaves its field null, and that null is stored
        // in map below.
        mTitle = getIntent().getStringExtra("title");
        searchText = getIntent().getStringExtra("search_text");
        classType = getIntent().getStringExtra("class_type");
        teacher_identifier = getIntent().getStringExtra("teacher_identifier");
        // The toolbar's own title is blanked, so only homeTitle shows the name from the "title"
        // extra.
        toolbar.setTitle("");
        homeTitle.setText(mTitle);
        // Must run before getSupportActionBar, which returns null until a toolbar is installed as
        // the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Seeds map with the first request: page 0, ten rows, empty order and sort.
        map.put("courseId", courseId);
        map.put("searchText", searchText);
        map.put("classType", classType);
        map.put("page", page + "");
        map.put("rows", page_size + "");
        map.put("order", order_way);
        map.put("sort", sort);
        map.put("teacher_identifier", teacher_identifier);
        // The dialog stays up until onSucceed or onFail dismisses it.
        ProgressDialogUtils.showEmptyDialog(this);
        getClassList();

    }

    @Override
    public void onClick(View v) {
        // Handles the four views registered in initListener.
        switch (v.getId()) {
            case R.id.category_layout:
                // The chosen category comes back through onActivityResult under request code 101.
                Intent sortIntent = new Intent(this, SortActivity.class);
                startActivityForResult(sortIntent, 101);
                break;
            case R.id.sort_layout:
                if (containerFlag) {
                    hiddenContainer();
                } else {
                    showContainer();
                }
                break;
            case R.id.default_container:
                // Closes the drop-down. It reloads only if price order was active, so choosing
                // default again changes nothing else.
                hiddenContainer();
                if (containerSelect != 0) {
                    sort = "";
                    containerSelect = 0;
                    sorts.setText("默认排序");
                    order_way = "";
                    map.put("order", order_way);
                    page = 0;
                    map.put("page", page + "");
                    models.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    ProgressDialogUtils.showEmptyDialog(this);
                    getClassList();
                    Drawable drawable = getResources().getDrawable(R.mipmap.gray_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sorts.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.price_container:
                hiddenContainer();
                // Price taps cycle the order. From default the first tap gives desc, the next
                // gives asc, then desc again. An empty order_way while price is already selected
                // also starts at desc.
                sort = "unit_price";
                if (containerSelect != 1) {
                    containerSelect = 1;
                    order_way = "desc";
                    sorts.setText("按价格降序");
                    // setCompoundDrawables draws with the drawable's current bounds, so the bounds
                    // are set first, or the arrow would not show.
                    Drawable drawable = getResources().getDrawable(R.mipmap.gray_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sorts.setCompoundDrawables(null, null, drawable, null);
                } else if (TextUtils.isEmpty(order_way)) {
                    order_way = "desc";
                    sorts.setText("按价格降序");
                    Drawable drawable = getResources().getDrawable(R.mipmap.gray_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sorts.setCompoundDrawables(null, null, drawable, null);
                } else if (TextUtils.equals(order_way, "desc")) {
                    sorts.setText("按价格升序");
                    order_way = "asc";
                    Drawable drawable = getResources().getDrawable(R.mipmap.gray_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sorts.setCompoundDrawables(null, null, drawable, null);
                } else {
                    sorts.setText("按价格降序");
                    order_way = "desc";
                    Drawable drawable = getResources().getDrawable(R.mipmap.gray_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sorts.setCompoundDrawables(null, null, drawable, null);
                }
                // Every price tap reloads from page 0, even when the resulting order is unchanged.
                map.put("order", order_way);
                page = 0;
                map.put("page", page + "");
                models.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                ProgressDialogUtils.showEmptyDialog(this);
                getClassList();
                break;
        }
    }

    private void showContainer() {
        // Shows the drop-down and marks the current choice with its check icon.
        containerFlag = true;
        spinnerClass.setVisibility(View.VISIBLE);
        switch (containerSelect) {
            case 0:
                defaultSelect.setVisibility(View.VISIBLE);
                priceSelect.setVisibility(View.INVISIBLE);
                break;
            case 1:
                defaultSelect.setVisibility(View.INVISIBLE);
                priceSelect.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hiddenContainer() {
        containerFlag = false;
        // GONE rather than INVISIBLE, so the hidden drop-down takes no layout space.
        spinnerClass.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        companyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions that count the refresh header row, so position - 1
                // indexes models.
                Intent intent = new Intent(ClassListActivity.this, ClassDetailActivity.class);
                intent.putExtra("trainingClassId", models.get(position - 1).id);
                startActivity(intent);
            }
        });
        companyListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 0 without the progress dialog, since the refresh
                // indicator already shows.
                page = 0;
                map.put("page", page + "");
                models.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getClassList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page was already advanced by the last onSucceed, so this requests the next page.
                // After the first ten of 25 rows, page is 1.
                map.put("page", page + "");
                getClassList();
            }
        });
        categoryLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        defaultContainer.setOnClickListener(this);
        priceContainer.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from SortActivity (request code 101) changes the filter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    Sort.Category categorys = null;
                    try {
                        // Parses the returned category JSON. The name is shown in category, and
                        // the id becomes courseId before a reload from page 0.
                        categorys = JsonUtils.getModelByGson(data.getStringExtra("object"), Sort.Category.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    category.setText(categorys.name);
                    map.put("courseId", categorys.id);
                    page = 0;
                    map.put("page", page + "");
                    models.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    ProgressDialogUtils.showEmptyDialog(this);
                    getClassList();
                    break;
            }
        }
    }

    private void getClassList() {
        // All parameters travel in the query string built from map by StringUtils.getStringByMap.
        // The POST body sent below is empty.
        GsonRequest<NewClassListModel> gsonRequest = new GsonRequest<>(this, "http://m.classes.example:99/Home/Class/getAllClass?" + StringUtils.getStringByMap(map), NewClassListModel.class, new OnHttpRequestCallback<NewClassListModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(NewClassListModel result) {
                ProgressDialogUtils.dismissDialog();
                try {
                    // Ends any pull animation, whether this load came from a pull or from a filter
                    // change.
                    companyListview.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops paging once the page just loaded reaches total; total must be a numeric
                // string. Example with total 25 and rows 10: the responses for pages 0 and 1 keep
                // BOTH and advance page to 2, and the response for page 2 (30 >= 25) leaves only
                // pull-down enabled.
                if ((page + 1) * page_size >= Integer.parseInt(result.total)) {
                    companyListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    companyListview.setMode(PullToRefreshBase.Mode.BOTH);
                    page++;
                }
                // Appends the page, so earlier pages stay in the list. The mode switch above
                // decides whether pull-up remains available.
                models.addAll(result.class_list);
                // The adapter is created and attached only on the first success. Later responses
                // just notify it of the grown models.
                if (mAdapter == null) {
                    mAdapter = new ClassAdapter();
                    companyListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String error) {
                // Leaves models and page unchanged, so the next pull retries the same page.
                ProgressDialogUtils.dismissDialog();
                try {
                    companyListview.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Map<String, String> body = new LinkedHashMap<>();
        // The request is added to mQueue, and the queue is started for it to run.
        mQueue.add(gsonRequest.sendPost(body));
        mQueue.start();
    }

    /**
     * Inner adapter that reads models directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each call inflates item_class_new, binds a new ViewHolder to it, then fills the row
            // from models at position.
            ViewHolder viewHolder = null;
            if (!(viewHolder != null)) {
                view = getLayoutInflater().inflate(R.layout.item_class_new, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            NewClassModel model = models.get(position);
            // model.type must be non-null, since a switch on a null String throws. "1" gets the
            // person sign and "2" the company sign; other values keep the icon from the layout.
            switch (model.type) {
                case "1":
                    viewHolder.organization.setImageDrawable(getResources().getDrawable(R.mipmap.person_sign));
                    break;
                case "2":
                    viewHolder.organization.setImageDrawable(getResources().getDrawable(R.mipmap.company_sign));
                    break;
            }
            // Statuses 1, 2 and 3 set a label and a background color. Any other status keeps the
            // layout's defaults.
            switch (model.class_status) {
                case 1:
                    viewHolder.orderStatus.setText("进行中");
                    viewHolder.orderStatus.setBackgroundColor(getResources().getColor(R.color.home_green));
                    break;
                case 2:
                    viewHolder.orderStatus.setText("已爆满");
                    viewHolder.orderStatus.setBackgroundColor(getResources().getColor(R.color.home_orange));
                    break;
                case 3:
                    viewHolder.orderStatus.setText("已开课");
                    viewHolder.orderStatus.setBackgroundColor(getResources().getColor(R.color.status_class_start));
                    break;
            }
            viewHolder.className.setText(model.name);
            // Draws the join ratio as two weighted, 20-pixel-high segments. With join_num 3 and
            // max_num 10, the weights are 3 and 7, so 30% is filled. Both values must be numeric
            // strings, or parseInt throws.
            viewHolder.layoutNumerator.setLayoutParams(new LinearLayout.LayoutParams(0, 20, Integer.parseInt(model.join_num)));
            viewHolder.layoutDenominator.setLayoutParams(new LinearLayout.LayoutParams(0, 20, Integer.parseInt(model.max_num) - Integer.parseInt(model.join_num)));
            viewHolder.rateNumerator.setText(model.join_num);
            viewHolder.rateDenominator.setText("/" + model.max_num);
            // Shows the price per lesson count, as unit_price, a slash, then teaching_time with
            // its suffix.
            viewHolder.classPrice.setText(model.unit_price + "/" + model.teaching_time + "课时");
            // The raw training_time is formatted by StringUtils.encodeTime before display.
            viewHolder.classStartTime.setText(StringUtils.encodeTime(model.training_time));
            viewHolder.classPosition.setText(model.org_name);
            return view;
        }

        /**
         * Holds one row's views. The constructor fills them by looking up ids inside the given row
         * view.
         */
        class ViewHolder {
            @InjectView(R.id.organization)
            ImageView organization;
            @InjectView(R.id.arrow)
            ImageView arrow;
            @InjectView(R.id.class_name)
            TextView className;
            @InjectView(R.id.layout_numerator)
            View layoutNumerator;
            @InjectView(R.id.layout_denominator)
            View layoutDenominator;
            @InjectView(R.id.rate_numerator)
            TextView rateNumerator;
            @InjectView(R.id.rate_denominator)
            TextView rateDenominator;
            @InjectView(R.id.class_price_flag)
            TextView classPriceFlag;
            @InjectView(R.id.class_price)
            TextView classPrice;
            @InjectView(R.id.class_start_time)
            TextView classStartTime;
            @InjectView(R.id.class_position)
            TextView classPosition;
            @InjectView(R.id.order_status)
            TextView orderStatus;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
