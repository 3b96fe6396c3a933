/*
 * Feeds the search-result ListView with item_pinban rows, one per HomeItemModel in the shared
 * list. getView inflates a new row on each call and lets ButterKnife bind the ViewHolder. It then
 * fills the row from the model at that position: striped background, title, a remote image or a
 * coloured placeholder with the course name, more-page marker, badge and teaching age,
 * special-price mark, price, lesson count, distance and nickname. It binds the same fields as
 * PinBanAdapter's course rows, but has no footer and no load-more callback.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.calnotix.pinban.student.model.submodel.HomeItemModel;
import com.calnotix.pinban.student.utils.PhoneUtils;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private static final String TAG = PinBanAdapter.class.getSimpleName();
	private List<HomeItemModel> mList;
	private Activity mActivity;
	private String mImgServer;

	public SearchResultAdapter(Activity activity, List<HomeItemModel> list,
	        String img_server) {
		mActivity = activity;
		mList = list;
		mImgServer = img_server;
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
		// IDs are positions rather than model ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// view recycling is disabled; a fresh row is always inflated
		if (false) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// attachToRoot is false so that the ListView adds the row itself while the parent's
			// layout params still apply.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
			        R.layout.item_pinban, parent, false);
			holder = new ViewHolder(convertView);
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
		// The drawable is cleared first so that only the chosen branch decides what the icon
		// shows.
		holder.icon.setImageDrawable(null);
		// 判断图片是否存在
		if (TextUtils.isEmpty(model.img_url)) {
			// With no img_url the icon becomes a colour block picked by position and the tag shows
			// course_name; otherwise the address is mImgServer followed directly by img_url, so
			// "S" and "a.jpg" give "Sa.jpg".
			holder.icon.setBackgroundColor(PhoneUtils.getBgColor(position));
			holder.tag.setText(model.course_name);
		} else {
			// 显示图片
			ImageLoader.getInstance().displayImage(mImgServer + model.img_url,
			        holder.icon);
		}
		// The more-page marker appears only when html_url is non-empty.
		if (!TextUtils.isEmpty(model.html_url)) {
			holder.morePage.setVisibility(View.VISIBLE);
		} else {
			holder.morePage.setVisibility(View.GONE);
		}
		// "1" adds the teacher badge and teaching age, and "2" adds the institution badge and
		// hides the age; other values keep the row as inflated.
		switch (model.class_type) {
		case "1":
			holder.courseState.setText("名师认证");
			holder.courseState.setBackgroundDrawable(mActivity.getResources()
			        .getDrawable(R.drawable.teacher_bg));
			holder.teachAge.setVisibility(View.VISIBLE);
			holder.teachAge.setText(model.teacher_age + "年教龄");
			break;
		case "2":
			holder.courseState.setText("教育机构");
			holder.courseState.setBackgroundDrawable(mActivity.getResources()
			        .getDrawable(R.drawable.institution_bg));
			holder.teachAge.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Only exactly "0" hides the special-price mark; null or any other value shows it.
		if (TextUtils.equals(model.is_sale, "0")) {
			holder.specialPrice.setVisibility(View.GONE);
		} else {
			holder.specialPrice.setVisibility(View.VISIBLE);
		}
		holder.coursePrice.setText(model.price);
		// For teaching_num 12 this shows "/12节课".
		holder.courseNum.setText("/" + model.teaching_num + "节课");
		holder.distance.setText(model.distance);
		holder.companyName.setText(model.nick_name);
		return convertView;
	}

	public class ViewHolder {
		@InjectView(R.id.tag)
		TextView tag;
		@InjectView(R.id.course_title)
		TextView courseTitle;
		@InjectView(R.id.course_state)
		TextView courseState;
		@InjectView(R.id.course_price)
		TextView coursePrice;
		@InjectView(R.id.teach_age)
		TextView teachAge;
		@InjectView(R.id.more_page)
		TextView morePage;
		@InjectView(R.id.course_num)
		TextView courseNum;
		@InjectView(R.id.distance)
		TextView distance;
		@InjectView(R.id.special_price)
		TextView specialPrice;
		@InjectView(R.id.company_name)
		TextView companyName;
		@InjectView(R.id.layout)
		LinearLayout layout;
		@InjectView(R.id.icon)
		ImageView icon;

		ViewHolder(View view) {
			// Fills all twelve @InjectView fields from the row by id before getView uses the
			// holder.
			ButterKnife.inject(this, view);
		}
	}
}
