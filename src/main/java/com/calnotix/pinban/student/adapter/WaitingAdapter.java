/*
 * Binds each waiting teacher to a row that shows the avatar, nickname, a kind label, the signature
 * and the price, and turns a tap on the row into an Intent for that teacher's page. The teacher
 * list, the image server prefix and one reservation are passed in once. That reservation is shared
 * by every row, so each page that opens gets the same time, address and course name, together with
 * that row's own teacher id, price and reservation id. Rows whose teacher_type is neither code are
 * still shown, but taps on them do nothing.
 */
package com.calnotix.pinban.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.AnswerCompanyActivity;
import com.calnotix.pinban.student.activity.AnswerTeacherActivity;
import com.calnotix.pinban.student.model.submodel.CalnotixTeacherData;
import com.calnotix.pinban.student.utils.DisplayImageOptionsUtil;

import java.util.List;

/**
 * 约课等待页中应约老师的列表。点一位老师打开他的主页（teacher_type 1 机构老师 → AnswerCompanyActivity，
 * 2 独立老师 → AnswerTeacherActivity），带上预约信息和 jump_from_calnotix，主页因此显示预订栏。
 */
public class WaitingAdapter extends RecyclerView.Adapter<WaitingAdapter.ViewHolder> {

    /**
     * Both codes are compared with teacher_type through TextUtils.equals, so a null type matches
     * neither code.
     */
    private static final String TEACHER_TYPE_COMPANY = "1";// 机构老师
    private static final String TEACHER_TYPE_TEACHER = "2";// 独立老师

    private Context mContext;
    private List<CalnotixTeacherData.WaitingTeacher> mList;
    private String mImageServer;
    /**
     * The one reservation whose time, address and course name go into every Intent, whichever row
     * is tapped.
     */
    private CalnotixTeacherData.ReservationInfo mInfo;

    public WaitingAdapter(Context context, List<CalnotixTeacherData.WaitingTeacher> list, String imageServer,
                          CalnotixTeacherData.ReservationInfo info) {
        mContext = context;
        mList = list;
        mImageServer = imageServer;
        mInfo = info;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waiting_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CalnotixTeacherData.WaitingTeacher teacher = mList.get(position);
        // The avatar address is the server prefix followed directly by head_url, with no separator
        // added between them.
        ImageLoader.getInstance().displayImage(mImageServer + teacher.head_url, holder.headImage,
                DisplayImageOptionsUtil.getColorBgDrawableOptions(mContext));
        holder.nickName.setText(teacher.nick_name);
        // Only code 1 shows the company label; code 2, any other type and a missing type all show
        // the teacher label.
        if (TextUtils.equals(teacher.teacher_type, TEACHER_TYPE_COMPANY)) {
            holder.teacherType.setText("机构");
        } else {
            holder.teacherType.setText("老师");
        }
        holder.signature.setText(teacher.signature);
        // The price is shown as given with the yuan sign after it, so 80 becomes "80元".
        holder.price.setText(teacher.price + "元");
        // The listener is set again on every bind, which replaces the previous teacher's listener
        // when the view is recycled.
        holder.teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Each type code picks its own page; any other value, including null, returns
                // before an Intent is built.
                if (TextUtils.equals(teacher.teacher_type, TEACHER_TYPE_COMPANY)) {
                    intent = new Intent(mContext, AnswerCompanyActivity.class);
                } else if (TextUtils.equals(teacher.teacher_type, TEACHER_TYPE_TEACHER)) {
                    intent = new Intent(mContext, AnswerTeacherActivity.class);
                } else {
                    return;
                }
                // These keys are passed only as strings, so they must match the names the teacher
                // pages look up.
                intent.putExtra("jump_from", "jump_from_calnotix");
                intent.putExtra("teacher_id", teacher.teacher_id);
                intent.putExtra("price", teacher.price);
                intent.putExtra("reservation_id", teacher.reservation_id);
                intent.putExtra("training_time", mInfo.training_time);
                intent.putExtra("class_address", mInfo.training_address);
                intent.putExtra("class_name", mInfo.course_name);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the six child views once for each inflated row, so onBindViewHolder does not search
     * the layout again on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout teacherLayout;
        ImageView headImage;
        TextView nickName;
        TextView teacherType;
        TextView signature;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            teacherLayout = (LinearLayout) itemView.findViewById(R.id.teacher_layout);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            teacherType = (TextView) itemView.findViewById(R.id.teacher_type);
            signature = (TextView) itemView.findViewById(R.id.signature);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
