/*
 * Shows a class's detail screen as a RecyclerView list. Each ClassDetailModelNew row's state
 * number picks the layout built in onCreateViewHolder, the views ViewHolder looks up, and the
 * fields onBindViewHolder fills, because getItemViewType returns that same state. Every row reads
 * the same ClassInfoModel in its data, so the header banner, price and favourite bar, info rows,
 * teacher row, student grid and related-class cards are all slices of one response. Favourite
 * state lives in adapter fields that the save button's handler and the two favourite requests
 * share; each change calls notifyDataSetChanged so the price row is bound again. Two nested
 * adapters feed the auto-scrolling banner and the student grid.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.AnswerCompanyActivity;
import com.calnotix.pinban.student.activity.AnswerTeacherActivity;
import com.calnotix.pinban.student.activity.BookOrderActivity;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.activity.GalleryActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MapActivity;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.interfaces.ShowOrDismissBottomListener;
import com.calnotix.pinban.student.model.ClassDetailModelNew;
import com.calnotix.pinban.student.model.submodel.ClassDetailData;
import com.calnotix.pinban.student.model.submodel.ClassInfoModel;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.IntentUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.CircleImageView;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.ClassDetailGridView;
import com.calnotix.pinban.student.widget.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class Detail
 */
public class ClassDetailAdapter extends RecyclerView.Adapter<ClassDetailAdapter.ViewHolder> {

    /**
     * Milliseconds between automatic banner page changes, handed to the pager's setInterval.
     */
    public static final int BANNER_DISPLAY_TIME = 3000;
    private static final String TAG = ClassDetailAdapter.class.getSimpleName();
    /**
     * Compared against the favourite field when the save button is tapped; the server's
     * favorites_status is instead tested against NOT_FAVOURITE, so any value other than "0" shows
     * as saved.
     */
    private static final String FAVOURITE = "1";
    private static final String NOT_FAVOURITE = "0";
    /**
     * Together with the height below, this fixes the header aspect ratio: height = width * 405 /
     * 720 in integer math, so a 1080 px wide screen gives 437400 / 720 = 607 px.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 405;
    /**
     * Gates the web row (state 15). Only setMoveToEnd sets it, and nothing here sets it back to
     * false.
     */
    private boolean moveToEnd = false;
    private Activity mActivity;
    private List<ClassDetailModelNew> mList;

    protected RequestQueue mQueue;
    private int screenWidth;
    /**
     * Last known favourite status. It is seeded from favorites_status while favouriteSign is 0,
     * then rewritten by the save click and the request callbacks. The save button exists only in
     * the state 2 row, which sets this field while it is bound, so it is filled before onClick
     * reads it.
     */
    private String favourite;
    /**
     * Display override for the save button: 0 shows the server's favorites_status, 1 forces the
     * not-saved look and 2 forces the saved look. It is set when the user taps save and set back
     * by a failed request.
     */
    private int favouriteSign = 0;
    /**
     * Query parameters shared by favouriteAdd and favouriteDelete. Each clears it first so that
     * keys from an earlier request are not sent again.
     */
    private Map<String, String> mMap = new HashMap<>();
    private ShowOrDismissBottomListener mShowOrDismissBottomListener;

    /**
     * Keeps the given list reference as the row source and reads the screen width once; the header
     * rows are later sized from that width.
     */
    public ClassDetailAdapter(Activity activity, List<ClassDetailModelNew> list) {
        this.mActivity = activity;
        this.mList = list;
        mQueue = MainApplication.getInstance().getRequestQueue();
        screenWidth = Utils.getScreenWidth(mActivity);
    }


    /**
     * viewType is the row's state. Each listed state inflates one layout, and the same number goes
     * to the ViewHolder constructor so that it looks up only the ids that layout contains.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_layout, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_first, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_second, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_third, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_forth, parent, false);
                break;
            case 5:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_fifth, parent, false);
                break;
            case 7:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_seventh, parent, false);
                break;
            case 8:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_eighth, parent, false);
                break;
            case 9:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_nine, parent, false);
                break;
            case 10:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_pinban, parent, false);
                break;
            case 11:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_eleven, parent, false);
                break;
            case 12:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blank_layout, parent, false);
                break;
            case 13:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_twelve, parent, false);
                break;
            case 14:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_thirteen, parent, false);
                break;
            case 15:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_web_view, parent, false);
                break;
            case 16:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_detail_1px, parent, false);
                break;
            default:
                break;
        }
        return new ViewHolder(v, viewType);
    }

    /**
     * Switches on the same state that chose the layout, so the holder fields used in each case
     * were filled by the matching constructor case. States 0, 3, 7, 12, 14 and 16 bind nothing and
     * keep their inflated layout as it is.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // class_info is read before the switch, so every row, spacer rows included, must carry
        // non-null data with a class_info.
        ClassDetailData detailData = mList.get(position).data;
        final ClassInfoModel model = detailData.class_info;
        switch (mList.get(position).state) {
            //根据state进行相关数据的解析工作
            case 1:
                //第一部分有两种状态的显示，一种是浏览条的现实，另一种是显示封面
                if (model.img_list != null && model.img_list.size() > 0) {
                    // With at least one image the header shows the banner pager; otherwise the
                    // else branch shows the single cover view instead.
                    holder.bannerLayout.setVisibility(View.VISIBLE);
                    //浏览条的显示需要对其进行设置宽和高的现实以及模式的调用
                    ViewGroup.LayoutParams layoutParams = holder.banner.getLayoutParams();
                    layoutParams.width = screenWidth;
                    // Same ratio as the cover branch below, e.g. a 720 px screen gives 720 * 405 /
                    // 720 = 405 px.
                    layoutParams.height = (layoutParams.width * DEFAULT_HEADER_HEIGHT ) / DEFAULT_HEADER_WIDTH;
                    holder.banner.setLayoutParams(layoutParams);
                    BannerAdapter mBannerAdapter = new BannerAdapter(model.img_list, detailData.img_server);
                    // Captured by the page listener below to turn the pager's virtual position
                    // back into a 1-based image number.
                    final int max_size = model.img_list.size();
                    holder.photoTimes.setText((position+1) + "/" + max_size);
                    holder.banner.setAdapter(mBannerAdapter);
                    holder.banner.setOffscreenPageLimit(5);
                    holder.banner.setStopScrollWhenTouch(false);
                    holder.banner.setScrollDurationFactor(1.5); // make the slide smoother
                    holder.banner.setBorderAnimation(false);
                    // With more than one image BannerAdapter reports Integer.MAX_VALUE pages, so
                    // starting at size * 5 leaves room to swipe backwards. For 3 images the pager
                    // starts at page 15, and 15 % 3 = 0 is the first image.
                    holder.banner.setCurrentItem(model.img_list.size() * 5);
                    holder.banner.setInterval(BANNER_DISPLAY_TIME);
                    // Holders are recycled, so the listener from an earlier bind is removed first.
                    // Without this, listeners would pile up and old ones would write counters with
                    // a stale max_size.
                    if (holder.pageChangeListener != null) {
                        holder.banner.removeOnPageChangeListener(holder.pageChangeListener);
                    }
                    holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Converts the virtual page to "n/total". For example, page 16 with 3
                            // images gives 16 % 3 + 1 = 2, shown as "2/3".
                            holder.photoTimes.setText(position%max_size+1 + "/" + max_size);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    holder.banner.addOnPageChangeListener(holder.pageChangeListener);
                } else {
                    // The cover branch only makes the view visible and sizes it to the header
                    // ratio; no image is loaded into it here.
                    holder.classPhoto.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = holder.classPhoto.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = (layoutParams.width * DEFAULT_HEADER_HEIGHT ) / DEFAULT_HEADER_WIDTH;
                    holder.classPhoto.setLayoutParams(layoutParams);
                }
                holder.headerPhotoTitle.setText(model.name);
                break;
            case 2:
                // The icon and label first follow the server's favorites_status; the favouriteSign
                // block below can then override them.
                holder.detailPrice.setText(model.price);
                Drawable drawable;
                if (model.favorites_status.equals(NOT_FAVOURITE)) {
                    drawable = mActivity.getResources().getDrawable(R.mipmap.class_detail_not_save);
                    holder.detailSave.setText(" 收藏 ");
                } else {
                    drawable = mActivity.getResources().getDrawable(R.mipmap.class_detail_save);
                    holder.detailSave.setText("已收藏");
                }
                // After a local tap, favouriteSign decides the look so the button flips at once,
                // before the server answers. A later rebind with the old favorites_status still
                // shows the user's choice.
                if (favouriteSign != 0) {
                    if (favouriteSign == 1) {
                        drawable = mActivity.getResources().getDrawable(R.mipmap.class_detail_not_save);
                        holder.detailSave.setText(" 收藏 ");
                    } else if (favouriteSign == 2){
                        drawable = mActivity.getResources().getDrawable(R.mipmap.class_detail_save);
                        holder.detailSave.setText("已收藏");
                    }
                }
                // setCompoundDrawables draws nothing sized unless the drawable has bounds, so they
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.detailSave.setCompoundDrawables(null, drawable, null, null);
                // favourite is only re-seeded from the model while no local change is pending, so
                // a rebind cannot overwrite the status the user just toggled.
                if (favouriteSign == 0) {
                    favourite = model.favorites_status;
                }
                holder.detailJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Booking is refused once join_num reaches max_num; for example, 20 joined
                        // out of a maximum of 20 shows the full toast. Both fields must parse as
                        // ints, or Integer.parseInt throws.
                        if (Integer.parseInt(model.join_num) >= Integer.parseInt(model.max_num)) {
                            ToastUtils.showTextToast("课程已爆满");
                        } else {
                            String class_address;
                            // An empty training_address is replaced by a fixed placeholder text
                            // before it is passed on.
                            if (!TextUtils.isEmpty(model.training_address)) {
                                class_address = model.training_address;
                            } else {
                                class_address = "北京市 · 北京市";
                            }
                            // Hands the booking screen the class time, address, id, name and price
                            // as string extras.
                            Intent intent = new Intent(mActivity, BookOrderActivity.class);
                            intent.putExtra("teaching_time", model.training_time);
                            intent.putExtra("class_address", class_address);
                            intent.putExtra("class_id", model.id);
                            intent.putExtra("class_name", model.name);
                            intent.putExtra("price", model.price);
                            mActivity.startActivity(intent);
                        }
                    }
                });
                break;
            case 4:
                holder.classDetailItemTitle.setText(mList.get(position).titleName);
                break;
            case 5:
                // imageType picks which info row this is: 1 is start time, 2 is location, 3 is
                // lesson count and 4 is the class description header. The time icon is the default
                // for any other value.
                Drawable drawable1 = mActivity.getResources().getDrawable(R.mipmap.class_detail_time);
                int theImageType = mList.get(position).imageType;
                if (theImageType == 1) {
                    drawable1 = mActivity.getResources().getDrawable(R.mipmap.class_detail_time);
                    holder.classDetailFifthTitle.setText("开课时间");
                    holder.classDetailFifthContentOne.setVisibility(View.GONE);
                    holder.classDetailFifthContentSecond.setVisibility(View.VISIBLE);
                    holder.fifthLine.setVisibility(View.VISIBLE);
                    // Appending "000" multiplies the numeric string by 1000 before parsing, so
                    // "1500000000" becomes 1500000000000 for encodeTime.
                    holder.classDetailFifthContentSecond.setText(StringUtils.encodeTime(Long.parseLong(model.training_time + "000")));
                    // Holders are reused across imageTypes, so the click listener that the
                    // location row may have set is cleared here.
                    holder.classDetailFifthContentLayout.setOnClickListener(null);
                } else if (theImageType == 2) {
                    drawable1 = mActivity.getResources().getDrawable(R.mipmap.class_detail_address);
                    holder.classDetailFifthTitle.setText("上课地点");
                    holder.classDetailFifthContentOne.setVisibility(View.GONE);
                    holder.classDetailFifthContentSecond.setVisibility(View.VISIBLE);
                    holder.fifthLine.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.training_address)) {
                        holder.classDetailFifthContentSecond.setText(model.training_address);
                        Drawable drawable2 = mActivity.getResources().getDrawable(R.mipmap.right_arrow);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        // A right arrow marks the address as tappable; it is shown only when an
                        // address exists.
                        holder.classDetailFifthContentSecond.setCompoundDrawables(null, null, drawable2, null);
                        holder.classDetailFifthContentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The map opens only when latitude is non-empty and parses to a
                                // value above zero; a latitude of "0" does nothing. longitude is
                                // passed on without being checked.
                                if (!TextUtils.isEmpty(model.latitude)
                                        && Double.parseDouble(model.latitude) > 0) {
                                    Intent intentMap = new Intent(mActivity, MapActivity.class);
                                    intentMap.putExtra("longitude", model.longitude);
                                    intentMap.putExtra("latitude", model.latitude);
                                    mActivity.startActivity(intentMap);
                                }
                            }
                        });

                    } else {
                        holder.classDetailFifthContentSecond.setVisibility(View.GONE);
                    }

                } else if (theImageType == 3) {
                    drawable1 = mActivity.getResources().getDrawable(R.mipmap.class_detail_course);
                    holder.classDetailFifthTitle.setText("上课次数");
                    holder.classDetailFifthContentOne.setVisibility(View.GONE);
                    holder.classDetailFifthContentSecond.setVisibility(View.VISIBLE);
                    holder.fifthLine.setVisibility(View.VISIBLE);
                    holder.classDetailFifthContentSecond.setText(model.teaching_num + "次");
                    holder.classDetailFifthContentLayout.setOnClickListener(null);
                } else if (theImageType == 4) {
                    drawable1 = mActivity.getResources().getDrawable(R.mipmap.class_explain);
                    holder.classDetailFifthTitle.setText("班级说明");
                    holder.classDetailFifthContentOne.setVisibility(View.GONE);
                    holder.classDetailFifthContentSecond.setVisibility(View.GONE);
                    // INVISIBLE keeps the divider's space, unlike GONE, so the description header
                    // keeps the same height as the other info rows.
                    holder.fifthLine.setVisibility(View.INVISIBLE);
                    holder.classDetailFifthContentLayout.setOnClickListener(null);
                }
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.classDetailFifthTitle.setCompoundDrawables(drawable1, null, null, null);
                break;
            case 8:
                // Image URLs are built by concatenating the server prefix from the response with
                // the relative path.
                ImageLoader.getInstance().displayImage(detailData.img_server + model.head_url, holder.classDetailEightImage);
                holder.classDetailEightName.setText(model.teacher_name);
                holder.courseAddress.setText("教龄" + model.teacher_age + "年");
                holder.classDetailEightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // class_type "1" opens the teacher page and "2" opens the organisation
                        // page, each with the teacher id and price. Any other value does nothing
                        // on tap.
                        if (model.class_type.equals("1")) {
                            Intent intent = new Intent(mActivity, AnswerTeacherActivity.class);
                            intent.putExtra("teacher_id", model.teacher_id);
                            intent.putExtra("jump_from", "jump_from_order_detail");
                            intent.putExtra("price", model.price);
                            mActivity.startActivity(intent);
                        } else if (model.class_type.equals("2")) {
                            Intent intent = new Intent(mActivity, AnswerCompanyActivity.class);
                            intent.putExtra("teacher_id", model.teacher_id);
                            intent.putExtra("jump_from", "jump_from_order_detail");
                            intent.putExtra("price", model.price);
                            mActivity.startActivity(intent);
                        }
                    }
                });
                break;
            case 9:
                // training_student must be non-null here; an empty list hides the grid instead of
                // binding an adapter.
                if (model.training_student.size() == 0) {
                    holder.gridView.setVisibility(View.GONE);
                } else {
                    SortContentAdapter adapter = new SortContentAdapter(model.training_student);
                    holder.gridView.setAdapter(adapter);
                }
                break;
            case 10:
                // classPosition on the row selects one entry of class_list, so each state 10 row
                // shows one related class.
                final ClassInfoModel.ClassList classModel = model.class_list.get(mList.get(position).classPosition);
                holder.courseTitle.setText(classModel.name);
                // The image and tag are cleared first because the holder may still show a previous
                // card's content.
                holder.icon.setImageDrawable(null);
                holder.tag.setText("");
                if (TextUtils.isEmpty(classModel.img_url)) {
                    // Without an image, a background colour derived from the adapter position and
                    // the course name act as the placeholder.
                    holder.icon.setBackgroundColor(PhoneUtils.getBgColor(position));
                    holder.tag.setText(classModel.course_name);
                } else {
                    ImageLoader.getInstance().displayImage(detailData.img_server + classModel.img_url, holder.icon);
                }
                // The badge text, background and age visibility depend on class_type. The teacher
                // badge also shows teacher_age, which is read from the page's model and not from
                // the listed class.
                switch (classModel.class_type) {
                    case "1":
                        holder.courseState.setText("名师认证");
                        holder.courseState.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.teacher_bg));
                        holder.teachAge.setVisibility(View.VISIBLE);
                        holder.teachAge.setText(model.teacher_age + "年教龄");
                        break;
                    case "2":
                        holder.courseState.setText("教育机构");
                        holder.courseState.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.institution_bg));
                        holder.teachAge.setVisibility(View.GONE);
                        break;
                }
                holder.coursePrice.setText(classModel.price);
                holder.courseNum.setText("/" + classModel.teaching_num + "节课");
                holder.distance.setVisibility(View.INVISIBLE);
                // An empty nick_name is replaced by a fixed default name.
                holder.companyName.setText(TextUtils.isEmpty(classModel.nick_name) ? "小鹦鹉" : classModel.nick_name);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens another detail screen for the tapped related class, keyed by its
                        // id.
                        Intent intent = new Intent(mActivity, ClassDetailActivity.class);
                        intent.putExtra("class_id", classModel.id);
                        mActivity.startActivity(intent);
                    }
                });
                break;
            case 11:
                holder.classDetailElevenTitle.setText(model.description);
                holder.classDetailElevenTitle.setTextColor(mActivity.getResources().getColor(R.color.home_orange));
                break;
            case 13:
                holder.classDetailTwelveTitle.setText(mList.get(position).content);
                break;
            case 15:
                // The web row shows only after setMoveToEnd. It is then configured, given a plain
                // WebViewClient so links load inside the view, and loads a fixed page; before that
                // it is hidden.
                if (moveToEnd) {
                    holder.webView.setVisibility(View.VISIBLE);
                    setDefaultWebSettings(holder.webView);
                    holder.webView.setWebViewClient(new WebViewClient());
                    holder.webView.loadUrl("http://www.baidu.com");
                } else {
                    holder.webView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void getMoveToEndPosition(ViewHolder holder) {
        if (holder.getAdapterPosition() == mList.size() - 2) {
        }

    }

    /**
     * Sets the flag and rebinds every row, which is what makes the state 15 row reveal and load
     * its WebView.
     */
    public void setMoveToEnd() {
        moveToEnd = true;
        notifyDataSetChanged();
    }

    public boolean getMoveToEnd() {
        return moveToEnd;
    }

    /**
     * The row's state doubles as the view type, so every state used in the list must have a case
     * in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).state;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the union of every row's views. Only the fields matching the viewType passed to the
     * constructor are looked up; the rest stay null. The holder itself is the click listener for
     * the buttons routed to onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView headerPhotoTitle;
        FrameLayout headerPhotoLayout;
        ImageView classPhoto;
        RelativeLayout bannerLayout;
        AutoScrollViewPager banner;
        CirclePageIndicator indicator;
        TextView photoTimes;
        /**
         * Stored on the holder so the next bind can remove it before adding a fresh one.
         */
        ViewPager.OnPageChangeListener pageChangeListener;

        TextView detailPrice;
        TextView detailSave;
        TextView detailJoin;

        TextView classDetailItemTitle;

        FrameLayout classDetailFifthContentLayout;
        TextView classDetailFifthTitle;
        TextView classDetailFifthContentOne;
        TextView classDetailFifthContentSecond;
        View fifthLine;

        TextView sixthTitle;
        TextView sixthContent;
        FrameLayout courseLayout;

        CircleImageView classDetailEightImage;
        TextView classDetailEightName;
        TextView courseAddress;
        ImageView eighthCommentImg;
        ImageView eighthCallImg;

        TextView classDetailSeventhTitle;


        private ClassDetailGridView gridView;

        ImageView icon;
        TextView tag;
        TextView courseTitle;
        TextView companyName;
        TextView courseState;
        TextView teachAge;
        TextView coursePrice;
        TextView courseNum;
        TextView distance;
        LinearLayout layout;

        TextView classDetailElevenTitle;

        TextView classDetailTwelveTitle;

        LinearLayout thirteenLayout;

        WebView webView;

        /**
         * Looks up only the ids present in the layout inflated for viewType, and registers the
         * holder as click listener on some of them.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 1:
                    headerPhotoTitle = (TextView) itemView.findViewById(R.id.header_photo_title);
                    headerPhotoLayout = (FrameLayout) itemView.findViewById(R.id.header_photo_layout);
                    classPhoto = (ImageView) itemView.findViewById(R.id.class_photo);
                    bannerLayout = (RelativeLayout) itemView.findViewById(R.id.banner_layout);
                    banner = (AutoScrollViewPager) itemView.findViewById(R.id.banner);
                    indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
                    photoTimes = (TextView) itemView.findViewById(R.id.photo_times);
                    break;
                case 2:
                    detailPrice = (TextView) itemView.findViewById(R.id.detail_price);
                    detailSave = (TextView) itemView.findViewById(R.id.detail_save);
                    detailJoin = (TextView) itemView.findViewById(R.id.detail_join);
                    // Taps on save go to onClick below, which reads the adapter's favourite state.
                    detailSave.setOnClickListener(this);
                    break;
                case 4:
                    classDetailItemTitle = (TextView) itemView.findViewById(R.id.class_detail_item_title);
                    break;
                case 5:
                    classDetailFifthContentLayout = (FrameLayout) itemView.findViewById(R.id.class_detail_fifth_content_layout);
                    classDetailFifthTitle = (TextView) itemView.findViewById(R.id.class_detail_fifth_title);
                    classDetailFifthContentOne = (TextView) itemView.findViewById(R.id.class_detail_fifth_content_one);
                    classDetailFifthContentSecond = (TextView) itemView.findViewById(R.id.class_detail_fifth_content_second);
                    fifthLine = itemView.findViewById(R.id.fifth_line);
                    break;
                case 6:
                    sixthTitle = (TextView) itemView.findViewById(R.id.sixth_title);
                    sixthContent = (TextView) itemView.findViewById(R.id.sixth_content);
                    courseLayout = (FrameLayout) itemView.findViewById(R.id.course_layout);
                    break;
                case 7:
                    classDetailSeventhTitle = (TextView) itemView.findViewById(R.id.class_detail_seventh_title);
                    classDetailSeventhTitle.setOnClickListener(this);
                    break;
                case 8:
                    classDetailEightImage = (CircleImageView) itemView.findViewById(R.id.class_detail_eight_image);
                    classDetailEightName = (TextView) itemView.findViewById(R.id.class_detail_eight_name);
                    courseAddress = (TextView) itemView.findViewById(R.id.course_address);
                    eighthCommentImg = (ImageView) itemView.findViewById(R.id.eighth_comment_img);
                    eighthCallImg = (ImageView) itemView.findViewById(R.id.eighth_call_img);
                    eighthCommentImg.setOnClickListener(this);
                    eighthCallImg.setOnClickListener(this);
                    break;
                case 9:
                    gridView = (ClassDetailGridView) itemView.findViewById(R.id.gridview);
                    break;
                case 10:
                    icon = (ImageView) itemView.findViewById(R.id.icon);
                    tag = (TextView) itemView.findViewById(R.id.tag);
                    courseTitle = (TextView) itemView.findViewById(R.id.course_title);
                    companyName = (TextView) itemView.findViewById(R.id.company_name);
                    courseState = (TextView) itemView.findViewById(R.id.course_state);
                    teachAge = (TextView) itemView.findViewById(R.id.teach_age);
                    coursePrice = (TextView) itemView.findViewById(R.id.course_price);
                    courseNum = (TextView) itemView.findViewById(R.id.course_num);
                    distance = (TextView) itemView.findViewById(R.id.distance);
                    layout = (LinearLayout) itemView.findViewById(R.id.layout);
                    break;
                case 11:
                    classDetailElevenTitle = (TextView) itemView.findViewById(R.id.class_detail_eleven_title);
                    break;
                case 13:
                    classDetailTwelveTitle = (TextView) itemView.findViewById(R.id.class_detail_twelve_title);
                    break;
                case 14:
                    thirteenLayout = (LinearLayout) itemView.findViewById(R.id.thirteen_layout);
                    // The state 14 layout gets a click listener whose body is empty.
                    thirteenLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case 15:
                    webView = (WebView) itemView.findViewById(R.id.webview);
                    break;
                default:
                    break;
            }
        }

        /**
         * Dispatches on the clicked view's id; getLayoutPosition locates the row's data.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.detail_save:
                    // Users who are not logged in are sent to login, and no favourite state
                    // changes.
                    if (!PreferenceUtils.isLogin()) {
                        IntentUtils.JumpToLoginActivity(mActivity);
                    } else {
                        // The change is applied optimistically. favouriteSign is set, the request
                        // is sent, and notifyDataSetChanged redraws the button at once. If the
                        // request fails, its onFail sets favouriteSign and favourite back and
                        // redraws again.
                        if (favourite.equals(FAVOURITE)) {
                            favouriteSign = 1;
                            favouriteDelete(mList.get(getLayoutPosition()).data.class_info.id);
                        } else {
                            favouriteSign = 2;
                            favouriteAdd(mList.get(getLayoutPosition()).data.class_info.id);
                        }
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.eighth_call_img:
                    // For class_type "1" the number comes from a string resource; for any other
                    // type it is the class's switchboard. Confirming the dialog starts
                    // ACTION_DIAL, which opens the dialer with the number filled in but does not
                    // place the call.
                    ClassDetailData detailData = mList.get(getLayoutPosition()).data;
                    if (detailData.class_info.class_type.equals("1")) {
                        final String phone = mActivity.getString(R.string.custom_call_phone);
                        final MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                        + phone));
                                mActivity.startActivity(intent);
                            }
                        };
                        DialogUtils.defaultMaterialDialog(mActivity, "拨打电话", phone,
                                callback);
                    } else {
                        final String phone = detailData.class_info.switchboard;
                        final MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                        + phone));
                                mActivity.startActivity(intent);
                            }
                        };
                        DialogUtils.defaultMaterialDialog(mActivity, "拨打电话", phone,
                                callback);
                    }
                    break;
            }
        }
    }

    /**
     * Feeds the student grid from training_student. getView inflates a new item each time and does
     * not reuse convertView.
     */
    public class SortContentAdapter extends BaseAdapter {

        private List<ClassInfoModel.TrainingStudent> mList;

        public SortContentAdapter(List<ClassInfoModel.TrainingStudent> list) {
            this.mList = list;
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
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_class_detail_grid_view, parent, false);
            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.item_class_detail_grid_head);
            TextView textView = (TextView) view.findViewById(R.id.student_name);
            ClassInfoModel.TrainingStudent model = mList.get(position);
            // sex "1" and "2" choose between two bundled avatars; any other value keeps the
            // layout's default image.
            switch (model.sex) {
                case "1":
                    //男
                    imageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_4));
                    break;
                case "2":
                    //女
                    imageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_3));
                    break;
            }
            textView.setText(model.name);
            return view;
        }
    }

    /**
     * Sends a GET with class_id and student_id encoded from mMap by StringUtils.getStringByMap. On
     * success only favourite is updated, because the button already shows the saved look.
     */
    private void favouriteAdd(String class_id) {
        mMap.clear();

        mMap.put("class_id", class_id);
        mMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<ClassDetailModelNew> gsonRequest = new GsonRequest<>(mActivity, "http://service.example/student/Home/Favorites/add?"
                + StringUtils.getStringByMap(mMap), ClassDetailModelNew.class, new
                OnHttpRequestCallback<ClassDetailModelNew>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(ClassDetailModelNew result) {
                        if (result.data != null) {
                        }
                        favourite = FAVOURITE;
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the optimistic change is reversed: the button is forced back
                        // to not saved, favourite is reset and the list is redrawn.
                        ToastUtils.showTextToast(error);
                        favouriteSign = 1;
                        favourite = NOT_FAVOURITE;
                        notifyDataSetChanged();
                    }
                });
        // The request is added to the shared application queue, and start is then called on that
        // queue.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Mirror of favouriteAdd for removal, using the delete endpoint. Its failure path forces the
     * saved look back on.
     */
    private void favouriteDelete(String class_id) {
        if (!PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivityForResult(intent, 102);
        }
        mMap.clear();
        mMap.put("class_id", class_id);
        mMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<ClassDetailModelNew> gsonRequest = new GsonRequest<>(mActivity, "http://service.example/student/Home/Favorites/del?"
                + StringUtils.getStringByMap(mMap), ClassDetailModelNew.class, new
                OnHttpRequestCallback<ClassDetailModelNew>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(ClassDetailModelNew result) {
                        if (result.data != null) {
                        }
                        favourite = NOT_FAVOURITE;
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showTextToast(error);
                        favouriteSign = 2;
                        favourite = FAVOURITE;
                        notifyDataSetChanged();
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Static helper that turns on JavaScript and DOM storage, a wide viewport with narrow-column
     * layout, and UTF-8 as the default text encoding. It also installs a WebChromeClient whose
     * alert and confirm handlers only call the default behaviour.
     */
    public static void setDefaultWebSettings(WebView webview) {
        //settings的设计
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setUseWideViewPort(true);//适应分辨率
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);

        //WebChromeClient是辅助WebView处理Javascript的对话框，网站图标，网站title，加载进度等
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult
                    result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    public void setShowOrDismissBottomListener(ShowOrDismissBottomListener listener) {
        mShowOrDismissBottomListener = listener;
    }

    /**
     * Looping banner pager adapter. With more than one image it reports a huge virtual count and
     * maps each position back onto the real list by modulo.
     */
    public class BannerAdapter extends RecyclingPagerAdapter {

        private List<String> mBannerList;
        private String mImgServer;

        public BannerAdapter(List<String> list, String imgServer) {
            this.mBannerList = list;
            this.mImgServer = imgServer;
        }

        @Override
        public int getCount() {
            // Zero or one image gives the real count, so nothing loops; two or more give
            // Integer.MAX_VALUE virtual pages.
            return mBannerList.size() <= 1 ? mBannerList.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {

            // Reuses the recycled page view when the pager supplies one and inflates a new one
            // only otherwise.
            if (view == null) {
                view = mActivity.getLayoutInflater().inflate(R.layout.home_viewpage_item,
                        container, false);
            }

            // With an empty list no image is bound, which also avoids a modulo by zero below.
            if (mBannerList.size() != 0) {
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Virtual position to real index; for example, position 16 with 3 images loads
                // image 16 % 3 = 1.
                final String bannerUrl = mBannerList.get(position % mBannerList.size());
                ImageLoader.getInstance().displayImage(mImgServer + bannerUrl,
                        imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看大图
                        ArrayList<String> banners = new ArrayList<>();
                        banners.addAll(mBannerList);
                        Intent intent = new Intent(mActivity, GalleryActivity.class);
                        intent.putExtra("image_list", banners);
                        intent.putExtra("image_server", mImgServer);
                        // Passes the real index so the gallery opens on the image that was tapped.
                        intent.putExtra("product_position", position % mBannerList.size());
                        mActivity.startActivity(intent);
                    }
                });
            }
            return view;
        }

        @Override
        public int getRealCount() {
            return mBannerList.size();
        }
    }
}
