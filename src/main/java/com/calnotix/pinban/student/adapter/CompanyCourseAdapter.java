/*
 * Feeds a RecyclerView with course rows from TeacherDetailData.ClassBase entries.
 * onCreateViewHolder inflates item_pinban, and onBindViewHolder fills a possibly recycled holder
 * for a position. Because holders are reused, each bind clears or sets the icon, tag, labels and
 * visibilities so a previous row's state does not show. A click on a row's layout opens
 * ClassDetailActivity with that row's class id.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.model.submodel.TeacherDetailData;
import com.calnotix.pinban.student.utils.PhoneUtils;

import java.util.List;

public class CompanyCourseAdapter extends RecyclerView.Adapter<CompanyCourseAdapter.ViewHolder> {

    private Activity mActivity;
    private List<TeacherDetailData.ClassBase> mList;
    /**
     * Prefix joined in front of each relative img_url.
     */
    private String mImgServer;

    public CompanyCourseAdapter(Activity activity, List<TeacherDetailData.ClassBase> list, String img_server) {
        mActivity = activity;
        mList = list;
        mImgServer = img_server;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinban, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeacherDetailData.ClassBase classBase = mList.get(position);

        holder.courseTitle.setText(classBase.name);
        // Clearing the icon and tag first drops whatever the recycled holder showed for its
        // previous row.
        holder.icon.setImageDrawable(null);
        holder.tag.setText("");
        // The more-page label is visible only when the class has a non-empty html_url.
        if (!TextUtils.isEmpty(classBase.html_url)) {
            holder.morePage.setVisibility(View.VISIBLE);
        } else {
            holder.morePage.setVisibility(View.GONE);
        }

        // Without an image, the icon gets a solid color picked by position from
        // PhoneUtils.getBgColor and the tag shows course_name. Otherwise the image loads
        // asynchronously into the icon.
        if (TextUtils.isEmpty(classBase.img_url)) {
            holder.icon.setBackgroundColor(PhoneUtils.getBgColor(position));
            holder.tag.setText(classBase.course_name);
        } else {
            ImageLoader.getInstance().displayImage(mImgServer + classBase.img_url, holder.icon);
        }

        // Only class_type "1" and "2" are handled. Any other value clears the state label and
        // hides the teaching age.
        switch (classBase.class_type) {
            // A string switch throws NullPointerException when class_type is null, before any case
            // runs.
            case "1":
                holder.courseState.setText("名师认证");
                holder.courseState.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.teacher_bg));
                holder.teachAge.setVisibility(View.VISIBLE);
                holder.teachAge.setText(classBase.teacher_age + "年教龄");
                break;
            case "2":
                holder.courseState.setText("教育机构");
                holder.courseState.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.institution_bg));
                holder.teachAge.setVisibility(View.GONE);
                break;
            default:
                holder.courseState.setText("");
                holder.courseState.setBackgroundDrawable(null);
                holder.teachAge.setVisibility(View.GONE);
                break;
        }

        // The special-price label is hidden only when is_sale equals "0" exactly; null or any
        // other value shows it.
        if (TextUtils.equals(classBase.is_sale, "0")) {
            holder.specialPrice.setVisibility(View.GONE);
        } else {
            holder.specialPrice.setVisibility(View.VISIBLE);
        }

        holder.coursePrice.setText(classBase.price);
        // Prefixed with a slash so the count reads as a suffix after the price text.
        holder.courseNum.setText("/" + classBase.teaching_num + "节课");
        // INVISIBLE hides the distance but, unlike GONE, keeps its space in the row.
        holder.distance.setVisibility(View.INVISIBLE);
        // An empty or null nick_name falls back to a fixed default name.
        holder.companyName.setText(TextUtils.isEmpty(classBase.nick_name) ? "小鹦鹉" : classBase.nick_name);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Non-static, so onClick can read the adapter's mList and mActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.tag)
        TextView tag;
        @InjectView(R.id.course_title)
        TextView courseTitle;
        @InjectView(R.id.company_name)
        TextView companyName;
        @InjectView(R.id.course_state)
        TextView courseState;
        @InjectView(R.id.teach_age)
        TextView teachAge;
        @InjectView(R.id.more_page)
        TextView morePage;
        @InjectView(R.id.course_price)
        TextView coursePrice;
        @InjectView(R.id.course_num)
        TextView courseNum;
        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.special_price)
        TextView specialPrice;
        @InjectView(R.id.layout)
        LinearLayout layout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The listener is attached once per holder, not per bind; onClick looks up the row at
            // click time.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    Intent intent = new Intent(mActivity, ClassDetailActivity.class);
                    // getAdapterPosition gives the holder's current position, so the intent
                    // carries the id of the row bound now, not the one bound when the holder was
                    // created.
                    intent.putExtra("class_id", mList.get(getAdapterPosition()).id);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }
}
