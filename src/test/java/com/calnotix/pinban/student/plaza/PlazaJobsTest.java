/*
 * Robolectric tests drive MainActivity's 广场 tab: the live camera list and its detail screen, the
 * plaza post list with banner and gallery, publishing with photos, and adding comments from the
 * list and from post detail. Each test taps real views and then checks three things: the texts
 * shown, the intents queued by the shadow activity, and what the test base's `server` recorded or
 * stored. Results between activities are never delivered by Robolectric on its own, so the tests
 * hand each finishing activity's result back with receiveResult before checking the caller. Shares
 * are read back from WXAppStandIn, which is cleared before every test.
 */
package com.calnotix.pinban.student.plaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.CameraDetailActivity;
import com.calnotix.pinban.student.activity.DiscussActivity;
import com.calnotix.pinban.student.activity.GuangchangDetailActivity;
import com.calnotix.pinban.student.activity.InputDiscussActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.MaterialGalleryActivity;
import com.calnotix.pinban.student.activity.PublishBBSActivity;
import com.calnotix.pinban.student.fragment.GuangChangContainerFragment;
import com.calnotix.pinban.student.fragment.GuangchangFragment;
import com.calnotix.pinban.student.fragment.LiveFragment;
import com.calnotix.pinban.student.server.Store;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAppStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The 广场 tab: live cameras, plaza posts, publishing, comments and post detail. */
public class PlazaJobsTest extends AppTestBase {

    /**
     * Logs in through loginAs and finds the member's id on the server; the commenter label
     * expected in the comment test ends in the same four digits as this number.
     */
    private static final String PHONE = "13912345678";

    /**
     * Runs before each test so the share list holds only requests made by the current test;
     * shareToFriend asserts there is exactly one.
     */
    @Before
    public void forgetShares() {
        WXAppStandIn.reset();
    }

    @Test
    public void liveCamerasOpenTheirDetailPlayerMapClassroomAndShare() {
        MainActivity main = startMain();
        // page() first switches to the tab, so the LiveFragment view exists before the list is
        // read.
        RecyclerView list = page(main, LiveFragment.class).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        // The list is laid out before its texts are read, because its rows are only bound once the
        // RecyclerView is measured and laid out.
        String shown = texts(layout(list));
        // the classrooms that have a camera, and no other
        assertTrue(shown, shown.contains("望京舞蹈教室") && shown.contains("五道口多功能教室") && shown.contains("国贸美术教室"));
        assertFalse(shown, shown.contains("中关村钢琴房"));
        // Confirms the camera list was loaded from its first page (page=0).
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("Camera/getAll") && r.contains("page=0")));

        row(list, "国贸美术教室").performClick();
        CameraDetailActivity detail = launchNext(main);
        String info = texts(detail.getWindow().getDecorView());
        assertTrue(info, info.contains("120") && info.contains("北京市朝阳区建国门外大街1号") && info.contains("8人")
                && info.contains("8套") && info.contains("美术教室") && info.contains("画架与画板齐全，颜料自备。"));

        detail.findViewById(R.id.fragment_parent).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later click is checked
        // against only the intent it started. The click-then-read order must be kept.
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.calnotix.pinban.student.activity.MediaPlayerDemo_Video", play.getComponent().getClassName());
        assertEquals("rtmp://live.example/classroom/4", play.getStringExtra("url"));

        detail.findViewById(R.id.classroom_location).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.calnotix.pinban.student.activity.MapActivity", map.getComponent().getClassName());
        assertEquals("39.9085", map.getStringExtra("latitude"));
        assertEquals("116.4600", map.getStringExtra("longitude"));

        detail.findViewById(R.id.see_more_detail).performClick();
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.calnotix.pinban.student.activity.ClassroomDetailActivity", room.getComponent().getClassName());
        assertEquals("4", room.getStringExtra("classroom_id"));

        detail.findViewById(R.id.detail_share).performClick();
        // detail_share opens the share sheet, and shareToFriend picks the friend target in it.
        WXWebpageObject page = shareToFriend();
        assertEquals("http://live.example/classroom/4.m3u8", page.webpageUrl);
    }

    @Test
    public void plazaShowsBannersPostsPicturesAndComments() {
        MainActivity main = startMain();
        View plaza = page(main, GuangchangFragment.class);
        RecyclerView list = plaza.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        // The banner is only checked once it becomes visible, which happens after the ad request
        // made with type=2.
        assertTrue(waitFor(() -> plaza.findViewById(R.id.banner_layout).getVisibility() == View.VISIBLE));
        assertTrue(server.requests().contains("/student/Home/Ad/getAd?type=2"));
        ViewPager banner = plaza.findViewById(R.id.banner);
        int shownBanner = banner.getCurrentItem();
        // Moves the main looper clock forward by 3.1 seconds; the banner must have moved on
        // exactly one page in that time, neither staying put nor skipping two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("the banner moves on by itself", shownBanner + 1, banner.getCurrentItem());

        View first = row(list, "跳跳妈妈");
        String shown = texts(first);
        assertTrue(shown, shown.contains("孩子第一次上台表演芭蕾，紧张又兴奋，感谢老师们！"));
        assertTrue(shown, shown.contains("乐乐妈妈:\u00a0太可爱了！") && shown.contains("小天鹅舞蹈:\u00a0宝贝表现很棒"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img3).getVisibility());
        View third = row(list, "书法爱好者");
        assertEquals(View.VISIBLE, third.findViewById(R.id.img2).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.img3).getVisibility());
        // The third row has two pictures and no comments, so the third image slot and the comment
        // block are both hidden.
        assertEquals(View.GONE, third.findViewById(R.id.comment_layout).getVisibility());

        // Either order of the query parameters is accepted.
        assertTrue(server.requests().contains("/student/Home/BBS/getList?page=0&rows=10")
                || server.requests().contains("/student/Home/BBS/getList?rows=10&page=0"));

        third.findViewById(R.id.img2).performClick();
        MaterialGalleryActivity gallery = launchNext(main);
        // Tapping the second picture passes the post's full image list, not only the tapped one.
        assertEquals(List.of("upload/bbs/3_1.jpg", "upload/bbs/3_2.jpg"),
                gallery.getIntent().getStringArrayListExtra("image_list"));
        ViewPager pager = gallery.findViewById(R.id.gallery_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped picture: the second image is zero-based item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void publishAsksForLoginThenSendsTextAndPhotosAndListsThePostFirst() throws Exception {
        MainActivity main = startMain();
        View container = tab(main);
        selectPlazaPage(main);
        container.findViewById(R.id.head_publish).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        // Publishing without a session first routes to LoginActivity.
        assertEquals("com.calnotix.pinban.student.activity.LoginActivity", login.getComponent().getClassName());
        loginAs(PHONE);
        // Logging in on the server and then returning RESULT_OK to main stands for a completed
        // login, after which main goes on to open PublishBBSActivity.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());

        PublishBBSActivity publish = launchNext(main);
        ((EditText) publish.findViewById(R.id.content)).setText("周末一起去看画展吗？");
        choosePhoto(publish, R.id.image1);
        choosePhoto(publish, R.id.image2);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.delete2).getVisibility());
        // Deleting the first of two chosen photos hides its delete button and leaves one photo,
        // which the server then receives.
        publish.findViewById(R.id.delete1).performClick();
        assertEquals(View.GONE, publish.findViewById(R.id.delete1).getVisibility());
        publish.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(publish::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Index 0 is the post just sent; the three-photo test reads the new post the same way.
        Store.Post post = server.posts().get(0);
        assertEquals("周末一起去看画展吗？", post.content);
        assertEquals(1, post.images.size());
        assertEquals(server.member(PHONE).id, post.memberId);

        // Forwards the publish result to main by hand so the plaza list reloads; the list then
        // grows from 5 to 6 with the new post at the top, showing its one picture in the first
        // slot only.
        shadowOf(main).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        RecyclerView list = page(main, GuangchangFragment.class).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6));
        View top = layout(list).getChildAt(0);
        assertTrue(texts(top), texts(top).contains("周末一起去看画展吗？"));
        assertEquals(View.VISIBLE, top.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.img2).getVisibility());
    }

    @Test
    public void commentGoesToTheTappedPostAndShowsFirst() throws Exception {
        loginAs(PHONE);
        MainActivity main = startMain();
        RecyclerView list = page(main, GuangchangFragment.class).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        // add_comment sits inside the row, so the comment is tied to that row's post rather than
        // to the whole list.
        row(list, "篮球少年").findViewById(R.id.add_comment).performClick();

        InputDiscussActivity input = launchNext(main);
        ((EditText) input.findViewById(R.id.discuss)).setText("下次带上我！");
        input.findViewById(R.id.send).performClick();
        assertTrue(waitFor(input::isFinishing));
        // The result intent is passed along as well, since main needs it to add the comment to the
        // right row without a reload.
        shadowOf(main).receiveResult(input.getIntent(), shadowOf(input).getResultCode(),
                shadowOf(input).getResultIntent());

        ViewGroup comments = row(list, "篮球少年").findViewById(R.id.comment_layout);
        assertEquals("小鹦鹉5678:\u00a0下次带上我！", ((TextView) comments.getChildAt(0)).getText().toString());
        // Two children: the new comment at index 0 above the one comment the post already had.
        assertEquals(2, comments.getChildCount());
        assertFalse(texts(row(list, "跳跳妈妈")).contains("下次带上我！"));
        // the server keeps it under post 2 only, newest first
        assertTrue(get("http://api.example/student/Home/BBS/getDiscussList?bbs_id=2&page=0&rows=10")
                .matches("(?s).*\"data\":\\[\\{[^}]*\"content\":\"下次带上我！\".*"));
        // The post that was not tapped must not carry the comment.
        assertFalse(get("http://api.example/student/Home/BBS/getDiscussList?bbs_id=1&page=0&rows=10")
                .contains("下次带上我！"));
    }

    @Test
    public void postDetailShowsThePostItsDiscussionAndSharesIt() throws Exception {
        loginAs(PHONE);
        MainActivity main = startMain();
        RecyclerView list = page(main, GuangchangFragment.class).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        row(list, "篮球少年").performClick();

        GuangchangDetailActivity detail = launchNext(main);
        // The detail loads its discussion count asynchronously, so the test waits for the count
        // before reading the rest of the screen.
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("1 讨论")));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("篮球少年") && shown.contains("周末训练营打了一场友谊赛，赢了！"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.image2).getVisibility());

        detail.findViewById(R.id.detail_discuss).performClick();
        DiscussActivity discuss = launchNext(detail);
        View root = discuss.getWindow().getDecorView();
        // Waits for the existing comment to load before sending, so the later check for "恭喜！" is
        // not met by a list that is still loading.
        assertTrue(waitFor(() -> texts(root).contains("配合越来越默契了")));
        ((EditText) discuss.findViewById(R.id.discuss)).setText("恭喜！");
        discuss.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> texts(root).contains("恭喜！")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/student/Home/BBS/submitDiscuss?")
                && r.contains("bbs_id=2")));
        discuss.finish();
        // After DiscussActivity finishes, its result is handed to the detail screen, which then
        // raises its discussion count from 1 to 2.
        shadowOf(detail).receiveResult(discuss.getIntent(), shadowOf(discuss).getResultCode(),
                shadowOf(discuss).getResultIntent());
        assertTrue(texts(detail.findViewById(R.id.detail_discuss)).contains("2 讨论"));

        detail.findViewById(R.id.detail_share).performClick();
        WXWebpageObject page = shareToFriend();
        // The shared page is built from the post id (2), not from a stream or image address.
        assertEquals("http://www.share.example/App/Html5/bbs.html?id=2", page.webpageUrl);
    }

    @Test
    public void emptyTextIsRefusedForPostsAndComments() throws Exception {
        loginAs(PHONE);
        MainActivity main = startMain();
        int posts = server.posts().size();
        tab(main);
        selectPlazaPage(main);
        tab(main).findViewById(R.id.head_publish).performClick();
        PublishBBSActivity publish = launchNext(main);
        ((EditText) publish.findViewById(R.id.content)).setText("   ");
        choosePhoto(publish, R.id.image1);
        publish.findViewById(R.id.submit).performClick();
        settle(300);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // The refused post reaches no store: the server's post count is unchanged.
        assertEquals(posts, server.posts().size());

        RecyclerView list = page(main, GuangchangFragment.class).findViewById(R.id.recycler_view);
        row(list, "篮球少年").findViewById(R.id.add_comment).performClick();
        InputDiscussActivity input = launchNext(main);
        // The comment is sent with the box left empty.
        input.findViewById(R.id.send).performClick();
        settle(300);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // No request whose path contains "submit" was made by either refused screen, which covers
        // submitDiscuss.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("submit")));
    }

    @Test
    public void atMostThreePhotosGoUpAChosenSlotIsReplaced() throws Exception {
        loginAs(PHONE);
        MainActivity main = startMain();
        tab(main);
        selectPlazaPage(main);
        tab(main).findViewById(R.id.head_publish).performClick();
        PublishBBSActivity publish = launchNext(main);
        ((EditText) publish.findViewById(R.id.content)).setText("三张照片");
        choosePhoto(publish, R.id.image1);
        choosePhoto(publish, R.id.image2);
        choosePhoto(publish, R.id.image3);
        // A fourth pick on a slot already filled replaces that slot's photo instead of adding one,
        // so the upload stays at three.
        choosePhoto(publish, R.id.image1);
        publish.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(publish::isFinishing));
        assertEquals("三张照片", server.posts().get(0).content);
        assertEquals(3, server.posts().get(0).images.size());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the 广场 footer button and returns the tab's view. */
    private static View tab(MainActivity main) {
        main.findViewById(R.id.guangchang_btn).performClick();
        // Lets the fragment transaction and its view creation run before the container's view is
        // read.
        settle(300);
        return container(main).getView();
    }

    private static GuangChangContainerFragment container(MainActivity main) {
        // Looks through main's support fragments for the container; a missing one fails the test
        // with AssertionError rather than returning null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuangChangContainerFragment) return (GuangChangContainerFragment) f;
        }
        throw new AssertionError("no 广场 tab");
    }

    /** The view of one page of the 广场 tab (both pages are built when the tab shows). */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Switches to the tab first so the container and both child pages exist before its child
        // fragments are searched.
        tab(main);
        for (Fragment f : container(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the 讨论区 tab, which shows the tab's 发布. */
    private static void selectPlazaPage(MainActivity main) {
        View tabs = container(main).getView().findViewById(R.id.mTabs);
        View publish = container(main).getView().findViewById(R.id.head_publish);
        // Checks the 发布 button on both sides of the switch: hidden on the first page, shown after
        // 讨论区 is tapped.
        assertEquals(View.GONE, publish.getVisibility());
        withText(tabs, "讨论区").performClick();
        settle(300);
        assertEquals(View.VISIBLE, publish.getVisibility());
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // The search is depth-first and returns the first match, or null when nothing matches, in
        // which case the caller's performClick throws.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView layout(RecyclerView list) {
        // Gives the list an exact 1080×20000 size so it binds a child for every row it holds (for
        // example all 6 plaza posts), since off-screen rows would otherwise have no views to
        // search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row of a list whose texts contain this text (its clickable layout). */
    private static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // The inner view with id layout is the row's click target when present; otherwise
                // the row root itself is clicked.
                View layout = list.getChildAt(i).findViewById(R.id.layout);
                return layout != null ? layout : list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list to show what was actually on screen.
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }

    /**
     * Taps a photo slot, then answers ImageUtils' chooser with a picked picture and its crop with a
     * cropped one, through the activity's onActivityResult as the framework would.
     */
    private static void choosePhoto(Activity activity, int slot) throws Exception {
        activity.findViewById(slot).performClick();
        // The chooser intent is taken from the queue so its result can be answered below.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        File picked = File.createTempFile("picked", ".png");
        writePng(picked, Color.BLUE);
        // The picked file is returned as the result's data Uri, as a gallery pick would return it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // Answering the chooser makes the activity start a crop; the crop action confirms that
        // step came next.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop writes to the file named in EXTRA_OUTPUT, so the cropped picture is put there
        // and the result below carries no data.
        writePng(new File(out.getPath()), Color.GREEN);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static void writePng(File file, int color) throws Exception {
        // An 8×8 bitmap filled with one colour is enough for a readable image. PNG is lossless, so
        // the quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks 微信好友 in the open share sheet and returns the web page the WeChat stand-in got. */
    private static WXWebpageObject shareToFriend() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = findGrid(sheet.getWindow().getDecorView());
        // Finds the position whose item id is 1, and keeps the last such position if there are
        // several. It stays -1 if none exists.
        int position = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItemId(i) == 1) position = i;
        }
        // performItemClick calls the grid's item listener with the position and id, just as a tap
        // would.
        grid.performItemClick(null, position, 1);
        settle(100);
        List<?> sent = WXAppStandIn.getSentRequests();
        // Exactly one request must have been sent since the reset in forgetShares.
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // WXSceneSession sends to a single chat, as opposed to the timeline or favourites scenes.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        return (WXWebpageObject) req.message.mediaObject;
    }

    private static GridView findGrid(View view) {
        // Depth-first search that returns the first GridView in the sheet, or null if there is
        // none.
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }
}
