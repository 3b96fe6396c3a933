/*
 * Feeds a RecyclerView with one row per Student. Each row shows the student's name, age and sex
 * from an item_confirm_order layout. onCreateViewHolder inflates the row, and onBindViewHolder
 * fills the content views by position. The holder is a static nested class and reads no adapter
 * state.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.Student;

import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.ViewHolder> {

    private Activity mActivity;
    private List<Student> mList;

    public ConfirmOrderAdapter(Activity activity, List<Student> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // model.sex must be non-null, because the string switch below throws NullPointerException
        // on null before any case runs.
        Student model = mList.get(position);
        holder.userNameContent.setText(model.name);
        holder.userAgeContent.setText(model.age);
        // "1" shows male and "2" shows female. Any other value clears the text.
        switch (model.sex) {
            case "1":
                // Each case sets the text explicitly, so a recycled holder never keeps the
                // previous student's sex.
                holder.userSexContent.setText("男");
                break;
            case "2":
                holder.userSexContent.setText("女");
                break;
            default:
                holder.userSexContent.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Static, since binding happens in the adapter and the holder needs no reference to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_name_title)
        TextView userNameTitle;
        @InjectView(R.id.user_name_content)
        TextView userNameContent;
        @InjectView(R.id.user_age_title)
        TextView userAgeTitle;
        @InjectView(R.id.user_age_content)
        TextView userAgeContent;
        @InjectView(R.id.user_sex_title)
        TextView userSexTitle;
        @InjectView(R.id.user_sex_content)
        TextView userSexContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
