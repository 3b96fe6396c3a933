/*
 * Shows a paged list of classrooms in a RecyclerView, with one extra row after the last room. That
 * row is a loading footer while more may come, or an empty layout once loading is hidden or when
 * there are no rooms. getItemViewType picks each row's kind from the list size and
 * isHiddenProgress, onCreateViewHolder inflates the matching layout, and the ViewHolder binds
 * views only for item rows. Binding an item sizes its two images to 16:9 of the screen width and
 * loads the room picture. Binding the final row of a long enough list asks the PinBanListener for
 * more.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassroomDetailActivity;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.Utils;

import java.util.List;

public class ClassroomAdapterNew extends RecyclerView.Adapter<ClassroomAdapterNew.ViewHolder>{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private Activity mActivity;
    private PinBanListener pinBanListener;
    /**
     * When true, the final row becomes an empty layout instead of the loading footer.
     * dismissLoading and showLoading notify nothing, so the change shows only when that row is
     * next rebound.
     */
    private boolean isHiddenProgress = false;
    private static final String TAG = ClassroomAdapterNew.class.getSimpleName();
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 405;//(16:9)

    /**
     * This is the caller's list itself, not a copy, so the caller can append a page and then
     * notify the adapter.
     */
    private List<ClassroomAllData.Classroom> mClassroomList;
    /**
     * Joined to each room_url with no separator added.
     */
    private String mImgServer;

    private int screenWidth;

    public void setPinBanListener(PinBanListener l) {
        LogUtils.e(TAG, "setPinBanListener");
        pinBanListener = l;
    }

    public interface PinBanListener {

        void onLoadMore();
    }

    public ClassroomAdapterNew(Activity activity, List<ClassroomAllData.Classroom> classroomList, String img_server) {
        mActivity = activity;
        mClassroomList = classroomList;
        mImgServer = img_server;
        screenWidth = Utils.getScreenWidth(mActivity);
    }

    @Override
    public ClassroomAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // v stays null for any other type; RecyclerView passes only the types getItemViewType
        // returns, and all three are handled.
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroom, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
            default:
                break;
        }
        // The view type goes to the holder so that it binds views and a click listener only for
        // item rows.
        ViewHolder vh = new ViewHolder(v,viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ClassroomAdapterNew.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Item positions run from 0 to size - 1, and the extra row is never TYPE_ITEM, so
                // position indexes the list directly.
                ClassroomAllData.Classroom model = mClassroomList.get(position);
                holder.classroomPrice.setText(model.price);
                holder.classroomAddress.setText(model.address);
                ViewGroup.LayoutParams params = holder.classroomBg.getLayoutParams();
                params.width = screenWidth;
                params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
                holder.classroomBg.setLayoutParams(params);

                ViewGroup.LayoutParams params_cover = holder.classroomCover.getLayoutParams();
                params_cover.width = screenWidth;
                params_cover.height = params_cover.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
                holder.classroomCover.setLayoutParams(params_cover);
                // The cover is cleared and the background hidden before each bind, so a recycled
                // row never shows the previous room's picture.
                ImageLoader.getInstance().cancelDisplayTask(holder.classroomCover);
                holder.classroomCover.setImageDrawable(null);
                holder.classroomBg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.room_url)) {
                    // The listener sets the bitmap itself and only then shows classroomBg. The
                    // background stays gone if loading fails or is cancelled, or if room_url is
                    // empty.
                    ImageLoader.getInstance().displayImage(mImgServer + model.room_url, holder.classroomCover, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            holder.classroomCover.setImageBitmap(bitmap);
                            holder.classroomBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
                holder.distance.setText(model.distance);

                // Appends 教室 to the course name; with a null course_name, Java string
                // concatenation gives the text "null" followed by it.
                holder.classroomName.setText(model.course_name + "教室");
                // Both branches set visibility because holders are reused, and a row without a
                // camera_sn must hide a label left visible by an earlier room.
                if(TextUtils.isEmpty(model.camera_sn)) {
                    holder.camera.setVisibility(View.GONE);
                } else {
                    holder.camera.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_FOOTER:

                break;
            case TYPE_EMPTY:

                break;
            default:
                break;
        }

        //仍有数据未加载，需要加载更多
        if ((position + 1) == getItemCount() && getItemCount()>10) {
            // Runs only while binding the last row when the count exceeds ten, that is with at
            // least ten rooms. With ten rooms the count is 11, so binding position 10 calls
            // onLoadMore. pinBanListener must be set by then, and the call repeats each time that
            // row is bound again.
            pinBanListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the footer or empty row, so an empty list still yields a
        // count of 1.
        return mClassroomList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 1 means no rooms, so the single row is the empty layout whatever
        // isHiddenProgress says. With three rooms, positions 0 to 2 are items and position 3 is
        // the footer, or the empty layout after dismissLoading.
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

    public void dismissLoading() {
        isHiddenProgress = true;
    }
    public void showLoading() {
        isHiddenProgress = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.classroom_bg) ImageView classroomBg;
        @InjectView(R.id.classroom_cover) ImageView classroomCover;
        @InjectView(R.id.classroom_price) TextView classroomPrice;
        @InjectView(R.id.classroom_time) TextView classroomTime;
        @InjectView(R.id.classroom_name) TextView classroomName;
        @InjectView(R.id.classroom_address) TextView classroomAddress;
        @InjectView(R.id.layout) FrameLayout layout;
        @InjectView(R.id.distance) TextView distance;
        @InjectView(R.id.camera) TextView camera;
        /**
         * Only TYPE_ITEM injects views and sets the click listener. Footer and empty holders keep
         * every field null, which is why onBindViewHolder touches fields only for items.
         */
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.inject(this, itemView);
                    layout.setOnClickListener(this);
                    break;
                case TYPE_FOOTER:
                    break;
                case TYPE_EMPTY:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout:
                    Intent intent = new Intent(mActivity, ClassroomDetailActivity.class);
                    // Only item holders register this listener; the row's current position picks
                    // the room whose id is sent as classroom_id.
                    intent.putExtra("classroom_id", mClassroomList.get(getLayoutPosition()).id);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }
}
