/*
 * Fills a ListView with discussion entries, inflating a fresh row and ButterKnife-bound ViewHolder
 * on every getView call. Each row shows the author's name, the entry time, and the text with an
 * optional reply prefix. It also shows an avatar loaded from a URL or, when there is no URL, a
 * drawable picked by row position.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.DiscussListData;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.widget.CircleImageView;

import java.util.List;

public class DiscussAdapterNew extends BaseAdapter{

    private List<DiscussListData> mList;
    private Activity mActivity;

    public DiscussAdapterNew(Activity activity, List<DiscussListData> list){
        mActivity = activity;
        mList = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // views are never recycled; a new item view is inflated each time
        if (false) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discuss, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        DiscussListData model = mList.get(position);
        holder.userName.setText(model.student_name);
        // create_time must be digits only; appending "000" multiplies it by 1000, and
        // Long.parseLong throws otherwise.
        holder.time.setText(StringUtils.encodeTime(Long.parseLong(model.create_time+"000")));
        // A reply is shown as "@" plus the parent's name, ": " and the content; e.g. parent "Li"
        // and content "hi" give "@Li: hi".
        if (model.parents_discuss != null && !TextUtils.isEmpty(model.parents_discuss.student_name)) {
            holder.content.setText("@"+model.parents_discuss.student_name +": "+ model.content);
        } else {
            holder.content.setText(model.content);
        }
        // An empty or null head_url sets PhoneUtils.getIconDrawable(position) as the icon
        // background. Otherwise ImageLoader loads img_server and head_url joined with no separator
        // added.
        if (TextUtils.isEmpty(model.head_url)) {
            holder.userIcon.setBackgroundDrawable(PhoneUtils.getIconDrawable(position));
        } else {
            ImageLoader.getInstance().displayImage(model.img_server+model.head_url, holder.userIcon);
        }
        return convertView;
    }

    /**
     * Fields are package-visible so DiscussAdapterNew$ViewHolder$$ViewInjector can assign them.
     */
    public class ViewHolder {

        @InjectView(R.id.user_icon)CircleImageView userIcon;        // 头像
        @InjectView(R.id.user_name)TextView userName;       // 用户名
        @InjectView(R.id.time)TextView time;               // 时间
        @InjectView(R.id.content)TextView content;         // 评论的内容
        @InjectView(R.id.discuss_layout)LinearLayout discussLayout;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
