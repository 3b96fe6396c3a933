/*
 * A two-pane picker for a course category: one GET request fetches the course list, the left list
 * shows the top-level categories and the right list shows the sub-categories of the selected one.
 * Picking a top-level entry rebuilds smallCourseModelsFlag through resetSmallCourseModelFlag and
 * refreshes both adapters, while the right list expands and collapses groups through the nameFlag
 * field of its adapter. Both adapters read the activity's lists directly by position, so those
 * lists must be filled before the adapters are attached. A final pick ends the activity with
 * RESULT_OK, either carrying the chosen sub-category and its parent as JSON or, for the "all"
 * choices, carrying no data.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.SortCourseModel;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.submodel.BigCourseModel;
import com.calnotix.pinban.student.model.submodel.SmallCourseModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortCourseActivityNew extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = SortCourseActivityNew.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @InjectView(R.id.recycler_view2)
    RecyclerView recyclerView2;
    @InjectView(R.id.all_district)
    TextView allDistrict;
    @InjectView(R.id.all_district_layout)
    LinearLayout allDistrictLayout;

    private BigCourseAdapter mBigAdapter;
    private SmallCourseAdapter mSmallAdapter;
    /**
     * Replaced wholesale by the server's course_list; both the left adapter and
     * resetSmallCourseModelFlag index into it by position.
     */
    private List<BigCourseModel> bigCourseModels = new ArrayList<>();
    /**
     * Id of the highlighted top-level entry; BigCourseAdapter compares it to colour rows, and the
     * click handler compares it to skip reselecting the same entry.
     */
    private String bigCourseId;
    private String smallCourseId;
    /**
     * The sub_category list of the selected top-level entry, or a new empty list when that field
     * is null.
     */
    private List<SmallCourseModel> smallCourseModels = new ArrayList<>();
    /**
     * Flattened display order for the right list: each sub-category without an alias, directly
     * followed by the entries whose alias equals its name.
     */
    private List<SmallCourseModel> smallCourseModelsFlag = new ArrayList<>();
    private BigCourseModel bigCourseModel;
    private LinearLayoutManager mLinearLayoutManager1;
    private LinearLayoutManager mLinearLayoutManager2;
    /**
     * Groups the entries that have a non-empty alias by that alias; a name present as a key marks
     * a row that has children and therefore toggles instead of finishing.
     */
    private Map<String, List<SmallCourseModel>> smallCourseModelsMap = new HashMap<>();

    private Map<String, String> mMap = new HashMap<>();
    /**
     * A non-empty "home" extra makes the "all" row visible.
     */
    private String fromHomePage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_course);
        // Injection must run before initData, because initData dereferences toolbar and both
        // recycler views.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initData() {
        fromHomePage = getIntent().getStringExtra("home");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        mLinearLayoutManager1 = new LinearLayoutManager(this);
        recyclerView1.setLayoutManager(mLinearLayoutManager1);
        mLinearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(mLinearLayoutManager2);

        // Without a non-empty "home" extra the "all" row keeps the visibility set by its layout.
        if (!TextUtils.isEmpty(fromHomePage)) {
            allDistrictLayout.setVisibility(View.VISIBLE);
        }

        // The adapters are attached only inside the success callback, so both lists stay empty
        // until the request succeeds.
        getCourseList();

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Choosing "all" returns RESULT_OK with no intent data, the same result as tapping a
        // top-level entry whose id is empty.
        allDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public void bindData() {

    }

    /*取得课程数据*/
    private void getCourseList() {
        // Builds a GET request whose query string comes from mMap and whose response is parsed
        // into SortCourseModel; the callback shows a progress dialog on start and dismisses it on
        // both success and failure.
        GsonRequest<SortCourseModel> gsonRequest = new GsonRequest<>(this, "http://api.course-app.example/student/Home/Course/getList?" + StringUtils.getStringByMap(mMap), SortCourseModel.class, new OnHttpRequestCallback<SortCourseModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(SortCourseActivityNew.this);
            }

            @Override
            public void onSucceed(SortCourseModel result) {
                ProgressDialogUtils.dismissDialog();
                bigCourseModels = result.course_list;
                // An empty course_list leaves both lists empty. Otherwise the first entry starts
                // out selected.
                if (bigCourseModels.isEmpty()) {
                    return;
                }
                // bigCourseId and the flattened list are prepared before the adapters are created,
                // so the first bind already finds the first entry highlighted and its
                // sub-categories in smallCourseModelsFlag.
                bigCourseId = bigCourseModels.get(0).id;
                resetSmallCourseModelFlag(0);

                mBigAdapter = new BigCourseAdapter();
                recyclerView1.setAdapter(mBigAdapter);
                mSmallAdapter = new SmallCourseAdapter();
                recyclerView2.setAdapter(mSmallAdapter);
            }

            @Override
            public void onFail(String error) {
                // On failure no adapter is attached and nothing retries, so the screen stays
                // empty.
                ProgressDialogUtils.dismissDialog();
            }
        });
        // The request returned by sendGet is added to the activity's queue, which is then started.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Selects the top-level entry at position and rebuilds the map and the flattened list from its
     * sub_category, keeping the server's order within each group. Example: A (no alias), B (alias
     * A), C (no alias), D (alias A) gives the map {A: [B, D]} and the list A, B, D, C.
     */
    private void resetSmallCourseModelFlag(int position) {
        bigCourseModel = bigCourseModels.get(position);
        smallCourseModels = bigCourseModel.sub_category != null ? bigCourseModel.sub_category : new ArrayList<SmallCourseModel>();

        // Clearing first drops the groups left over from the previously selected entry.
        smallCourseModelsMap.clear();
        for (int i = 0; i < smallCourseModels.size(); i++) {
            SmallCourseModel model = smallCourseModels.get(i);
            if (!TextUtils.isEmpty(model.alias)) {
                if (smallCourseModelsMap.containsKey(model.alias)) {
                    List<SmallCourseModel> smallCourseFlag = smallCourseModelsMap.get(model.alias);
                    smallCourseFlag.add(model);
                    smallCourseModelsMap.put(model.alias, smallCourseFlag);
                } else {
                    List<SmallCourseModel> smallCourseFlag = new ArrayList<>();
                    smallCourseFlag.add(model);
                    smallCourseModelsMap.put(model.alias, smallCourseFlag);
                }
            }
        }

        smallCourseModelsFlag.clear();
        // Only entries without an alias become parent rows. An entry whose alias matches no such
        // name is never added, and a parent name that occurs twice gets its children after each
        // occurrence.
        for (int i = 0; i < smallCourseModels.size(); i++) {
            SmallCourseModel model = smallCourseModels.get(i);
            if (TextUtils.isEmpty(model.alias)) {
                smallCourseModelsFlag.add(model);
                LogUtils.e(TAG, model.name);

                if (smallCourseModelsMap.containsKey(model.name)) {
                    smallCourseModelsFlag.addAll(smallCourseModelsMap.get(model.name));
                    LogUtils.e(TAG, "add: " + smallCourseModelsMap.get(model.name).size());
                }
            }
        }
        for (int i = 0; i < smallCourseModelsFlag.size(); i++) {
            SmallCourseModel model = smallCourseModelsFlag.get(i);
            LogUtils.e(TAG, "name: " + model.name);
        }

        LogUtils.e(TAG, "" + smallCourseModelsFlag.size());
    }

    /*大类课程adapter*/
    public class BigCourseAdapter extends RecyclerView.Adapter<BigCourseAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_big_course, viewGroup, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            BigCourseModel mBigCourseModel = bigCourseModels.get(i);
            if (bigCourseModels.get(i).sub_category != null) {
                viewHolder.bigCourseText.setText(mBigCourseModel.name);
            } else {
                viewHolder.bigCourseText.setText(mBigCourseModel.name);
            }

            // The row whose id equals bigCourseId gets a white background and every other row gets
            // background_color, which is how the current selection shows.
            if (TextUtils.equals(mBigCourseModel.id, bigCourseId)) {
                viewHolder.bigCourseLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.bigCourseLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
            }
        }

        @Override
        public int getItemCount() {
            return bigCourseModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @InjectView(R.id.big_course_text)
            TextView bigCourseText;
            @InjectView(R.id.big_course_layout)
            LinearLayout bigCourseLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                // Taps on the row layout reach onClick below with the big_course_layout id.
                bigCourseLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.big_course_layout:
                        // getLayoutPosition is the row's current position, which indexes
                        // bigCourseModels directly.
                        final BigCourseModel model = bigCourseModels.get(getLayoutPosition());
                        // An entry with an empty id acts as an "all" choice and returns RESULT_OK
                        // with no data; tapping the entry that is already selected does nothing.
                        if (TextUtils.isEmpty(model.id)) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (!TextUtils.equals(model.id, bigCourseId)) {
                            bigCourseId = model.id;
                            resetSmallCourseModelFlag(getLayoutPosition());
                            // Rebinding the left list moves the highlight from the old row to the
                            // new one; the right list then redraws from the rebuilt
                            // smallCourseModelsFlag.
                            notifyDataSetChanged();
                            mSmallAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }
    }

    /*小类课程adapter*/
    public class SmallCourseAdapter extends RecyclerView.Adapter<SmallCourseAdapter.ViewHolder> {
        /**
         * Name of the expanded parent: only children whose alias equals it get view type 1, and
         * all other children get type 2. An empty string collapses every group.
         */
        private String nameFlag;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = null;
            // The view types come from getItemViewType: 0 is a parent row, 1 is a visible child
            // row, and 2 is the empty layout that stands in for a collapsed child.
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_small_course, viewGroup, false);
                    break;
                case 1:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_small_course_sub, viewGroup, false);
                    break;
                case 2:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
                    break;
            }
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Type 2 rows get no text or listener, because their holder keeps no views.
            final SmallCourseModel model = smallCourseModelsFlag.get(position);
            switch (getItemViewType(position)) {
                case 0:
                case 1:
                    viewHolder.smallCourseText.setText(model.name);

                    viewHolder.smallCourseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row whose name is a key of smallCourseModelsMap has children, so
                            // tapping it expands that group and closes any other, or collapses it
                            // when it is already open. Any other row ends the picker, with the
                            // sub-category as "object" and the selected top-level entry as
                            // "object2", both serialized by Gson.
                            if (smallCourseModelsMap.containsKey(model.name)) {
                                if (TextUtils.equals(nameFlag, model.name)) {
                                    nameFlag = "";
                                } else {
                                    nameFlag = model.name;
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("object", new Gson().toJson(model));
                                intent.putExtra("object2", new Gson().toJson(bigCourseModel));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // Rebinding every row recomputes each view type from the new nameFlag,
                            // which is what shows or hides the children.
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case 2:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return smallCourseModelsFlag.size();
        }

        @Override
        public int getItemViewType(int position) {
            SmallCourseModel model = smallCourseModelsFlag.get(position);
            // Example: with nameFlag "A", a row without an alias gives 0, a row with alias "A"
            // gives 1, and a row with alias "C" gives 2.
            return TextUtils.isEmpty(model.alias) ? 0 : TextUtils.equals(nameFlag, model.alias) ? 1 : 2;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView smallCourseText;
            LinearLayout smallCourseLayout;
            View lineView;

            /**
             * Views are looked up per view type because the three layouts differ. For type 0 the
             * click target is big_course_layout inside item_small_course, for type 1 it is
             * small_course_layout, and type 2 leaves every field null.
             */
            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                switch (viewType) {
                    case 0:
                        smallCourseText = (TextView) itemView.findViewById(R.id.small_course_text);
                        lineView = itemView.findViewById(R.id.line_view);
                        smallCourseLayout = (LinearLayout) itemView.findViewById(R.id.big_course_layout);
                        break;
                    case 1:
                        smallCourseText = (TextView) itemView.findViewById(R.id.small_course_text);
                        smallCourseLayout = (LinearLayout) itemView.findViewById(R.id.small_course_layout);
                        break;
                    case 2:
                        break;
                }
            }
        }
    }
}
