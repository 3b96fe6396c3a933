/*
 * Binds PinbanFragment's layout views into its package-private fields and clears them again.
 * inject looks up each id in the given source through the ButterKnife finder, casts the view to
 * the field's declared type and stores it on the target. reset nulls every field that inject set.
 * ButterKnife.inject and ButterKnife.reset dispatch to these two methods. The fragment calls them
 * from onCreateView and onDestroyView, so the fields hold views only while a view hierarchy
 * exists.
 */
package com.calnotix.pinban.student.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

public class PinbanFragment$$ViewInjector {
    /**
     * Each lookup is required, so a layout without one of these ids fails during injection rather
     * than leaving a null field. The quoted string names the field for that failure message. A
     * cast to the wrong widget type also fails here, before the fragment touches any view.
     */
    public static void inject(ButterKnife.Finder finder, PinbanFragment target, Object source) {
        target.headCitySelect = (TextView) finder.findRequiredView(source, R.id.head_city_select, "field 'headCitySelect'");
        target.headSearch = (ImageView) finder.findRequiredView(source, R.id.head_search, "field 'headSearch'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // Field names do not always echo their ids: mViewPager is bound from R.id.banner, so
        // search the injector by id when renaming layout entries.
        target.mViewPager = (AutoScrollViewPager) finder.findRequiredView(source, R.id.banner, "field 'mViewPager'");
        target.indicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.bannerLayout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.search1 = (TextView) finder.findRequiredView(source, R.id.search_1, "field 'search1'");
        target.searchImg1 = (ImageView) finder.findRequiredView(source, R.id.search_img_1, "field 'searchImg1'");
        target.search1Layout = (LinearLayout) finder.findRequiredView(source, R.id.search_1_layout, "field 'search1Layout'");
        target.search2 = (TextView) finder.findRequiredView(source, R.id.search_2, "field 'search2'");
        target.searchImg2 = (ImageView) finder.findRequiredView(source, R.id.search_img_2, "field 'searchImg2'");
        target.search2Layout = (LinearLayout) finder.findRequiredView(source, R.id.search_2_layout, "field 'search2Layout'");
        target.search3 = (TextView) finder.findRequiredView(source, R.id.search_3, "field 'search3'");
        target.searchImg3 = (ImageView) finder.findRequiredView(source, R.id.search_img_3, "field 'searchImg3'");
        target.search3Layout = (LinearLayout) finder.findRequiredView(source, R.id.search_3_layout, "field 'search3Layout'");
        target.teacherCompanyAll = (TextView) finder.findRequiredView(source, R.id.teacher_company_all, "field 'teacherCompanyAll'");
        target.teacherAll = (TextView) finder.findRequiredView(source, R.id.teacher_all, "field 'teacherAll'");
        target.companyAll = (TextView) finder.findRequiredView(source, R.id.company_all, "field 'companyAll'");
        // Kept as a plain View because the fragment only attaches a click listener to it, so the
        // layout may use any widget for this id.
        target.closeTeacherCompanyLayout = (View) finder.findRequiredView(source, R.id.close_teacher_company_layout, "field 'closeTeacherCompanyLayout'");
        target.teacherCompanyLayout = (LinearLayout) finder.findRequiredView(source, R.id.teacher_company_layout, "field 'teacherCompanyLayout'");
        target.age1 = (TextView) finder.findRequiredView(source, R.id.age1, "field 'age1'");
        target.age2 = (TextView) finder.findRequiredView(source, R.id.age2, "field 'age2'");
        target.age3 = (TextView) finder.findRequiredView(source, R.id.age3, "field 'age3'");
        target.sex1 = (TextView) finder.findRequiredView(source, R.id.sex1, "field 'sex1'");
        target.sex2 = (TextView) finder.findRequiredView(source, R.id.sex2, "field 'sex2'");
        target.moreChoiceBtn = (TextView) finder.findRequiredView(source, R.id.more_choice_btn, "field 'moreChoiceBtn'");
        target.closeMoreChoiceLayout = (View) finder.findRequiredView(source, R.id.close_more_choice_layout, "field 'closeMoreChoiceLayout'");
        target.moreChoice = (LinearLayout) finder.findRequiredView(source, R.id.more_choice, "field 'moreChoice'");
        target.appbar = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.mainContent = (CoordinatorLayout) finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.swip = (PullToRefreshBirdView) finder.findRequiredView(source, R.id.swip, "field 'swip'");
        target.rootLayout = (LinearLayout) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.headIcon = (ImageView) finder.findRequiredView(source, R.id.head_icon, "field 'headIcon'");
        target.noList = (TextView) finder.findRequiredView(source, R.id.no_list, "field 'noList'");
        target.callCustom = (TextView) finder.findRequiredView(source, R.id.call_custom, "field 'callCustom'");
        target.noListLayout = (LinearLayout) finder.findRequiredView(source, R.id.no_list_layout, "field 'noListLayout'");
    }

    /**
     * Clears all 37 fields that inject assigned, in the same order. PinbanFragment relies on this:
     * its network callbacks check swip for null and closeAllLayout checks its panels for null, to
     * skip view work once the view is gone.
     */
    public static void reset(PinbanFragment target) {
        target.headCitySelect = null;
        target.headSearch = null;
        target.toolbar = null;
        target.mViewPager = null;
        target.indicator = null;
        target.bannerLayout = null;
        target.recyclerView = null;
        target.search1 = null;
        target.searchImg1 = null;
        target.search1Layout = null;
        target.search2 = null;
        target.searchImg2 = null;
        target.search2Layout = null;
        target.search3 = null;
        target.searchImg3 = null;
        target.search3Layout = null;
        target.teacherCompanyAll = null;
        target.teacherAll = null;
        target.companyAll = null;
        target.closeTeacherCompanyLayout = null;
        target.teacherCompanyLayout = null;
        target.age1 = null;
        target.age2 = null;
        target.age3 = null;
        target.sex1 = null;
        target.sex2 = null;
        target.moreChoiceBtn = null;
        target.closeMoreChoiceLayout = null;
        target.moreChoice = null;
        target.appbar = null;
        target.mainContent = null;
        target.swip = null;
        target.rootLayout = null;
        target.headIcon = null;
        target.noList = null;
        target.callCustom = null;
        target.noListLayout = null;
    }
}
