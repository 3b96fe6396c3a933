/*
 * Binds a list of teacher names to rows of item_company_teacher, one name per row. On every bind
 * the avatar is set to a newly drawn random colour from DisplayImageOptionsUtil, so a row's colour
 * can change when it is scrolled back into view. The adapter holds the caller's list by reference,
 * so changes to it appear after a notify call.
 */
package com.calnotix.pinban.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.DisplayImageOptionsUtil;

import java.util.List;

/**
 * 机构的老师列表：每行一个头像位和老师名字（列表项即名字）。
 */
public class CompanyTeacherAdapter extends RecyclerView.Adapter<CompanyTeacherAdapter.ViewHolder> {

    /**
     * Used only to build the placeholder drawable.
     */
    private Context mContext;
    private List<String> mList;

    public CompanyTeacherAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 没有头像地址，用随机底色占位
        holder.headImage.setImageDrawable(DisplayImageOptionsUtil.getColorBgDrawableByRandom(mContext));
        // The list entry itself is the displayed name.
        holder.teacherName.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView teacherName;

        public ViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            teacherName = (TextView) itemView.findViewById(R.id.teacher_name);
        }
    }
}
