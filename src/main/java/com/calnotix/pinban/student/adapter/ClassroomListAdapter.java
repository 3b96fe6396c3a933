/*
 * Feeds classrooms to an AdapterView as item_classroom_list rows. Each getView call inflates a
 * fresh row, then fills price, address and a course-name tag. It also sizes the background image
 * to the screen width and loads its picture from the server url plus the room's path. Positions
 * map one to one onto the list and also serve as item ids.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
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
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.Utils;

import java.util.List;

public class ClassroomListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ClassroomAllData.Classroom> mClassroomList;
    private String serverUrl;
    private static final int DEFAULT_HEADER_WIDTH = 720;
    /**
     * Height ratio for the background: a 1080-pixel screen gives 1080 * 415 / 720 = 622 pixels
     * after integer truncation.
     */
    private static final int DEFAULT_HEADER_HEIGHT = 415;

    private int screenWidth;

    public ClassroomListAdapter(Activity activity, List<ClassroomAllData.Classroom> classroom_list, String url) {
        this.mActivity = activity;
        this.mClassroomList = classroom_list;
        this.serverUrl = url;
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
        // Ids are positions, so they shift when rooms are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // views are never recycled; a new row is inflated every time
        if (0 != 0) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroom_list, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored as the row's tag, where the recycling branch would read it
            // back.
            convertView.setTag(holder);
        }
        ClassroomAllData.Classroom model = mClassroomList.get(position);
        holder.classroomPrice.setText(model.price);
        holder.classroomAddress.setText(model.address);
        // Appends 教室 to the course name; with a null course_name, Java concatenation shows "null"
        // before it.
        holder.classroomTag.setText(model.course_name + "教室");

        ViewGroup.LayoutParams params = holder.classroomBg.getLayoutParams();
        params.width = screenWidth;
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        holder.classroomBg.setLayoutParams(params);
        // Rows without a room_url start no load; since every row is freshly inflated, their image
        // stays as the layout defines it.
        if (!TextUtils.isEmpty(model.room_url)) {
            ImageLoader.getInstance().displayImage(serverUrl + model.room_url, holder.classroomBg);
        }
        return convertView;
    }

    /**
     * Holds one row's views found through ButterKnife; being static, it keeps no reference to the
     * adapter.
     */
    static class ViewHolder {
        @InjectView(R.id.classroom_tag) TextView classroomTag;
        @InjectView(R.id.classroom_bg) ImageView classroomBg;
        @InjectView(R.id.classroom_price) TextView classroomPrice;
        @InjectView(R.id.classroom_time) TextView classroomTime;
        @InjectView(R.id.classroom_address) TextView classroomAddress;
        @InjectView(R.id.layout) FrameLayout layout;
        ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
