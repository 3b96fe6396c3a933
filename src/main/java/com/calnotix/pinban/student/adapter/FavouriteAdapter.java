/*
 * Feeds a RecyclerView with favourite-course rows plus one trailing row, which is either a loading
 * footer or an empty placeholder. getItemCount adds that extra row to the list size, and
 * getItemViewType picks each row's kind from its position and the isHiddenProgress flag.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only course rows.
 * Binding the last row of a long list asks the PinBanListener for more data, and tapping a course
 * row opens ClassDetailActivity with that course's class_id.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.model.submodel.FavouriteData;
import com.calnotix.pinban.student.utils.PhoneUtils;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder>{
    private static final String TAG = FavouriteAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * When true, the trailing row uses the empty layout instead of the loading footer. It starts
     * false, so a footer shows until dismissLoading is called.
     */
    private boolean isHiddenProgress = false;
    private Activity mActivity;
    private List<FavouriteData.FavouriteClass> mList;
    /**
     * Joined to each item's img_url with no separator to form the image address.
     */
    private String mImgServer;

    /**
     * Has to be set before a list of ten or more items is bound, because onBindViewHolder calls it
     * directly.
     */
    private PinBanListener pinBanListener;
    public void setPinBanListener(PinBanListener listener) {
        pinBanListener = listener;
    }

    public FavouriteAdapter(Activity activity, List<FavouriteData.FavouriteClass> list, String img_server) {
        mActivity = activity;
        mList = list;
        mImgServer = img_server;
    }

    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pinban, viewGroup, false);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_foot_view, viewGroup, false);
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItemCount() == 1) return TYPE_EMPTY;
        if (position + 1 == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY: TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case TYPE_ITEM:
                FavouriteData.FavouriteClass model = mList.get(i);
                // Even positions such as 0 and 2 get pinban_color; odd positions get white.
                if (i % 2 == 0) {
                    viewHolder.layout.setBackgroundColor(mActivity.getResources().getColor(R.color.pinban_color));
                } else {
                    viewHolder.layout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                }
                viewHolder.courseTitle.setText(model.name);
                // Cleared first because holders are reused. Otherwise a row with no image could
                // keep the previous row's picture or label.
                viewHolder.icon.setImageDrawable(null);
                viewHolder.tag.setText("");

                if (!TextUtils.isEmpty(model.html_url)) {
                    viewHolder.morePage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.morePage.setVisibility(View.GONE);
                }
                // With no image path, the tag shows course_name over a colour that
                // PhoneUtils.getBgColor picks from the position.
                if (TextUtils.isEmpty(model.img_url)) {
                    viewHolder.tag.setText(model.course_name);
                    viewHolder.icon.setBackgroundColor(PhoneUtils.getBgColor(i));
                } else {
                    ImageLoader.getInstance().displayImage(mImgServer + model.img_url, viewHolder.icon);
                }
                // Only class_type "1" and "2" set courseState and teachAge; other values leave
                // these views as the reused holder last had them. With class_type "1" and
                // teacher_age "5", the age reads 5年教龄.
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

                // TextUtils.equals accepts null, so only an is_sale of exactly "0" hides
                // specialPrice. A null value or any other value shows it.
                if (TextUtils.equals(model.is_sale, "0")) {
                    viewHolder.specialPrice.setVisibility(View.GONE);
                } else {
                    viewHolder.specialPrice.setVisibility(View.VISIBLE);
                }
                viewHolder.coursePrice.setText(model.price);
                // For a teaching_num of "12", this shows /12节课.
                viewHolder.courseNum.setText("/" + model.teaching_num + "节课");
                // INVISIBLE keeps the view's space in the row, unlike GONE.
                viewHolder.distance.setVisibility(View.INVISIBLE);

                viewHolder.companyName.setText(model.nick_name);

                break;
        }

        // Runs when the trailing row is bound and there are more than ten rows, meaning at least
        // ten items. With 15 items, getItemCount is 16, and binding position 15 calls onLoadMore.
        // isHiddenProgress is not checked here.
        if (i + 1 == getItemCount() && getItemCount() > 10) {
            pinBanListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the trailing footer or empty row, so an empty list still yields one
        // row.
        return mList.size() + 1;
    }

    public void dismissLoading() {
        // Only flips the flag, without notifying the RecyclerView. The last row changes kind the
        // next time its type is requested.
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * Footer and empty holders are never injected, so their view fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.tag)
        TextView tag;
        @InjectView(R.id.course_title)
        TextView courseTitle;
        @InjectView(R.id.company_name)
        TextView companyName;
        @InjectView(R.id.teach_age)
        TextView teachAge;
        @InjectView(R.id.course_state)
        TextView courseState;
        @InjectView(R.id.more_page)
        TextView morePage;
        @InjectView(R.id.special_price)
        TextView specialPrice;
        @InjectView(R.id.course_price)
        TextView coursePrice;
        @InjectView(R.id.course_num)
        TextView courseNum;
        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.layout)
        LinearLayout layout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.inject(this, itemView);
                    layout.setOnClickListener(this);
                    break;
                case TYPE_FOOTER:

                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    Intent intent = new Intent(mActivity, ClassDetailActivity.class);
                    // Course rows come first in the adapter, so a course row's layout position
                    // equals its index in mList.
                    intent.putExtra("class_id", mList.get(getLayoutPosition()).class_id);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }

    public interface PinBanListener {
        public void onLoadMore();
    }
}
