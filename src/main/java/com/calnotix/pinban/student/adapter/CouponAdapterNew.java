/*
 * Fills a ListView with coupons from one row layout, restyled per coupon_status with backgrounds,
 * text colors and a status badge. getView builds a new row and ViewHolder on every call, so no
 * styling carries over between rows. It then applies the status styling, followed by the amount,
 * title and expiry. The holder's fields are bound by ButterKnife through
 * CouponAdapterNew$ViewHolder$$ViewInjector.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.CouponListData;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.List;

public class CouponAdapterNew extends BaseAdapter {

    private List<CouponListData> mList;
    private Activity mActivity;

    public CouponAdapterNew(Activity activity, List<CouponListData> list) {
        this.mActivity = activity;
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
        // The id is the row position itself, so it follows the list's current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // views are never recycled; a new item view is inflated each time
        if (false) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the ListView attaches the returned view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_unuse, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        CouponListData model = mList.get(position);
        // coupon_status must not be null, since a switch on a null String throws. A value other
        // than "1", "2" or "3" skips styling and keeps the layout's own backgrounds, colors and
        // badge visibility.
        switch (model.coupon_status) {
            case "1" :
                holder.leftLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_left));
                holder.middleLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_middle));
                holder.rightLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_right));
                // Unused coupons hide the badge and use the green accent on amount, currency sign
                // and title.
                holder.couponFlag.setVisibility(View.GONE);
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.green_text));
                holder.timeLast.setTextColor(mActivity.getResources().getColor(R.color.text_gray));
                holder.dolor.setTextColor(mActivity.getResources().getColor(R.color.green_text));
                holder.couponsTitle.setTextColor(mActivity.getResources().getColor(R.color.green_text));
                holder.couponTime.setTextColor(mActivity.getResources().getColor(R.color.action_bar_title_color));
                break;
            case "2" :
                holder.leftLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.coupons_unuse_left));
                holder.middleLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_middle));
                holder.rightLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_right));
                // Used coupons show the used badge and switch every text to coupons_used_color.
                holder.couponFlag.setVisibility(View.VISIBLE);
                holder.couponFlag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.coupons_used));

                holder.content.setTextColor(mActivity.getResources().getColor(R.color.coupons_used_color));
                holder.timeLast.setTextColor(mActivity.getResources().getColor(R.color.coupons_used_color));
                holder.dolor.setTextColor(mActivity.getResources().getColor(R.color.coupons_used_color));
                holder.couponsTitle.setTextColor(mActivity.getResources().getColor(R.color.coupons_used_color));
                holder.couponTime.setTextColor(mActivity.getResources().getColor(R.color.coupons_used_color));
                break;
            // Expired coupons change backgrounds and show the out-of-date badge but set no text
            // colors. Because each row is freshly inflated, their texts keep the layout's default
            // colors.
            case "3" :
                holder.leftLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.coupons_unuse_left));
                holder.middleLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_middle));
                holder.rightLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.unuse_coupons_right));
                holder.couponFlag.setVisibility(View.VISIBLE);
                holder.couponFlag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.coupons_out_of_date));
                break;
        }
        // price must parse as a float. The int cast truncates toward zero, so "12.9" shows "12".
        holder.content.setText(""+(int)Float.parseFloat(model.price));
        holder.couponsTitle.setText(model.title);
        // Appending "000" multiplies expired_time's numeric value by 1000 before
        // StringUtils.encodeTime formats it.
        holder.couponTime.setText(StringUtils.encodeTime(model.expired_time+"000"));
        // For statuses "2" and "3" this sets the same badge drawable the first switch chose; other
        // statuses leave the badge as set above.
        switch (mList.get(position).coupon_status) {
            case "2":
                holder.couponFlag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.coupons_used));
                break;
            case "3":
                holder.couponFlag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.coupons_out_of_date));
                break;
        }
        return convertView;
    }

    /**
     * Plain holder for one row; its fields are package-visible so the view injector can assign
     * them.
     */
    public class ViewHolder {
        @InjectView(R.id.coupons_title)TextView couponsTitle;  // title
        @InjectView(R.id.dolor)TextView dolor;          // $
        @InjectView(R.id.content)TextView content;      // 数字
        @InjectView(R.id.coupon_flag)ImageView couponFlag;  // 已使用
        @InjectView(R.id.left_layout)FrameLayout leftLayout;
        @InjectView(R.id.middle_layout)TextView middleLayout;
        @InjectView(R.id.time_last)TextView timeLast;
        @InjectView(R.id.coupon_time)TextView couponTime;     // 日期
        @InjectView(R.id.right_layout)LinearLayout rightLayout;
        @InjectView(R.id.coupon_layout)LinearLayout couponLayout;

        ViewHolder(View view) {
            // ButterKnife fills every @InjectView field from view here, failing if any listed id
            // is missing from the inflated layout.
            ButterKnife.inject(this, view);
        }
    }
}
