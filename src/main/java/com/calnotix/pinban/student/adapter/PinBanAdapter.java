/*
 * Shows the home list of HomeItemModel entries in a RecyclerView that has one extra trailing
 * position, so getItemCount is always the list size plus one. getItemViewType turns that count
 * into three row kinds. An empty list shows the empty layout. The last position shows a loading
 * footer or the empty layout, depending on isHiddenProgress. Every other position is a course row.
 * onBindViewHolder fills course rows from the model at the same index, and asks the PinBanListener
 * for more data when the last position of a list with more than ten positions is bound. Tapping a
 * row opens ClassDetailActivity with that entry's id.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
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
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.model.submodel.HomeItemModel;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;

import java.util.List;

public class PinBanAdapter extends RecyclerView.Adapter<PinBanAdapter.ViewHolder> {
	private static final String TAG = PinBanAdapter.class.getSimpleName();
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	private static final int TYPE_EMPTY = 2;
	/**
	 * List read by position: indexes 0 to size-1 are course rows, and index size is the trailing
	 * footer or empty slot.
	 */
	private List<HomeItemModel> mList;
	private Activity mActivity;
	private PinBanListener pinBanListener;
	/**
	 * Read by getItemViewType for the last position only: false shows the loading footer, true
	 * shows the empty layout.
	 */
	private boolean isHiddenProgress = false;
	/**
	 * Prefix joined directly to each model's img_url to build the image address.
	 */
	private String mImgServer;

	public void setPinBanListener(PinBanListener pinBanListener) {
		LogUtils.e(TAG, "setPinBanListener");
		this.pinBanListener = pinBanListener;
	}

	public PinBanAdapter(Activity activity, List<HomeItemModel> list,
	        String img_server) {
		mActivity = activity;
		mList = list;
		mImgServer = img_server;
	}

	@Override
	public PinBanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Stays null for an unknown view type, but getItemViewType only ever returns the three
		// handled types.
		View v = null;
		switch (viewType) {
		case TYPE_ITEM:
			v = LayoutInflater.from(parent.getContext()).inflate(
			        R.layout.item_pinban, parent, false);
			break;
		case TYPE_FOOTER:
			v = LayoutInflater.from(parent.getContext()).inflate(
			        R.layout.recycler_foot_view, parent, false);
			break;
		case TYPE_EMPTY:
			v = LayoutInflater.from(parent.getContext()).inflate(
			        R.layout.empty_layout, parent, false);
			break;
		default:
			break;
		}
		// The type is passed on so that the holder looks up child views only for course rows.
		ViewHolder viewHolder = new ViewHolder(v, viewType);
		return viewHolder;
	}

	public void add() {

	}

	@Override
	public void onBindViewHolder(PinBanAdapter.ViewHolder holder, int position) {
		// Footer and empty positions carry no data, so only TYPE_ITEM touches the holder's fields,
		// which stay null for the other types.
		switch (getItemViewType(position)) {
		case TYPE_ITEM:
			// 偶数位置使用 pinban_color 背景，奇数位置使用白色
			if (position % 2 == 0) {
				holder.layout.setBackgroundColor(mActivity.getResources()
				        .getColor(R.color.pinban_color));
			} else {
				holder.layout.setBackgroundColor(mActivity.getResources()
				        .getColor(R.color.white));
			}
			// TYPE_ITEM is never returned for the last position, so position here is always below
			// mList.size().
			HomeItemModel model = mList.get(position);
			holder.courseTitle.setText(model.name);
			// Holders are reused, so the previous row's image and tag text are cleared before this
			// model decides which of the two to show.
			holder.icon.setImageDrawable(null);
			holder.tag.setText("");
			if (!TextUtils.isEmpty(model.html_url)) {
				holder.morePage.setVisibility(View.VISIBLE);
			} else {
				holder.morePage.setVisibility(View.GONE);
			}
			// 判断图片是否存在
			if (TextUtils.isEmpty(model.img_url)) {
				holder.icon.setBackgroundColor(PhoneUtils.getBgColor(position));
				holder.tag.setText(model.course_name);
			} else {
				// 显示图片
				ImageLoader
				        .getInstance()
				        .displayImage(mImgServer + model.img_url, holder.icon);
			}
			// "1" shows the teacher badge and teaching age, and "2" shows the institution badge
			// and hides the age. Any other value, or none, clears the badge and hides the age.
			switch (model.class_type == null ? "" : model.class_type) {
			case "1":
				holder.courseState.setText("名师认证");
				holder.courseState.setBackgroundDrawable(mActivity
				        .getResources().getDrawable(R.drawable.teacher_bg));
				holder.teachAge.setVisibility(View.VISIBLE);
				holder.teachAge.setText(model.teacher_age + "年教龄");
				break;
			case "2":
				holder.courseState.setText("教育机构");
				holder.courseState.setBackgroundDrawable(mActivity
				        .getResources().getDrawable(R.drawable.institution_bg));
				holder.teachAge.setVisibility(View.GONE);
				break;
			default:
				holder.courseState.setText("");
				holder.courseState.setBackgroundDrawable(null);
				holder.teachAge.setVisibility(View.GONE);
				break;
			}
			// TextUtils.equals accepts null, so a missing is_sale shows the special-price mark;
			// only exactly "0" hides it.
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
			break;
		default:
			break;
		}
		// Fires only when the last position is bound and there are more than 10 positions, that
		// is, at least 10 entries. With 10 entries getItemCount is 11, and binding position 10
		// calls onLoadMore; lists of 9 or fewer entries never request more.
		if (position + 1 == getItemCount() && getItemCount() > 10) {
			pinBanListener.onLoadMore();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// A count of 1 means mList is empty, so the single position shows the empty layout rather
		// than a footer.
		if (getItemCount() == 1) {
			return TYPE_EMPTY;
		} else if (position + 1 == getItemCount()) {
			if (!isHiddenProgress) {
				return TYPE_FOOTER;
			} else {
				return TYPE_EMPTY;
			}
		} else {
			return TYPE_ITEM;
		}
	}

	/**
	 * 隐藏loading
	 */
	public void dismissLoading() {
		// Only sets the flag; nothing here refreshes the list, so the new type applies when
		// RecyclerView next asks for the last position's type.
		isHiddenProgress = true;
	}

	/**
	 * 显示loading
	 */
	public void showLoading() {
		isHiddenProgress = false;
	}

	@Override
	public int getItemCount() {
		// The +1 reserves the trailing footer or empty position, so the count is at least 1 even
		// for an empty list.
		int size = mList.size() + 1;
		return size;
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements
	        View.OnClickListener {
		TextView tag;
		TextView courseTitle;
		TextView courseState;
		TextView coursePrice;
		TextView teachAge;
		TextView morePage;
		TextView courseNum;
		TextView distance;
		TextView companyName;
		TextView specialPrice;
		LinearLayout layout;
		ImageView icon;

		/**
		 * Views are looked up once per holder; footer and empty holders keep every field null.
		 */
		public ViewHolder(View itemView, int type) {
			super(itemView);
			switch (type) {
			case TYPE_ITEM:
				tag = (TextView) itemView.findViewById(R.id.tag);
				courseTitle = (TextView) itemView
				        .findViewById(R.id.course_title);
				courseState = (TextView) itemView
				        .findViewById(R.id.course_state);
				coursePrice = (TextView) itemView
				        .findViewById(R.id.course_price);
				teachAge = (TextView) itemView.findViewById(R.id.teach_age);
				morePage = (TextView) itemView.findViewById(R.id.more_page);
				courseNum = (TextView) itemView.findViewById(R.id.course_num);
				distance = (TextView) itemView.findViewById(R.id.distance);
				companyName = (TextView) itemView
				        .findViewById(R.id.company_name);
				layout = (LinearLayout) itemView.findViewById(R.id.layout);
				icon = (ImageView) itemView.findViewById(R.id.icon);
				specialPrice = (TextView) itemView
				        .findViewById(R.id.special_price);
				// Only the row layout gets this listener, and onClick dispatches on the clicked
				// view's id.
				layout.setOnClickListener(this);
				break;
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout:
				Intent intent = new Intent(mActivity, ClassDetailActivity.class);
				// Only course rows register this listener and they all come before the trailing
				// slot, so the adapter position is also the index into mList.
				intent.putExtra("class_id", mList.get(getAdapterPosition()).id);
				mActivity.startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Must be set through setPinBanListener before a list with more than 10 positions binds its
	 * last position, because onBindViewHolder calls it directly.
	 */
	public interface PinBanListener {
		void onLoadMore();
	}

}
