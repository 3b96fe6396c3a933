/*
 * Shows the user's orders as three swipeable tabs, each page an order fragment filtered by a
 * status code. onCreate binds the views first. initData then sets up the toolbar and attaches the
 * pager adapter, which turns the parallel title and parameters arrays into pages, and it links the
 * tab strip to the pager last. The starting tab comes from the launching intent.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.fragment.ItemOrderFragment;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

public class OrderListActivity extends AppCompatActivity implements CustomActivityMethod {
    private static final String TAG = OrderListActivity.class.getSimpleName();
    @InjectView(R.id.vPager)
    ViewPager mVPager;
    @InjectView(R.id.mTabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tab labels are all, in progress and awaiting review; each position must match the same
     * position in parameters below.
     */
    final String title[] = {"全部", "进行中", "待评价"};
    /**
     * Status filter per tab, with "" for all; "2" and "3" are the codes the order detail screen
     * shows as in service and awaiting comment.
     */
    private static final String parameters[] = {"", "2", "3"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Views must be bound before initData, which uses the toolbar, pager and tabs.
        ButterKnife.inject(this);
        initData();
        initListener();
    }


    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        homeTitle.setText("我的订单");
        setSupportActionBar(toolbar);
        // setSupportActionBar has to run first, or getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListActivity.this.onBackPressed();
            }
        });
        // order_state picks the first visible tab and defaults to 0 when absent; for example, 2
        // opens the awaiting-review tab.
        int currentItem = getIntent().getIntExtra("order_state", 0);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mVPager.setAdapter(adapter);
        mVPager.setOffscreenPageLimit(0);
        mVPager.setCurrentItem(currentItem);
        mTabs.setViewPager(mVPager);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab_index", 4);
        startActivity(intent);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
            // Builds a new fragment for the tab's status code; the second argument is always empty
            // here.
            return ItemOrderFragment.newInstance(parameters[position], "");
        }

        @Override
        public int getCount() {
            // The count follows title, so parameters needs at least as many entries.
            return title.length;
        }
    }
}
