/*
 * Renders one discussion post: author avatar, name, time, text, up to three image thumbnails, its
 * comments and an add-comment button. The layout is inflated and its views injected once, in the
 * constructor. bindData then fills every part from a BBSModel and can be called again on the same
 * view, resetting the thumbnails, comment rows and avatar each time. Tapping a thumbnail calls
 * jumpToGallery, which opens the gallery with all image paths and the thumbnails' current screen
 * positions. Tapping add-comment starts either the input screen or the login screen for a result
 * on the passed Activity.
 */
package com.calnotix.pinban.student.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.calnotix.pinban.student.activity.InputDiscussActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MaterialGalleryActivity;
import com.calnotix.pinban.student.interfaces.OnAddDiscussListener;
import com.calnotix.pinban.student.model.submodel.BBSModel;
import com.calnotix.pinban.student.utils.DisplayImageOptionsUtil;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscussItemView extends LinearLayout
{
    private static final String TAG = DiscussItemView.class.getSimpleName();
    @InjectView(R.id.add_comment)
    TextView addComment;
    @InjectView(R.id.user_icon)
    CircleImageView userIcon;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.user_time)
    TextView userTime;
    @InjectView(R.id.user_content)
    TextView userContent;
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img2)
    ImageView img2;
    @InjectView(R.id.img3)
    ImageView img3;
    @InjectView(R.id.comment_layout)
    LinearLayout commentLayout;
    @InjectView(R.id.comment_all_layout)
    LinearLayout commentAllLayout;
    @InjectView(R.id.layout)
    LinearLayout layout;
    private BBSModel model;
    /**
     * Thumbnails shown by the current bind, in the same order as the image path list, so index i
     * in both refers to the same image; bindData clears it first.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private OnAddDiscussListener mOnAddDiscussListener;
    /**
     * Set by bindData and used later by the click handlers, so the view must be bound before any
     * of its images or buttons are tapped.
     */
    private Activity mActivity;
    private String mImgServer;

    public DiscussItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public DiscussItemView(Context context)
    {
        this(context, null);
    }

    private void initView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.discuss_item_view, this);
        // inflate with this as root returns this, so the injector searches the whole item for the
        // annotated ids.
        ButterKnife.inject(view);
    }

    public void bindData(BBSModel bbsModel, final int position, String imgServer, int screenWidth, Activity activity)
    {
        this.model = bbsModel;
        this.mActivity = activity;
        this.mImgServer = imgServer;
        userName.setText(model.nick_name);
        // Appending "000" to the value as text multiplies it by 1000; e.g. 1400000000 becomes
        // "1400000000000".
        userTime.setText(StringUtils.encodeTime2(model.create_time + "000"));
        userContent.setText(model.content);
        // Clearing the old comment rows and thumbnails first lets a reused view be bound to
        // another post without keeping the earlier post's content.
        commentLayout.removeAllViews();
        mImageViews.clear();
        if (!TextUtils.isEmpty(model.head_url))
        {
            ImageLoader.getInstance().displayImage(mImgServer + model.head_url, userIcon);
        } else
        {

            // Cancelling any pending load keeps an avatar requested by an earlier bind from
            // appearing on this post; the background then picks a placeholder from the list
            // position.
            ImageLoader.getInstance().cancelDisplayTask(userIcon);
            userIcon.setImageDrawable(null);
            userIcon.setBackgroundDrawable(PhoneUtils.getIconDrawable(position));
        }
        // All three thumbnails start hidden, and only those with a matching image are shown again
        // below.
        img1.setVisibility(GONE);
        img2.setVisibility(GONE);
        img3.setVisibility(GONE);

        // Filled as each thumbnail is set up; the click listeners read it only when tapped, by
        // which time it holds every shown path.
        final ArrayList<String> imgList = new ArrayList<>();
        if (model.img_list != null && model.img_list.size() > 0)
        {
            float distance_width = PhoneUtils.convertDpToPixel(mActivity, 64);
            // Three equal square tiles share the width left after 64dp; for example, a 1080px
            // screen at density 3 loses 192px, giving (1080 - 192) / 3 = 296px per tile.
            int img_width = (int) ((screenWidth - distance_width) / 3);
            if (model.img_list.size() > 0)
            {
                ViewGroup.LayoutParams params = img1.getLayoutParams();
                params.width = img_width;
                params.height = img_width;
                img1.setLayoutParams(params);
                img1.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(mImgServer + model.img_list.get(0).media_url, img1, DisplayImageOptionsUtil.getColorBgDrawableOptions(mActivity));
                img1.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        jumpToGallery(imgList, 0);
                    }
                });
                imgList.add(model.img_list.get(0).media_url);
                mImageViews.add(img1);
            } else
            {
                img1.setVisibility(GONE);
            }
            if (model.img_list.size() > 1)
            {
                ViewGroup.LayoutParams params = img2.getLayoutParams();
                params.width = img_width;
                params.height = img_width;
                img2.setLayoutParams(params);
                img2.setVisibility(VISIBLE);
                img2.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        jumpToGallery(imgList, 1);
                    }
                });

                ImageLoader.getInstance().displayImage(mImgServer + model.img_list.get(1).media_url, img2, DisplayImageOptionsUtil.getColorBgDrawableOptions(mActivity));
                imgList.add(model.img_list.get(1).media_url);
                mImageViews.add(img2);
            } else
            {
                img2.setVisibility(GONE);
            }
            if (model.img_list.size() > 2)
            {
                ViewGroup.LayoutParams params = img3.getLayoutParams();
                params.width = img_width;
                params.height = img_width;
                img3.setLayoutParams(params);
                img3.setVisibility(VISIBLE);
                img3.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        jumpToGallery(imgList, 2);
                    }
                });
                ImageLoader.getInstance().displayImage(mImgServer + model.img_list.get(2).media_url, img3, DisplayImageOptionsUtil.getColorBgDrawableOptions(mActivity));
                imgList.add(model.img_list.get(2).media_url);
                mImageViews.add(img3);
            } else
            {
                img3.setVisibility(GONE);
            }
        }
        // Adds one TextView per comment, each showing the commenter's name and text as colored
        // HTML.
        if (model.discuss.size() > 0)
        {
            commentLayout.setVisibility(VISIBLE);
            for (int i = 0; i < model.discuss.size(); i++)
            {
                TextView textView = new TextView(mActivity);

                textView.setLineSpacing(4, 1);
                textView.setPadding(0, 4, 0, 4);
                BBSModel.DiscussDetail data = model.discuss.get(i);
                textView.setText(Html.fromHtml(getStringByNameComment(data.student_name, data.content)));
                commentLayout.addView(textView);
            }
        } else
        {
            commentLayout.setVisibility(GONE);
        }
        // Request code 120 goes with the comment input screen and 119 with login, so the
        // Activity's onActivityResult can tell them apart; this item's position travels as an
        // extra next to the post id.
        addComment.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (PreferenceUtils.isLogin())
                {
                    Intent intent = new Intent(mActivity, InputDiscussActivity.class);
                    intent.putExtra("bbs_id", model.id);
                    intent.putExtra("position", position);
                    mActivity.startActivityForResult(intent, 120);
                } else
                {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivityForResult(intent, 119);
                }
            }
        });
    }

    private String getStringByNameComment(String name, String comment)
    {
        // htmlEncode escapes both strings before Html.fromHtml parses the result, so a name such
        // as "A<b>" shows as typed instead of turning the text bold; &nbsp; keeps a space after
        // the colon.
        return "<font color='#96a4af'>" + TextUtils.htmlEncode(name) + ":&nbsp;</font>" + "<font color='#1b1b1b'>" + TextUtils.htmlEncode(comment) + "</font>";
    }

    public OnAddDiscussListener getOnAddDiscussListener()
    {
        return mOnAddDiscussListener;
    }

    public void setOnAddDiscussListener(OnAddDiscussListener mOnAddDiscussListener)
    {
        this.mOnAddDiscussListener = mOnAddDiscussListener;
    }

    private void jumpToGallery(ArrayList<String> imgList, int position)
    {
        // Screen positions are read at tap time, not at bind time, so they reflect where the
        // thumbnails are after scrolling; point_list index i matches image_list index i, and
        // product_position is the tapped index.
        Intent intent = new Intent(mActivity, MaterialGalleryActivity.class);
        intent.putStringArrayListExtra("image_list", imgList);
        ArrayList<Point> mPositions = new ArrayList<>();
        for (int i = 0; i < mImageViews.size(); i++)
        {
            ImageView imageView = mImageViews.get(i);
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            LogUtils.e(TAG, "currentPoint.x-->" + location[0]);
            LogUtils.e(TAG, "currentPoint.y-->" + location[1]);
            mPositions.add(new Point(location[0], location[1]));
        }
        intent.putParcelableArrayListExtra("point_list", mPositions);
        intent.putExtra("image_server", mImgServer);
        intent.putExtra("product_position", position);
        mActivity.startActivity(intent);
    }

}
