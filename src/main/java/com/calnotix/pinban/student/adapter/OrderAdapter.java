/*
 * Lists orders, one item_order row per OrderList entry, showing the teacher, creation and training
 * times, class name, address, head count, price and a coloured status label. getView reuses a
 * recycled row through the ViewHolder in its tag, or inflates a new one. It then rewrites every
 * field, so nothing from the row's previous order remains.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.OrderList;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private static final String TAG = OrderAdapter.class.getName();
    private Activity mActivity;
    private List<OrderList> mList;

    public OrderAdapter(Activity activity, List<OrderList> list) {
        mActivity = activity;
        mList = list;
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
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, attached when the row was inflated
        // below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_order, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        OrderList model = mList.get(i);
        // When teacher_name is empty, the text view is cleared.
        if (!TextUtils.isEmpty(model.teacher_name))
            holder.teacherName.setText(model.teacher_name);
        else
            holder.teacherName.setText("");
        // create_time has "000" appended before parsing, so 123 becomes 123000. A value that is
        // not all digits, including null, which becomes "null000", makes Long.parseLong throw
        // NumberFormatException.
        holder.classTime.setText(StringUtils.encodeTime(Long.parseLong(model.create_time + "000")));
        holder.className.setText(model.class_name);
        holder.classPosition.setText(model.training_address);
        holder.studentAmount.setText(model.join_num + "人");
        // training_time is converted the same way as create_time above.
        holder.classStartTime.setText(StringUtils.encodeTime(Long.parseLong(model.training_time + "000")));
        // Visibility is restored first because the default branch below hides the label, and this
        // row may have been hidden for an earlier order.
        holder.itemOrderState.setVisibility(View.VISIBLE);
        // order_status is matched as a string from "1" to "7", and each case sets its own string
        // and colour resource; a null status makes this switch throw NullPointerException.
        switch (model.order_status) {
            case "1"://待付款
                holder.itemOrderState.setText(mActivity.getString(R.string.state_unpay));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_unpay));
                break;
            case "2"://进行中
                holder.itemOrderState.setText(mActivity.getString(R.string.state_service));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_service));
                break;
            case "3"://待评价
                holder.itemOrderState.setText(mActivity.getString(R.string.state_uncomment));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_uncomment));
                break;
            case "4"://已完成
                holder.itemOrderState.setText(mActivity.getString(R.string.state_over));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_over));
                break;
            case "5"://退款中
                holder.itemOrderState.setText(mActivity.getString(R.string.state_refunding));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_refunding));
                break;
            case "6"://已退款
                holder.itemOrderState.setText(mActivity.getString(R.string.state_refund));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_refunded));
                break;
            case "7"://已取消
                holder.itemOrderState.setText(mActivity.getString(R.string.state_cancle));
                holder.itemOrderState.setTextColor(mActivity.getResources().getColor(R.color.state_cancle));
                break;
            // Any other status hides the label with INVISIBLE, so the label keeps its space and
            // the row layout does not shift.
            default:
                holder.itemOrderState.setVisibility(View.INVISIBLE);
                break;
        }
        holder.money.setText(model.price);
        return convertView;
    }

    /**
     * Holds one row's text views, filled from the annotated ids by ButterKnife.inject. The fields
     * are package-private so the injector can assign them.
     */
    class ViewHolder {
        @InjectView(R.id.teacher_name)
        TextView teacherName;
        @InjectView(R.id.class_time)
        TextView classTime;
        @InjectView(R.id.class_name)
        TextView className;
        @InjectView(R.id.class_start_time)
        TextView classStartTime;
        @InjectView(R.id.class_position)
        TextView classPosition;
        @InjectView(R.id.student_amount)
        TextView studentAmount;
        @InjectView(R.id.item_order_state)
        TextView itemOrderState;
        @InjectView(R.id.money)
        TextView money;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
