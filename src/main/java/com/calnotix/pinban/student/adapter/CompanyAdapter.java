/*
 * Feeds a ListView with company rows built from ClassModel entries. getView inflates a fresh
 * item_company_activity view through the activity's inflater for each row. It fills the name and
 * signature and sets a star score. It then starts an asynchronous logo load from mPrefix plus
 * logo_url.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.submodel.ClassModel;
import com.calnotix.pinban.student.widget.CommentRatingBar;

import java.util.List;

public class CompanyAdapter extends BaseAdapter{

    private Activity mActivity;
    private List<ClassModel> mLists;
    /**
     * Prefix joined in front of each relative logo_url.
     */
    private String mPrefix;

    public CompanyAdapter(Activity mActivity, List<ClassModel> lists,String prefix) {
        this.mActivity = mActivity;
        mLists = lists;
        this.mPrefix = prefix;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the ID, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are never recycled; a fresh item view is inflated every time
        if(false) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_company_activity, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ClassModel model = mLists.get(position);
        viewHolder.companyName.setText(model.name);
        int newStarScore = (int) Float.parseFloat(model.star);
        // star is parsed as a float and truncated toward zero: "3.7" gives 3. Any value that
        // truncates to 0, such as "0" or "0.5", is shown as 5. A null or non-numeric star makes
        // parseFloat throw, so getView fails for that row.
        viewHolder.companyStar.setScore((int) Float.parseFloat(model.star) == 0 ? 5 : (int) Float.parseFloat(model.star));
        viewHolder.companyContent.setText(model.signature);
        // The load is asynchronous, with no listener; the icon stays as inflated until the image
        // arrives.
        ImageLoader.getInstance().displayImage(mPrefix + model.logo_url, viewHolder.companyIcon);
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.company_icon)
        ImageView companyIcon;
        @InjectView(R.id.company_name)
        TextView companyName;
        @InjectView(R.id.company_star)
        CommentRatingBar companyStar;
        @InjectView(R.id.company_content)
        TextView companyContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
