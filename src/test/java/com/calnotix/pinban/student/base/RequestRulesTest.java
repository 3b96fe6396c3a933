/*
 * Checks the shared helpers that screens use for requests and shown text. A GsonRequest is queued
 * on the application's request queue, and its result is gathered by an Outcome callback. The tests
 * also check the query string that StringUtils.getStringByMap builds and the StringUtils time
 * formatters. Each request test builds an Outcome, queues the request, blocks until one of the two
 * Outcome fields is set, and then reads that field. The time test derives every input from one
 * fixed Calendar instant, so each formatter sees the same moment.
 */
package com.calnotix.pinban.student.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.BannerModelNew;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.StringUtils;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rules every screen's requests and texts rest on. GsonRequest.sendGet against the
 * backend replacement, the query StringUtils.getStringByMap builds, and the time formats the
 * screens show.
 */
public class RequestRulesTest extends AppTestBase {

    /** What a request's callback received: the answer on success, the message on failure. */
    private static final class Outcome implements OnHttpRequestCallback<BannerModelNew> {
        /**
         * Volatile so that done(), polled by the waiting test, sees a value written from whichever
         * thread delivers the callback.
         */
        volatile BannerModelNew succeeded;
        volatile String failed;

        /**
         * Nothing is recorded at start; the tests only read the final outcome.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onSucceed(BannerModelNew data) {
            succeeded = data;
        }

        @Override
        public void onFail(String message) {
            failed = message;
        }

        /**
         * True once either callback has stored something. A success that delivered null data would
         * leave this false, and the wait in sendGet would then fail the test.
         */
        boolean done() {
            return succeeded != null || failed != null;
        }
    }

    /**
     * Adds the request that GsonRequest.sendGet builds to the application's queue and blocks until
     * the Outcome is done. If the wait gives up, the assertion fails the test, so callers only
     * ever get back an Outcome with one field set.
     */
    private static Outcome sendGet(String url) {
        Outcome outcome = new Outcome();
        MainApplication app = MainApplication.getInstance();
        app.getRequestQueue().add(new GsonRequest<>(app, url, BannerModelNew.class, outcome).sendGet());
        assertTrue(waitFor(outcome::done));
        return outcome;
    }

    @Test
    public void sendGetGivesStatusOneToOnSucceedAndStatusZeroWithItsMsgToOnFail() throws Exception {
        // type=1 is expected to come back with status 1 and a non-empty banner_list, so it must
        // reach onSucceed and leave failed null.
        Outcome ok = sendGet("http://api.example/student/Home/Ad/getAd?type=1");
        assertNull(ok.failed);
        assertEquals(1, ok.succeeded.status);
        assertTrue(ok.succeeded.data.banner_list.size() > 0);

        String url = "http://api.example/student/Home/Ad/getAd?type=9";
        // The expected failure text is read from the server's own answer to the same URL. The test
        // therefore checks that onFail passes msg through unchanged, whatever its wording.
        String msg = JsonParser.parseString(get(url)).getAsJsonObject().get("msg").getAsString();
        Outcome refused = sendGet(url);
        assertNull(refused.succeeded);
        assertEquals(msg, refused.failed);
    }

    @Test
    public void sendGetFailsWithOperationFailedOnAnUnknownPathOrABadBody() {
        // Both kinds of failure are expected to carry the app's own operation_failed string, never
        // text taken from the response.
        String operationFailed = MainApplication.getInstance().getString(R.string.operation_failed);
        // The replacement answers an unknown path with 404.
        Outcome unknown = sendGet("http://api.example/student/Home/No/such");
        // A 404 gives no model, so nothing may reach onSucceed.
        assertNull(unknown.succeeded);
        assertEquals(operationFailed, unknown.failed);
        // A 200 whose body is no JSON (a picture).
        Outcome bad = sendGet("http://img.example/upload/ad/full1.jpg");
        assertNull(bad.succeeded);
        assertEquals(operationFailed, bad.failed);
    }

    @Test
    public void getStringByMapJoinsPairsAndUrlEncodesTheValues() {
        Map<String, String> map = new LinkedHashMap<>();
        // The value holds a space, '&' and '=', which would split the query if left raw.
        // LinkedHashMap keeps insertion order, and the expected string depends on that order.
        map.put("searchText", "钢琴 & 舞蹈=1");
        map.put("page", "0");
        // A null value is expected to come out as an empty value, "city=", rather than as the word
        // null or a missing pair.
        map.put("city", null);
        // In the expected form a space becomes '+', '&' becomes %26, '=' becomes %3D, and the
        // Chinese text becomes its UTF-8 percent bytes; pairs are joined by '&' with no trailing
        // separator.
        assertEquals("searchText=%E9%92%A2%E7%90%B4+%26+%E8%88%9E%E8%B9%88%3D1&page=0&city=",
                StringUtils.getStringByMap(map));
    }

    @Test
    public void timeFormatsTheScreensShow() {
        Calendar local = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included. Dividing by 1000 then loses nothing,
        // so seconds + "000" gives back exactly the same instant.
        local.clear();
        local.set(2024, Calendar.MARCH, 5, 21, 30, 0);
        // The server gives Unix seconds; screens append "000" to get milliseconds.
        String seconds = String.valueOf(local.getTimeInMillis() / 1000);
        // Appending "000" to the seconds string multiplies by 1000, which is how screens turn the
        // server's seconds into epoch milliseconds.
        long millis = Long.parseLong(seconds + "000");

        // encodeTime is checked with both a long and the string of digits that screens pass.
        assertEquals("2024-03-05 21:30", StringUtils.encodeTime(millis));
        assertEquals("2024-03-05 21:30", StringUtils.encodeTime(seconds + "000"));
        assertEquals("2024-03-05", StringUtils.encodeTime2(seconds + "000"));
        assertEquals("21:30", StringUtils.encodeTime3(seconds + "000"));
        assertEquals("03月05日 21:30", StringUtils.encodeTime4(millis));
        // The end of a half-hour slot that starts at the given time.
        assertEquals("22:00", StringUtils.getEncodeTimeAfter30("21:30"));
        // The end of the slot is the start plus 30 minutes: 21:30 rolls into the hour as 22:00,
        // and 09:00 gives 09:30 with its leading zero kept.
        assertEquals("09:30", StringUtils.getEncodeTimeAfter30("09:00"));
    }
}
