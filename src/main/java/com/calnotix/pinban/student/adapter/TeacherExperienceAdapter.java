/*
 * Picks each row's layout from the item's state: state 0 inflates the title layout and any other
 * value inflates the shared name and content row. The ViewHolder records its type and looks up
 * only the views that its layout contains. onBindViewHolder then fills in fixed labels by type; no
 * field of the item other than state is read.
 */
package com.calnotix.pinban.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.TeacherDetailModelNew;

import java.util.List;

/**
 * 老师经历列表。每项的 state 就是行的类型：0 分组标题，1 任教时间，2 任教经历，3 获得奖项。
 * 条目本身不带内容，内容一栏显示"暂无"。
 */
public class TeacherExperienceAdapter extends RecyclerView.Adapter<TeacherExperienceAdapter.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TIME = 1;
    private static final int TYPE_EXPERIENCE = 2;
    private static final int TYPE_AWARD = 3;

    private Context mContext;
    private List<TeacherDetailModelNew> mList;

    public TeacherExperienceAdapter(Context context, List<TeacherDetailModelNew> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Using state as the view type makes RecyclerView keep and reuse holders separately for
        // each state.
        return mList.get(position).state;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every type other than TYPE_TITLE, including values outside 1 to 3, gets the name and
        // content row layout.
        if (viewType == TYPE_TITLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_experience_title, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_experience, parent, false);
        }
        // The type is stored in the holder so binding knows which of its view fields were looked
        // up.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A state outside 0 to 3 matches no case, so that row keeps the text from its layout.
        switch (holder.type) {
            case TYPE_TITLE:
                holder.title.setText("教学经历");
                break;
            case TYPE_TIME:
                holder.name.setText("任教时间");
                holder.content.setText("暂无");
                break;
            case TYPE_EXPERIENCE:
                holder.name.setText("任教经历");
                holder.content.setText("暂无");
                break;
            case TYPE_AWARD:
                holder.name.setText("获得奖项");
                holder.content.setText("暂无");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int type;
        TextView title;
        TextView name;
        TextView content;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            // Title holders leave name and content null, and the other holders leave title null,
            // so each case must touch only its own fields.
            if (type == TYPE_TITLE) {
                title = (TextView) itemView.findViewById(R.id.experience_title);
            } else {
                name = (TextView) itemView.findViewById(R.id.experience_name);
                content = (TextView) itemView.findViewById(R.id.experience_content);
            }
        }
    }
}
