/*
 * Shows a grid of the students who joined a class, read from a JSON extra passed in by the
 * launching activity. initData parses that extra into ClassInfoModel, copies its training_student
 * list into trainingStudents and hands that list to SortContentAdapter. The adapter draws each
 * student as an avatar and a name. The toolbar's navigation icon acts as back, and no other input
 * or network call is involved.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.submodel.ClassInfoModel;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.widget.CircleImageView;
import com.calnotix.pinban.student.widget.ClassDetailGridView;

import java.util.ArrayList;
import java.util.List;

public class AllJoinStudentsActivity extends BaseActivity implements CustomActivityMethod {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.grid_view)
    ClassDetailGridView gridView;

    /**
     * Filled once in initData. The adapter keeps a reference to this same list, not a copy.
     */
    private ArrayList<ClassInfoModel.TrainingStudent> trainingStudents = new ArrayList<ClassInfoModel.TrainingStudent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_join_student);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // The extra must be JSON that parses into a ClassInfoModel with a non-null
        // training_student list, or the addAll call below throws.
        String info = getIntent().getStringExtra("training_students");
        ClassInfoModel model = JsonUtils.getModelByGson(info, ClassInfoModel.class);
        trainingStudents.addAll(model.training_student);
        SortContentAdapter adapter = new SortContentAdapter(trainingStudents);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllJoinStudentsActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void bindData() {

    }

    public class SortContentAdapter extends BaseAdapter {
        private List<ClassInfoModel.TrainingStudent> mList;

        public SortContentAdapter(List<ClassInfoModel.TrainingStudent> list) {
            super();
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since rows have no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row starts
            // from the layout's default avatar.
            View v = AllJoinStudentsActivity.this.getLayoutInflater().inflate(R.layout.item_class_detail_grid_view, parent, false);
            CircleImageView head = (CircleImageView) v.findViewById(R.id.item_class_detail_grid_head);
            TextView name = (TextView) v.findViewById(R.id.student_name);
            TextView seeMore = (TextView) v.findViewById(R.id.see_more);
            ClassInfoModel.TrainingStudent model = mList.get(position);
            // Sex code "1" selects icon_4 and "2" selects icon_3. A code of "0", or any other
            // value, keeps the layout's default image.
            switch (model.sex) {
                case "0":
                    break;
                case "1":
                    head.setImageDrawable(getResources().getDrawable(R.mipmap.icon_4));
                    break;
                case "2":
                    head.setImageDrawable(getResources().getDrawable(R.mipmap.icon_3));
                    break;
            }
            name.setText(model.name);
            return v;
        }
    }
}
