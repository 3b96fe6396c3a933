/*
 * Shows the profile details of an institution or of a single teacher in six labeled rows. onCreate
 * reads company_or_teacher and parses the "object" argument JSON into
 * TeacherDetailData.TeacherBase. onCreateView inflates the layout and binds the views, then
 * initData fills the labels and texts for that mode. The row at layout3 dials the switchboard
 * number through DialogUtils, and the row at layout5 opens CommentListActivity for the record's
 * id. onDestroyView clears the bound views.
 */
package com.calnotix.pinban.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.CommentListActivity;
import com.calnotix.pinban.student.model.submodel.TeacherDetailData;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;

public class CompanyInstructionFragment extends BaseFragmentV4{

    private static final String TAG = CompanyInstructionFragment.class.getSimpleName();
    @InjectView(R.id.text_title1)
    TextView textTitle1;
    @InjectView(R.id.text_content1)
    TextView textContent1;
    @InjectView(R.id.framelayout1)
    FrameLayout framelayout1;
    @InjectView(R.id.text_title2)
    TextView textTitle2;
    @InjectView(R.id.text_content2)
    TextView textContent2;
    @InjectView(R.id.text_title3)
    TextView textTitle3;
    @InjectView(R.id.text_content3)
    TextView textContent3;
    @InjectView(R.id.text_title4)
    TextView textTitle4;
    @InjectView(R.id.text_content4)
    TextView textContent4;
    @InjectView(R.id.text_title5)
    TextView textTitle5;
    @InjectView(R.id.text_content5)
    TextView textContent5;
    @InjectView(R.id.text_title6)
    TextView textTitle6;
    @InjectView(R.id.text_content6)
    TextView textContent6;
    @InjectView(R.id.layout3)
    FrameLayout layout3;
    @InjectView(R.id.layout5)
    FrameLayout layout5;

    /**
     * Selects what initData shows: 0 gives the institution rows, 1 gives the personal rows, and
     * any other value matches no case.
     */
    private int companyOrTeacher;

    private String stringObject;
    /**
     * Stays null if the JSON parse in onCreate throws, because the exception is only printed.
     */
    private TeacherDetailData.TeacherBase teacherBase;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent key yields 0, so the institution rows are the default.
        companyOrTeacher = getArguments().getInt("company_or_teacher",0);
        stringObject = getArguments().getString("object");
        LogUtils.e(TAG, "Object: " + stringObject);
        try {
                teacherBase = JsonUtils.getModelByGson(stringObject, TeacherDetailData.TeacherBase.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置layout
        View view = inflater.inflate(R.layout.fragment_company_instruction, container, false);

        //初始化ButterKnife
        ButterKnife.inject(this,view);
        // initData must run after inject because it writes to the bound views; initListener has an
        // empty body.
        initData();
        initListener();
        return view;
    }

    private void initData(){
        // Any value other than 0 or 1 leaves every row at its layout text and registers no click
        // listener.
        switch (companyOrTeacher){
            case 0:
                // Mode 0 hides the first row and sets no text for it; mode 1 keeps that row and
                // fills it with a fixed text.
                framelayout1.setVisibility(View.GONE);
                textTitle2.setText("师资力量");
                textTitle3.setText("咨询电话");
                textTitle4.setText("机构地址");
                textTitle5.setText("学生评价");
                textTitle6.setText("机构简介");
                // Counts are concatenated into the label text, so teacher_num 12 gives 共12名教师.
                textContent2.setText("共"+teacherBase.teacher_num+"名教师");
                textContent3.setText(teacherBase.switchboard);
                textContent4.setText(teacherBase.address);
                textContent5.setText("共"+teacherBase.ass_num+"条");
                textContent6.setText(teacherBase.signature);

                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from teacherBase when the user clicks, not when the
                        // listener is registered.
                        DialogUtils.callUser(getActivity(), teacherBase.switchboard);
                    }
                });
                layout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CommentListActivity.class);
                        // The comment list receives the record id and the search type "teacher";
                        // mode 1 sends the same two extras.
                        intent.putExtra("object_id", teacherBase.id);
                        intent.putExtra("search_type", "teacher");
                        startActivity(intent);
                    }
                });
                break;
            case 1:
                textTitle1.setText("学历");
                textTitle2.setText("毕业院校");
                textTitle3.setText("咨询电话");
                textTitle4.setText("奖项证书");
                textTitle5.setText("学生评价");
                textTitle6.setText("个人简历");
                // Education and awards are fixed text rather than values taken from teacherBase.
                textContent1.setText("暂无");
                textContent2.setText(teacherBase.graduation_school);
                textContent3.setText(teacherBase.switchboard);
                textContent4.setText("暂无");
                textContent5.setText("共"+teacherBase.ass_num+"条");
                textContent6.setText(teacherBase.signature);

                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.callUser(getActivity(), teacherBase.switchboard);
                    }
                });
                layout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CommentListActivity.class);
                        intent.putExtra("object_id", teacherBase.id);
                        intent.putExtra("search_type", "teacher");
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    private void initListener(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
