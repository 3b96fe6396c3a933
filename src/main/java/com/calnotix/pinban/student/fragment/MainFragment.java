/*
 * Builds the home screen: a pull-to-refresh list whose first row is a banner carousel with three
 * shortcut icons, then a text row, then one row per class from the server. onCreateView binds the
 * views, attaches listeners and calls initData, which shows a progress dialog and requests the
 * home data. The reply fills the shared banners and boutiques lists, which HomeAdapter reads and,
 * through the header row, BannerAdapter. A small dropdown switches between class and company
 * search, and containerSelect decides which list activity the search box opens. onResume and
 * onPause start and stop the banner's auto scroll.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.activity.ClassListActivity;
import com.calnotix.pinban.student.activity.CompanyListActivity;
import com.calnotix.pinban.student.activity.WebViewActivity;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.HomeModel;
import com.calnotix.pinban.student.model.submodel.Banner;
import com.calnotix.pinban.student.model.submodel.Boutique;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.CommentRatingBar;
import com.calnotix.pinban.student.widget.LinePageIndicator;
import com.calnotix.pinban.student.widget.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Milliseconds each banner stays before the pager moves on. It is used both for setInterval
     * when the header is built and for startAutoScroll in onResume.
     */
    public static final int BANNER_DISPLAY_TIME = 6000;

    private static final String TAG = MainFragment.class.getSimpleName();
    private List<HomeModel> models = new ArrayList<>();

    @InjectView(R.id.city)
    TextView mCity;

    @InjectView(R.id.listview)
    PullToRefreshListView mListview;

    @InjectView(R.id.class_select)
    ImageView classSelect;

    @InjectView(R.id.class_container)
    LinearLayout classContainer;

    @InjectView(R.id.company_select)
    ImageView companySelect;

    @InjectView(R.id.company_container)
    LinearLayout companyContainer;

    @InjectView(R.id.spinner_class)
    LinearLayout spinnerClass;
    @InjectView(R.id.swipe_container)
    RelativeLayout swipeContainer;

    /**
     * These five are set only when HomeAdapter builds the header row. They stay null until the
     * first reply arrives and are replaced each time that row is drawn again.
     */
    private FrameLayout main_icon;
    private FrameLayout company;
    private FrameLayout personal;
    private AutoScrollViewPager mViewPager;
    private LinePageIndicator mIndicator;

    /**
     * Created on the first successful reply and kept when the view is recreated, so initData can
     * set it on a new list.
     */
    private HomeAdapter mHomeAdapter;
    private BannerAdapter mAdapter;

    /**
     * Prefix joined to each relative img_url for both banner and class images; it is null until
     * the first reply.
     */
    private String serverImageUrl;

    /**
     * containerFlag is true while the spinnerClass dropdown is shown. containerSelect is 0 for
     * class search and 1 for company search, and both the dropdown tick and the search target
     * follow it.
     */
    private boolean containerFlag = false;
    private int containerSelect = 0;

    @InjectView(R.id.sort_text)
    TextView sortText;

    @InjectView(R.id.search_edit)
    EditText mSearchEdit;

    @InjectView(R.id.search_layout)
    LinearLayout mSearchLayout;

    @InjectView(R.id.search_actionbar)
    LinearLayout mSearchActionbar;

    @InjectView(R.id.line_actionbar)
    View mLineActionbar;


    /**
     * Shared by the request callback and both adapters; boutiques holds the list rows in display
     * order.
     */
    private List<Banner> banners = new ArrayList<>();
    private List<Boutique> boutiques = new ArrayList<>();

    /**
     * Width-to-height ratio of the banner; the pager's height is scaled from the screen width by
     * these two numbers.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 276;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the views must be bound before initListener attaches to them, and
        // initData may set an adapter on mListview.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Tapping the label opens or shuts the dropdown, depending on containerFlag.
            case R.id.sort_text:
                if (containerFlag) {
                    hiddenContainer();
                } else {
                    showContainer();
                }
                break;
            case R.id.city:
                ToastUtils.showTextToast("目前只支持北京市");
                break;
            // Picking an option always closes the dropdown. Choosing the option already selected
            // returns without changing the label.
            case R.id.class_container:
                hiddenContainer();
                if (containerSelect == 0) {
                    return;
                }
                containerSelect = 0;
                sortText.setText("班级");
                break;
            case R.id.company_container:
                hiddenContainer();
                if (containerSelect == 1) {
                    return;
                }
                containerSelect = 1;
                sortText.setText("机构");
                break;
        }
    }

    /**
     * Fetches banners and classes with a GET on the fragment's mQueue; it runs from initData and
     * from a pull-down refresh. Both callbacks dismiss the progress dialog and end the refresh
     * animation. Only a reply that carries both banner_list and class_list replaces the shared
     * lists.
     */
    private void getHomeConfig() {
        GsonRequest<HomeModel> gsonRequest = new GsonRequest<>(getActivity(), "http://m.api.example:99/Home/Init/getBannerList?", HomeModel.class, new OnHttpRequestCallback<HomeModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(HomeModel result) {
                ProgressDialogUtils.dismissDialog();
                // Once reset has nulled mListview this call throws, and the catch keeps a late
                // reply from crashing before the null check below.
                try {
                    mListview.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && result.data != null && result.data.banner_list != null && result.data.class_list != null) {
                    serverImageUrl = result.data.img_server;
                    // The rows are rebuilt from scratch. Index 0 is the header (state 0), index 1
                    // is the text row (state 1), and the server's classes follow from index 2; for
                    // example, three classes give five rows.
                    boutiques.clear();
                    // head布局
                    Boutique header = new Boutique();
                    header.state = 0;
                    boutiques.add(header);

                    // 文字提醒
                    Boutique text = new Boutique();
                    text.state = 1;
                    boutiques.add(text);

                    // 精品课程
                    boutiques.addAll(result.data.class_list);

                    banners.clear();
                    banners.addAll(result.data.banner_list);
                    // The reply can come after onDestroyView has reset the views.
                    if (mListview == null) {
                        return;
                    }
                    // The first reply creates the adapter. Later replies reuse it, since it reads
                    // boutiques and banners directly.
                    if (mHomeAdapter == null) {
                        mHomeAdapter = new HomeAdapter(getActivity());
                        mListview.setAdapter(mHomeAdapter);
                    } else {
                        mHomeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                try {
                    mListview.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    private void showContainer() {
        containerFlag = true;
        spinnerClass.setVisibility(View.VISIBLE);
        // Shows the tick only on the option that is currently selected.
        switch (containerSelect) {
            case 0:
                classSelect.setVisibility(View.VISIBLE);
                companySelect.setVisibility(View.INVISIBLE);
                break;
            case 1:
                classSelect.setVisibility(View.INVISIBLE);
                companySelect.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hiddenContainer() {
        containerFlag = false;
        // GONE removes the dropdown from the layout rather than only hiding it.
        spinnerClass.setVisibility(View.GONE);
    }

    private void initData() {
        // A view made again for this fragment shows the rows that it already holds.
        if (mHomeAdapter != null) {
            mListview.setAdapter(mHomeAdapter);
        }
        // Either callback of getHomeConfig closes this dialog.
        ProgressDialogUtils.showEmptyDialog(getActivity());
        getHomeConfig();
    }

    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position p reads boutiques entry p - 1. Positions 0 to 2 therefore map to
                // entries before the first class, and position 3 opens boutiques[2], the first
                // class in the reply.
                if (position > 2) {
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    intent.putExtra("trainingClassId",boutiques.get(position - 1).id);
                    startActivity(intent);
                }
            }
        });

        // Only pulling down reloads; pulling up does nothing.
        mListview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        getHomeConfig();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }
                }
        );

        sortText.setOnClickListener(this);
        classContainer.setOnClickListener(this);
        companyContainer.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The query is trimmed and sent as search_text: to the class list when
                // containerSelect is 0, or to the company list when it is 1. Any other editor
                // action returns false so that the default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = null;
                    switch (containerSelect){
                        case 0:
                            intent = new Intent(getActivity(),ClassListActivity.class);
                            intent.putExtra("search_text",mSearchEdit.getText().toString().trim());
                            intent.putExtra("title","班级列表");
                            break;
                        case 1:
                            intent = new Intent(getActivity(), CompanyListActivity.class);
                            intent.putExtra("search_text",mSearchEdit.getText().toString().trim());
                            break;
                    }
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every injected view. The adapters and lists are kept so that a new view can reuse
        // them.
        ButterKnife.reset(this);
    }

    /**
     * Draws boutiques row by row and picks a layout from each entry's state: 0 for the header, 1
     * for the text row, 2 for a class. Each call inflates a new view, and the view passed in is
     * returned only for any other state.
     */
    public class HomeAdapter extends BaseAdapter {

        private Activity mActivity;

        public HomeAdapter(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public int getCount() {
            return boutiques.size();
        }

        @Override
        public Object getItem(int position) {
            return boutiques.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LogUtils.e(TAG, "i: " + position);
            final Boutique model = boutiques.get(position);
            switch (model.state) {
                case 0:
                    // Building the header also rebuilds the banner pager, its adapter and three
                    // springs. They are stored in the fragment's fields so that onResume and
                    // onPause reach the current pager.
                    view = getActivity().getLayoutInflater().inflate(R.layout.home_header, null);
                    mViewPager = (AutoScrollViewPager) view.findViewById(R.id.banner);
                    main_icon = (FrameLayout) view.findViewById(R.id.main_icon);
                    company = (FrameLayout) view.findViewById(R.id.company_teacher);
                    personal = (FrameLayout) view.findViewById(R.id.personal_teacher);
                    mIndicator = (LinePageIndicator) view.findViewById(R.id.indicator);
                    ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
                    params.width = MainApplication.width;
                    // Keeps the 720:276 ratio using integer division; for example, a width of 1080
                    // gives 1080 * 276 / 720 = 414.
                    params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
                    mViewPager.setLayoutParams(params);
                    mAdapter = new BannerAdapter(getActivity());
                    mViewPager.setAdapter(mAdapter);
                    mViewPager.setOffscreenPageLimit(5);
                    mViewPager.setStopScrollWhenTouch(false);
                    mViewPager.setScrollDurationFactor(1.5);
                    mViewPager.setBorderAnimation(false);
                    // Starts deep in the large page range so the user can swipe back as well as
                    // forward. With 3 banners this is page 15, and 15 % 3 = 0 shows the first
                    // banner.
                    mViewPager.setCurrentItem(banners.size() * 5);
                    mViewPager.setInterval(BANNER_DISPLAY_TIME);

                    SpringSystem springSystem = SpringSystem.create();
                    Spring spring_main = springSystem.createSpring();
                    Spring spring_company = springSystem.createSpring();
                    Spring spring_personal = springSystem.createSpring();

                    main_icon.setOnTouchListener(new IconTouchListener(spring_main));
                    company.setOnTouchListener(new IconTouchListener(spring_company));
                    personal.setOnTouchListener(new IconTouchListener(spring_personal));

                    spring_main.setEndValue(1.0);
                    spring_company.setEndValue(1.0);
                    spring_personal.setEndValue(1.0);
                    return view;
                case 1:
                    view = mActivity.getLayoutInflater().inflate(R.layout.layout_text, viewGroup, false);
                    return view;
                case 2:
                    view = mActivity.getLayoutInflater().inflate(R.layout.home_item, viewGroup, false);
                    ImageView cover = (ImageView) view.findViewById(R.id.cover);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView lesson = (TextView) view.findViewById(R.id.lesson);
                    TextView money = (TextView) view.findViewById(R.id.money);
                    CommentRatingBar rating = (CommentRatingBar) view.findViewById(R.id.rating);
                    title.setText(model.name);
                    name.setText(model.or_name);
                    // A star value of 0 is shown as a full five.
                    rating.setScore(model.star == 0 ? 5 :model.star);
                    lesson.setText(model.teaching_time+"课时");
                    money.setText(model.unit_price);
                    ImageLoader.getInstance().displayImage(serverImageUrl + model.img_url, cover);
                    return view;
                default:
                    return view;
            }
        }


    }


    /**
     * Drives an icon's press animation and, when the finger lifts, opens the list that the icon
     * stands for.
     */
    private class IconTouchListener implements View.OnTouchListener {
        private Spring mSpring;

        public IconTouchListener(Spring spring) {
            this.mSpring = spring;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Each call registers a listener that scales v as the spring moves.
            mSpring.addListener(new MyTouchListener(v));
            switch (motionEvent.getAction()) {
                // Down drives the spring to 1.0, which is scale 0.9. Up and cancel drive it back
                // to 0.0, which is full size.
                case MotionEvent.ACTION_DOWN:
                    mSpring.setEndValue(1.0);
                    break;
                case MotionEvent.ACTION_UP:
                    Intent intent = null;
                    // The three icons differ only in their target and extras. The personal-tutor
                    // icon opens the class list with class_type and teacher_identifier both set to
                    // "1".
                    if (v.getId() == R.id.main_icon) {
                        intent = new Intent(getActivity(), ClassListActivity.class);
                        intent.putExtra("title", "班级列表");
                    } else if (v.getId() == R.id.company_teacher) {
                        intent = new Intent(getActivity(), CompanyListActivity.class);
                    } else if (v.getId() == R.id.personal_teacher) {
                        intent = new Intent(getActivity(), ClassListActivity.class);
                        intent.putExtra("title", "大学生家教");
                        intent.putExtra("class_type", "1");
                        intent.putExtra("teacher_identifier", "1");
                    }
                    startActivity(intent);
                    mSpring.setEndValue(0.0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mSpring.setEndValue(0.0);
                    break;
            }

            //返回true,表示自己处理单击事件,不再向下传递.false,表示自己不处理，向下传递
            //返回true:后续事件序列都由自己处理
            return true;
        }
    }

    /**
     * Maps the spring's value to a uniform scale on the view, where scale = 1 - value * 0.1. A
     * value of 0 gives full size and a value of 1 gives 0.9.
     */
    private class MyTouchListener extends SimpleSpringListener {
        private View view;

        public MyTouchListener(View view) {
            this.view = view;
        }

        @Override
        public void onSpringUpdate(Spring spring) {
            super.onSpringUpdate(spring);
            float mappedValue = (float) spring.getCurrentValue();
            float scale = 1f - (mappedValue * 0.1f);
            ViewHelper.setScaleX(view, scale);
            ViewHelper.setScaleY(view, scale);
        }
    }

    /**
     * Pages through the banners endlessly by reporting a huge count and wrapping each position.
     */
    class BannerAdapter extends RecyclingPagerAdapter {

        private Context context;

        public BannerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // With 0 or 1 banner, the count is the real size, so nothing loops. With two or more,
            // it reports Integer.MAX_VALUE.
            return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.home_viewpage_item, container, false);
            }
            // With no banners the inflated page is returned empty, which also avoids a modulo by
            // zero below.
            if (banners.size() == 0) {
                return view;
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // Wraps the virtual position; for example, page 7 with 3 banners shows banners[1].
            final Banner banner = banners.get(position % banners.size());
            ImageLoader.getInstance().displayImage(serverImageUrl + banner.img_url, imageView);
            // Clicking a banner opens its target_url in WebViewActivity.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                    webViewIntent.putExtra("url", banner.target_url);
                    startActivity(webViewIntent);
                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            return banners.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto scroll needs a built header and at least one banner; before the first reply,
        // mViewPager is still null.
        if(mViewPager != null && banners.size() > 0 ){
            mViewPager.startAutoScroll(BANNER_DISPLAY_TIME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer whenever the fragment leaves the foreground.
        if(mViewPager != null){
            mViewPager.stopAutoScroll();
        }
    }
}
