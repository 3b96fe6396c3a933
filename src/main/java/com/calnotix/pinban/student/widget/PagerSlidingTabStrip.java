/*
 * Builds a row of text tabs from the pager's adapter inside a horizontal scroll view, and draws a
 * hairline and a sliding indicator under them. The inner PageListener receives the pager's scroll,
 * state and selection events. Scroll events move the indicator and keep the current tab in view,
 * while selection events recolour the titles. Each event is then passed on to the delegate
 * listener. setViewPager must run after the pager has its adapter, because the tabs are built from
 * it immediately.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotix.pinban.student.interfaces.OnTabReselectListener;

/**
 * One tab per page of the pager, titled with the adapter's page titles. Tabs share the width
 * equally when they fit and keep their own widths and scroll sideways when they do not. A line under the tabs follows the pager; the
 * selected tab's text takes the line's colour. Tapping a tab shows its page; tapping the selected
 * tab again calls onTabReselect when the pager's adapter is an OnTabReselectListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * This colour is used for both the selected title and the indicator line.
     */
    private static final int SELECTED_COLOR = 0xFFFF5A5F;
    private static final int TEXT_COLOR = 0xFF555555;
    /**
     * Translucent black for the full-width hairline under all tabs.
     */
    private static final int UNDERLINE_COLOR = 0x1A000000;

    private final LinearLayout mTabsContainer;
    private final PageListener mPageListener = new PageListener();
    private final Paint mRectPaint = new Paint();
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private ViewPager mPager;
    private int mTabCount;
    /**
     * Left page of the pair being shown and the fraction toward the next, both taken from
     * onPageScrolled; they drive the indicator and scrolling.
     */
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    /**
     * Taken from onPageSelected and used only for text colour, so during a drag it can differ from
     * mCurrentPosition.
     */
    private int mSelectedPosition = 0;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mTabPadding;
    /**
     * Last scroll target; scrollTo is skipped when a new target equals it.
     */
    private int mLastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, so the weighted tabs can fill
        // it.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and the lines are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the indicator is 4px, the hairline 2px and the tab side padding 32px.
        mIndicatorHeight = (int) (2 * density);
        mUnderlineHeight = (int) (1 * density);
        mTabPadding = (int) (16 * density);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        mCurrentPosition = pager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        // The current item is read before the tabs are built, so the first styling already colours
        // the right title.
        notifyDataSetChanged();
    }

    /**
     * The listener receives the pager's page changes through the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        // The count is cached; drawing and scrolling read mTabCount, so added pages appear only
        // after this rebuild.
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title is shown as an empty tab.
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is with the pager's current item, not mSelectedPosition, so a tap
                // during a slide counts against the page the pager reports.
                if (mPager.getCurrentItem() == position) {
                    if (mPager.getAdapter() instanceof OnTabReselectListener) {
                        ((OnTabReselectListener) mPager.getAdapter()).onTabReselect();
                    }
                } else {
                    mPager.setCurrentItem(position);
                }
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the container's width.
        mTabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mSelectedPosition ? SELECTED_COLOR : TEXT_COLOR);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return;
        }
        // For example, a tab at left 200 with a 50px drag offset gives 250, minus twice the tab
        // padding.
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest is the one case that scrolls to exactly 0 without the margin.
        if (position > 0 || offset > 0) {
            // Keeps the selected tab a little away from the left edge.
            newScrollX -= mTabPadding * 2;
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        final int height = getHeight();
        // The line starts from the current tab and is moved toward the next one below.
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While the pager is between two pages the line slides between their tabs.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // This is linear interpolation; offset 0.25 between lefts 0 and 100 gives 25.
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        mRectPaint.setColor(UNDERLINE_COLOR);
        // The hairline spans the whole container, which is wider than the strip when tabs scroll.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
        mRectPaint.setColor(SELECTED_COLOR);
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            if (mTabCount > 0 && position < mTabCount) {
                // The pixel offset is the drag fraction of the current tab's own width, so the
                // scroll moves in step with the indicator.
                scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mTabCount > 0) {
                // When scrolling stops, the strip settles exactly on the pager's current tab.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Titles recolour as soon as a page is selected, which can happen before the slide
            // finishes.
            mSelectedPosition = position;
            updateTabStyles();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }
}
