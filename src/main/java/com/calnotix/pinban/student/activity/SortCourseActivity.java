/*
 * Shows a two-pane course picker, with categories on the left and, on the right, one flattened
 * list in which each category's header row is followed by its sub courses. A single GET request
 * fills both lists, and its success callback builds the flat list and the itemNum table of block
 * starts that links the two panes. Tapping a category scrolls the right list to its header, and
 * scrolling the right list highlights the category whose block is at the top; both paths go
 * through the shared bigCourseModel and mItemPosition. Picking a sub course, a category with an
 * empty id or the all-district label ends the activity with RESULT_OK.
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
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortCourseActivity extends BaseActivity implements CustomActivityMethod {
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

    private static final String TAG = SortCourseActivity.class.getSimpleName();

    /**
     * Categories from the server, replaced as a whole on success and indexed in the same order as
     * the itemNum blocks.
     */
    private List<BigCourseModel> bigCourseModels = new ArrayList<>();

    /**
     * View types for the right list: a flattened row with type PARENTS is drawn as a category
     * header, and any other type is drawn as a sub course.
     */
    private static final int PARENTS = 1;
    private static final int SONS = 2;

    private LinearLayoutManager mLinearLayoutManager1;
    private LinearLayoutManager mLinearLayoutManager2;

    /**
     * The highlighted category, which the left adapter compares ids against and the result intent
     * sends back. It is null only when the server returned no categories.
     */
    private BigCourseModel bigCourseModel;
    private List<SmallCourseModel> smallCourseModels = new ArrayList<>();
    private Map<String, List<SmallCourseModel>> smallCourseModelsMap = new HashMap<>();

    /**
     * Id of the course chosen earlier; a sub row with this id is drawn green.
     */
    private String mCourseId;

    /**
     * Left-pane index of the highlighted category. It starts at -1 so that the first block match
     * always differs and triggers a refresh.
     */
    private int mItemPosition = -1;

    // Start index of each category's block in the flattened small-course list
    private List<Integer> itemNum = new ArrayList<>();

    /**
     * Flattened position still waiting to be aligned to the top after a jump to an off-screen row;
     * it is read only while move is set.
     */
    private int mIndex = 0;

    /**
     * Non-empty when the caller passed the home extra, and in that case the all-district row is
     * shown.
     */
    private String fromHomePage;

    private Map<String, String> mMap = new HashMap<>();

    // Set when a scroll target was off screen and must be aligned to the top once it appears
    private boolean move = false;

    /**
     * Flattened row to scroll to once data arrives; it is 0 when the extra is absent.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_course);
        // Views must be bound before initData and initListener, because both dereference the
        // injected fields straight away.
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
        mCourseId = getIntent().getStringExtra("course_id");
        mPosition = getIntent().getIntExtra("position", 0);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        mLinearLayoutManager1 = new LinearLayoutManager(this);
        recyclerView1.setLayoutManager(mLinearLayoutManager1);
        mLinearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(mLinearLayoutManager2);

        if (!TextUtils.isEmpty(fromHomePage)) {
            allDistrictLayout.setVisibility(View.VISIBLE);

        }
        // The request is asynchronous and the adapters are attached only in its success callback,
        // so both lists stay empty until then.
        getCourseList();
    }


    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        allDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with RESULT_OK and no intent data, unlike a sub course pick, which
                // carries the object extras.
                setResult(RESULT_OK);
                finish();
            }
        });

        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first_visible_item = mLinearLayoutManager2.findFirstVisibleItemPosition();
                // After recycler2MoveToPosition jumped to an off-screen row, this one-shot pass
                // scrolls by that row's top offset so that it lands at the top of the list.
                if (move) {
                    move = false;
                    // Converts the flattened position into an index among the laid-out children,
                    // e.g. target 12 with first visible 9 gives child 3. The range check skips
                    // alignment if the row is not among them.
                    int n = mIndex - first_visible_item;
                    if (0 <= n && n < mLinearLayoutManager2.getChildCount()) {
                        int top = recyclerView2.getChildAt(n).getTop();
                        recyclerView2.scrollBy(0, top);
                    }
                } else {
                    // Highlight the category whose block contains the first visible item
                    for (int i = itemNum.size() - 1; i > 0; i--) {
                        // Block i-1 covers itemNum[i-1] up to but not including itemNum[i]. With
                        // itemNum [0, 3, 7] and first visible row 4, only i = 2 matches, which
                        // selects category 1.
                        if (itemNum.get(i - 1) <= first_visible_item && first_visible_item < itemNum.get(i)) {
                            // Refreshes the left pane only when the category changes, not on every
                            // scroll frame.
                            if (mItemPosition != i - 1) {
                                mItemPosition = i - 1;
                                recyclerView1.scrollToPosition(mItemPosition);
                                bigCourseModel = bigCourseModels.get(mItemPosition);
                                mBigAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    private void getCourseList() {
        GsonRequest<SortCourseModel> gsonRequest = new GsonRequest<SortCourseModel>(this, "http://api.example/student/Home/Course/getList?" + StringUtils.getStringByMap(mMap), SortCourseModel.class, new OnHttpRequestCallback<SortCourseModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(SortCourseActivity.this);
            }

            @Override
            public void onSucceed(SortCourseModel result) {
                ProgressDialogUtils.dismissDialog();
                // The server's list replaces the local one, and the first category becomes the
                // default selection.
                bigCourseModels = result.course_list;
                bigCourseModel = bigCourseModels.isEmpty() ? null : bigCourseModels.get(0);
                // itemNum starts with 0 and gains one cumulative end per category, so it has one
                // more entry than there are categories.
                int itemNumFlag = 0;
                itemNum.add(itemNumFlag);
                // Flatten categories into one list: a header row followed by its sub categories
                for (int i = 0; i < bigCourseModels.size(); i++) {
                    BigCourseModel model1 = bigCourseModels.get(i);
                    SmallCourseModel smallModel = new SmallCourseModel();
                    // The header row is built from the category's name and marked PARENTS, so the
                    // right adapter inflates the header layout for it.
                    smallModel.type = PARENTS;
                    smallModel.name = model1.name;
                    smallCourseModels.add(smallModel);
                    itemNumFlag++;
                    if (model1 != null) {
                        if (model1.sub_category != null && model1.sub_category.size() > 0) {
                            smallCourseModels.addAll(model1.sub_category);
                        }
                    }
                    // Advances past the header plus the subs. For example, a first category with 2
                    // subs moves the flag from 0 to 3, which is the start of the next block.
                    itemNumFlag += model1.sub_category == null ? 0 : model1.sub_category.size();
                    itemNum.add(itemNumFlag);
                }
                // Adapters are created only now because both read bigCourseModels, bigCourseModel
                // and the flat list when binding.
                mBigAdapter = new BigCourseAdapter();
                recyclerView1.setAdapter(mBigAdapter);
                mSmallAdapter = new SmallCourseAdapter();
                recyclerView2.setAdapter(mSmallAdapter);
                // The default 0 passes this check too. The right list then moves to the requested
                // row, and the same block search as in onScrolled selects the category that
                // contains it.
                if (mPosition > -1) {
                    recycler2MoveToPosition(mPosition);
                    for (int j = itemNum.size() - 1; j > 0; j--) {
                        if (itemNum.get(j - 1) <= mPosition && mPosition < itemNum.get(j)) {
                            if (mItemPosition != j - 1) {
                                mItemPosition = j - 1;
                                recyclerView1.scrollToPosition(mItemPosition);
                                bigCourseModel = bigCourseModels.get(mItemPosition);
                                mBigAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the dialog closes and no adapter is set, so the screen stays empty.
                ProgressDialogUtils.dismissDialog();

            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Left pane: one row per category, white when its id equals bigCourseModel's id and the
     * background colour otherwise.
     */
    public class BigCourseAdapter extends RecyclerView.Adapter<BigCourseAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_course, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final BigCourseModel model = bigCourseModels.get(position);
            if (bigCourseModels.get(position).sub_category != null) {
                holder.bigCourseText.setText(model.name);
            } else {
                holder.bigCourseText.setText(model.name);
            }

            // bigCourseModel is non-null here because rows exist only when bigCourseModels is
            // non-empty, and in that case it was set to an element.
            if (TextUtils.equals(model.id, bigCourseModel.id)) {
                holder.bigCourseLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.bigCourseLayout.setBackgroundColor(getResources().getColor(R.color.background_color));

            }

            holder.bigCourseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A category with an empty id acts like the all-district label and closes with
                    // RESULT_OK and no data.
                    if (TextUtils.isEmpty(model.id)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Tapping the selected category again does nothing. Otherwise the right
                        // list jumps to the category's header at itemNum[position], e.g. row 3 for
                        // the second category in the example above.
                        if (!TextUtils.equals(model.id, bigCourseModel.id)) {
                            bigCourseModel = model;
                            recycler2MoveToPosition(itemNum.get(position));
                            // Rebinds every row so that the old and the new selection swap
                            // colours.
                            notifyDataSetChanged();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return bigCourseModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.big_course_text)
            TextView bigCourseText;
            @InjectView(R.id.big_course_layout)
            LinearLayout bigCourseLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }

    /**
     * Right pane: renders the flattened list with the header layout for PARENTS rows and the
     * sub-course layout for all other rows.
     */
    public class SmallCourseAdapter extends RecyclerView.Adapter<SmallCourseAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case PARENTS:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_course_parent, parent, false);
                    break;
                case SONS:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_course, parent, false);
                    break;
            }
            // getItemViewType returns only PARENTS or SONS, so a view has always been inflated by
            // this point.
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final SmallCourseModel model = smallCourseModels.get(position);
            switch (getItemViewType(position)) {
                case PARENTS:
                    holder.smallCourseTextParent.setText(model.name);
                    break;
                case SONS:
                    holder.smallCourseText.setText(model.name);
                    // Green marks the course chosen earlier. The empty check stops a row without
                    // an id from matching when course_id was not passed, because TextUtils.equals
                    // treats two nulls as equal.
                    if(TextUtils.equals(model.id, mCourseId)&& !TextUtils.isEmpty(mCourseId)){
                        holder.smallCourseText.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        holder.smallCourseText.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    }

                    holder.smallCourseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result carries the sub course and the currently highlighted
                            // category as Gson JSON, plus the flattened position, which is the
                            // same kind of index that initData reads from the position extra.
                            Intent intent = new Intent();
                            intent.putExtra("object", new Gson().toJson(model));
                            intent.putExtra("object2", new Gson().toJson(bigCourseModel));
                            intent.putExtra("position", position);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            SmallCourseModel model = smallCourseModels.get(position);
            int viewType;
            if (model.type == PARENTS) {
                viewType = PARENTS;
            } else {
                viewType = SONS;
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            return smallCourseModels.size();
        }

        /**
         * Only the fields for its own view type are looked up, and the others stay null;
         * onBindViewHolder switches on the same type, so it touches only the fields that were set.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView smallCourseTextParent;
            TextView smallCourseText;
            LinearLayout smallCourseLayout;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                switch (viewType) {
                    case PARENTS:
                        smallCourseTextParent = (TextView) itemView.findViewById(R.id.small_course_text_parent);
                        break;
                    case SONS:
                        smallCourseText = (TextView) itemView.findViewById(R.id.small_course_text);
                        smallCourseLayout = (LinearLayout) itemView.findViewById(R.id.big_course_layout);
                        break;
                }
            }
        }
    }

    /**
     * Scrolls the right list so that flattened row n sits at the top, choosing the method by where
     * n lies relative to the visible range.
     */
    private void recycler2MoveToPosition(int n) {
        int firstItem = mLinearLayoutManager2.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager2.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView2.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView2.getChildAt(n - firstItem).getTop();
            recyclerView2.scrollBy(0, top);
        } else {
            // Target is below the screen: bring it into view, then align it in onScrolled
            mIndex = n;
            // onScrolled reads this flag after the jump below and finishes the alignment using
            // mIndex.
            move = true;
            recyclerView2.scrollToPosition(n);
        }
    }
}
