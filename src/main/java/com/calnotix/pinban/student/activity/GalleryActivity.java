/*
 * Shows a set of images full screen in a pager, starting at a given position, and closes on a
 * single tap. initData reads the extras, installs the adapter, moves to the start page and keeps
 * the "n/total" label in step through a page listener. Each page is a zoomable PhotoView created
 * in instantiateItem and removed in destroyItem, with its image loaded by Universal Image Loader.
 * Page start and end are reported to Umeng under the name "GalleryActivity".
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图：全屏翻页显示 image_server + image_list 中的每张图片，从 product_position 开始，
 * 可缩放，点一下关闭。
 */
public class GalleryActivity extends BaseActivity {

    private HackyViewPager mViewPager;
    private TextView mIndex;

    /**
     * Starts empty, so without an image_list extra the pager has no pages.
     */
    private ArrayList<String> mImages = new ArrayList<String>();
    private String mImageServer;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mViewPager = (HackyViewPager) findViewById(R.id.gallery_pager);
        mIndex = (TextView) findViewById(R.id.gallery_index);
        initData();
    }

    public void initData() {
        if (getIntent().hasExtra("image_list")) {
            mImages = getIntent().getStringArrayListExtra("image_list");
        }
        mImageServer = getIntent().getStringExtra("image_server");
        mPosition = getIntent().getIntExtra("product_position", 0);

        mViewPager.setAdapter(new GalleryAdapter());
        // Has to follow setAdapter, because before the adapter is set the pager has no pages to
        // move to.
        mViewPager.setCurrentItem(mPosition);
        // Called directly because the listener is added after setCurrentItem, so the initial page
        // does not trigger onPageSelected.
        showIndex(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showIndex(position);
            }
        });
    }

    /**
     * 例如第2张共5张显示 "2/5"。
     */
    private void showIndex(int position) {
        mIndex.setText((position + 1) + "/" + mImages.size());
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return object == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page once the pager drops it from its kept range; instantiateItem builds
            // it again when needed.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 图片地址 = 服务器前缀 + 图片路径
            ImageLoader.getInstance().displayImage(mImageServer + mImages.get(position), photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A single tap anywhere on the image closes the gallery.
                    finish();
                }
            });
            return photoView;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GalleryActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GalleryActivity");
        MobclickAgent.onResume(this);
    }
}
