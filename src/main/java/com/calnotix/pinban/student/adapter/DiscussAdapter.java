/*
 * Shows discussion entries in a RecyclerView from one row layout, filling each row's time and text
 * and passing row taps to an OnDiscussRecyclerAdapterListener. ButterKnife binds the holder's
 * views in its constructor, and the listener is supplied separately through setmListener.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.OnDiscussRecyclerAdapterListener;
import com.calnotix.pinban.student.model.submodel.DiscussListData;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.widget.CircleImageView;

import java.util.List;

public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.ViewHolder>{

    private List<DiscussListData> mList;
    private Activity mActivity;
    private OnDiscussRecyclerAdapterListener mListener;

    /**
     * Must be called before a row can be tapped, because onClick calls mListener without a null
     * check.
     */
    public void setmListener(OnDiscussRecyclerAdapterListener mListener) {
        this.mListener = mListener;
    }

    public DiscussAdapter(Activity activity, List<DiscussListData> list){
        mActivity = activity;
        mList = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discuss, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiscussListData model = mList.get(position);
        // create_time must be all digits. The three appended zeros multiply it by 1000, and
        // Long.parseLong throws on anything else.
        holder.time.setText(StringUtils.encodeTime(Long.parseLong(model.create_time+"000")));
        // A reply puts the parent's student_name after "@:" with no separator; e.g. parent "Li"
        // and content "hi" give "@:Lihi". Other rows show content alone. userName and userIcon are
        // not set here, so they keep the layout's defaults.
        if (model.parents_discuss != null && !TextUtils.isEmpty(model.parents_discuss.student_name)) {
            holder.content.setText("@:"+model.parents_discuss.student_name + model.content);
        } else {
            holder.content.setText(model.content);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.user_icon)CircleImageView userIcon;        // 头像
        @InjectView(R.id.user_name)TextView userName;       // 用户名
        @InjectView(R.id.time)TextView time;               // 时间
        @InjectView(R.id.content)TextView content;         // 评论的内容
        @InjectView(R.id.discuss_layout)LinearLayout discussLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            discussLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.discuss_layout:
                    // getAdapterPosition gives the row's current adapter index, which can be
                    // NO_POSITION while a layout update is pending.
                    mListener.onItemClick(getAdapterPosition());
                    break;
            }
        }
    }
}
