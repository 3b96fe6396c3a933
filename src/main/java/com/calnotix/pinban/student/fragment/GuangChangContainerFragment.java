/*
 * Hosts two tabbed pages, a live area and a discussion area, in a ViewPager driven by a
 * PagerSlidingTabStrip, with a publish button shown on the discussion page. initData builds both
 * page fragments up front and wires the pager and the tabs. initListener sends the publish click
 * through login when the user is logged out. onActivityResult forwards publish-related results to
 * the discussion page held in fragments[1]. MyPagerAdapter keeps that entry pointing at the
 * instance the pager actually displays.
 */
package com.calnotix.pinban.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.PublishBBSActivity;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

public class GuangChangContainerFragment extends BaseFragmentV4 implements CustomActivityMethod {
    private static final String TAG = GuangChangContainerFragment.class.getSimpleName();

    private MyPagerAdapter pagerAdapter;
    /**
     * The tab titles: their count sets getCount, and fragments has the same length of 2, so
     * getItem(position) stays within both arrays.
     */
    private final String[] title = { "直播区", "讨论区" };
    private Fragment[] fragments = new Fragment[2];

    @InjectView(R.id.mTabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.vPager)
    ViewPager vPager;
    @InjectView(R.id.head_publish)
    TextView headPublish;

    public static GuangChangContainerFragment newInstance(){
        GuangChangContainerFragment f = new GuangChangContainerFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置layout
        View view = inflater.inflate(R.layout.fragment_guangchang_container, container, false);

        //初始化ButterKnife
        ButterKnife.inject(this,view);
        initData();
        initListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Both page fragments are created before the adapter is set, because getItem only returns
        // these array entries.
        fragments[0] = LiveFragment.newInstance();
        fragments[1] = GuangchangFragment.newInstance();

        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        vPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so with two pages both stay alive.
        vPager.setOffscreenPageLimit(0);
        vPager.setCurrentItem(0);
        mTabs.setViewPager(vPager);
        // The listener is registered after setCurrentItem(0), so headPublish starts with the
        // visibility set in the layout until the user changes page; page 0 then hides it and page
        // 1 shows it.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        headPublish.setVisibility(View.GONE);
                        break;

                    case 1:
                        headPublish.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {
        headPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login with request 119 through the activity. A
                // logged-in user goes straight to publishing with request 114 from this fragment,
                // so that result comes back to this fragment's onActivityResult.
                if (!PreferenceUtils.isLogin()) {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, 119);
                } else {
                    Intent intent = new Intent(getActivity(), PublishBBSActivity.class);
                    startActivityForResult(intent, 114);
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onActivityResult");
        // Only RESULT_OK is handled; any other result is ignored, including the call to super.
        if (resultCode == FragmentActivity.RESULT_OK) {
            switch (requestCode) {
                // Results 113, 114 and 120 belong to the discussion page and are passed on to
                // fragments[1], the instance that instantiateItem keeps current.
                case 113:
                case 114:
                    fragments[1].onActivityResult(requestCode, resultCode, data);
                    break;
                case 119:
                    // back from login: open the publish page
                    Intent intent = new Intent(getActivity(), PublishBBSActivity.class);
                    startActivityForResult(intent, 114);
                    break;
                case 120:
                    fragments[1].onActivityResult(requestCode, resultCode, data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in initData; FragmentStatePagerAdapter calls this when it
            // holds no fragment for that position yet.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keep the instance the pager actually shows, which may be one restored from state.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // Without this write-back, forwarded results would go to the old array entry even when
            // the pager shows a different instance.
            fragments[position] = f;
            return f;
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

}
