/*
 * Lets a student pick one classroom for a class at a given training time, then returns that choice
 * to the calling activity. onCreateView binds the views and starts one GET request for the
 * classroom orders. On success the list is replaced and a new adapter shows it. Each row tap
 * toggles the shared order_code and classroom_id fields, then redraws every row. While binding,
 * the row whose order_code matches is marked as selected and stored in classroomOrderModel, which
 * selectClassroom later sends back. The fragment must be created through newInstance, because
 * onCreate reads its arguments without a null check.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.MapActivity;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassroomOrderListModel;
import com.calnotix.pinban.student.model.submodel.ClassroomOrder;
import com.calnotix.pinban.student.model.submodel.ClassroomOrderListData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择排班地址
 *
 */
public class AddressSelectFragment extends BaseFragmentV4{

    private static final String TAG = AddressSelectFragment.class.getSimpleName();

    @InjectView(R.id.notice)
    TextView notice;
    @InjectView(R.id.btn)
    TextView btn;
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private static final String TRAINING_TIME = "training_time";
    private static final String COURSE_ID = "course_id";
    private static final String CLASSROOM_ID = "classroom_id";
    private static final String PARAMETER = "parameter";
    private static final String CITY = "city";
    private static final String AREA = "area";

    /**
     * mTrainingTime is parsed as a long for every row that is bound, so it must hold digits only.
     */
    private String mTrainingTime;
    private String mCourseId;
    /**
     * Holds the row last tapped or last bound as selected, and selectClassroom reads from it. It
     * stays null until one of those happens.
     */
    private ClassroomOrder classroomOrderModel;
    private AddressSelectAdapter mAdapter;
    private List<ClassroomOrder> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This map is a field and is reused, so if the list is fetched again the same keys are simply
     * overwritten.
     */
    private Map<String, String> map = new HashMap<>();
    private ClassroomOrderListModel classroomOrderListModel;
    private ClassroomOrderListData classroomOrderListData;
    /**
     * Starts as null, so isClassroomSelect is false until a row is tapped, even when classroom_id
     * came in through the arguments.
     */
    private String order_code;
    private String classroom_id;

    public static AddressSelectFragment newInstance(String training_time, String course_id, String classroom_id) {
        AddressSelectFragment f = new AddressSelectFragment();
        Bundle b = new Bundle();
        b.putString(TRAINING_TIME, training_time);
        b.putString(COURSE_ID, course_id);
        b.putString(CLASSROOM_ID, classroom_id);
        f.setArguments(b);
        return f;
    }

    // 返回选中教室id
    public String getClassroomId() {
        return classroom_id;
    }

    // 是否已选择教室
    public boolean isClassroomSelect() {
        // An empty string written by a deselect counts as "not selected", the same as null.
        return !TextUtils.isEmpty(order_code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three values are read back under the same keys that newInstance wrote.
        mTrainingTime = getArguments().getString(TRAINING_TIME);
        mCourseId = getArguments().getString(COURSE_ID);
        classroom_id = getArguments().getString(CLASSROOM_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        // Injection has to happen before initData, because initData reads recyclerView.
        ButterKnife.inject(this, view);
        initData();
        initListener();
        return view;
    }

    private void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        getClassroomList();
    }

    private void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base class runs first and cancels pending requests tagged with the activity. The
        // views are cleared afterwards, so a late callback would find them null.
        ButterKnife.reset(this);
    }

    // 选定教室后关闭选课页面并回传数据至申请排班页面
    public void selectClassroom() {
        // Precondition: classroomOrderModel must be set, either by a row tap or by binding the
        // selected row. Otherwise reading id throws.
        Intent intent = new Intent();
        intent.putExtra("classroom_id", classroomOrderModel.id);
        intent.putExtra("training_address", classroomOrderModel.address);
        intent.putExtra("close_type", "0");
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    // 获取可用教室列表
    private void getClassroomList() {
        // Asks for page 0 with 1000 rows, so the whole list comes back in a single response and
        // there is no paging.
        map.put("user_id", PreferenceUtils.getStudentId());
        map.put("user_type", "student");
        map.put("order_type", "2");
        map.put("page", "0");
        map.put("rows", "1000");
        GsonRequest<ClassroomOrderListModel> gsonRequest = new GsonRequest<>(
                getActivity(),
                "http://s.example/student/Home/Classroom/getOrderList?" + StringUtils.getStringByMap(map),
                ClassroomOrderListModel.class,
                new OnHttpRequestCallback<ClassroomOrderListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(ClassroomOrderListModel result) {
                        ProgressDialogUtils.dismissDialog();
                        // The list is cleared and filled again, and a new adapter is created, so
                        // earlier rows are never kept.
                        mList.clear();
                        mList.addAll(result.data.order_list);
                        mAdapter = new AddressSelectAdapter();
                        recyclerView.setAdapter(mAdapter);
                        // layout is the fragment's LinearLayout, and it is made visible only when
                        // the returned list is empty.
                        if (mList.size() == 0)
                            layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtils.dismissDialog();
                        if (!TextUtils.isEmpty(error))
                            ToastUtils.showTextToast(error);
                    }
                });
        // mQueue is set in the base class's onCreate, so this must run after onCreate, as it does
        // from onCreateView.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    public class AddressSelectAdapter extends RecyclerView.Adapter<AddressSelectAdapter.ViewHolder>{

        public AddressSelectAdapter() {}

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_address_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ClassroomOrder model = mList.get(position);
            // Only the row whose order_code equals the current one gets the selected image.
            // Because order_code is null at first, no row matches until a tap.
            if(TextUtils.equals(model.order_code, order_code)) {
                holder.selectorImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.address_select));
                classroomOrderModel = model;
            } else
                holder.selectorImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.address_unselect));

            if(model != null) {
                holder.classroomTitle.setText(model.title);
                holder.classroomSize.setText("可容纳" + model.max_num + "人");

                // 判断可用时间段是否能够满足选定上课时间
                List<ClassroomOrder.TimeUse> time_use = model.time_use;
                // Both bounds start at 0 when a classroom has no time slots. Then only a training
                // time of exactly 0 would fall inside the window.
                long startTime = 0;
                long endTime = 0;
                if(time_use.size() > 0) {
                    startTime = Long.parseLong(time_use.get(0).start_time);
                    // The window runs from the first slot's start to the last slot's start plus
                    // 2700. For slots starting at 1000 and 4000 it is [1000, 6700]. A training
                    // time of 5000 hides the state label, while 7000 shows it. Gaps between slots
                    // are not checked.
                    endTime = Long.parseLong(time_use.get(time_use.size() - 1).start_time) + 45 * 60;
                }
                if(Long.parseLong(mTrainingTime) >= startTime && Long.parseLong(mTrainingTime) <= endTime) {
                    holder.classroomState.setVisibility(View.INVISIBLE);
                } else
                    holder.classroomState.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            @InjectView(R.id.selector_image)
            ImageView selectorImage;
            @InjectView(R.id.classroom_title)
            TextView classroomTitle;
            @InjectView(R.id.classroom_size)
            TextView classroomSize;
            @InjectView(R.id.classroom_state)
            TextView classroomState;
            @InjectView(R.id.classroom_photo)
            TextView classroomPhoto;
            @InjectView(R.id.classroom_map)
            TextView classroomMap;
            @InjectView(R.id.layout)
            FrameLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                layout.setOnClickListener(this);
                classroomMap.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition gives the row's current position in the adapter's list, and
                // that indexes mList.
                ClassroomOrder model = mList.get(getLayoutPosition());
                switch (v.getId()) {
                    case R.id.layout:
                        // 切换教室的选中状态
                        classroomOrderModel = model;
                        // Tapping the row that is already selected clears the selection. Tapping
                        // any other row moves the selection to that row.
                        if(TextUtils.equals(order_code, model.order_code))
                            order_code = "";
                        else
                            order_code = model.order_code;

                        // classroom_id follows order_code, so it is cleared only on a deselect.
                        if(TextUtils.isEmpty(order_code))
                            classroom_id = "";
                        else
                            classroom_id = model.id;
                        // The whole list is redrawn, so the row selected before also gets its
                        // unselected image back.
                        notifyDataSetChanged();
                        break;
                    case R.id.classroom_map:
                        // MapActivity is started with no extras, so it does not get the classroom
                        // that was tapped.
                        Intent intentMap = new Intent(getActivity(), MapActivity.class);
                        startActivity(intentMap);
                        break;
                }
            }
        }
    }
}
