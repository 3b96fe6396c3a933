/*
 * Shows the saved search history as a list and starts a search from typed text or from a tapped
 * history row. initData parses the saved history into mListFlag and builds the shown rows in
 * mList, with a header row before the entries and a clear row after them. Both search paths build
 * a new history with the chosen title first and earlier titles after it, minus any with the same
 * title. They save that history as JSON, open SearchResultActivity with the text and finish. Each
 * row's status field is also its adapter view type.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.SearchData;
import com.calnotix.pinban.student.model.SearchModel;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements CustomActivityMethod {
    @InjectView(R.id.home_title)
    EditText homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SearchAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Rows the adapter shows: the status 0 header, the history entries as saved (status 2), and
     * the status 3 clear row.
     */
    private List<SearchData> mList = new ArrayList();
    /**
     * Only the history entries, in saved order, without the header and clear rows; both search
     * paths read the earlier titles from here.
     */
    private List<SearchData> mListFlag = new ArrayList();
    /**
     * Scratch list for the history about to be saved; it is cleared and refilled on every search.
     */
    private List<SearchData> mListFlag2 = new ArrayList();
    /**
     * Parsed history; it is set only when a non-empty history string is stored.
     */
    private SearchModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Injection must run before initData, which uses toolbar and recyclerView.
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Shows the up arrow with the back icon; initListener sends taps on it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter is only created when a history string exists, so with no history the list
        // has no adapter and shows no rows.
        if (!TextUtils.isEmpty(PreferenceUtils.getSearchHistory())) {
            try {
                model = JsonUtils.getModelByGson(PreferenceUtils.getSearchHistory(), SearchModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The header row is added first so it shows above the entries; its status 0 selects
            // the header layout.
            SearchData model1 = new SearchData();
            model1.status = 0;
            model1.title = "搜索历史";
            mList.add(model1);
            // mListFlag keeps the entries apart from the extra rows so later searches can rebuild
            // the history from it.
            mListFlag.addAll(model.data);
            mList.addAll(model.data);

            // Status 3 marks the clear row; tapping it wipes the history.
            SearchData model2 = new SearchData();
            model2.status = 3;
            model2.title = "清除搜索历史";
            mList.add(model2);
            mAdapter = new SearchAdapter();
            recyclerView.setAdapter(mAdapter);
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
        homeTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard send action or a hardware Enter key. The null check is
                // needed because event is null for IME actions.
                // A hardware Enter is handled on key down only; its other events are consumed.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // Blank or whitespace-only input saves nothing and only shows a toast.
                    if (!TextUtils.isEmpty(homeTitle.getText().toString().trim())) {
                        SearchData model = new SearchData();
                        model.status = 2;
                        model.title = homeTitle.getText().toString().trim();
                        // The new history starts with the typed text, followed by earlier entries
                        // whose title differs. Example: old titles A, B, C and input B give B, A,
                        // C.
                        mListFlag2.clear();
                        mListFlag2.add(model);
                        // At most ten old entries are scanned. With 15 old entries size is 10, so
                        // at most 11 titles are saved; with 4 old entries size is 4.
                        int size = mListFlag.size() < 11 ? mListFlag.size() : 10;
                        for (int i = 0; i < size; i++) {
                            if (!TextUtils.equals(model.title, mListFlag.get(i).title)) {
                                mListFlag2.add(mListFlag.get(i));
                            }
                        }
                        SearchModel searchModel = new SearchModel();
                        searchModel.data = mListFlag2;
                        // Saved before leaving, so the next SearchActivity lists the history in
                        // this order.
                        PreferenceUtils.saveSearchHistory(new Gson().toJson(searchModel));

                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("search_text", homeTitle.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showTextToast("内容不能为空");
                    }
                    // Consumed, so the editor sends no Enter key of its own for the send action.
                    return true;
                }
                // Returning false leaves any other event unconsumed, so default editor handling
                // still runs.
                return false;
            }
        });
    }


    @Override
    public void bindData() {

    }

/**
 * Does not call super, so this activity is not finished here; back instead starts MainActivity
 * with tab_index 0.
 */
@Override
public void onBackPressed() {
    Intent intent = new Intent(this,MainActivity.class);
    intent.putExtra("tab_index",0);
    startActivity(intent);
}

    /**
     * Adapter over mList. Each row's status is its view type, so the layout chosen, the views
     * looked up and the text bound all switch on the same number.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            SearchData searchData = mList.get(position);
            return searchData.status;
        }

        @Override
        public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Statuses 0 to 4 each map to one layout; rows of status 1 and 4 get no text bound.
            View itemView = null;
            switch (viewType) {
                case 0:
                    itemView = getLayoutInflater().inflate(R.layout.item_search_zero, parent, false);
                    break;
                case 1:
                    itemView = getLayoutInflater().inflate(R.layout.item_search_one, parent, false);
                    break;
                case 2:
                    itemView = getLayoutInflater().inflate(R.layout.item_search_two, parent, false);
                    break;
                case 3:
                    itemView = getLayoutInflater().inflate(R.layout.item_search_three, parent, false);
                    break;
                case 4:
                    itemView = getLayoutInflater().inflate(R.layout.empty_layout, parent, false);
                    break;

            }
            return new ViewHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // ViewHolder only finds a text view for statuses 0, 2 and 3, so only those rows are
            // bound.
            SearchData searchData = mList.get(position);
            switch (searchData.status) {
                case 0:
                    holder.zeroText.setText(searchData.title);
                    break;
                case 2:
                    holder.twoText.setText(searchData.title);
                    break;
                case 3:
                    holder.threeText.setText(searchData.title);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds one row's views. Which fields are set depends on the view type, and the rest stay
         * null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView zeroText;
            TextView twoText;
            TextView threeText;
            LinearLayout itemLayout;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                // Types 0, 2 and 3 make their item_layout clickable, but onClick only acts on
                // statuses 2 and 3, so a tap on the header does nothing.
                switch (viewType) {
                    case 0:
                        zeroText = (TextView) itemView.findViewById(R.id.zero_text);
                        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                        itemLayout.setOnClickListener(this);
                        break;
                    case 2:
                        twoText = (TextView) itemView.findViewById(R.id.two_text);
                        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                        itemLayout.setOnClickListener(this);
                        break;
                    case 3:
                        threeText = (TextView) itemView.findViewById(R.id.three_text);
                        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                        itemLayout.setOnClickListener(this);
                        break;
                }

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_layout:
                        // getLayoutPosition gives the row's index in mList as it is laid out now.
                        SearchData searchData = mList.get(getLayoutPosition());
                        // Tapping a history entry moves it to the front, shows and saves that
                        // order, and then searches for its title.
                        if (searchData.status == 2) {
                            // First pass: the tapped entry, then up to ten others whose title
                            // differs. Example: A, B, C with C tapped gives C, A, B.
                            mListFlag2.clear();
                            mListFlag2.add(searchData);
                            int size = mListFlag.size() < 11 ? mListFlag.size() : 10;
                            for (int i = 0; i < size; i++) {

                                if (!TextUtils.equals(searchData.title, mListFlag.get(i).title)) {
                                    mListFlag2.add(mListFlag.get(i));
                                }
                            }
                            // mList is rebuilt as header, reordered entries and clear row, so row
                            // positions follow the new order.
                            mList.clear();
                            SearchData model1 = new SearchData();
                            model1.status = 0;
                            model1.title = "搜索历史";
                            mList.add(model1);
                            mList.addAll(mListFlag2);
                            SearchData model2 = new SearchData();
                            model2.status = 3;
                            model2.title = "清除搜索历史";
                            mList.add(model2);

                            // mListFlag now holds the reordered list, which the second pass reads.
                            mListFlag.clear();
                            mListFlag.addAll(mListFlag2);
                            mAdapter.notifyDataSetChanged();


                            // The second pass builds the list to save: a fresh entry with the
                            // tapped title, then entries from mListFlag whose title differs and is
                            // not empty. Example: mListFlag C, A, B gives C, A, B again, since
                            // index 0 is skipped for its equal title.
                            SearchData searchData2 = new SearchData();
                            searchData2.status = 2;
                            searchData2.title = searchData.title;
                            mListFlag2.clear();
                            mListFlag2.add(searchData2);

                            // Index 0 of mListFlag is always the tapped title, and only the first
                            // ten are scanned, so at most nine other titles follow it.
                            size = mListFlag.size() < 11 ? mListFlag.size() : 10;
                            for (int i = 0; i < size; i++) {

                                if (!TextUtils.equals(searchData2.title, mListFlag.get(i).title) && !TextUtils.isEmpty(mListFlag.get(i).title)) {
                                    mListFlag2.add(mListFlag.get(i));
                                }
                            }

                            SearchModel searchModel = new SearchModel();
                            searchModel.data = mListFlag2;
                            PreferenceUtils.saveSearchHistory(new Gson().toJson(searchModel));

                            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("search_text", searchData.title);
                            startActivity(intent);
                            finish();
                        } else if (searchData.status == 3) {
                            mList.clear();
                            mListFlag.clear();
                            mListFlag2.clear();
                            PreferenceUtils.saveSearchHistory("");
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }
    }
}
