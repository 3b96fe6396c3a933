/*
 * Shows the saved classroom search history and starts a search either from typed text or from a
 * tapped history entry. The history is stored in preferences as a JSON SearchModel. initData loads
 * it into mListFlag and builds mList, the rows shown, as a header row, then the entries, then a
 * clear row. The keyboard send action and a tap on a history entry both rebuild the history with
 * the searched title first and repeats removed. Each then saves it, opens
 * ClassroomSearchResultActivity with the title as search_text and finishes this screen.
 * SearchAdapter picks each row's layout from the entry's status field.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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

public class ClassroomSearchActivity extends BaseActivity implements CustomActivityMethod{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.home_title)
    EditText homeTitle;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private SearchModel model;

    /**
     * Rows shown by the adapter: a status 0 header, the history entries, then a status 3 clear
     * row. Adapter positions index straight into this list.
     */
    private List<SearchData> mList = new ArrayList<>();
    /**
     * History entries alone, in saved order. Each new history is built from this list.
     */
    private List<SearchData> mListFlag = new ArrayList<>();
    /**
     * Scratch list for building the next history to save; it is cleared before each use.
     */
    private List<SearchData> mListFlag2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // ButterKnife.inject must run before initData and initListener, because both use toolbar,
        // homeTitle and recyclerView straight away.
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
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.back);

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // Without saved history nothing is added and no adapter is set, so the list stays empty.
        if(!TextUtils.isEmpty(PreferenceUtils.getSearchClassroomHistory())){
            try {
                model = JsonUtils.getModelByGson(PreferenceUtils.getSearchClassroomHistory(),SearchModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchData model1 = new SearchData();
            model1.status = 0;
            model1.title = "搜索历史";
            mList.add(model1);

            // mListFlag keeps the entries without the header and clear rows, so they can be
            // rebuilt into a new history.
            mListFlag.addAll(model.data);

            mList.addAll(model.data);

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
                // Fires on the keyboard send action or on Enter. event is null for keyboard
                // actions, so it is checked before use. A handled action is consumed, and an Enter
                // key is handled on key down only; other events are left to the default editor
                // handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The text is trimmed both for this check and where it is used, so input of
                    // only spaces counts as empty and shows the toast.
                    if(!TextUtils.isEmpty(homeTitle.getText().toString().trim())){
                        SearchData model1 = new SearchData();
                        model1.status = 2;
                        model1.title = homeTitle.getText().toString().trim();

                        // Builds the new history: the typed title first, then at most the first
                        // ten old entries (all of them if there are fewer), skipping any with the
                        // same title. For example, old history [A, B] with typed B gives [B, A].
                        // With 12 old entries and no match, the result has 11.
                        mListFlag2.clear();
                        mListFlag2.add(model1);
                        for(int i = 0;i < (mListFlag.size() < 11 ? mListFlag.size():10);i++){
                            if(!TextUtils.equals(model1.title,mListFlag.get(i).title)){
                                mListFlag2.add(mListFlag.get(i));
                            }
                        }

                        SearchModel model2 = new SearchModel();
                        model2.data = mListFlag2;
                        // Saved as JSON, the same form initData reads back on the next visit.
                        PreferenceUtils.saveSearchClassroomHistory(new Gson().toJson(model2));

                        Intent intent = new Intent(ClassroomSearchActivity.this, ClassroomSearchResultActivity.class);
                        intent.putExtra("search_text",homeTitle.getText().toString().trim());
                        startActivity(intent);
                        // finish closes this screen so the result screen takes its place.
                        finish();
                    }else{
                        ToastUtils.showTextToast("内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void bindData() {

    }


    private SearchAdapter mAdapter;
    /**
     * Adapter over mList. Each entry's status doubles as its view type, so the row kind, its
     * layout and its click behaviour all follow from status.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            TextView zeroText;
            TextView twoText;
            TextView threeText;
            LinearLayout itemLayout;

            /**
             * Only view types 0, 2 and 3 look up their text view and make item_layout clickable;
             * other types leave all fields null.
             */
            public ViewHolder(View itemView,int viewType) {
                super(itemView);
                switch (viewType){
                    case 0:
                        zeroText = (TextView)itemView.findViewById(R.id.zero_text);
                        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                        itemLayout.setOnClickListener(this);
                        break;
                    case 2:
                        twoText = (TextView)itemView.findViewById(R.id.two_text);
                        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                        itemLayout.setOnClickListener(this);
                        break;
                    case 3:
                        threeText = (TextView)itemView.findViewById(R.id.three_text);
                        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                        itemLayout.setOnClickListener(this);
                        break;
                }
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.item_layout:
                        // getLayoutPosition indexes mList directly, so the header at position 0
                        // and the clear row at the end are included. A tap on the header matches
                        // neither branch and does nothing.
                        SearchData model1 = mList.get(getLayoutPosition());
                        // Tapping a history entry moves it to the top. The first pass builds the
                        // reordered history, which then replaces both mListFlag and the shown
                        // rows, with the header and clear row placed around it.
                        if(model1.status == 2){
                            mListFlag2.clear();
                            mListFlag2.add(model1);
                            for(int i = 0;i < (mListFlag.size() < 11 ? mListFlag.size():10);i++){
                                if(!TextUtils.equals(model1.title,mListFlag.get(i).title)){
                                    mListFlag2.add(mListFlag.get(i));
                                }
                            }
                            mList.clear();
                            SearchData model2 = new SearchData();
                            model2.status = 0;
                            model2.title = "搜索历史";
                            mList.add(model2);
                            mList.addAll(mListFlag2);
                            SearchData model3 = new SearchData();
                            model3.status = 3;
                            model3.title = "清除搜索历史";
                            mList.add(model3);

                            mListFlag.clear();
                            mListFlag.addAll(mListFlag2);

                            notifyDataSetChanged();

                            // The second pass rebuilds from the updated mListFlag, again with the
                            // tapped title first and at most ten others. This time it also drops
                            // entries with empty titles before saving. For history [A, B, C] and a
                            // tap on B, both passes give [B, A, C].
                            SearchData model4 = new SearchData();
                            model4.status = 2;
                            model4.title = model1.title;

                            mListFlag2.clear();
                            mListFlag2.add(model4);
                            for(int i = 0;i < (mListFlag.size() < 11 ? mListFlag.size():10);i++){
                                if(!TextUtils.equals(model4.title,mListFlag.get(i).title) && !TextUtils.isEmpty(mListFlag.get(i).title)){
                                    mListFlag2.add(mListFlag.get(i));
                                }
                            }
                            SearchModel model5 = new SearchModel();
                            model5.data = mListFlag2;
                            PreferenceUtils.saveSearchClassroomHistory(new Gson().toJson(model5));

                            Intent intent = new Intent(ClassroomSearchActivity.this, ClassroomSearchResultActivity.class);
                            // The search text is the tapped entry's title as stored, with no
                            // trimming.
                            intent.putExtra("search_text",model1.title);
                            startActivity(intent);
                            finish();
                        }else if(model1.status == 3){
                            // Clearing empties all three lists and stores an empty string, so the
                            // next initData finds no history and sets no adapter. Here the list
                            // just redraws with no rows.
                            mList.clear();
                            mListFlag.clear();
                            mListFlag2.clear();
                            PreferenceUtils.saveSearchClassroomHistory("");
                            notifyDataSetChanged();
                        }
                        break;
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            switch (viewType){
                case 0:
                    v = getLayoutInflater().inflate(R.layout.item_search_zero, parent, false);
                    break;
                case 1:
                    v = getLayoutInflater().inflate(R.layout.item_search_one, parent, false);
                    break;
                case 2:
                    v = getLayoutInflater().inflate(R.layout.item_search_two, parent, false);
                    break;
                case 3:
                    v = getLayoutInflater().inflate(R.layout.item_search_three, parent, false);
                    break;
                case 4:
                    v = getLayoutInflater().inflate(R.layout.empty_layout, parent, false);
                    break;
            }

            return new ViewHolder(v,viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only rows with status 0, 2 or 3 get their title shown. The constructor gave each of
            // these holders the matching text view.
            SearchData model = mList.get(position);
            switch (model.status){
                case 0:
                    holder.zeroText.setText(model.title);
                    break;
                case 2:
                    holder.twoText.setText(model.title);
                    break;
                case 3:
                    holder.threeText.setText(model.title);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).status;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Back, whether from the key or the toolbar arrow, opens MainActivity with tab_index 2. It
     * does not call super, so the default back handling does not run.
     */
    @Override
    public void onBackPressed(){
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab_index", 2);
        startActivity(intent);
    }
}
