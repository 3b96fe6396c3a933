/*
 * Feeds a RecyclerView of live camera rooms, followed by one trailing row that is either a loading
 * footer or an empty view. getItemCount adds that row to the list size, getItemViewType chooses
 * its kind from isHiddenProgress, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only item rows. Binding the last row asks the LiveListener for more data
 * once the list is long enough. Tapping a room opens CameraDetailActivity with that room
 * serialised as JSON.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.CameraDetailActivity;
import com.calnotix.pinban.student.model.submodel.CameraModel;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.Utils;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {
    private List<CameraModel> mCameraList;
    private Activity mActivity;
    private static final String TAG = LiveAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * Sets the cover's aspect ratio at 720 wide to 405 high; only the ratio is used, because the
     * width is replaced by the screen width.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 405;
    private int screenWidth;
    /**
     * Set by dismissLoading and cleared by showLoading, this flag decides whether the trailing row
     * is a footer or an empty view. A change only shows when that row's type is next queried.
     */
    private boolean isHiddenProgress = false;

    /**
     * The listener must be set before the last row of a list with ten or more rooms is bound,
     * because onBindViewHolder calls it directly at that point.
     */
    public void setPinBanListener(LiveListener listener) {
        LogUtils.e(TAG, "setPinBanListener");
        liveListener = listener;
    }

    private LiveListener liveListener;

    public LiveAdapter(Activity activity, List<CameraModel> cameraList) {
        mActivity = activity;
        mCameraList = cameraList;
        screenWidth = Utils.getScreenWidth(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_camera, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_layout, parent, false);
                break;
        }

        // The view type is passed to the holder so its constructor injects views only for item
        // rows.
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                CameraModel model = mCameraList.get(position);
                ViewGroup.LayoutParams params = holder.cameraCover.getLayoutParams();
                params.width = screenWidth;
                // The height keeps the 720:405 ratio using integer division; a 1080px screen gives
                // 1080 * 405 / 720 = 607, with the .5 dropped.
                params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
                holder.cameraCover.setLayoutParams(params);
                // The old bitmap is cleared and the cover hidden so a recycled holder does not
                // show the previous room's cover while the new one loads; onLoadingComplete shows
                // it again.
                holder.cameraCover.setImageDrawable(null);
                holder.cameraCover.setVisibility(View.INVISIBLE);
                //加上判断代表还没下载好图片
                ImageLoader.getInstance().displayImage(model.room_url, holder.cameraCover, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.cameraCover.setImageBitmap(loadedImage);
                        holder.cameraCover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                holder.audienceTimes.setText("观众" + model.look_num + "人");
                holder.cameraName.setText(model.title);
                break;
        }
        //加载更多
        if ((position + 1) == getItemCount()) {
            // More data is requested only when the last row is bound and there are more than ten
            // rows, which means at least ten rooms plus the trailing row.
            if (getItemCount() > 10) {
                liveListener.onLoadMore();
            }
        }

    }


    @Override
    public int getItemCount() {
        // Adds one slot for the trailing footer or empty row, so an empty list still gives a count
        // of 1.
        return mCameraList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.camera_cover)
        ImageView cameraCover;
        @InjectView(R.id.live_flag)
        ImageView liveFlag;
        @InjectView(R.id.camera_name)
        TextView cameraName;
        @InjectView(R.id.audience_times)
        TextView audienceTimes;
        @InjectView(R.id.layout)
        FrameLayout layout;

        public ViewHolder(View itemView, int i) {
            super(itemView);
            // Footer and empty rows skip injection, so their view fields stay null and only item
            // rows get the click listener.
            switch (i) {
                case TYPE_ITEM:
                    ButterKnife.inject(this, itemView);

                    layout.setOnClickListener(this);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    Intent intent = new Intent(mActivity, CameraDetailActivity.class);
                    // getLayoutPosition is the row's index in mCameraList, so the tapped room is
                    // looked up directly and passed as Gson JSON under "camera_model".
                    intent.putExtra("camera_model", new Gson().toJson(mCameraList.get(getLayoutPosition())));
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Example: with three rooms the count is 4, so positions 0 to 2 are items and position 3 is
     * the footer, or an empty view once dismissLoading has run.
     */
    @Override
    public int getItemViewType(int position) {
        int i;
        //如果不要这个提示，比如返回一个空页面，那么getItemCount = 1，这里直接返回底部提示
        if (getItemCount() == 1)
            i = TYPE_EMPTY;
            //说明此时position正在最后，则返回TYPE_FOOTER
        else if (position + 1 == getItemCount())
            if (!isHiddenProgress)//是否隐藏进度条
                i = TYPE_FOOTER;
            else
                i = TYPE_EMPTY;
            //返回TYPE_ITEM
        else
            i = TYPE_ITEM;

        return i;
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    public interface LiveListener {
        void onLoadMore();
    }
}
