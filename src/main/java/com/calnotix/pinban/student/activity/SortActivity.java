/*
 * Lets the user pick a course category from two panes: a list of top-level courses and a grid of
 * the selected course's sub categories. The whole tree is loaded once by a POST; the chosen course
 * id is kept in selectMap under a single key, and the list adapter compares each row's id with it
 * to pick the highlighted layout. Tapping a list row swaps the grid's contents and redraws both
 * panes. Tapping a grid cell returns that category as JSON in the "object" extra with RESULT_OK
 * and finishes.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.SortModel;
import com.calnotix.pinban.student.model.submodel.Sort;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SortActivity extends BaseActivity implements CustomActivityMethod {


    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.gridview)
    GridView gridview;
    /**
     * Top-level courses backing the list; filled once by the load.
     */
    private List<Sort> course_list = new ArrayList<>();
    /**
     * Sub categories of the selected course, backing the grid; replaced on each list tap.
     */
    private List<Sort.Category> categories = new ArrayList<>();
    private SortTitleAdapter mSortTitleAdapter;
    private SortContentAdapter mSortContentAdapter;
    private static final String selectMapFlag = "selectMapFlag";
    /**
     * Holds only the selected course id, under selectMapFlag; no entry means nothing is
     * highlighted.
     */
    private Map<String, String> selectMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        // Injection must come before initData and initListener, which use the injected views.
        ButterKnife.inject(this);

        //初始化UI
        initUI();
        //初始化数据，绑定数据
        initData();
        //初始化监听器
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        homeTitle.setText("课程分类");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortActivity.this.onBackPressed();
            }
        });

        // The adapters are only set when this load succeeds, so neither pane has rows to tap
        // before then.
        getSortsList();

    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid list is cleared and refilled from the tapped course, and the selection
                // moves to its id.
                categories.clear();
                selectMap.put(selectMapFlag, course_list.get(position).id);
                categories.addAll(course_list.get(position).sub_category);
                // Notifying the list adapter redraws rows so the highlight follows the new
                // selection.
                mSortTitleAdapter.notifyDataSetChanged();
                mSortContentAdapter.notifyDataSetChanged();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped category is serialized with Gson, and the caller reads it from the
                // "object" extra.
                String string = new Gson().toJson(categories.get(position));
                Intent intent = new Intent();
                intent.putExtra("object", string);
                SortActivity.this.setResult(RESULT_OK, intent);
                SortActivity.this.finish();
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * Fetches the whole category tree with an empty POST body. On success the first course becomes
     * selected and its sub categories fill the grid. An empty course_list leaves both lists empty.
     */
    private void getSortsList() {
        GsonRequest<SortModel> request = new GsonRequest<>(this, "http://m.courses.example:99/Home/course/getCourse?",
                SortModel.class, new OnHttpRequestCallback<SortModel>() {
            @Override
            public void onStart() {
                // The dialog is dismissed in both onSucceed and onFail.
                ProgressDialogUtils.showEmptyDialog(SortActivity.this);
            }

            @Override
            public void onSucceed(SortModel result) {
                ProgressDialogUtils.dismissDialog();
                if (!result.course_list.isEmpty()) {
                    selectMap.put(selectMapFlag, result.course_list.get(0).id);
                }
                // Appends without clearing, which relies on this load running once per activity.
                course_list.addAll(result.course_list);
                mSortTitleAdapter = new SortTitleAdapter();
                listview.setAdapter(mSortTitleAdapter);
                if (!course_list.isEmpty()) {
                    categories.addAll(course_list.get(0).sub_category);
                }
                mSortContentAdapter = new SortContentAdapter();
                gridview.setAdapter(mSortContentAdapter);

            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
            }
        });
        // An empty map is sent as the POST body; the endpoint takes no parameters here.
        Map<String, String> map = new LinkedHashMap<>();
        mQueue.add(request.sendPost(map));
        mQueue.start();
    }

    public class SortTitleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return course_list.size();
        }

        @Override
        public Object getItem(int position) {
            return course_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Sort sort = course_list.get(position);
            View view2;
            // TextUtils.equals tolerates a null selection, in which case every row gets the plain
            // layout.
            if (TextUtils.equals(sort.id, selectMap.get(selectMapFlag))) {
                // A fresh view is inflated on every call because the selected and plain rows use
                // different layouts.
                view2 = getLayoutInflater().inflate(R.layout.item_sort_title_select, parent, false);
            } else {
                view2 = getLayoutInflater().inflate(R.layout.item_sort_title, parent, false);
            }
            TextView course_title = (TextView) view2.findViewById(R.id.course_title);
            course_title.setText(sort.name);
            return view2;
        }
    }

    public class SortContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Sort.Category category = categories.get(position);
            View view2;
            // convertView is not reused; each cell is inflated anew.
            view2 = getLayoutInflater().inflate(R.layout.item_sort_content, parent, false);
            TextView content = (TextView) view2.findViewById(R.id.content);
            content.setText(category.name);
            return view2;
        }
    }
}
