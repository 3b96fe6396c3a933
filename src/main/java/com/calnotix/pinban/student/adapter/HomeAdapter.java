/*
 * Supplies a list whose first two rows are fixed: row 0 is an empty placeholder view, row 1 is a
 * section title, and rows from 2 on use the home_item layout. getItemViewType gives these three
 * cases separate types, so the list only passes a recycled view of the same kind back to getView.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<String> mLists;
    private static final String TAG = HomeAdapter.class.getSimpleName();


    public HomeAdapter(Activity activity, List<String> lists) {
        mActivity = activity;
        mLists = lists;
    }

    @Override
    public int getCount() {
        // Returns one more row than there are strings; for example, three strings give four rows,
        // at positions 0 to 3.
        return mLists.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        // Positions 0 and 1 are each their own type, and every later position is type 2, so four
        // rows have the types 0, 1, 2, 2.
        return i < 2 ? i : 2;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LogUtils.e(TAG, "i: " + i);
        if (i == 0) {
            // The first row keeps the view passed in. The first draw passes none, so it gets an
            // empty one.
            if (convertView == null) {
                convertView = new View(mActivity);
            }
        } else if (i == 1) {
            // The title row is inflated again on every call instead of reusing convertView.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.layout_text,
                    viewGroup, false);
            TextView title = (TextView) convertView.findViewById(R.id.title_list);
            title.setText("精选");
        } else {

            if (null != convertView) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
            } else {
                // Only a freshly inflated home_item gets a ViewHolder in its tag, since a recycled
                // one already has it.
                convertView = mActivity.getLayoutInflater().inflate(R.layout.home_item, viewGroup, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

        }
        return convertView;
    }


    class ViewHolder {

        @InjectView(R.id.cover)
        ImageView mCover;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.money)
        TextView mMoney;
        @InjectView(R.id.money_flag)
        TextView mMoneyFlag;
        @InjectView(R.id.lesson)
        TextView mLesson;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
