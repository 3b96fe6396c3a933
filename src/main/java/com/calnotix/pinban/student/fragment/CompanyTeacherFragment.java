/*
 * Shows a vertical list in a RecyclerView through CompanyTeacherAdapter. onCreateView inflates the
 * layout and binds recyclerView with ButterKnife. initData then attaches a LinearLayoutManager and
 * an adapter built from a list made locally. onDestroyView clears the binding.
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
import com.calnotix.pinban.student.adapter.CompanyTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyTeacherFragment extends BaseFragmentV4 {

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private CompanyTeacherAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置layout
        View view = inflater.inflate(R.layout.fragment_company_teacher, container, false);

        //初始化ButterKnife
        ButterKnife.inject(this,view);
        // initData must follow inject, since it calls methods on recyclerView.
        initData();
        initUI();

        return view;
    }

    private void initData(){
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The loop runs once, for i = 0, so the adapter receives the single item "i: 0"; no
        // arguments or parsed data are read.
        List<String> list = new ArrayList<String>();
        for(int i =0;i<1;i++){
            list.add("i: "+i);
        }
        mAdapter = new CompanyTeacherAdapter(getActivity(),list);
        recyclerView.setAdapter(mAdapter);
    }

    private void initUI(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
