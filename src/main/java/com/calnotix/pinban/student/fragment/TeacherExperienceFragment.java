/*
 * Shows a fixed sample list in a RecyclerView. onCreateView inflates the layout and injects the
 * RecyclerView, then initData builds nine entries from four model objects and hands them to
 * TeacherExperienceAdapter. No data is loaded from outside.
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
import com.calnotix.pinban.student.adapter.TeacherExperienceAdapter;
import com.calnotix.pinban.student.model.TeacherDetailModelNew;

import java.util.ArrayList;
import java.util.List;

public class TeacherExperienceFragment extends BaseFragment {

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TeacherExperienceAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_teacher, container, false);
        ButterKnife.inject(this, rootView);
        initData();
        initUI();
        return rootView;
    }

    private void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Entries are shared instances, giving states 0, 1, 2, 2, 0, 1, 3, 3, 3; changing one
        // object changes every position that repeats it.
        List<TeacherDetailModelNew> modelNewList = new ArrayList<>();
        TeacherDetailModelNew teacherDetailModelNew = new TeacherDetailModelNew();
        teacherDetailModelNew.state = 0;
        TeacherDetailModelNew item1 = new TeacherDetailModelNew();
        item1.state = 1;
        TeacherDetailModelNew item2 = new TeacherDetailModelNew();
        item2.state = 2;
        TeacherDetailModelNew item3 = new TeacherDetailModelNew();
        item3.state = 3;
        modelNewList.add(teacherDetailModelNew);
        modelNewList.add(item1);
        modelNewList.add(item2);
        modelNewList.add(item2);
        modelNewList.add(teacherDetailModelNew);
        modelNewList.add(item1);
        modelNewList.add(item3);
        modelNewList.add(item3);
        modelNewList.add(item3);
        mAdapter = new TeacherExperienceAdapter(getActivity(), modelNewList);
        recyclerView.setAdapter(mAdapter);
    }

    private void initUI() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected RecyclerView so the fragment does not keep the destroyed view; the
        // next onCreateView injects a new one.
        ButterKnife.reset(this);
    }
}
