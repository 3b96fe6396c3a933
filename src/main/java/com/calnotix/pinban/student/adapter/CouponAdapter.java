/*
 * Shows coupons in a RecyclerView using one of six row layouts, chosen from each coupon's status
 * and kind. getItemViewType drives both onCreateViewHolder, which inflates the layout, and the
 * ViewHolder constructor, which looks up only that layout's views; onBindViewHolder switches on
 * the same type to fill them. Plain-kind rows show an amount and an optional minimum-spend line,
 * while other rows show a split discount figure and a deduction cap. With mJumpFrom set to 1,
 * tapping a row returns the coupon to the host activity and finishes it.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.CouponListData;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private static final String TAG = CouponAdapter.class.getSimpleName();
    private List<CouponListData> mList;
    private Activity mActivity;
    /**
     * Set by the caller. Only the value 1 makes a row tap return the coupon to mActivity and
     * finish it; any other value leaves taps doing nothing.
     */
    private int mJumpFrom;

    // 1未使用， 2已使用， 3已过期
    private static final String COUPON_UNUSED = "1";
    private static final String COUPON_USED = "2";
    private static final String COUPON_EXPIRE = "3";

    // 1通用， 2满减抵用，3折扣券
    private static final String COMMON = "1";           // 普通的优惠券
    /**
     * getType only compares against COMMON, so this value, CLASS_DISCOUNT and any other kind all
     * map to the discount layouts of types 4 to 6.
     */
    private static final String CLASSROOM_DISCOUNT = "2";     // 满减
    private static final String CLASS_DISCOUNT = "3";// 折扣券



    public CouponAdapter(Activity activity, List<CouponListData> list, int jumpFrom){
        this.mActivity = activity;
        mList = list;
        mJumpFrom = jumpFrom;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getType only returns 1 to 6, so one case always assigns view before the holder is built
        // with the same viewType.
        View view = null;
        LogUtils.e(TAG, "viewType: " + viewType);
        switch (viewType) {
            case 1:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_common_unuse, parent, false);
                break;
            case 2:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_common_used, parent, false);
                break;
            case 3:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_common_expire, parent, false);
                break;
            case 4:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_discount_unuse, parent, false);
                break;
            case 5:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_discount_used, parent, false);
                break;
            case 6:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_discount_expire, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponListData model = mList.get(position);
        LogUtils.e(TAG, "viewType: " + getItemViewType(position));
        switch (getItemViewType(position)) {
            case 1:
            case 2:
            case 3:
                // condition must be empty or parse as a float, otherwise parseFloat throws. For
                // example, "100" shows the minimum-spend line with 100, while "" or "0" hides it
                // with INVISIBLE so the row keeps its layout space.
                if (!TextUtils.isEmpty(model.condition) && Float.parseFloat(model.condition) > 0) {
                    holder.couponsTitleExplain.setVisibility(View.VISIBLE);
                    holder.couponsTitleExplain.setText("满" + model.condition + "可用");
                } else {
                    holder.couponsTitleExplain.setVisibility(View.INVISIBLE);
                }
                // Only holders of types 1 to 3 have content, so the amount is set only in this
                // branch.
                holder.content.setText(model.price);
                break;
            case 4:
            case 5:
            case 6:
                holder.couponsTitleExplain.setVisibility(View.VISIBLE);
                holder.couponsTitleExplain.setText("最高抵扣" + model.max_ratio_price + "元");
                LogUtils.e(TAG, "ratio: " + model.ratio);
                // ratio is split on '.': "8.5" shows "8" in discount and ".5折" in discountContent;
                // a whole number such as "8" shows "8" and "折".
                String[] disStr = model.ratio.split("\\.");
                LogUtils.e(TAG, "discount: " + disStr);
                holder.discount.setText(disStr[0]);
                holder.discountContent.setText((disStr.length > 1 ? "." + disStr[1] : "") + "折");
                break;
        }
        // Title, explain and time views are looked up for every type, so these are filled after
        // the switch for all rows.
        holder.couponsTitle.setText(model.title);
        // Appending "000" multiplies expired_time's numeric value by 1000, e.g. "1500000000"
        // becomes "1500000000000", before StringUtils.encodeTime formats it.
        holder.couponTime.setText(StringUtils.encodeTime(model.expired_time+"000"));

    }

    /**
     * Status "1", "2" or "3" gives 1, 2 or 3 for COMMON and 4, 5 or 6 for any other kind; e.g.
     * status "2" with kind "3" gives 5. An unknown status keeps the default 1, and a null
     * coupon_status makes the String switch throw NullPointerException.
     */
    private int getType(String coupon_status, String coupon_type) {
        int itemType = 1;
        switch (coupon_status) {
            case COUPON_UNUSED :    // 未使用
                itemType =  TextUtils.equals(coupon_type, COMMON) ? 1 : 4;
                break;
            case COUPON_USED :      // 已使用
                 itemType =  TextUtils.equals(coupon_type, COMMON) ? 2 : 5;
                break;
            case COUPON_EXPIRE :    // 已过期
                itemType =  TextUtils.equals(coupon_type, COMMON) ? 3 : 6;
                break;
        }
        return itemType;
    }
    @Override
    public int getItemViewType(int position) {
        CouponListData model = mList.get(position);
        return getType(model.coupon_status, model.coupon_type);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds one row's views. Which fields are non-null depends on the viewType it was built with,
     * and onBindViewHolder only touches those.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView couponsTitle;  // title

        TextView couponsTitleExplain;

        // 固定内容标签
        TextView content;
        // 折扣标签
        TextView discount;
        TextView discountContent;   // 例如 ".5折"

        TextView couponTime;        // 时间

        LinearLayout couponLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // content exists only in the plain layouts, and discount and discountContent only in
            // the discount layouts, so each is looked up just for its matching types and stays
            // null otherwise.
            switch (viewType) {
                case 1:
                case 2:
                case 3:
                    content = (TextView) itemView.findViewById(R.id.content);
                    break;
                case 4:
                case 5:
                case 6:
                    discount = (TextView) itemView.findViewById(R.id.discount);
                    discountContent = (TextView) itemView.findViewById(R.id.discount_content);
                    break;
            }



            couponsTitle = (TextView) itemView.findViewById(R.id.coupons_title);
            couponsTitleExplain = (TextView) itemView.findViewById(R.id.coupons_title_explain);
            couponTime = (TextView) itemView.findViewById(R.id.coupon_time);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.coupon_layout);
            couponLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coupon_layout:
                    if (mJumpFrom == 1) {
                        Intent intent = new Intent();
                        // The row is found with getLayoutPosition and serialized whole to JSON by
                        // Gson under "coupon". "coupon_amount" carries the adapter's total item
                        // count as a string, not this coupon's amount.
                        intent.putExtra("coupon", (new Gson()).toJson(mList.get(getLayoutPosition())));
                        intent.putExtra("coupon_amount", ""+getItemCount());
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                    break;
            }
        }
    }
}
