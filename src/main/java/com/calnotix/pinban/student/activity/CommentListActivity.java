/*
 * Fetches the reviews for one object from the server page by page and shows them in a
 * RecyclerView. initData reads the extras, sets up the list and requests page 0; the scroll
 * listener requests the next page once the last row is visible and the server total has not been
 * reached. The fields page, total, isLoading and mList are shared between the scroll listener and
 * the request callback, which appends rows, advances the page and refreshes the title and the
 * empty-state text. Each row shows the average of the review's three scores.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CommentListModel;
import com.calnotix.pinban.student.model.submodel.CommentList;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价列表：某位老师（或机构）收到的学生评价，按页加载。
 * extras: object_id（被评价对象的id），search_type（如 "teacher"）。
 */
public class CommentListActivity extends BaseActivity implements CustomActivityMethod {

    /**
     * Sent as the rows parameter of each request.
     */
    private static final int ROW = 10;//每页加载多少条

    private Toolbar toolbar;
    private TextView homeTitle;
    private RecyclerView recyclerView;
    private TextView noList;

    private LinearLayoutManager mLinearLayoutManager;
    private CommentAdapter mAdapter;
    /**
     * The adapter reads this list directly, so new rows are appended here and followed by
     * notifyDataSetChanged.
     */
    private List<CommentList> mList = new ArrayList<>();

    private String objectId;
    private String searchType;
    /**
     * 下一次请求的页码（从0开始），有数据返回时才加一。
     */
    private int page = 0;
    /**
     * 服务器返回的评价总数，用来判断是否还有下一页。
     */
    private int total = 0;
    /**
     * Set before each request and cleared in both callbacks, so scrolling cannot start a second
     * request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * The map is reused; each request overwrites the same four keys.
     */
    private Map<String, String> maps = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        homeTitle = (TextView) findViewById(R.id.home_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noList = (TextView) findViewById(R.id.no_list);
    }

    @Override
    public void initData() {
        objectId = getIntent().getStringExtra("object_id");
        searchType = getIntent().getStringExtra("search_type");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CommentAdapter();
        recyclerView.setAdapter(mAdapter);

        getCommentList();
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //滑到最后一条时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example with total 25 and 20 rows loaded at positions 0 to 19, seeing
                // position 19 requests page 2. Because total starts at 0, no scroll-triggered load
                // happens before the first response arrives.
                if (!isLoading && mList.size() < total
                        && mLinearLayoutManager.findLastVisibleItemPosition() == mList.size() - 1) {
                    getCommentList();
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * 获取评价列表
     */
    private void getCommentList() {
        isLoading = true;
        maps.put("object_id", objectId);
        maps.put("search_type", searchType);
        maps.put("page", page + "");
        maps.put("rows", ROW + "");
        // The parameters are encoded into the query string of a GET request.
        GsonRequest<CommentListModel> gsonRequest = new GsonRequest<>(
                this,
                "http://api.example/student/Home/Appraisal/getList?" + StringUtils.getStringByMap(maps),
                CommentListModel.class,
                new OnHttpRequestCallback<CommentListModel>() {
                    @Override
                    public void onStart() {
                        // The blocking progress dialog is shown only for the first page; later
                        // pages load without it.
                        if (page == 0) {
                            ProgressDialogUtils.showEmptyDialog(CommentListActivity.this);
                        }
                    }

                    @Override
                    public void onSucceed(CommentListModel result) {
                        ProgressDialogUtils.dismissDialog();
                        isLoading = false;
                        // An empty total leaves the previous value in place.
                        if (!TextUtils.isEmpty(result.total)) {
                            total = Integer.parseInt(result.total);
                        }
                        // page advances only when rows come back, so after a failure the next
                        // attempt asks for the same page again.
                        if (result.data != null && result.data.size() > 0) {
                            mList.addAll(result.data);
                            page = page + 1;
                        } else {
                            // 没有更多数据，停止加载
                            total = mList.size();
                        }
                        // For example 25 reviews gives the title "学生评价(25)".
                        homeTitle.setText("学生评价(" + total + ")");
                        noList.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtils.dismissDialog();
                        // Clearing the flag lets a later scroll retry the same page.
                        isLoading = false;
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showTextToast(error);
                        }
                        noList.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
        // The request is added to the activity's queue, and the queue is then started.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * 三项评分（字符串）取平均，空值按0计。
     */
    private static float averageScore(CommentList comment) {
        // Float addition then division by 3, e.g. scores "4", "5" and "" give (4 + 5 + 0) / 3 =
        // 3.0.
        return (parseScore(comment.score_a) + parseScore(comment.score_b) + parseScore(comment.score_c)) / 3;
    }

    private static float parseScore(String score) {
        return TextUtils.isEmpty(score) ? 0 : Float.parseFloat(score);
    }

    /**
     * Inner class so it can read the activity's mList directly.
     */
    private class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CommentList comment = mList.get(position);
            holder.nickName.setText(comment.nick_name);
            if (!TextUtils.isEmpty(comment.create_time)) {
                // Appending "000" to the string multiplies the value by 1000, e.g. "1500000000"
                // becomes 1500000000000, treating the stored time as seconds and passing
                // milliseconds.
                holder.createTime.setText(StringUtils.encodeTime(Long.parseLong(comment.create_time + "000")));
            } else {
                // Cleared so a recycled holder does not keep the previous row's time.
                holder.createTime.setText("");
            }
            float average = averageScore(comment);
            holder.ratingBar.setRating(average);
            // The average is turned into a string, formatted by getTextWithOneDecimal, and "分" is
            // appended.
            holder.score.setText(StringUtils.getTextWithOneDecimal(average + "") + "分");
            holder.content.setText(comment.content);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nickName;
            TextView createTime;
            RatingBar ratingBar;
            TextView score;
            TextView content;

            public ViewHolder(View itemView) {
                super(itemView);
                nickName = (TextView) itemView.findViewById(R.id.nick_name);
                createTime = (TextView) itemView.findViewById(R.id.create_time);
                ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
                score = (TextView) itemView.findViewById(R.id.score);
                content = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
