/*
 * Feeds a ListView with classroom rows. getView inflates a fresh item_classroom view for each row
 * and fills its texts. It sizes the cover and background images to a full-screen-width 16:9 box.
 * It then loads the cover asynchronously from mImgServer plus room_url. The background is revealed
 * only once a bitmap arrives. getCount and getItem read the caller's list object directly, so
 * changes made to that list appear after the adapter is told its data changed.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.Utils;

import java.util.List;

public class ClassroomSearchResultAdapter extends BaseAdapter {
    private static final String TAG = ClassroomSearchResultAdapter.class.getSimpleName();

    /**
     * 720 by 405 is exactly 16:9; only the ratio matters, because the actual height is derived
     * from the screen width.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 405;

    private Activity mActivity;
    /**
     * The same list object the caller passed in; it is not copied.
     */
    List<ClassroomAllData.Classroom> mClassroomList;
    /**
     * Prefix joined in front of each relative room_url to form the image address.
     */
    private String mImgServer;

    /**
     * Read once in the constructor; a later change in screen width does not update it.
     */
    private int screenWidth;

    public ClassroomSearchResultAdapter(Activity activity, List<ClassroomAllData.Classroom> classroomList, String img_server) {
        mActivity = activity;
        mClassroomList = classroomList;
        mImgServer = img_server;

        screenWidth = Utils.getScreenWidth(mActivity);
    }

    @Override
    public int getCount() {
        return mClassroomList.size();
    }

    @Override
    public Object getItem(int position) {
        return mClassroomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs do not follow an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are never recycled; a fresh item view is inflated every time
        if (false) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating against parent with attachToRoot false lets the item's XML layout params
            // be created for this parent without adding the view to it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroom, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ClassroomAllData.Classroom classroom = mClassroomList.get(position);
        holder.classroomPrice.setText(classroom.price);
        holder.classroomAddress.setText(classroom.address);

        ViewGroup.LayoutParams bg_params = holder.classroomBg.getLayoutParams();
        bg_params.width = screenWidth;
        // Multiplying before dividing keeps integer precision: with screenWidth 1080, 1080 * 405 =
        // 437400, and 437400 / 720 = 607 (607.5 truncated).
        bg_params.height = bg_params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        holder.classroomBg.setLayoutParams(bg_params);

        ViewGroup.LayoutParams cover_params = holder.classroomCover.getLayoutParams();
        cover_params.width = screenWidth;
        // The cover gets the same box as the background so the two images overlap exactly.
        cover_params.height = cover_params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        holder.classroomCover.setLayoutParams(cover_params);

        // Clearing the cover and hiding the background first means a row shows no image until its
        // own load completes.
        holder.classroomCover.setImageDrawable(null);
        holder.classroomBg.setVisibility(View.GONE);


        // With an empty room_url the cover stays cleared and the background stays GONE.
        if (!TextUtils.isEmpty(classroom.room_url)) {
            // The anonymous listener can only capture a final local, hence this copy of holder.
            final ViewHolder finalHolder = holder;
            ImageLoader.getInstance().displayImage(mImgServer + classroom.room_url, holder.classroomCover, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only a successful load reveals the background; the failure and cancel
                    // callbacks leave it hidden.
                    finalHolder.classroomCover.setImageBitmap(loadedImage);
                    finalHolder.classroomBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        holder.distance.setText(classroom.distance);
        // The fixed suffix is appended after course_name; a null course_name would render as the
        // text null.
        holder.classroomName.setText(classroom.course_name + "教室");

        // The camera label is shown only when the classroom has a non-empty camera_sn.
        if (TextUtils.isEmpty(classroom.camera_sn)) {
            holder.camera.setVisibility(View.GONE);
        } else {
            holder.camera.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * An inner class, not static; all of its fields are filled by ButterKnife in the constructor.
     */
    public class ViewHolder {
        @InjectView(R.id.classroom_cover)
        ImageView classroomCover;
        @InjectView(R.id.classroom_bg)
        ImageView classroomBg;
        @InjectView(R.id.classroom_name)
        TextView classroomName;
        @InjectView(R.id.classroom_price)
        TextView classroomPrice;
        @InjectView(R.id.classroom_time)
        TextView classroomTime;
        @InjectView(R.id.classroom_address)
        TextView classroomAddress;
        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.layout)
        FrameLayout layout;
        @InjectView(R.id.camera)
        TextView camera;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
