/*
 * Supplies an AdapterView with one favourite-course row per list entry, without any footer or
 * load-more row. getView inflates a fresh item_pinban row, wraps it in a ButterKnife-filled
 * ViewHolder, and sets its texts, colours, visibilities and icon image from the entry at that
 * position. getItem returns the entry, and getItemId reuses the position.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.FavouriteData;
import com.calnotix.pinban.student.utils.PhoneUtils;

import java.util.List;

public class FavouriteAdapterNew extends BaseAdapter {
    private Activity mActivity;
    private List<FavouriteData.FavouriteClass> mList;
    private String mImgServer;

    public FavouriteAdapterNew(Activity activity, List<FavouriteData.FavouriteClass> list, String img_server){
        mActivity = activity;
        mList = list;
        mImgServer = img_server;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are never recycled; a new view is inflated every time.
        if (false) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_pinban, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            // Stores the holder as the row's tag, which is where the reuse branch reads it back.
            convertView.setTag(viewHolder);
        }
        FavouriteData.FavouriteClass model = mList.get(i);
        // Even positions get pinban_color and odd positions get white, so rows 0, 1, 2 alternate
        // coloured, white, coloured.
        if (i % 2 == 0) {
            viewHolder.layout.setBackgroundColor(mActivity.getResources().getColor(R.color.pinban_color));
        } else {
            viewHolder.layout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        }
        viewHolder.courseTitle.setText(model.name);
        viewHolder.icon.setImageDrawable(null);
        viewHolder.tag.setText("");

        if (!TextUtils.isEmpty(model.html_url)) {
            viewHolder.morePage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.morePage.setVisibility(View.GONE);
        }
        // Without an image path, the tag shows course_name on a position-based colour. Otherwise
        // ImageLoader loads mImgServer plus img_url into the icon.
        if (TextUtils.isEmpty(model.img_url)) {
            viewHolder.tag.setText(model.course_name);
            viewHolder.icon.setBackgroundColor(PhoneUtils.getBgColor(i));
        } else {
            ImageLoader.getInstance().displayImage(mImgServer + model.img_url, viewHolder.icon);
        }
        // For class_type values other than "1" and "2", courseState and teachAge keep the freshly
        // inflated layout's defaults. With teacher_age "5", the age reads 5年教龄.
        switch (model.class_type) {
            case "1":
                viewHolder.courseState.setText("名师认证");
                viewHolder.courseState.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.teacher_bg));
                viewHolder.teachAge.setVisibility(View.VISIBLE);
                viewHolder.teachAge.setText(model.teacher_age + "年教龄");
                break;
            case "2":
                viewHolder.courseState.setText("教育机构");
                viewHolder.courseState.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.institution_bg));
                viewHolder.teachAge.setVisibility(View.GONE);
                break;
        }

        // Only an is_sale of exactly "0" hides specialPrice. A null value shows it, because
        // TextUtils.equals accepts null.
        if (TextUtils.equals(model.is_sale, "0")) {
            viewHolder.specialPrice.setVisibility(View.GONE);
        } else {
            viewHolder.specialPrice.setVisibility(View.VISIBLE);
        }
        viewHolder.coursePrice.setText(model.price);
        // A teaching_num of "12" gives /12节课.
        viewHolder.courseNum.setText("/" + model.teaching_num + "节课");
        viewHolder.distance.setVisibility(View.INVISIBLE);

        viewHolder.companyName.setText(model.nick_name);
        return convertView;
    }

    public class ViewHolder {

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

        /**
         * Fills every annotated field from the row, and fails if any id is missing or holds
         * another widget type.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
