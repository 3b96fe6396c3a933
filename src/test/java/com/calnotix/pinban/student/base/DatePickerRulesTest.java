package com.calnotix.pinban.student.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.BottomDatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/**
 * Issue 3: BottomDatePickerDialog.getTime, the day the classroom list filters by (sent to the
 * server as that day's midnight).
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
