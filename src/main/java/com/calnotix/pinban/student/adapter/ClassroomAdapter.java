/*
 * Shows every classroom of one ClassroomAllData as a RecyclerView card. The adapter reads
 * classroom_list for the row count and each row's data, sizes the card's background image to the
 * screen width at 16:9, and loads its picture from img_server plus the room's path. Each
 * ViewHolder gets its views through ButterKnife and handles taps on its layout by opening
 * ClassroomDetailActivity with that room's id from the adapter's Activity.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassroomDetailActivity;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.Utils;

public class ClassroomAdapter extends RecyclerView.Adapter<ClassroomAdapter.ViewHolder>{
    private Activity mActivity;
    private PinBanListener pinBanListener;
    private static final String TAG = ClassroomAdapter.class.getSimpleName();
    private static final int DEFAULT_HEADER_WIDTH = 720;
    /**
     * Only the ratio of the two sizes matters: binding scales the screen width by 405/720 to get
     * the image height.
     */
    private static final int DEFAULT_HEADER_HEIGHT = 405;//(16:9)

    private ClassroomAllData mData;

    /**
     * Read once in the constructor; every row uses this stored width.
     */
    private int screenWidth;

    public void setPinBanListener(PinBanListener l) {
        LogUtils.e(TAG, "setPinBanListener");
        pinBanListener = l;
    }

    public interface PinBanListener {

        void onLoadMore();
    }

    public ClassroomAdapter(Activity activity, ClassroomAllData data) {
        mActivity = activity;
        mData = data;
        screenWidth = Utils.getScreenWidth(mActivity);
    }

    @Override
    public ClassroomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroom, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ClassroomAdapter.ViewHolder holder, int position) {
        // Positions map one to one onto classroom_list, so the list must not change size without
        // the adapter being notified.
        ClassroomAllData.Classroom model = mData.classroom_list.get(position);
        holder.classroomPrice.setText(model.price);
        holder.classroomAddress.setText(model.address);
        ViewGroup.LayoutParams params = holder.classroomBg.getLayoutParams();
        params.width = screenWidth;
        // Integer arithmetic truncates: a 1080-pixel screen gives 1080 * 405 / 720 = 607 pixels.
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        holder.classroomBg.setLayoutParams(params);
        // A recycled holder may still have a load pending or an old picture, so an empty or null
        // room_url cancels that load and clears the image; this keeps a row from showing another
        // room's picture.
        if (!TextUtils.isEmpty(model.room_url)) {
            ImageLoader.getInstance().displayImage(mData.img_server + model.room_url, holder.classroomBg);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.classroomBg);
            holder.classroomBg.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData.classroom_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.classroom_bg) ImageView classroomBg;
        @InjectView(R.id.classroom_price) TextView classroomPrice;
        @InjectView(R.id.classroom_time) TextView classroomTime;
        @InjectView(R.id.classroom_address) TextView classroomAddress;
        @InjectView(R.id.layout) FrameLayout layout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout:
                    // getLayoutPosition gives the row's current position, which picks the room
                    // whose id goes to the detail screen under the classroom_id extra.
                    Intent intent = new Intent(mActivity, ClassroomDetailActivity.class);
                    intent.putExtra("classroom_id",mData.classroom_list.get(getLayoutPosition()).id);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }
}
