/*
 * Fills a list of posts from BBSModel entries, each row showing the author's name, a formatted
 * time, the text, an avatar and up to three square thumbnails. getView reuses a recycled row
 * through the ViewHolder kept in its tag, or inflates item_guangchang and builds a new holder. The
 * image server prefix passed to the constructor is joined to every avatar and media path before
 * ImageLoader loads it. The screen width is read once at construction and used to size the
 * thumbnails.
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
import com.calnotix.pinban.student.model.submodel.BBSModel;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.CircleImageView;

import java.util.List;

public class GuangChangAdapterNew extends BaseAdapter {

    /**
     * Joined to head_url and each media_url by plain string concatenation, so any separator has to
     * be part of this value or of the path.
     */
    private String mImgServer;
    private List<BBSModel> mList;
    private Activity mActivity;
    private int screenWidth;

    public GuangChangAdapterNew(Activity activity,List<BBSModel> list,String img_server){
        mActivity = activity;
        mList = list;
        mImgServer = img_server;
        screenWidth = Utils.getScreenWidth(mActivity);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row passed back by the list already carries its holder in the tag, set when that row
        // was first inflated below.
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_guangchang, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        BBSModel model = mList.get(position);

        holder.userName.setText(model.nick_name);
        // Appending "000" to create_time multiplies its digits by 1000 as text, so 123 becomes
        // "123000" before StringUtils.encodeTime2 formats it.
        holder.userTime.setText(StringUtils.encodeTime2(model.create_time + "000"));
        holder.userContent.setText(model.content);

        // With no avatar path, any pending load into this possibly recycled icon is cancelled so
        // it cannot land later, and the old image is cleared so the background drawable chosen by
        // position shows.
        if (TextUtils.isEmpty(model.head_url)){
            ImageLoader.getInstance().cancelDisplayTask(holder.userIcon);
            holder.userIcon.setImageDrawable(null);
            holder.userIcon.setBackgroundDrawable(PhoneUtils.getIconDrawable(position));
        }else {
            ImageLoader.getInstance().displayImage(mImgServer + model.head_url, holder.userIcon);
        }

        if (model.img_list != null && model.img_list.size() > 0){
            float distance_width = PhoneUtils.convertDpToPixel(mActivity, 64);//一个64dp在本手机上的像素
            // The three thumbnails share the screen width minus 64dp. For example, if 64dp is
            // 192px on a 1080px screen, each is (1080 - 192) / 3 = 296px wide and just as tall.
            int img_width = (int) ((screenWidth - distance_width) / 3);
            if (model.img_list.size() > 0){
                ViewGroup.LayoutParams params = holder.img1.getLayoutParams();
                params.width = img_width;
                params.height = img_width;
                holder.img1.setLayoutParams(params);
                holder.img1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mImgServer + model.img_list.get(0).media_url,holder.img1);
            }else {
                holder.img1.setVisibility(View.GONE);
            }
            if (model.img_list.size() > 1){
                ViewGroup.LayoutParams params = holder.img2.getLayoutParams();
                params.width = img_width;
                params.height = img_width;
                holder.img2.setLayoutParams(params);
                holder.img2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mImgServer + model.img_list.get(1).media_url,holder.img2);
            }else {
                // A slot past the end of the image list is set to GONE so a recycled row does not
                // keep thumbnails from an earlier post.
                holder.img2.setVisibility(View.GONE);
            }
            if (model.img_list.size() > 2){
                ViewGroup.LayoutParams params = holder.img3.getLayoutParams();
                params.width = img_width;
                params.height = img_width;
                holder.img3.setLayoutParams(params);
                holder.img3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mImgServer + model.img_list.get(2).media_url,holder.img3);
            }else {
                holder.img3.setVisibility(View.GONE);
            }
        }else {
            // When the post has no images, all three slots are hidden, again because the row may
            // be reused from a post that had pictures.
            holder.img1.setVisibility(View.GONE);
            holder.img2.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views, filled from the annotated ids when the holder is built. The fields
     * are not private because the injector in the same package assigns them directly.
     */
    public class ViewHolder {
        @InjectView(R.id.user_icon)
        CircleImageView userIcon;
        @InjectView(R.id.user_name)
        TextView userName;
        @InjectView(R.id.user_time)
        TextView userTime;
        @InjectView(R.id.user_content)
        TextView userContent;
        @InjectView(R.id.layout)
        LinearLayout layout;
        @InjectView(R.id.img1)
        ImageView img1;
        @InjectView(R.id.img2)
        ImageView img2;
        @InjectView(R.id.img3)
        ImageView img3;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
