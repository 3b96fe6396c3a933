/*
 * Drives the student app's 拼班 screens end to end under Robolectric. The tests start at the main
 * activity, tap real views and check two things: what the screen shows, and the query parameters
 * the app sent, read back from the server's request log. lastQuery always reads the newest
 * matching request, so the filter tests depend on the order of their steps. Activities opened by a
 * tap are built from the intent the previous screen started. Results are handed back with
 * returnResult. Shared state between steps is the saved location and login in PreferenceUtils, the
 * latest shown dialog, and the request log.
 */
package com.calnotix.pinban.student.pinban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.AllJoinStudentsActivity;
import com.calnotix.pinban.student.activity.AnswerCompanyActivity;
import com.calnotix.pinban.student.activity.AnswerTeacherActivity;
import com.calnotix.pinban.student.activity.BookOrderActivity;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.activity.ClassListNewActivity;
import com.calnotix.pinban.student.activity.CommentListActivity;
import com.calnotix.pinban.student.activity.DiscussActivity;
import com.calnotix.pinban.student.activity.FavouriteActivity;
import com.calnotix.pinban.student.activity.GalleryActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.MapActivity;
import com.calnotix.pinban.student.activity.PictureAlbumActivity;
import com.calnotix.pinban.student.activity.SearchActivity;
import com.calnotix.pinban.student.activity.SearchResultActivity;
import com.calnotix.pinban.student.activity.SortCourseActivity;
import com.calnotix.pinban.student.activity.SortCourseActivityNew;
import com.calnotix.pinban.student.activity.WebViewActivity;
import com.calnotix.pinban.student.fragment.CompanyCourseFragment;
import com.calnotix.pinban.student.fragment.CompanyInstructionFragment;
import com.calnotix.pinban.student.fragment.PinbanFragment;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.widget.RecyclingPagerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAppStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 拼班 jobs, each from the program's start: the home list with its banners, filters and pages,
 * search, banner taps, class detail, favourites, discussion, teacher pages and share.
 */
public class PinbanJobsTest extends AppTestBase {

    /**
     * Path of the class-list request. lastQuery appends "?" to it, so only requests whose path
     * ends exactly here match. The tests read page, rows, courseId, classType, age, sex,
     * searchText and isOnePrice from those requests.
     */
    private static final String CLASS_ALL = "Class/getAll";

    // ------------------------------------------------------------------ home list

    @Test
    public void homeListShowsAutoScrollingBannersNearestClassesAndLoadsTheNextPage() {
        // Where the phone is (望京): the list is sorted by distance from here and shows it.
        PreferenceUtils.saveLatitude("39.9950");
        // Both coordinates are saved before startMain, so the very first list request already
        // carries them. The test later reads the latitude back from that request.
        PreferenceUtils.saveLongitude("116.4800");
        MainActivity main = startMain();
        View home = home(main);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        ViewPager banner = home.findViewById(R.id.banner);
        // A count of 11 is ten classes plus one trailing row. The request asks for rows=10, and
        // index 10 is later read as the loading row's view type.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11
                && banner.getAdapter() != null));

        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        // getRealCount is the number of banners served, five, which is not the same as the page
        // count the recycling adapter may report to the pager.
        assertEquals(5, ((RecyclingPagerAdapter) banner.getAdapter()).getRealCount());
        int shownBanner = banner.getCurrentItem();
        // After 5100 ms of looper time the pager must be exactly one page further. Starting from
        // item n, the assertion expects n + 1, so the automatic step fires once in that window.
        idleFor(5100);
        assertEquals("the banner moves on by itself", shownBanner + 1, banner.getCurrentItem());

        // This is still the only list request at this point, so it is the first-page query: page
        // 0, 10 rows and the saved latitude.
        Map<String, String> first = lastQuery(CLASS_ALL);
        assertEquals("0", first.get("page"));
        assertEquals("10", first.get("rows"));
        assertEquals("39.9950", first.get("latitude"));
        String nearest = texts(rowAt(list, 0));
        assertTrue(nearest, nearest.contains("少儿钢琴启蒙小班"));
        // (?s) lets .* cross line breaks. The row must hold a line made only of two or three
        // digits and m, a distance from 10 to 999 metres.
        assertTrue(nearest, nearest.matches("(?s).*\\n\\d{2,3}m\\n.*"));

        // Scrolling to the end shows the loading row, which asks for page 1: one class more, the end.
        String firstPage = allRows(list);
        // allRows has just bound every row, index 10 included. That row's view type is kept to
        // compare with index 11 once the next page has arrived.
        int loadingRow = list.getAdapter().getItemViewType(10);
        // Gives the load that binding the last row started time to run before waiting for the new
        // count.
        idleFor(600);
        // 12 items are eleven classes and the trailing row, so page 1 brought exactly one class.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        assertEquals("1", lastQuery(CLASS_ALL).get("page"));
        CharSequence added = ((TextView) rowAt(list, 10).findViewById(R.id.course_title)).getText();
        // The class at index 10 must be new. If page 0 had been fetched again, its title would
        // already be in firstPage.
        assertFalse(added + " was on page 0", firstPage.contains(added));
        // Index 11 is now the trailing row. A view type different from the earlier loading row
        // shows that the list stopped offering more pages.
        assertNotEquals("no loading row after the last page", loadingRow, list.getAdapter().getItemViewType(11));
    }

    @Test
    public void filtersSendTheirParametersEmptyResultOffersServiceAndPullResetsThem() {
        MainActivity main = startMain();
        View home = home(main);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        TextView course = home.findViewById(R.id.search_1);
        TextView teacher = home.findViewById(R.id.search_2);
        // Same start as the first test but with no saved location. 11 again means ten classes plus
        // the trailing row.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11));

        // Course: SortCourseActivity lists the server's courses; 芭蕾 is picked.
        home.findViewById(R.id.search_1_layout).performClick();
        SortCourseActivity sort = launchNext(main);
        RecyclerView courses = sort.findViewById(R.id.recycler_view2);
        // 15 is the adapter's full item count for the course list served. rowWithText searches all
        // of these rows.
        assertTrue(waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 15));
        // rowWithText needs a line ending in the word, so a course line that only starts with it
        // does not qualify.
        View ballet = rowWithText(courses, "芭蕾");
        ballet.findViewById(R.id.big_course_layout).performClick();
        // Picking a course finishes the sort screen at once. Its result reaches main only through
        // returnResult, and that delivery is what triggers the filtered request.
        assertTrue(sort.isFinishing());
        returnResult(main, sort);
        // 201 is the id carried by the picked course row. The wait ends when the newest list
        // request has it.
        assertTrue(waitFor(() -> "201".equals(lastQuery(CLASS_ALL).get("courseId"))));
        // 2 items: the one matching class and the trailing row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("芭蕾", course.getText().toString());
        assertTrue(texts(rowAt(list, 0)).contains("少儿芭蕾基础班"));

        // Teacher type: only personal teachers; 芭蕾 is taught by an institution, so none is left.
        home.findViewById(R.id.search_2_layout).performClick();
        // The teacher-type panel opens inside the home view, not as a new activity.
        assertEquals(View.VISIBLE, home.findViewById(R.id.teacher_company_layout).getVisibility());
        home.findViewById(R.id.teacher_all).performClick();
        // classType 1 is sent for the personal-teacher choice while courseId stays 201, so the two
        // filters combine rather than replace each other.
        assertTrue(waitFor(() -> "1".equals(lastQuery(CLASS_ALL).get("classType"))));
        // Count 1 is the trailing row alone: no class matches both filters.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("201", lastQuery(CLASS_ALL).get("courseId"));
        assertEquals("个人老师", teacher.getText().toString());
        View empty = home.findViewById(R.id.no_list_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        String offer = texts(empty);
        assertTrue(offer, offer.contains("暂时没有“芭蕾”相关的班级") && offer.contains("联系客服"));
        home.findViewById(R.id.call_custom).performClick();
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("400-000-0000"));
        // The dial intent follows the dialog's positive button. ACTION_DIAL only fills the number
        // into the dialer and does not place the call.
        call.getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Pull to refresh clears every filter and reloads the first page.
        pullDown(home.findViewById(R.id.swip));
        assertTrue(waitFor(() -> "".equals(lastQuery(CLASS_ALL).get("courseId")) && list.getAdapter().getItemCount() == 11));
        // After the reset classType goes back to 0, which goes with the 全部老师 label checked below.
        assertEquals("0", lastQuery(CLASS_ALL).get("classType"));
        assertEquals("全部班级", course.getText().toString());
        assertEquals("全部老师", teacher.getText().toString());
        // The empty-state layout hides again because the unfiltered list has classes.
        assertEquals(View.GONE, empty.getVisibility());

        // The teacher's teaching years and sex apply together on 确定: 3~5年 + 女老师 leaves 陈思's two
        // classes (3 years); 李明 (5 years, a man), 王晓琳 (8 years) and the institutions are gone.
        home.findViewById(R.id.search_3_layout).performClick();
        // age2 and sex2 only mark choices in the panel. The newest request still holds the empty
        // age from the reset until more_choice_btn is pressed.
        home.findViewById(R.id.age2).performClick();
        home.findViewById(R.id.sex2).performClick();
        assertEquals("nothing is asked before 确定", "", lastQuery(CLASS_ALL).get("age"));
        home.findViewById(R.id.more_choice_btn).performClick();
        // Both picked options go out as 2 in the same request.
        assertTrue(waitFor(() -> "2".equals(lastQuery(CLASS_ALL).get("age"))));
        assertEquals("2", lastQuery(CLASS_ALL).get("sex"));
        // 3 items: two classes and the trailing row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        String rows = allRows(list);
        assertTrue(rows, rows.contains("小学奥数思维班") && rows.contains("少儿英语口语班"));

        // Tapping both again clears them: every class comes back.
        home.findViewById(R.id.search_3_layout).performClick();
        // A second tap on a picked option deselects it, so after confirming, both parameters are
        // sent empty and the full list of 11 returns.
        home.findViewById(R.id.age2).performClick();
        home.findViewById(R.id.sex2).performClick();
        home.findViewById(R.id.more_choice_btn).performClick();
        assertTrue(waitFor(() -> "".equals(lastQuery(CLASS_ALL).get("age")) && list.getAdapter().getItemCount() == 11));
        assertEquals("", lastQuery(CLASS_ALL).get("sex"));
    }

    @Test
    public void leavingHomeRightAfterStartIgnoresLateReplies() {
        // The user leaves before the banner and list replies are delivered (the looper has not run
        // since the start); they arrive after the views are gone and must not crash.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class)
                .create().start().postCreate(null).resume();
        // The banner layout exists right after resume, so the home fragment and its views were
        // created before the teardown.
        assertNotNull(home(start.get()).findViewById(R.id.banner_layout));
        start.pause().stop().destroy();
        // Both the banner and the list requests must be in the server's log, so both were sent
        // even though the screen is already destroyed.
        assertTrue(waitFor(() -> server.requests().toString().contains("Ad/getAd?")
                && server.requests().toString().contains(CLASS_ALL + "?")));
        // Runs the looper so the late replies are delivered to the destroyed screen. The test
        // passes only if handling them throws nothing.
        settle(500);
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchFindsClassesByNameAndKeepsItsHistory() throws Exception {
        MainActivity main = startMain();
        // search types the word into a fresh SearchActivity, sends it with the IME send action and
        // builds the result screen.
        SearchResultActivity result = search(main, "钢琴");
        assertTrue(waitFor(() -> shown(result).contains("少儿钢琴启蒙小班")));
        assertEquals("钢琴", lastQuery(CLASS_ALL).get("searchText"));
        // Matching the name is not enough: a class that has already begun is left out of the
        // results.
        assertFalse("a class that has begun is not offered", shown(result).contains("钢琴集体课"));
        ListView rows = ((PullToRefreshListView) result.findViewById(R.id.listview)).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row, because the pull-to-refresh list
        // places its header views before the data.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result row passes its class id as a String extra, 1 for this class.
        assertEquals("1", detail.getStringExtra("class_id"));

        // A second search puts a second word into the history.
        SearchResultActivity second = search(main, "街舞");
        assertTrue(waitFor(() -> shown(second).contains("街舞Hip-hop入门")));

        // The history lists the newest word first; a row searches again and moves to the top.
        SearchActivity search = openSearch(main);
        RecyclerView history = search.findViewById(R.id.recycler_view);
        // Newest first: 街舞 was searched last. A title row and a clear row surround the words, and
        // texts ends each line with \n.
        assertEquals("搜索历史\n街舞\n钢琴\n清除搜索历史\n", allRows(history));
        rowWithText(history, "钢琴").findViewById(R.id.item_layout).performClick();
        // A history row opens the result screen straight from SearchActivity, so launchNext is
        // called on search.
        SearchResultActivity again = launchNext(search);
        assertTrue(waitFor(() -> shown(again).contains("少儿钢琴启蒙小班")));
        assertEquals("钢琴", lastQuery(CLASS_ALL).get("searchText"));

        search = openSearch(main);
        history = search.findViewById(R.id.recycler_view);
        // Searching 钢琴 again moved it above 街舞 without adding a duplicate; there are still two
        // words.
        assertEquals("搜索历史\n钢琴\n街舞\n清除搜索历史\n", allRows(history));
        rowWithText(history, "清除搜索历史").findViewById(R.id.item_layout).performClick();
        // Clearing empties the shown list at once. A newly opened search screen then has no
        // history adapter at all, so the words are gone beyond this one screen.
        assertEquals(0, history.getAdapter().getItemCount());
        assertNull(openSearch(main).<RecyclerView>findViewById(R.id.recycler_view).getAdapter());
    }

    @Test
    public void sendActionSearchesOnce() {
        MainActivity main = startMain();
        home(main).findViewById(R.id.head_search).performClick();
        // The search window has the focus, as on the phone while the user types.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        EditText input = search.findViewById(R.id.home_title);
        input.requestFocus();
        input.setText("钢琴");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // settle lets any work posted by the single send event run before the started activities
        // are counted.
        settle(100);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        // After the first started intent is taken, none is left, so the send action opened the
        // results exactly once.
        assertNull("the results screen opens once", shadowOf(search).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ banner taps

    @Test
    public void bannerTapsOpenWhatTheirTypeNames() {
        MainActivity main = startMain();
        ViewPager banner = home(main).findViewById(R.id.banner);
        RecyclerView home = home(main).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> banner.getAdapter() != null && home.getAdapter() != null));

        // tapBanner clicks the image on the page k places to the right of the current one and
        // returns the intent it started. Banners are therefore addressed by offset from the
        // current page, not by adapter position.
        Intent classPage = tapBanner(main, banner, 0);
        assertEquals(ClassDetailActivity.class.getName(), classPage.getComponent().getClassName());
        assertEquals("1", classPage.getStringExtra("class_id"));

        Intent institution = tapBanner(main, banner, 2);
        assertEquals(AnswerCompanyActivity.class.getName(), institution.getComponent().getClassName());
        // An institution banner passes its teacher id and a price as String extras.
        assertEquals("5", institution.getStringExtra("teacher_id"));
        assertEquals("110", institution.getStringExtra("price"));

        Intent teacher = tapBanner(main, banner, 3);
        assertEquals(AnswerTeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("1", teacher.getStringExtra("teacher_id"));

        Intent web = tapBanner(main, banner, 4);
        // A web banner passes url, title and content to WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.share.example/App/Html5/guide.html", web.getStringExtra("url"));
        assertEquals("拼班暑期课程指南", web.getStringExtra("title"));
        assertEquals("暑期怎么选课", web.getStringExtra("content"));

        // The one-price list, with its own course filter (SortCourseActivityNew).
        Intent onePrice = tapBanner(main, banner, 1);
        assertEquals(ClassListNewActivity.class.getName(), onePrice.getComponent().getClassName());
        // Only this banner's intent is launched, so the list it opens can be driven further.
        ClassListNewActivity list = launch(onePrice);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // 4 items: three one-price classes plus the trailing row. The request carries isOnePrice
        // 1.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 4));
        assertEquals("1", lastQuery(CLASS_ALL).get("isOnePrice"));
        String shown = allRows(rows);
        assertTrue(shown, shown.contains("成人吉他弹唱班") && shown.contains("少儿英语口语班") && shown.contains("硬笔书法练字班"));
        list.findViewById(R.id.search_1_layout).performClick();
        // The one-price list opens SortCourseActivityNew, not the home screen's
        // SortCourseActivity. Its course list has three rows.
        SortCourseActivityNew sort = launchNext(list);
        RecyclerView courses = sort.findViewById(R.id.recycler_view2);
        assertTrue(waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 3));
        rowWithText(courses, "吉他").findViewById(R.id.big_course_layout).performClick();
        returnResult(list, sort);
        // Course 102 is added to the query while isOnePrice stays 1, so the filter works within
        // the one-price classes.
        assertTrue(waitFor(() -> "102".equals(lastQuery(CLASS_ALL).get("courseId"))));
        assertEquals("1", lastQuery(CLASS_ALL).get("isOnePrice"));
        // 2 items: the one guitar class plus the trailing row.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        assertTrue(texts(rowAt(rows, 0)).contains("成人吉他弹唱班"));
        assertEquals("吉他", ((TextView) list.findViewById(R.id.search_1)).getText().toString());
    }

    @Test
    public void classListAsksForTheNextPageAtTheEnd() {
        // The list without the one-price flag (the one-price list has too few classes for a second
        // page), opened after the phone has moved, so its first page differs from the cached home list.
        MainActivity main = startMain();
        RecyclerView home = home(main).findViewById(R.id.recycler_view);
        // The home list is loaded before the location changes, so only the list opened afterwards
        // sends the new coordinates.
        assertTrue(waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 11));
        PreferenceUtils.saveLatitude("39.9950");
        PreferenceUtils.saveLongitude("116.4800");
        ClassListNewActivity list = launch(new Intent(main, ClassListNewActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 11));
        assertEquals("0", lastQuery(CLASS_ALL).get("page"));
        String firstPage = allRows(rows); // binding the last row asks for more
        // Any count above 11 means the page-1 reply has been applied. The exact count is checked
        // next.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() > 11));
        assertEquals("1", lastQuery(CLASS_ALL).get("page"));
        // 12 is eleven classes and the trailing row; page 1 holds one class.
        assertEquals("one class more, not page 0 again", 12, rows.getAdapter().getItemCount());
        CharSequence added = ((TextView) rowAt(rows, 10).findViewById(R.id.course_title)).getText();
        assertFalse(added + " was on page 0", firstPage.contains(added));
    }

    // ------------------------------------------------------------------ class detail

    @Test
    public void classDetailShowsTheClassAndOpensItsParts() {
        MainActivity main = startMain();
        ClassDetailActivity detail = openClass(main, "暑期游泳速成班");
        String shown = shown(detail);
        // Each part is searched for in the laid-out text of the whole window, so neither order nor
        // the view holding it matters.
        for (String part : new String[]{"80", "8节课", "北京市海淀区五道口游泳馆", "八节课掌握蛙泳", "李明", "教龄5年",
                "13人", "子轩", "查看更多", "青少年篮球训练营"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }
        // The detail request uses the tapped row's class id, 3.
        assertEquals("3", lastQuery("Class/getDetail").get("class_id"));
        // Only the shape of the start time is fixed: a yyyy-MM-dd date followed by 09:00. The date
        // itself is not asserted.
        assertTrue(((TextView) detail.findViewById(R.id.class_start_time_content)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} 09:00"));

        // Photos open the gallery at the tapped one.
        ViewPager photos = detail.findViewById(R.id.banner);
        // Offset 1 is the page to the right of the current photo, the second of two. That is why
        // the gallery's index reads 2/2 and the list holds both paths in order.
        bannerPage(photos, 1).findViewById(R.id.image).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(List.of("upload/class/3_1.jpg", "upload/class/3_2.jpg"), gallery.getStringArrayListExtra("image_list"));
        GalleryActivity pictures = launch(gallery);
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.gallery_index)).getText().toString());

        // The address opens the map, centred on and marking the class.
        detail.findViewById(R.id.class_address_layout).performClick();
        MapActivity map = launchNext(detail);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Coordinates are compared within 1e-6 degrees. The map is centred on the class, and
        // exactly one marker is placed.
        assertEquals(39.9928, baidu.getMapStatus().target.latitude, 1e-6);
        assertEquals(116.3380, baidu.getMapStatus().target.longitude, 1e-6);
        assertEquals(1, baidu.getMarkers().size());

        // The teacher (a personal one) opens the teacher page.
        detail.findViewById(R.id.circle_icon).performClick();
        // For a personal teacher, circle_icon opens AnswerTeacherActivity with that teacher's id,
        // 2.
        Intent teacher = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnswerTeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("2", teacher.getStringExtra("teacher_id"));

        // The phone asks first, then dials the teacher.
        detail.findViewById(R.id.call_img).performClick();
        // The call dialog shows the teacher's number. Only its positive button starts the dial
        // intent.
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("13911110002"));
        call.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:13911110002", shadowOf(detail).getNextStartedActivity().getDataString());

        // More than twelve students: a tap shows them all.
        GridView students = detail.findViewById(R.id.gridview);
        // Position 11 is the twelfth grid cell. Tapping it opens AllJoinStudentsActivity, which
        // lists every student.
        students.performItemClick(null, 11, 0);
        AllJoinStudentsActivity all = launchNext(detail);
        assertTrue(shown(all).contains("雨涵"));

        // 更多评论: the teacher's comments from the server.
        detail.findViewById(R.id.more_comment).performClick();
        CommentListActivity comments = launchNext(detail);
        assertTrue(waitFor(() -> shown(comments).contains("两周就学会了换气")));
        // Comments are fetched by object_id, which is the teacher id 2, not the class id 3.
        assertEquals("2", lastQuery("Appraisal/getList").get("object_id"));
        assertTrue(shown(comments).contains("学生评价(1)"));

        // A similar class opens its own detail.
        similarClass(detail, "青少年篮球训练营").performClick();
        assertEquals("9", shadowOf(detail).getNextStartedActivity().getStringExtra("class_id"));
    }

    @Test
    public void joinRefusesAFullClassAndOpensBookingForOneWithRoom() {
        MainActivity main = startMain();
        ClassDetailActivity full = openClass(main, "街舞Hip-hop入门");
        full.findViewById(R.id.detail_join).performClick();
        // A full class only shows a toast and starts nothing, so the queue of started intents
        // stays empty.
        assertEquals("课程已爆满", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(full).getNextStartedActivity());

        ClassDetailActivity room = openClass(main, "少儿钢琴启蒙小班");
        room.findViewById(R.id.detail_join).performClick();
        // A class with room opens booking with its id, name, price and address as String extras.
        Intent book = shadowOf(room).getNextStartedActivity();
        assertEquals(BookOrderActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1", book.getStringExtra("class_id"));
        assertEquals("少儿钢琴启蒙小班", book.getStringExtra("class_name"));
        assertEquals("120", book.getStringExtra("price"));
        assertEquals("北京市朝阳区望京SOHO T1 1203", book.getStringExtra("class_address"));
    }

    // ------------------------------------------------------------------ favourites

    @Test
    public void favouritesAskForLoginToggleOnTheServerAndListOnlyTheMembersOwn() throws Exception {
        // Another member's favourite, which must not show in ours.
        get("http://api.example/student/Home/Favorites/add?class_id=2&student_id=1");
        MainActivity main = startMain();
        ClassDetailActivity detail = openClass(main, "暑期游泳速成班");
        TextView save = detail.findViewById(R.id.detail_save);
        // The unsaved label has a space on each side; the saved one, 已收藏, has none.
        assertEquals(" 收藏 ", save.getText().toString());
        save.performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // loginAs stores the member before the login result is handed back. The detail screen then
        // reloads with a non-empty student_id in its request.
        loginAs("13911112222");
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> lastQuery("Class/getDetail").get("student_id").length() > 0));
        // settle lets the reload finish. class_recommend_layout must then hold a single child, so
        // the reload replaced the similar-class rows instead of adding a second copy.
        settle(200);
        assertEquals("the reload lists the similar class once", 1,
                ((ViewGroup) detail.findViewById(R.id.class_recommend_layout)).getChildCount());

        // Now logged in, the same tap sends Favorites/add, and the server's list for this student
        // gains class 3.
        save.performClick();
        assertTrue(waitFor(() -> server.requests().toString().contains("Favorites/add?")));
        assertTrue(waitFor(() -> favouriteListOf(PreferenceUtils.getStudentId()).contains("\"class_id\":\"3\"")));
        assertEquals("已收藏", save.getText().toString());
        // Opening the class again shows the saved label from the server's detail reply, not from
        // the first screen.
        ClassDetailActivity again = openClass(main, "暑期游泳速成班");
        assertEquals("the server keeps it", "已收藏", ((TextView) again.findViewById(R.id.detail_save)).getText().toString());

        // wode_btn brings up the 我的 page, where save_layout starts FavouriteActivity.
        main.findViewById(R.id.wode_btn).performClick();
        settle(300);
        main.findViewById(R.id.save_layout).performClick();
        // The controller is kept so the list can be paused and resumed later in the test.
        ActivityController<FavouriteActivity> shownList = Robolectric.buildActivity(FavouriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        FavouriteActivity favourites = shownList.get();
        RecyclerView rows = favourites.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter() != null));
        // 2 items: this member's one favourite plus the trailing row. Student 1's favourite does
        // not appear.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(rowAt(rows, 0)).contains("暑期游泳速成班"));

        // 已收藏 again removes it; the list, shown again, is empty.
        TextView saved = again.findViewById(R.id.detail_save);
        // Toggling on the second detail screen flips its label back at once, and the server's list
        // then drops class 3.
        saved.performClick();
        assertEquals(" 收藏 ", saved.getText().toString());
        assertTrue(waitFor(() -> !favouriteListOf(PreferenceUtils.getStudentId()).contains("\"class_id\":\"3\"")));
        // Pausing and resuming makes the favourites screen load again. The empty view then shows
        // and only the trailing row is left.
        shownList.pause().resume();
        assertTrue(waitFor(() -> favourites.findViewById(R.id.no_list).getVisibility() == View.VISIBLE));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ discussion

    @Test
    public void discussionSendsAfterLoginRepliesToATappedCommentAndReportsTheCount() throws Exception {
        MainActivity main = startMain();
        ClassDetailActivity detail = openClass(main, "少儿钢琴启蒙小班");
        TextView count = detail.findViewById(R.id.detail_discuss);
        // The count comes before the word: two discussion entries exist at the start.
        assertEquals("2 讨论", count.getText().toString());
        count.performClick();
        DiscussActivity discuss = launchNext(detail);
        assertTrue(waitFor(() -> shown(discuss).contains("请问需要自带教材吗？")));
        // The discussion list is paged like the class list: page 0 of 10 rows for class 1.
        Map<String, String> asked = lastQuery("Class/getDiscussList");
        assertEquals("1", asked.get("class_id"));
        assertEquals("0", asked.get("page"));
        assertEquals("10", asked.get("rows"));

        // Logged out: send asks for login, and the draft goes out once logged in.
        EditText text = discuss.findViewById(R.id.discuss);
        text.setText("周六上午有课吗");
        // Send while logged out starts LoginActivity and keeps the typed draft in the field.
        discuss.findViewById(R.id.send).performClick();
        Intent login = shadowOf(discuss).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loginAs("13911113333");
        // Once the login result arrives, the draft goes out without a second tap and carries the
        // member's phone.
        shadowOf(discuss).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> shown(discuss).contains("周六上午有课吗")));
        assertEquals("周六上午有课吗", lastQuery("Class/submitDiscuss").get("content"));
        assertEquals("13911113333", lastQuery("Class/submitDiscuss").get("student_phone"));

        // A tap on a comment answers it.
        ListView rows = ((PullToRefreshListView) discuss.findViewById(R.id.listview)).getRefreshableView();
        int asker = rowIndexOf(rows, "请问需要自带教材吗？");
        // rowIndexOf gives a data index, so the header count is added back for performItemClick.
        rows.performItemClick(null, rows.getHeaderViewsCount() + asker, 0);
        // The tap fills the at field with @ and the asker's name. The reply then shows with that
        // prefix and sends a non-empty parents_id.
        assertEquals("@乐乐妈妈", ((TextView) discuss.findViewById(R.id.at)).getText().toString());
        text.setText("不用，老师准备");
        discuss.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> shown(discuss).contains("@乐乐妈妈: 不用，老师准备")));
        assertFalse(lastQuery("Class/submitDiscuss").get("parents_id").isEmpty());

        // finish sets the result that returnResult hands to the detail screen. The count then
        // reads 4: the two earlier entries plus the two sent here.
        discuss.finish();
        returnResult(detail, discuss);
        assertEquals("4 讨论", count.getText().toString());
    }

    // ------------------------------------------------------------------ teacher pages

    @Test
    public void teacherAndInstitutionPagesShowScoresContactCommentsAndAlbum() {
        MainActivity main = startMain();
        ClassDetailActivity detail = openClass(main, "少儿钢琴启蒙小班");
        detail.findViewById(R.id.circle_icon).performClick();
        AnswerTeacherActivity teacher = launchNext(detail);
        assertTrue(waitFor(() -> shown(teacher).contains("王晓琳")));
        assertEquals("1", lastQuery("Teacher/getDetail").get("teacher_id"));
        // Three scores are joined by four spaces. For a teacher the third is 沟通; the institution
        // page uses 环境 instead.
        assertEquals("专业 4.5    服务 5.0    沟通 4.5",
                ((TextView) teacher.findViewById(R.id.company_info)).getText().toString());
        ViewPager tabs = teacher.findViewById(R.id.vPager);
        // Tab titles come from the pager adapter. tabPage looks up each tab's fragment by class,
        // not by position.
        assertEquals("介绍", tabs.getAdapter().getPageTitle(0));
        assertEquals("课程", tabs.getAdapter().getPageTitle(1));
        View intro = tabPage(teacher, CompanyInstructionFragment.class);
        String about = texts(intro);
        // The intro tab holds the background, the phone number and the comment count 共2条.
        assertTrue(about, about.contains("中央音乐学院") && about.contains("13911110001") && about.contains("共2条"));
        assertTrue(texts(tabPage(teacher, CompanyCourseFragment.class)).contains("少儿钢琴启蒙小班"));

        // layout3 on the intro tab opens the call dialog, and its positive button dials the
        // teacher.
        intro.findViewById(R.id.layout3).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:13911110001", shadowOf(teacher).getNextStartedActivity().getDataString());

        intro.findViewById(R.id.layout5).performClick();
        CommentListActivity comments = launchNext(teacher);
        assertTrue(waitFor(() -> shown(comments).contains("教学方法很好")));
        String said = shown(comments);
        // layout5 opened the teacher's comments. Both are listed, and the position of the two
        // authors' names fixes their order.
        assertTrue(said, said.contains("学生评价(2)") && said.indexOf("朵朵爸爸") < said.indexOf("乐乐妈妈"));

        // The album: the teacher's media from the server, each opening the gallery.
        teacher.findViewById(R.id.detail_deader_bg).performClick();
        // detail_deader_bg opens this teacher's album, fetched with teacher_id 1.
        PictureAlbumActivity album = launchNext(teacher);
        RecyclerView pictures = album.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> pictures.getAdapter() != null));
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals("1", lastQuery("Teacher/getTeacherMedia").get("teacher_id"));
        // Tapping the third picture passes all three paths and position 2, the zero-based index of
        // the one tapped.
        rowAt(pictures, 2).findViewById(R.id.picture).performClick();
        Intent gallery = shadowOf(album).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getStringArrayListExtra("image_list").size());
        assertEquals(2, gallery.getIntExtra("product_position", -1));

        // An institution's class opens the institution page.
        ClassDetailActivity ballet = openClass(main, "少儿芭蕾基础班");
        // For an institution's class, the same circle_icon tap opens AnswerCompanyActivity
        // instead.
        ballet.findViewById(R.id.circle_icon).performClick();
        AnswerCompanyActivity company = launchNext(ballet);
        assertTrue(waitFor(() -> shown(company).contains("小天鹅舞蹈培训中心")));
        assertEquals("专业 5.0    服务 5.0    环境 5.0",
                ((TextView) company.findViewById(R.id.company_info)).getText().toString());
        assertTrue(texts(tabPage(company, CompanyInstructionFragment.class)).contains("共12名教师"));
    }

    // ------------------------------------------------------------------ share

    @Test
    public void shareSendsTheClassPageAndTheAppToWeChat() throws Exception {
        // reset clears the recorded requests, so the two shares sit at indexes 0 and 1.
        WXAppStandIn.reset();
        MainActivity main = startMain();
        ClassDetailActivity detail = openClass(main, "暑期游泳速成班");
        detail.findViewById(R.id.detail_share).performClick();
        // tapSheet picks the friend item in the sheet opened by detail_share. The class goes out
        // as a web page to a chat, WXSceneSession.
        tapSheet("微信好友");
        SendMessageToWX.Req page = (SendMessageToWX.Req) WXAppStandIn.getSentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, page.scene);
        assertEquals("http://www.share.example/class.html?id=3",
                ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("这个课程不错哦，快来看看吧", page.message.title);
        // The description quotes the class name and its price, 80.
        assertTrue(page.message.description, page.message.description.contains("“暑期游泳速成班”，才80元"));

        // The second share is made from the 我的 page after logging in. It sends the app's share
        // string as text to the timeline scene.
        loginAs("13911114444");
        main.findViewById(R.id.wode_btn).performClick();
        settle(300);
        main.findViewById(R.id.share_layout).performClick();
        tapSheet("朋友圈");
        SendMessageToWX.Req app = (SendMessageToWX.Req) WXAppStandIn.getSentRequests().get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, app.scene);
        assertEquals(main.getString(R.string.weichat_share_string), ((WXTextObject) app.message.mediaObject).text);
    }

    // ------------------------------------------------------------------ helpers

    private static View home(MainActivity main) {
        // Takes the view of the first PinbanFragment among main's fragments. The home list, banner
        // and filters are all read through it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PinbanFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 拼班 tab");
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then, so
     * delayed work such as the banner step fires without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The parameters of the last request to this path, decoded. */
    private Map<String, String> lastQuery(String path) {
        // Walks the log from the newest request backwards, so the result is the latest request to
        // that path. The "?" after the path keeps a longer path from matching.
        List<String> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            String r = all.get(i);
            if (r.contains("/student/Home/" + path + "?")) {
                Map<String, String> params = new HashMap<>();
                // For example, "page=1&courseId=" gives page mapped to "1" and courseId mapped to
                // "", the empty value the filter tests compare against. URLDecoder also turns +
                // into a space.
                for (String pair : r.substring(r.indexOf('?') + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    try {
                        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
                return params;
            }
        }
        // With no request to that path the map is empty, and get on it returns null.
        return new HashMap<>();
    }

    /**
     * Reads the server's favourite list for the student directly, page 0 of 10 rows, as raw text
     * that callers search for a class id. Checked exceptions become assertion failures.
     */
    private String favouriteListOf(String studentId) {
        try {
            return get("http://api.example/student/Home/Favorites/getList?student_id=" + studentId + "&page=0&rows=10");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View v) {
        // Re-measures the view at its current width and height and lays it out at its current
        // bounds. List views create or rebind their rows during this pass, which the tests need
        // before reading row text.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** What the screen shows, after a layout pass (lists make their rows then). */
    private static String shown(Activity activity) {
        // Dialogs have their own windows, so their text is not part of what is read here.
        View root = activity.getWindow().getDecorView();
        layout(root);
        return texts(root);
    }

    private static View rowAt(RecyclerView list, int position) {
        // Scrolling first lets the list create a holder for a position outside the visible window.
        // Without the layout pass, findViewHolderForAdapterPosition would still return null.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    private static String allRows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Binds every row in order, the last one included, which on the paged lists starts the
        // next-page load. The count is read again on each turn.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(texts(rowAt(list, i)));
        }
        return out.toString();
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // Appending \n requires the text to end a line: 钢琴 matches a line that ends with it,
            // not a title that only begins with it.
            if (texts(row).contains(text + "\n")) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + allRows(list));
    }

    private static int rowIndexOf(ListView rows, String text) {
        // The index is relative to the data rows: headers are skipped when reading and not counted
        // in the result. Each row view is made fresh with getView.
        for (int i = 0; i < rows.getAdapter().getCount() - rows.getHeaderViewsCount(); i++) {
            View row = rows.getAdapter().getView(i + rows.getHeaderViewsCount(), null, rows);
            if (texts(row).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no comment " + text);
    }

    /** The class row with this name on the home list, tapped; its detail, loaded. */
    private static ClassDetailActivity openClass(MainActivity main, String name) {
        RecyclerView list = home(main).findViewById(R.id.recycler_view);
        // More than one item means at least one class besides the trailing row.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        rowWithText(list, name).findViewById(R.id.layout).performClick();
        ClassDetailActivity detail = launchNext(main);
        TextView price = detail.findViewById(R.id.detail_price);
        // A non-empty price is taken as the sign that the detail reply has been shown.
        assertTrue(waitFor(() -> price.getText().length() > 0));
        return detail;
    }

    private static View similarClass(ClassDetailActivity detail, String name) {
        // Similar classes are plain children of class_recommend_layout, not adapter rows. The
        // first child whose text holds the name is used.
        ViewGroup similar = detail.findViewById(R.id.class_recommend_layout);
        for (int i = 0; i < similar.getChildCount(); i++) {
            View row = similar.getChildAt(i);
            if (texts(row).contains(name)) {
                return row.findViewById(R.id.layout);
            }
        }
        throw new AssertionError("no similar class " + name);
    }

    /** The page k places right of the pager's current one (k = 0: the current one). */
    private static View bannerPage(ViewPager pager, int k) {
        // Lays out first so page positions are current. Example: with width 1080 and scrollX 2160,
        // the current page sits at left 2160, and k = 1 finds the page at left 3240.
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == k * pager.getWidth()) {
                return page;
            }
        }
        throw new AssertionError("no banner page " + k);
    }

    private static Intent tapBanner(MainActivity main, ViewPager banner, int k) {
        bannerPage(banner, k).findViewById(R.id.image).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The failure message names the offset when the tap started nothing.
        assertNotNull("banner " + k + " opens nothing", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        try {
            // Builds the activity named by the intent's component and runs setup, which takes it
            // through create, start, postCreate, resume and visible. The cast to T is unchecked.
            return Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished activity's own intent serves as the request intent, and its result code and
        // data are passed on as Robolectric recorded them. settle then lets the caller react.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle(100);
    }

    /** A finger pulling the view down from its top, far enough to refresh. */
    private static void pullDown(View swip) {
        // All events share downTime t, and each move at y is stamped t + y. y runs from 40 to 1600
        // in steps of 40, so there are 40 moves ending 1595 px below the start at y = 5; the up
        // event follows at t + 2000.
        long t = SystemClock.uptimeMillis();
        float x = swip.getWidth() / 2f;
        swip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 40; y <= 1600; y += 40) {
            swip.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swip.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 1600, 0));
    }

    /** The view of the page's tab fragment of this type. */
    private static View tabPage(FragmentActivity page, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that class, whatever its tab position.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps the item with this title in the share sheet that is showing. */
    private static void tapSheet(String title) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The grid is the first AbsListView found depth-first in the latest dialog. Titles are
        // compared with contentEquals because MenuItem.getTitle returns a CharSequence.
        AbsListView grid = find(sheet.getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof MenuItem && title.contentEquals(((MenuItem) item).getTitle())) {
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no " + title + " in the share sheet");
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first, checking each view before its children. Returns null when nothing under the
        // view is of that type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SearchActivity openSearch(MainActivity main) {
        // The search screen is opened from the home view's head_search.
        home(main).findViewById(R.id.head_search).performClick();
        return launchNext(main);
    }

    private SearchResultActivity search(MainActivity main, String word) {
        SearchActivity search = openSearch(main);
        EditText input = search.findViewById(R.id.home_title);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The IME send action alone starts the search. The search screen must finish itself, and
        // the result screen is built from the intent it started.
        assertTrue(search.isFinishing());
        return launchNext(search);
    }
}
