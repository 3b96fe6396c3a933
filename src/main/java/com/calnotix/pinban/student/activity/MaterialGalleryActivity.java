/*
 * Shows a list of images full screen in a pager with a page indicator. The image paths, one
 * on-screen point per image, the start position and a server prefix all come from the launching
 * intent. The first page that is built zooms in from the point of the current image. A tap sets
 * that page's origin to the point of the page in view and zooms it back out, and mode 2 of the
 * transform finishes the screen. mPosition, currentPoint and smoothImageViewMap are shared between
 * the page listener and the adapter.
 */
package com.calnotix.pinban.student.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.rebound.SpringConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.HackyViewPager;
import com.calnotix.pinban.student.widget.SmoothImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MaterialGalleryActivity extends BaseActivity {

    private static final String TAG = MaterialGalleryActivity.class.getName();

    /**
     * Paths are joined to mImageServer when loaded. mPoint must have an entry for every position
     * the pager can select, since both are read by the same index.
     */
    private ArrayList<String> mImages = new ArrayList<String>();
    private ArrayList<Point> mPoint = new ArrayList<>();

    private int mPosition;

    @InjectView(R.id.gallery_pager)
    HackyViewPager mViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.layout)
    FrameLayout layout;
    private String mImageServer;
    private Point currentPoint;
    /**
     * Width and height of the zoom origin. If the 64 dp margin comes to 192 px on a 1080 px wide
     * screen, each side is (1080 − 192) / 3 = 296 px.
     */
    float img_width = 0.0f;
    /**
     * True until the first page is built, so only that page plays the zoom-in.
     */
    private boolean original = true;
    /**
     * Page views by position, filled in instantiateItem. A rebuilt page replaces the old entry.
     */
    Map<Integer,SmoothImageView> smoothImageViewMap=new HashMap<>();
    private static final SpringConfig ORIGAMI_SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(100, 50);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_gallery);
        ButterKnife.inject(this);
        initData();
    }

    public void initData() {


        // Without the extras both lists stay empty. mPoint.get below then throws, so "point_list"
        // must have an entry at "product_position".
        if (getIntent().hasExtra("image_list")) {
            mImages = getIntent().getStringArrayListExtra("image_list");
        }
        if (getIntent().hasExtra("point_list")) {
            mPoint = getIntent().getParcelableArrayListExtra("point_list");
        }
        mPosition = getIntent().getIntExtra("product_position", 0);
        mImageServer = getIntent().getStringExtra("image_server");
        float distance_width = PhoneUtils.convertDpToPixel(this, 64);
        img_width = (Utils.getScreenWidth(this) - distance_width) / 3;
        // Set before the adapter is attached, because instantiateItem reads currentPoint.
        currentPoint = mPoint.get(mPosition);
        mViewPager.setAdapter(new GalleryAdapter());
        mIndicator.setViewPager(mViewPager);
        // Up to three pages on each side of the current one are kept.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e(TAG, "position--> " + position);
                mPosition = position;
                currentPoint = mPoint.get(mPosition);
                smoothImageViewMap.get(position).setOriginalInfo(img_width, img_width, currentPoint.x, currentPoint.y, 255);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void finish() {
        super.finish();

    }


    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per image path.
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view.
            return object == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, then added once to the container.
            final View v = getLayoutInflater().inflate(R.layout.product_image_large, container, false);
            final SmoothImageView product_scale_imageview=(SmoothImageView)v.findViewById(R.id.product_scale_imageview);
            container.addView(v);
            smoothImageViewMap.put(position,product_scale_imageview);
            // Only the first page built plays the zoom-in. Later pages just load their image.
            if(original) {
                product_scale_imageview.setOriginalInfo(img_width, img_width, currentPoint.x, currentPoint.y, 0);//原imageView的坐标和宽高
                product_scale_imageview.transformIn();//显示启动的放大动画
                original = false;
            }

            ImageLoader
                    .getInstance()
                    .displayImage(mImageServer + mImages.get(position), product_scale_imageview);
            product_scale_imageview.setOnTransformListener(new SmoothImageView.TransformListener() {
                @Override
                public void onTransformComplete(int mode) {
                    // Only mode 2 closes the screen, with both window animations turned off.
                    if(mode==2){
                        finish();
                        overridePendingTransition(0, 0); //去掉窗口打开和关闭的动画
                        product_scale_imageview.setVisibility(View.GONE);

                    }
                }
            });
            //设置监听
            product_scale_imageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // The origin is reset to the current page's point before zooming out, so the
                    // image returns to that point. The indicator is hidden during the exit.
                    product_scale_imageview.setOriginalInfo(img_width, img_width, currentPoint.x, currentPoint.y, 255);//原imageView的坐标和宽高
                    product_scale_imageview.reInitTransform();//复位回初始状态
                    ((SmoothImageView) view).transformOut();


                    mIndicator.setVisibility(View.GONE);
                }
            });

            return v;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GalleryActivity");    // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GalleryActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }
}
