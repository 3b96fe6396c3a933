/*
 * Shows one order type's student orders in a pull-to-refresh list, loaded page by page from the
 * order list endpoint. The query map built in initData is shared state. reload resets page to 0
 * and clears the list, and a pull-up sends the current page. Each MyTask reads the map on its
 * background thread and passes the parsed page to handleRequest, which appends it, sets the empty
 * message and advances page. Becoming visible or returning from the detail screen triggers reload,
 * and a visibility hint that arrives before the view exists is stored in is_first_show and applied
 * when initData runs.
 */
package com.calnotix.pinban.student.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.OrderDetailActivity;
import com.calnotix.pinban.student.adapter.OrderAdapter;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.OrderListModel;
import com.calnotix.pinban.student.model.submodel.OrderList;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemOrderFragment extends BaseFragmentV4 {
    private static final String ORDER_BY = "order_by";
    public static final String TAG = ItemOrderFragment.class.getSimpleName();
    private static final String PARAMETER = "parameter";
    private static final String TEMP = "temp";
    /**
     * Page size sent as "rows"; handleRequest compares page * ROWS with the server's total to
     * decide whether page advances.
     */
    private static final int ROWS = 10;

    PullToRefreshListView mFragmentOrderListview;
    TextView noList;

    private RequestQueue mQueue;

    /**
     * Read from the arguments in onCreate. It is sent as order_type only when non-empty, and it
     * also picks the empty-list text and the analytics page name.
     */
    private String mParameter = "";  //订单类型
    private String mOrderby = "";
    private OrderAdapter adapter;
    /**
     * Set to 1 when the page became visible before onCreateView created the list, so that initData
     * shows the refresh indicator for its first load.
     */
    private int is_first_show = 0;
    /**
     * Query parameters shared by every load. Because "page" is rewritten before each request, a
     * task sends whatever the map holds when its doInBackground runs.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Backing list given to OrderAdapter. It is appended to and cleared in place but never
     * replaced, so the adapter always sees the same list object.
     */
    private List<OrderList> mLists = new ArrayList<>();

    /**
     * Next page number to request: 0 after reload, and advanced by handleRequest after each
     * response.
     */
    private int page = 0;

    /**
     * The last load started. A reload cancels it, so an earlier page cannot land in the cleared
     * list.
     */
    private MyTask mTask;

    /**
     * The empty-state check uses the accumulated list, not just this page, so an empty later page
     * leaves existing orders shown. With total "25", three responses move page from 0 to 1, 2 and
     * 3, and the next check, 30 <= 25, holds it at 3. result.total must be a numeric string, or
     * parseInt throws. The adapter is created on the first response and only notified after that.
     */
    public void handleRequest(OrderListModel result) {
        mLists.addAll(result.data);

        if (mLists.size() == 0) {
            noList.setVisibility(View.VISIBLE);
            switch (mParameter) {
                case "2":
                    noList.setText("暂无进行中订单");
                    break;
                case "3":
                    noList.setText("暂无待评价订单");
                    break;
                default:
                    noList.setText("暂无班级订单");
                    break;
            }
        } else {
            noList.setVisibility(View.GONE);
        }
        if (page * ROWS <= Integer.parseInt(result.total)) {
            page++;
        }
        if (adapter == null) {
            adapter = new OrderAdapter(getActivity(), mLists);
            mFragmentOrderListview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Volley loader for the same URL built from map. Success dismisses the progress dialog and
     * hands the model to handleRequest. Only the failure path ends the refresh indicator, and it
     * shows any non-empty error text as a toast.
     */
    private void getOrderList() {
        GsonRequest<OrderListModel> gsonRequest = new GsonRequest<>
                (getActivity(),
                        "http://api.classbook.example/student/Home/Order/getList?" + StringUtils.getStringByMap(map),
                        OrderListModel.class, new OnHttpRequestCallback<OrderListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(OrderListModel result) {
                        ProgressDialogUtils.dismissDialog();
                        handleRequest(result);
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtils.dismissDialog();
                        // An exception while ending the refresh indicator is printed and ignored,
                        // so the error toast below still appears.
                        try {
                            mFragmentOrderListview.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showTextToast(error);
                        }
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
    /**
     * Stores the order type and sort key in the arguments bundle. onCreate reads both back, so
     * getArguments() is non-null only for fragments made here.
     */
    public static ItemOrderFragment newInstance(String parameter, String order_by) {
        ItemOrderFragment f = new ItemOrderFragment();
        Bundle b = new Bundle();
        b.putString(PARAMETER, parameter);
        b.putString(ORDER_BY, order_by);
        f.setArguments(b);
        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParameter = getArguments().getString(PARAMETER);
        mOrderby = getArguments().getString(ORDER_BY);
        LogUtils.e(TAG, mParameter + "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_item_order,
                container, false);
        mFragmentOrderListview = (PullToRefreshListView) myFragmentView.findViewById(R.id.fragment_order_listview);
        noList = (TextView) myFragmentView.findViewById(R.id.no_list);
        // Both views must be found first, since initData configures the list and starts a load at
        // once.
        initData();
        return myFragmentView;
    }

    /**
     * Can run before onCreate or onCreateView. Before onCreate, mParameter is still "", so nothing
     * happens. Before onCreateView, the list is null, so only the flag is set. Otherwise the page
     * reloads from page 0 every time it becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(TAG, mParameter + "-isVisibleToUser: " + isVisibleToUser);
        LogUtils.e(TAG, "is_first_show: " + is_first_show + "-isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser && !TextUtils.isEmpty(mParameter)) {
            if (mFragmentOrderListview == null) {
                is_first_show = 1;
            } else {
                mFragmentOrderListview.setRefreshing(true);
                reload();
            }
        }
    }

    /**
     * Builds the query map that MyTask reads at execution time. "rows" is ROWS, as the page
     * arithmetic in handleRequest assumes.
     */
    private void initData() {
        // "page" takes the current value of page, so a recreated view continues from the last page
        // reached instead of restarting at 0.
        map.put("student_id", PreferenceUtils.getStudentId());
        if (!TextUtils.isEmpty(mParameter)) {
            map.put("order_type", mParameter);
        }
        map.put("page", page + "");
        map.put("rows", "" + ROWS);
        // BOTH enables pull-down, which reloads, and pull-up, which requests the next page.
        mFragmentOrderListview
                .setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = mFragmentOrderListview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mFragmentOrderListview
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示


        // Pulls reach this listener; a manual setRefreshing does not, so those callers reload() too.
        mFragmentOrderListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Sends the current page; handleRequest appends the result and advances page.
                map.put("page", page + "");
                mTask = new MyTask();
                mTask.execute();
            }
        });
        mFragmentOrderListview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(getActivity(),
                                OrderDetailActivity.class);
                        // 列表带有下拉头部，位置需减一
                        intent.putExtra("order_code",
                                mLists.get(position - 1).order_code);
                        // onActivityResult does not check request code 101; it reloads on any
                        // return.
                        startActivityForResult(intent, 101);
                    }
                });

        // A view made again for this page shows the orders that it already holds.
        if (adapter != null) {
            mFragmentOrderListview.setAdapter(adapter);
        }

        LogUtils.e(TAG, "is_first_show: " + is_first_show);
        // Replays a visibility hint that came before the view existed, showing the indicator for
        // the load started below.
        if (is_first_show == 1) {
            LogUtils.e(TAG, "onresume_refresh");
            mFragmentOrderListview.setRefreshing(true);
        }

        // Each view creation starts a load, whether or not a visibility hint arrived.
        mTask = new MyTask();
        mTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs for every request code and result code, including a cancelled return, and always
     * reloads from page 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从订单详情返回后重新加载
        mFragmentOrderListview.setRefreshing(true);
        reload();
    }

    /**
     * Order matters. page and the map are reset before the new task reads them, and the list is
     * cleared and the adapter notified so old orders vanish at once. cancel(false) does not
     * interrupt a running doInBackground, but a cancelled AsyncTask gets onCancelled instead of
     * onPostExecute, so its page is never added.
     */
    private void reload() {
        page = 0;
        map.put("page", page + "");
        mLists.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (mTask != null) mTask.cancel(false);
        mTask = new MyTask();
        mTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name includes the order type so each tab is tracked separately; onPause ends
        // the same name.
        MobclickAgent.onPageStart(TAG + mParameter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + mParameter);
    }

    /**
     * Fetches one page on a background thread, then on the UI thread dismisses the progress dialog
     * and ends the refresh indicator. An empty response shows a generic failure toast. A body that
     * fails to parse only prints a stack trace and leaves the list unchanged.
     */
    private class MyTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            LogUtils.e(TAG, "doInBackground");
            return HttpUtils.getStringByHttpGet(
                    "http://api.classbook.example/student/Home/Order/getList?"
                            + StringUtils.getStringByMap(map));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressDialogUtils.dismissDialog();
            try {
                mFragmentOrderListview.onRefreshComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showTextToast(
                        MainApplication.getInstance().getString(R.string.operation_failed));
            } else {
                LogUtils.e(TAG, "json数据-->" + result);
                OrderListModel model = null;
                try {
                    model = JsonUtils.getModelByGson(result,
                            OrderListModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    handleRequest(model);
                }
            }
        }
    }
}
