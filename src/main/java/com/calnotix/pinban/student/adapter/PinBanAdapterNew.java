/*
 * Feeds a ListView with item_pinban rows, one per HomeItemModel in the shared list, with no footer
 * position. getView inflates a new row on every call and binds its fields through ButterKnife in
 * the ViewHolder constructor. It then fills the title, badge, start time, price, lesson count,
 * distance, tag and sign-up count from the model at that position.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.HomeItemModel;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.List;

public class PinBanAdapterNew extends BaseAdapter {
	private static final String TAG = PinBanAdapter.class.getSimpleName();
	private List<HomeItemModel> mList;
	private Activity mActivity;

	public PinBanAdapterNew(Activity activity, List<HomeItemModel> list) {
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
		// IDs are list positions rather than model ids, so they shift whenever the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// view recycling is disabled; a fresh row is always inflated
		if (false) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
			        R.layout.item_pinban, parent, false);
			holder = new ViewHolder(convertView);
			// The holder is stored on the row, although getView inflates on every call and so does
			// not read it back.
			convertView.setTag(holder);
		}
		// 偶数位置使用 pinban_color 背景，奇数位置使用白色
		if (position % 2 == 0) {
			holder.layout.setBackgroundColor(mActivity.getResources().getColor(
			        R.color.pinban_color));
		} else {
			holder.layout.setBackgroundColor(mActivity.getResources().getColor(
			        R.color.white));
		}
		HomeItemModel model = mList.get(position);
		holder.courseTitle.setText(model.name);
		// Values other than "1" and "2" leave courseState as it was inflated, since each row is
		// new.
		switch (model.class_type) {
		case "1":
			holder.courseState.setText("名师认证");
			holder.courseState.setBackgroundDrawable(mActivity.getResources()
			        .getDrawable(R.drawable.teacher_bg));
			break;
		case "2":
			holder.courseState.setText("教育机构");
			holder.courseState.setBackgroundDrawable(mActivity.getResources()
			        .getDrawable(R.drawable.institution_bg));
			break;
		default:
			break;
		}
		// The tag colour depends only on the row index, as chosen by PhoneUtils.getBgColor.
		holder.tag.setBackgroundColor(PhoneUtils.getBgColor(position));
		// Appending "000" scales a numeric timestamp string by 1000 before encodeTime, e.g.
		// "1400000000" becomes "1400000000000"; "开课" follows the formatted result.
		holder.courseTime.setText(StringUtils.encodeTime(model.training_time
		        + "000")
		        + "开课");
		holder.coursePrice.setText(model.price);
		holder.courseNum.setText("/" + model.teaching_num + "节课");
		holder.distance.setText(model.distance);
		holder.tag.setText(model.course_name);
		// For join_num 8 this reads "8人已报名".
		holder.courseJoined.setText(model.join_num + "人已报名");

		return convertView;
	}

	public class ViewHolder {
		@InjectView(R.id.tag)
		TextView tag;
		@InjectView(R.id.course_title)
		TextView courseTitle;
		@InjectView(R.id.course_time)
		TextView courseTime;
		@InjectView(R.id.course_joined)
		TextView courseJoined;
		@InjectView(R.id.course_state)
		TextView courseState;
		@InjectView(R.id.course_price)
		TextView coursePrice;
		@InjectView(R.id.course_num)
		TextView courseNum;
		@InjectView(R.id.distance)
		TextView distance;
		@InjectView(R.id.layout)
		LinearLayout layout;

		ViewHolder(View view) {
			// Fills every @InjectView field from the row's children by id before getView uses the
			// holder.
			ButterKnife.inject(this, view);
		}
	}
}
