/*
 * Shows the student's classroom orders in a pull-to-refresh list, fetching them page by page from
 * a remote order-list endpoint through one reused query map. Showing the screen and pulling down
 * both reset the page counter, clear the list and refetch, while pulling up requests the page the
 * counter now holds. Each successful response is appended to the shared order_list, advances the
 * counter only if it held orders, and creates the adapter the first time. Tapping a row copies
 * that order's fields into a Bundle for the detail screen, and going back opens the main screen at
 * tab index 4.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.ClassroomOrderListAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassroomOrderListModel;
import com.calnotix.pinban.student.model.submodel.ClassroomOrder;
import com.calnotix.pinban.student.model.submodel.FacilitiesList;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教室订单列表页
 */
public class ClassroomOrderListActivity extends BaseActivity implements CustomActivityMethod {
	PullToRefreshListView mFragmentOrderListview;
	Toolbar toolbar;
	TextView home_title;
	TextView no_list;
	public static final String TAG = ClassroomOrderListActivity.class.getSimpleName();
	/**
	 * Zero-based page index sent as the "page" parameter; it is raised only after a response that
	 * contained at least one order.
	 */
	private int page = 0;
	private static final int ROWS = 10;
	/**
	 * Query parameters reused across requests; getClassroomList rewrites every key it sends on
	 * each call.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private ClassroomOrderListAdapter mAdapter;
	/**
	 * Handed to the adapter by reference, so clearing or appending here and then calling
	 * notifyDataSetChanged is what changes the rows.
	 */
	private List<ClassroomOrder> order_list = new ArrayList<ClassroomOrder>();
	/**
	 * Taken from the latest successful response; null until one arrives, and passed to the detail
	 * screen as it is.
	 */
	private String service_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_item_classroom_order);
		// initData has to run before initListener, which attaches listeners to the views looked up
		// there.
		initData();
		initListener();
	}

	@Override
	public void initUI() {

	}

	@Override
	public void initData() {
		mFragmentOrderListview = (PullToRefreshListView) findViewById(R.id.fragment_order_listview);
		toolbar= (Toolbar) findViewById(R.id.toolbar);
		home_title = (TextView) findViewById(R.id.home_title);
		no_list = (TextView) findViewById(R.id.no_list);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

		// This dialog is dismissed by either callback of getClassroomList, which onResume starts.
		ProgressDialogUtils.showEmptyDialog(this);
	}

	@Override
	public void initListener() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// BOTH turns on pull-down to refresh and pull-up to load more.
		mFragmentOrderListview.setMode(PullToRefreshBase.Mode.BOTH);

		ILoadingLayout startLabels = mFragmentOrderListview
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = mFragmentOrderListview
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

		mFragmentOrderListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				page = 0;
				map.put("page", page + "");
				order_list.clear();
				// mAdapter stays null until the first successful response, so there may be nothing
				// to notify yet.
				if (mAdapter != null) mAdapter.notifyDataSetChanged();
				getClassroomList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				map.put("page", page + "");
				// page is not reset here, so this asks for the page after the last one that
				// returned orders.
				getClassroomList();
			}
		});
		mFragmentOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The refreshable ListView puts a header view before the rows, so position 1 maps
				// to order_list index 0.
				ClassroomOrder order = order_list.get(position-1);
				Intent intent = new Intent(ClassroomOrderListActivity.this, ClassroomOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("max_num", order.max_num);
				bundle.putString("number", order.number);
				bundle.putString("facilities", order.facilities);

				FacilitiesList facilitiesList = new FacilitiesList();
				facilitiesList.facilitiesList = new ArrayList<>();
				if(order.facilitiess != null){
					facilitiesList.facilitiesList.addAll(order.facilitiess);
				}
				// The facilities list is wrapped in a FacilitiesList and sent as a JSON string;
				// when the order has none, an empty list is sent.
				bundle.putString("facilitiess",new Gson().toJson(facilitiesList));


				bundle.putString("remarks", order.remarks);
				bundle.putString("title", order.title);
				bundle.putString("course_name", order.course_name);
				List<ClassroomOrder.TimeUse> timeUses = order.time_use;
				// With three slots, start_time is slot 0's start_time and end_time is slot 2's
				// start_time; with no slots both keys are left out.
				if(timeUses.size() > 0){
					bundle.putString("start_time", timeUses.get(0).start_time);
					bundle.putString("end_time", timeUses.get(timeUses.size() - 1).start_time);
				}
				bundle.putString("classroom_price", order.classroom_price);
				bundle.putString("service_tel", service_tel);
				bundle.putString("classroom_address", order.address);
				bundle.putString("create_time", order.create_time);
				bundle.putString("order_code", order.order_code);
				bundle.putString("price", order.price);
				bundle.putString("total_price", order.total_price);
				bundle.putString("coupon_price", order.coupon_price);
				bundle.putString("order_status", order.order_status);
				bundle.putString("coupon_red_code", order.coupon_red_code);
				bundle.putString("coupon_red_code", order.coupon_red_code);
				intent.putExtras(bundle);
				// On return, onResume reloads the list from page 0.
				startActivityForResult(intent, 116);
			}
		});
	}

	@Override
	public void bindData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting on every resume means the first display and each return from another screen
		// rebuild the list from scratch.
		page = 0;
		map.put("page", page + "");
		order_list.clear();
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
		getClassroomList();
	}

	private void getClassroomList(){
		map.put("user_id", PreferenceUtils.getStudentId());
		map.put("user_type", "student");
		map.put("order_type", "0");
		// Setting page here again makes every request carry the current counter, whichever path
		// called this method.
		map.put("page", page+"");
		map.put("rows", ROWS+"");
		// The map's entries are turned into the query string by StringUtils.
		GsonRequest<ClassroomOrderListModel> gsonRequest = new GsonRequest<>(this, "http://api.example/student/Home/Classroom/getOrderList?" + StringUtils.getStringByMap(map), ClassroomOrderListModel.class, new OnHttpRequestCallback<ClassroomOrderListModel>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(ClassroomOrderListModel result) {
				ProgressDialogUtils.dismissDialog();
				if(null != mFragmentOrderListview){
					mFragmentOrderListview.onRefreshComplete();
				}
				// Results are appended; on a refresh the list was cleared first, so they become
				// the whole list.
				order_list.addAll(result.data.order_list);
				if(order_list.size() == 0){
					no_list.setVisibility(View.VISIBLE);
				}else{
					no_list.setVisibility(View.GONE);
				}
				service_tel = result.data.service_tel;
				// Example: page 0 returns 10 orders, so page becomes 1 and the next pull-up asks
				// for page 1; if that page is empty, page stays 1.
				if(result.data.order_list.size() > 0){
					page++;
				}
				if(mAdapter == null){
					mAdapter = new ClassroomOrderListAdapter(ClassroomOrderListActivity.this, order_list);
					mFragmentOrderListview.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(String error) {
				// On failure the list and page are left unchanged; only the dialog and the refresh
				// indicator are stopped.
				ProgressDialogUtils.dismissDialog();
				if(null != mFragmentOrderListview){
					mFragmentOrderListview.onRefreshComplete();
				}
			}
		});
		// The request is queued on mQueue and the queue is then started.
		mQueue.add(gsonRequest.sendGet());
		mQueue.start();
	}

	@Override
	public void onBackPressed() {
		// Back, including the toolbar arrow, opens MainActivity with tab_index 4 and does not call
		// the default back handling.
		Intent intent = new Intent(ClassroomOrderListActivity.this, MainActivity.class);
		intent.putExtra("tab_index", 4);
		startActivity(intent);
	}
}
