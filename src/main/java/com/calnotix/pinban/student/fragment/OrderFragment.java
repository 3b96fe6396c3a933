/*
 * Shows orders in five tabs, each an ItemOrderFragment built from the same index of three parallel
 * arrays. onCreateView binds the pager and tab strip, gives the pager a state-saving adapter on
 * the child fragment manager, and links the strip to the pager.
 */
package com.calnotix.pinban.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

public class OrderFragment extends Fragment {

    private static final String TAG = OrderFragment.class.getSimpleName();
    @InjectView(R.id.vPager)
    ViewPager mVPager;

    @InjectView(R.id.mTabs)
    PagerSlidingTabStrip mTabs;

    /**
     * title, parameters and order_by are read at the same position, and getCount uses
     * title.length. All three must keep five entries in matching order.
     */
    final String[] title = {"全部", "待支付", "进行中", "待评价", "已退款"};

    /**
     * Each string is passed unchanged to ItemOrderFragment.newInstance. Only the second tab has a
     * non-empty order_by.
     */
    private static final String[] parameters = new String[]{"30,40,50,60", "00,10", "90", "20", "11"};
    private static final String[] order_by = new String[]{"", "reserveTime true", "", "", ""};

    private boolean pageChangeFlag = false;
    private int temp = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.activity_order, container, false);
        ButterKnife.inject(this, view);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.mTabs);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        mVPager.setAdapter(adapter);
        // ViewPager treats a limit below 1 as 1, so neighbouring tabs are still kept alive.
        mVPager.setOffscreenPageLimit(0);
        // Bind the tabs to the ViewPager
        mTabs.setViewPager(mVPager);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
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
            // Creates a new page from the arrays at this index each time the adapter asks for one.
            return (ItemOrderFragment.newInstance(parameters[position],order_by[position]));
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }


}
