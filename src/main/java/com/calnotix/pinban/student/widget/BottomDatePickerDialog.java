package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Three wheels (year, month, day) for picking a day from today on. Each later wheel's choices
 * depend on the earlier ones: with the first year chosen the months start at this month, and with
 * this month chosen the days start at today. Besides confirm and cancel it has a "whole time"
 * (全部时间) button for clearing a date filter.
 */
public class BottomDatePickerDialog extends LinearLayout {

	private WheelView year;
	private WheelView month;
	private WheelView day;
	TextView cancelText, timeText, sureText, wholeTimeText;

	/**
	 * Wheel positions, not values; each indexes the matching Integer list below.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;

	/**
	 * Each list runs parallel to the strings shown in its wheel. Months are zero-based.
	 */
	private ArrayList<Integer> mYearInteger = new ArrayList<Integer>();
	private ArrayList<Integer> mMonthInteger = new ArrayList<Integer>();
	private ArrayList<Integer> mDayInteger = new ArrayList<Integer>();

	public BottomDatePickerDialog(Context context) {
		super(context);
		initData();
	}

	public BottomDatePickerDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.bottom_date_picker_view, this);
		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);

		cancelText = (TextView) findViewById(R.id.cancel_text);
		timeText = (TextView) findViewById(R.id.time_text);
		sureText = (TextView) findViewById(R.id.sure_text);
		wholeTimeText = (TextView) findViewById(R.id.whole_time_text);

		year.setData(getYear());
		month.setData(getMonth());
		day.setData(getDay());
		year.setDefault(0);
		month.setDefault(0);
		day.setDefault(0);
		showDate();

		year.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (!TextUtils.isEmpty(text) && mYear != id) {
					// Stored before regenerating: the generators read the positions to decide
					// whether to start at today.
					mYear = id;
					mMonth = 0;
					mDay = 0;
					month.setData(getMonth());
					month.setDefault(0);
					day.setData(getDay());
					day.setDefault(0);
					showDate();
				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		month.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (!TextUtils.isEmpty(text) && mMonth != id) {
					mMonth = id;
					mDay = 0;
					day.setData(getDay());
					day.setDefault(0);
					showDate();
				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		day.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (!TextUtils.isEmpty(text) && mDay != id) {
					mDay = id;
					showDate();
				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});
	}

	public void setPositiveClick(View.OnClickListener onClickListener) {
		sureText.setOnClickListener(onClickListener);
	}

	public void setCancelClick(View.OnClickListener onClickListener) {
		cancelText.setOnClickListener(onClickListener);
	}

	public void setWholeTimeClick(View.OnClickListener onClickListener) {
		wholeTimeText.setOnClickListener(onClickListener);
	}

	/**
	 * The chosen day at 00:00:00 local time, in milliseconds.
	 */
	public long getTime() {
		return StringUtils.timeToLong(getDateString() + " 00:00:00");
	}

	/**
	 * "yyyy-MM-dd" of the current positions; months are stored zero-based, hence the +1.
	 */
	private String getDateString() {
		return mYearInteger.get(mYear) + "-"
				+ encodeTime(mMonthInteger.get(mMonth) + 1) + "-"
				+ encodeTime(mDayInteger.get(mDay));
	}

	private void showDate() {
		timeText.setText(getDateString());
	}

	/**
	 * This year and the next.
	 */
	private ArrayList<String> getYear() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		ArrayList<String> mYearList = new ArrayList<String>();
		mYearInteger.clear();
		for (int i = currentYear; i <= currentYear + 1; i++) {
			mYearList.add(i + "年");
			mYearInteger.add(i);
		}
		return mYearList;
	}

	/**
	 * The months of the chosen year, from this month on in the first year.
	 */
	private ArrayList<String> getMonth() {
		ArrayList<String> mMonthList = new ArrayList<String>();
		mMonthInteger.clear();
		int start = mYear == 0 ? Calendar.getInstance().get(Calendar.MONTH) : 0;
		for (int i = start; i < 12; i++) {
			mMonthList.add(i + 1 + "月");
			mMonthInteger.add(i);
		}
		return mMonthList;
	}

	/**
	 * The days of the chosen month of the chosen year, from today on in the current month.
	 */
	private ArrayList<String> getDay() {
		ArrayList<String> mDayList = new ArrayList<String>();
		mDayInteger.clear();
		Calendar calendar = Calendar.getInstance();
		int start = 1;
		if (mYear == 0 && mMonth == 0) {
			start = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// Day 1 first, so moving to a shorter month does not roll over into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, mYearInteger.get(mYear));
		calendar.set(Calendar.MONTH, mMonthInteger.get(mMonth));
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = start; i <= days; i++) {
			mDayList.add(i + "日");
			mDayInteger.add(i);
		}
		return mDayList;
	}

	/**
	 * Left-pads to two digits: 7 gives "07", 12 stays "12".
	 */
	private String encodeTime(int number) {
		return number < 10 ? "0" + number : "" + number;
	}
}
