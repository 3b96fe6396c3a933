/*
 * Fills each AdapterView row with one classroom order: creation time, title, start time, address,
 * a coloured status label and the price. Timestamps in seconds get three zeros appended to become
 * milliseconds before StringUtils.encodeTime formats them. Every getView call inflates a fresh row
 * from the Activity's layout inflater and binds it through a ButterKnife ViewHolder.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.ClassroomOrder;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.List;

public class ClassroomOrderListAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ClassroomOrder> mLists;

    public ClassroomOrderListAdapter(Activity activity, List<ClassroomOrder> lists) {
        this.mActivity = activity;
        this.mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when orders are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // views are never recycled; a new row is inflated every time
        if (0 != 0) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_classroom_order, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ClassroomOrder model = mLists.get(i);

        // Appending "000" to a seconds string multiplies it by 1000, so "12" becomes 12000 ms.
        // Long.parseLong throws NumberFormatException when create_time is null, which gives
        // "null000", or is not all digits.
        holder.classroomTime.setText(StringUtils.encodeTime(Long.parseLong(model.create_time + "000")));
        holder.classroomName.setText(model.title);
        // The start time comes from the first time_use entry; with a null or empty list the
        // creation time is shown in its place.
        if (model.time_use != null && model.time_use.size() > 0) {
            holder.classroomStartTime.setText(StringUtils.encodeTime(Long.parseLong(model.time_use.get(0).start_time + "000")));
        } else {
            holder.classroomStartTime.setText(StringUtils.encodeTime(Long.parseLong(model.create_time + "000")));
        }

        holder.classroomPosition.setText(model.address);

        // A switch on a String throws NullPointerException when order_status is null. Statuses
        // other than 1, 2, 5, 6 and 7 leave the label with the fresh row's layout text and colour.
        switch (model.order_status){
            case "1"://待支付
                holder.itemOrderState.setText(mActivity.getString(R.string.state_unpay));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_unpay));
                break;
            case "2":
                holder.itemOrderState.setText(mActivity.getString(R.string.state_service));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_service));
                break;
            case "5":
                holder.itemOrderState.setText(mActivity.getString(R.string.state_refunding));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_refunding));
                break;
            case "6":
                holder.itemOrderState.setText(mActivity.getString(R.string.state_refund));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_refunded));
                break;
            case "7":
                holder.itemOrderState.setText(mActivity.getString(R.string.state_cancle));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_cancle));
                break;
        }

        // The price string is shown as given, with no formatting.
        holder.money.setText(model.price);
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        @InjectView(R.id.classroom_time) TextView classroomTime;
        @InjectView(R.id.classroom_name) TextView classroomName;
        @InjectView(R.id.classroom_start_time) TextView classroomStartTime;
        @InjectView(R.id.classroom_position) TextView classroomPosition;
        @InjectView(R.id.item_order_state) TextView itemOrderState;
        @InjectView(R.id.money) TextView money;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
