/*
 * Shows a paged list of discussion posts for either a BBS thread or a class, and lets a logged-in
 * student post a comment or reply to one. initData picks one of two endpoint pairs depending on
 * whether a bbs_id extra is present, seeds the query map and loads page 0. Pull-down starts again
 * from page 0, pull-up asks for the next page, and each successful load appends to the shared list
 * and moves the page forward. Tapping an item sets parents_id so that the next send is a reply. A
 * successful send clears the input and reloads from page 0. The last total reported by the server
 * goes back to the caller when the activity finishes.
 */
package com.calnotix.pinban.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.DiscussAdapterNew;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.DiscussListModel;
import com.calnotix.pinban.student.model.SubmitDiscussModel;
import com.calnotix.pinban.student.model.submodel.DiscussListData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.IntentUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = DiscussActivity.class.getSimpleName();
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_line)
    View toolbarLine;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.at)
    TextView at;
    @InjectView(R.id.discuss)
    EditText discuss;
    @InjectView(R.id.edit_layout)
    RelativeLayout editLayout;
    @InjectView(R.id.text_layout)
    TextInputLayout textLayout;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * The adapter is built over this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged is how the screen is refreshed.
     */
    private List<DiscussListData> mLists = new ArrayList<>();
    private DiscussAdapterNew mAdapter;
    private static final String PAGE = "page", ROWS = "rows";
    /**
     * Number of the next page to request. It only advances after a non-empty result: it starts at
     * 0, a first load with 10 items makes it 1, and the next pull-up then sends page=1.
     */
    private int page = 0;
    /**
     * Rows per page, sent as the string "10".
     */
    private static final int ROW = 10;

    /**
     * Query parameters for the list request. The map is reused across requests and only the page
     * entry changes.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Parameters for posting a comment. Every key is overwritten before each send.
     */
    private Map<String, String> mMapSend = new HashMap<>();
    private String bbs_id;
    private String class_id;
    /**
     * Id of the post being replied to. It is null until an item is tapped and becomes an empty
     * string after hiddenText.
     */
    private String parents_id;
    /**
     * Total count as received from the server. It stays null if no load has succeeded before
     * finish.
     */
    private String total;
    private String urlGetDiscussList, urlSubmitDiscuss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {

        bbs_id = getIntent().getStringExtra("bbs_id");
        class_id = getIntent().getStringExtra("class_id");

        // A non-empty bbs_id selects the BBS endpoints; otherwise the class endpoints are used.
        if (!TextUtils.isEmpty(bbs_id)) {
            urlGetDiscussList = "http://api.example/student/Home/BBS/getDiscussList?";
            urlSubmitDiscuss = "http://api.example/student/Home/BBS/submitDiscuss?";
        } else {
            urlGetDiscussList = "http://api.example/student/Home/Class/getDiscussList?";
            urlSubmitDiscuss = "http://api.example/student/Home/Class/submitDiscuss?";
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        // Both ids go into the query even when one of them is null, because the server-side choice
        // is made by the endpoint, not by which key is present.
        mMap.put("bbs_id", bbs_id);
        mMap.put("class_id", class_id);
        mMap.put(ROWS, ROW + "");
        mMap.put(PAGE, page + "");
        getDiscussList();
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 点击评论列表空白区域隐藏评论框
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the input and drops the reply target. Returning
                // false lets the list still scroll and receive item clicks. Because the click
                // arrives after the touch, a tapped item's parents_id survives this reset.
                hiddenText();

                return false;
            }
        });
        // 评论
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 评论要登录
                if (!PreferenceUtils.isLogin()) {
                    IntentUtils.JumpToLoginActivity(DiscussActivity.this);
                } else {
                    // Whitespace-only input is ignored and nothing is sent.
                    if (!TextUtils.isEmpty(discuss.getText().toString().trim())) {
                        mMapSend.put("bbs_id", bbs_id);
                        mMapSend.put("class_id", class_id);
                        mMapSend.put("parents_id", parents_id);
                        mMapSend.put("student_phone", PreferenceUtils.getStudentPhone());
                        if (!TextUtils.isEmpty(PreferenceUtils.getNickName())) {
                            mMapSend.put("student_name", PreferenceUtils.getNickName());
                        } else {
                            String phoneNo = PreferenceUtils.getStudentPhone();
                            // Without a nickname, the name is the fixed prefix plus the last four
                            // characters of the stored phone. For an 11-digit phone this is
                            // substring(7, 11). The phone must have at least four characters.
                            mMapSend.put("student_name", "小鹦鹉" + phoneNo.substring(phoneNo.length() - 4, phoneNo.length()));
                        }
                        mMapSend.put("content", discuss.getText().toString().trim());
                        sendDiscuss();
                    }
                }
            }
        });

        discuss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only when the trimmed text is non-empty, so typing "  " leaves
                // it grey and disabled.
                if (s.toString().trim().length() > 0) {
                    send.setTextColor(getResources().getColor(R.color.green_text));
                    send.setEnabled(true);
                } else {
                    send.setTextColor(getResources().getColor(R.color.text_gray));
                    send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 下拉刷新和上拉加载更多
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to page 0 and clears the list before requesting, and notifies the adapter
                // so the emptied list is shown while the reload runs.
                page = 0;
                mMap.put(PAGE, page + "");
                mLists.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                getDiscussList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page already points past the last loaded page, so pull-up simply re-sends it. If
                // the previous load was empty, the same page is requested again.
                mMap.put(PAGE, page + "");
                getDiscussList();
            }
        });

        // listview item click
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clearing the hint and showing "@name" in the at label marks the input as a reply
                // to the tapped post.
                discuss.setHint("");
                discuss.requestFocus();
                showInputMethod();
                // Item positions are offset by one from mLists: the first data row arrives as
                // position 1 and maps to index 0.
                parents_id = mLists.get(position - 1).id;
                at.setText("@" + mLists.get(position - 1).student_name);
            }
        });
    }

    /**
     * Moves focus to the surrounding layout so the EditText loses it, then disables send, hides
     * the keyboard and clears both the text and the reply target. It is used on list touches and
     * after a successful post.
     */
    private void hiddenText() {
        editLayout.requestFocus();
        send.setEnabled(false);
        send.setTextColor(getResources().getColor(R.color.text_gray));
        closeInputMethod();
        discuss.setText("");
        at.setText("");
        parents_id = "";
    }

    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(discuss, 0);
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is currently served by the input
        // method; the keyboard is hidden only in that case.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(discuss.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void bindData() {

    }

    /**
     * The request URL is the chosen endpoint followed by mMap serialized through
     * StringUtils.getStringByMap. The request is queued on mQueue and the queue is started.
     */
    private void getDiscussList() {
        GsonRequest<DiscussListModel> gsonRequest = new GsonRequest<>(this, urlGetDiscussList + StringUtils.getStringByMap(mMap), DiscussListModel.class, new OnHttpRequestCallback<DiscussListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(DiscussListModel result) {
                // Dismissing here also closes the dialog opened by sendDiscuss, whose success path
                // does not dismiss it but chains into this reload.
                ProgressDialogUtils.dismissDialog();
                if (listview != null) {
                    listview.onRefreshComplete();
                }

                total = result.total;
                mLists.addAll(result.data);

                // An empty page leaves page unchanged, so further pull-ups request that same page
                // again.
                if (result.data.size() > 0) {
                    page += 1;
                }

                // The adapter is created on the first successful load only; later loads just
                // notify it about the shared list.
                if (mAdapter == null) {
                    LogUtils.e(TAG, "mLists: " + mLists.size());
                    mAdapter = new DiscussAdapterNew(DiscussActivity.this, mLists);
                    listview.setAdapter(mAdapter);
                } else {
                    LogUtils.e(TAG, "notifyDataSetChanged: " + mLists.size());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (listview != null) {
                    listview.onRefreshComplete();
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    private void sendDiscuss() {
        GsonRequest<SubmitDiscussModel> gsonRequest = new GsonRequest<>(this, urlSubmitDiscuss + StringUtils.getStringByMap(mMapSend), SubmitDiscussModel.class, new OnHttpRequestCallback<SubmitDiscussModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(DiscussActivity.this);
            }

            @Override
            public void onSucceed(SubmitDiscussModel result) {
                hiddenText();

                // After a successful post the list is rebuilt from page 0, so the new comment
                // appears in its server-side position.
                page = 0;
                mMap.put(PAGE, page + "");
                mLists.clear();

                getDiscussList();
            }

            @Override
            public void onFail(String error) {
                // The dialog opened in onStart is closed, and a toast is shown only when the
                // server returned a non-empty error.
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void finish() {
        // Back navigation ends here as well. The caller receives "discuss_amount" with the last
        // total, which is null if no load succeeded.
        Intent intent = new Intent();
        intent.putExtra("discuss_amount", total);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For request code 102 with RESULT_OK, any text still in the input is posted with
                // the same parameters the send button builds.
                case 102:
                    if (!TextUtils.isEmpty(discuss.getText().toString().trim())) {
                        mMapSend.put("bbs_id", bbs_id);
                        mMapSend.put("class_id", class_id);
                        mMapSend.put("parents_id", parents_id);
                        mMapSend.put("student_phone", PreferenceUtils.getStudentPhone());
                        if (!TextUtils.isEmpty(PreferenceUtils.getNickName())) {
                            mMapSend.put("student_name", PreferenceUtils.getNickName());
                        } else {
                            String phoneNo = PreferenceUtils.getStudentPhone();
                            mMapSend.put("student_name", "小鹦鹉" + phoneNo.substring(phoneNo.length() - 4, phoneNo.length()));
                        }
                        mMapSend.put("content", discuss.getText().toString().trim());
                        sendDiscuss();
                    }
                    break;
            }
        }
    }
}
