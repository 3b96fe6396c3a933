/*
 * Shows the list of classes for one detail record. onCreate parses the JSON string passed under
 * the "object" argument into TeacherDetailData. onCreateView then inflates the layout, binds
 * recyclerView through ButterKnife and hands the parsed class_list and img_server to
 * CompanyCourseAdapter. The parsing has to happen in onCreate, before onCreateView, because
 * initData reads those parsed fields. onDestroyView clears the bound view.
 */
package com.calnotix.pinban.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.CompanyCourseAdapter;
import com.calnotix.pinban.student.model.submodel.TeacherDetailData;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;

import java.util.List;

public class CompanyCourseFragment extends BaseFragmentV4 {

    private static final String TAG = CompanyInstructionFragment.class.getSimpleName();
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private CompanyCourseAdapter mAdapter;
    /**
     * Set from detailData in onCreate; it stays null if parsing throws, since the catch only
     * prints the stack trace.
     */
    private List<TeacherDetailData.ClassBase> class_list;

    private int companyOrTeacher;

    private String stringObject;
    private TeacherDetailData detailData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle for this call to work; a missing
        // key yields 0.
        companyOrTeacher = getArguments().getInt("company_or_teacher",0);
        stringObject = getArguments().getString("object");
        LogUtils.e(TAG, "Object: " + stringObject);
        try {
            detailData = JsonUtils.getModelByGson(stringObject, TeacherDetailData.class);
            class_list = detailData.class_list;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置layout
        View view = inflater.inflate(R.layout.fragment_company_course, container, false);

        //初始化ButterKnife
        ButterKnife.inject(this,view);
        initData();
        initUI();

        return view;
    }

    private void initData(){
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter gets class_list and img_server from the same parsed record, so both come
        // from one JSON object.
        mAdapter = new CompanyCourseAdapter(getActivity(), class_list, detailData.img_server);
        recyclerView.setAdapter(mAdapter);
    }

    private void initUI(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


}
