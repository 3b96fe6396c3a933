package com.calnotix.pinban.student.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.BottomDatePickerDialog;
import com.calnotix.pinban.student.widget.BottomTimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * BottomDatePickerDialog.getTime, the day the classroom list filters by (sent to the server as
 * that day's midnight), and the first date BottomTimePickerDialog (上课时间) offers.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerRulesTest {

    @Test
    public void getTimeIsMidnightOfTheChosenDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomDatePickerDialog picker = new BottomDatePickerDialog(activity);
        activity.setContentView(picker);
        picker.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 720, picker.getMeasuredHeight());

        // Untouched, it offers today, which starts the lists at this month and this day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), picker.getTime());

        // Next year (its months start in January), then February, then the 3rd.
        tapRowsBelowMiddle(picker.findViewById(R.id.year), 1);
        tapRowsBelowMiddle(picker.findViewById(R.id.month), 1);
        tapRowsBelowMiddle(picker.findViewById(R.id.day), 2);
        int year = day.get(Calendar.YEAR) + 1;
        day.clear();
        day.set(year, Calendar.FEBRUARY, 3);
        assertEquals(day.getTimeInMillis(), picker.getTime());
        assertEquals(year + "-02-03", ((TextView) picker.findViewById(R.id.time_text)).getText().toString());
    }

    /**
     * The picker reads the real clock, so the hour is set through the default time zone: a zone
     * where it is now 10:xx, then one where it is 22:xx (hours run 8 to 21, so that day is over).
     * The first date is read from the summary, which fails to show at all if the month wheel is
     * empty.
     */
    @Test
    public void timePickerFirstOffersTodayThenTomorrowFrom22() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeZone real = TimeZone.getDefault();
        try {
            for (int hour : new int[] {10, 22}) {
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (hour - utcHour + 24) % 24 + ":00"));
                BottomTimePickerDialog picker = new BottomTimePickerDialog(activity);
                shadowOf(Looper.getMainLooper()).idle();
                Calendar first = Calendar.getInstance();
                if (first.get(Calendar.HOUR_OF_DAY) > 21) {
                    first.add(Calendar.DAY_OF_MONTH, 1);
                }
                String shown = ((TextView) picker.findViewById(R.id.time_text)).getText().toString();
                String expected = new SimpleDateFormat("yyyy-MM-dd").format(first.getTime());
                assertEquals("at " + hour + ":xx", expected, shown.substring(0, 10));
            }
        } finally {
            TimeZone.setDefault(real);
        }
    }

    /**
     * Before 9:00 and from 22:00 the first hour offered is 8, so its minutes start at 00 whatever
     * the current minute. Zones with minute offsets make it 07:00 and 22:20 locally (a clock at
     * minute 0 once offered only 45, and one past it trimmed 08:00 away).
     */
    @Test
    public void timePickerOffersEightOClockBeforeNineAndFrom22() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeZone real = TimeZone.getDefault();
        try {
            for (int target : new int[] {7 * 60, 22 * 60 + 20}) {
                Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                int offset = (target - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 1440) % 1440;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%d:%02d", offset / 60, offset % 60)));
                BottomTimePickerDialog picker = new BottomTimePickerDialog(activity);
                shadowOf(Looper.getMainLooper()).idle();
                String shown = ((TextView) picker.findViewById(R.id.time_text)).getText().toString();
                assertTrue(String.format("at %02d:%02d: ", target / 60, target % 60) + shown, shown.endsWith(" 08:00"));
            }
        } finally {
            TimeZone.setDefault(real);
        }
    }

    /** A tap on the row so many rows below the wheel's middle, which brings it to the middle. */
    private static void tapRowsBelowMiddle(View wheel, int rows) {
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        float y = wheel.getHeight() / 2f + rows * rowHeight;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
