/*
 * A LinearLayout that inflates five wheels (year, month, day, hour, minute) and a label, then
 * fills the wheels from the current clock so that, while the earlier wheels sit at position 0,
 * slots already past are left out. Selected wheel positions live in mYear..mMinute, and the
 * parallel m*Integer lists map each position to its numeric value. A finished selection on any
 * wheel resets every later position to 0 and rebuilds the later wheels in order, because each
 * builder reads the earlier positions and lists. Each change posts a message that writes the
 * chosen time into the label, and getTime turns the same values into a "yyyy-MM-dd HH:mm:00"
 * string for StringUtils.timeToLong.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class BottomTimePickerDialog extends LinearLayout {

	private static final String TAG = BottomTimePickerDialog.class
			.getSimpleName();

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;

	/**
	 * Set by initData when now is 31 December at 22:00 or later; the year wheel then starts at
	 * next year and the builders skip all trimming to the current time.
	 */
	private boolean YEAR_END_FLAG = false;

	/**
	 * Wheel positions, not values; each is an index into the matching m*Integer list and starts at
	 * 0 to match the setDefault(0) calls.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	private int mHour = 0;
	private int mMinute = 0;
	TextView cancelText, timeText, sureText;

	/**
	 * Numeric value for each wheel position, filled by the builders, which only append. Month
	 * values are zero-based, so readers add 1.
	 */
	private ArrayList<Integer> mYearInteger = new ArrayList<Integer>();
	private ArrayList<Integer> mMonthInteger = new ArrayList<Integer>();
	private ArrayList<Integer> mDayInteger = new ArrayList<Integer>();
	private ArrayList<Integer> mHourInteger = new ArrayList<Integer>();
	private ArrayList<Integer> mMinuteInteger = new ArrayList<Integer>();

	private static final int EMPTY_MESSAGE = 0;

	/**
	 * Only this constructor runs initData; the AttributeSet constructor below leaves the wheels,
	 * text views and lists unset.
	 */
	public BottomTimePickerDialog(Context context) {
		super(context);
		initData();
	}

	public BottomTimePickerDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initData() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.bottom_time_picker_view, this);
		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);
		hour = (WheelView) findViewById(R.id.hour);
		minute = (WheelView) findViewById(R.id.minute);

		cancelText = (TextView) findViewById(R.id.cancel_text);
		timeText = (TextView) findViewById(R.id.time_text);
		sureText = (TextView) findViewById(R.id.sure_text);

		Calendar statisCalendar = Calendar.getInstance();
		int currentMonth = statisCalendar.get(Calendar.MONTH);
		int currentDay = statisCalendar.get(Calendar.DAY_OF_MONTH);
		int currentHour = statisCalendar.get(Calendar.HOUR_OF_DAY);
		// Calendar.MONTH is zero-based, so 11 is December, and hour > 21 means 22:00 or later. The
		// builders below run in wheel order because the day builder reads mMonthInteger and the
		// minute builder reads mHourInteger.
		if (currentMonth == 11 && currentDay == 31 && currentHour > 21) {
			// 满足条件不要本年份
			YEAR_END_FLAG = true;
		}
		// 年的数据
		ArrayList<String> mYearList = getYear();

		// 月
		ArrayList<String> mMonthList = getMonthByYear(0);

		// 日
		ArrayList<String> mDayList = getDayByMonth(mMonthInteger.get(0));

		// 小时
		ArrayList<String> mHourList = getHourByDay();

		// 分钟
		ArrayList<String> mMinuteList = getMinuteByHour();

		year.setData(mYearList);

		month.setData(mMonthList);

		day.setData(mDayList);

		hour.setData(mHourList);

		minute.setData(mMinuteList);
		year.setDefault(0);
		month.setDefault(0);
		day.setDefault(0);
		hour.setDefault(0);
		minute.setDefault(0);
		// Shows the initial selection.
		mHandler.sendEmptyMessage(EMPTY_MESSAGE);
		// Rebuilds happen only in endSelect, when scrolling stops; selecting is left empty.
		year.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (!TextUtils.isEmpty(text)) {
					LogUtils.e(TAG, "id: " + id);
					// mYear is updated before the builders run because getMonthByYear,
					// getDayByMonth, getHourByDay and getMinuteByHour all read it.
					if (mYear != id) {
						mYear = id;
						mMonth = 0;
						mDay = 0;
						mHour = 0;
						mMinute = 0;
						// 月的数据

						mMonthInteger.clear();
						// The lists are cleared just before each builder because builders append;
						// without that, positions would map to stale values.
						ArrayList<String> mMonthList = getMonthByYear(id);
						month.setData(mMonthList);
						month.setDefault(0);
						// 天的数据
						mDayInteger.clear();
						// Month was reset to position 0, so days are built for the first month
						// value on the new month wheel.
						ArrayList<String> mDayList = getDayByMonth(mMonthInteger
								.get(0));
						day.setData(mDayList);
						day.setDefault(0);
						// 小时
						mHourInteger.clear();
						ArrayList<String> mHourList = getHourByDay();
						hour.setData(mHourList);
						hour.setDefault(0);

						// 分钟
						mMinuteInteger.clear();
						ArrayList<String> mMinuteList = getMinuteByHour();
						minute.setData(mMinuteList);
						minute.setDefault(0);
						mHandler.sendEmptyMessage(EMPTY_MESSAGE);
					}

				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		month.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (!TextUtils.isEmpty(text)) {
					if (mMonth != id) {
						mMonth = id;
						mDay = 0;
						mHour = 0;
						mMinute = 0;
						// 天的数据
						mDayInteger.clear();
						// The new position is turned into its month value; with the wheel starting
						// at May (value 4), position 2 gives 6, which is July.
						ArrayList<String> mDayList = getDayByMonth(mMonthInteger
								.get(id));
						day.setData(mDayList);
						day.setDefault(0);
						// 小时
						mHourInteger.clear();
						ArrayList<String> mHourList = getHourByDay();
						hour.setData(mHourList);
						hour.setDefault(0);

						// 分钟
						mMinuteInteger.clear();
						ArrayList<String> mMinuteList = getMinuteByHour();
						minute.setData(mMinuteList);
						minute.setDefault(0);
						mHandler.sendEmptyMessage(EMPTY_MESSAGE);
					}

				}

			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		day.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// Guarding on mDay != id skips rebuilding when the wheel settles on the same
				// position.
				if (!TextUtils.isEmpty(text) && mDay != id) {
					mDay = id;
					mHour = 0;
					mMinute = 0;

					// 小时
					mHourInteger.clear();
					ArrayList<String> mHourList = getHourByDay();
					hour.setData(mHourList);
					hour.setDefault(0);

					// 分钟
					mMinuteInteger.clear();
					ArrayList<String> mMinuteList = getMinuteByHour();
					minute.setData(mMinuteList);
					minute.setDefault(0);
					mHandler.sendEmptyMessage(EMPTY_MESSAGE);
				}

			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		hour.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// Only the minute wheel depends on the hour, so only it is rebuilt.
				if (!TextUtils.isEmpty(text) && mHour != id) {
					mHour = id;
					mMinute = 0;

					// 分钟
					mMinuteInteger.clear();
					ArrayList<String> mMinuteList = getMinuteByHour();
					minute.setData(mMinuteList);
					minute.setDefault(0);
					mHandler.sendEmptyMessage(EMPTY_MESSAGE);
				}

			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		minute.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// The minute wheel has no dependents, so only the position and the label change.
				if (!TextUtils.isEmpty(text) && mMinute != id) {
					mMinute = id;
					mHandler.sendEmptyMessage(EMPTY_MESSAGE);
				}

			}

			@Override
			public void selecting(int id, String text) {

			}
		});

	}

	/**
	 * sureText and cancelText come from initData, so these setters need the one-argument
	 * constructor.
	 */
	public void setPositiveClick(View.OnClickListener onClickListener) {
		sureText.setOnClickListener(onClickListener);
	}

	public void setCancelClick(View.OnClickListener onClickListener) {
		cancelText.setOnClickListener(onClickListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Reads the same values as the label and pads each with encodeTime; for example, month value 4
	 * becomes "05" and minute 0 becomes "00".
	 */
	public long getTime() {
		int yearString = mYearInteger.get(mYear);
		int monthString = mMonthInteger.get(mMonth) + 1;
		int dayString = mDayInteger.get(mDay);
		int hourString = mHourInteger.get(mHour);
		int minuteString = mMinuteInteger.get(mMinute);
		return StringUtils.timeToLong(encodeTime(yearString) + "-"
				+ encodeTime(monthString) + "-" + encodeTime(dayString) + " "
				+ encodeTime(hourString) + ":" + encodeTime(minuteString)
				+ ":00");
	}

	/**
	 * Created during construction, so messages run later on that thread's looper and read the
	 * positions as they stand when handled.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EMPTY_MESSAGE:
				int yearString = mYearInteger.get(mYear);
				int monthString = mMonthInteger.get(mMonth) + 1;
				int dayString = mDayInteger.get(mDay);
				int hourString = mHourInteger.get(mHour);
				int minuteString = mMinuteInteger.get(mMinute);

				timeText.setText(encodeTime(yearString) + "-"
						+ encodeTime(monthString) + "-" + encodeTime(dayString)
						+ " " + encodeTime(hourString) + ":"
						+ encodeTime(minuteString));
				break;
			}
		}

	};

	/**
	 * Offers exactly two years: this year and next, or the next two under YEAR_END_FLAG.
	 */
	private ArrayList<String> getYear() {
		Calendar statisCalendar = Calendar.getInstance();
		ArrayList<String> mYearList = new ArrayList<String>();// 年
		if (YEAR_END_FLAG) {
			int currentYear = statisCalendar.get(Calendar.YEAR);
			mYearList.add(currentYear + 1 + "年");
			mYearInteger.add(currentYear + 1);
			mYearList.add(currentYear + 2 + "年");
			mYearInteger.add(currentYear + 2);

		} else {
			// 年
			int currentYear = statisCalendar.get(Calendar.YEAR);
			mYearList.add(currentYear + "年");
			mYearInteger.add(currentYear);

			mYearList.add(currentYear + 1 + "年");
			mYearInteger.add(currentYear + 1);
		}
		return mYearList;
	}

	/**
	 * 生成年月
	 */
	private ArrayList<String> getMonthByYear(int pos) {
		// pos is the year wheel position. Outside YEAR_END_FLAG, only the first year is trimmed:
		// from the current month, or the next one after 21:59 on its last day. Example: 31 May
		// (zero-based month 4) at 22:00 gives start 5, so the wheel shows 6月 to 12月.
		ArrayList<String> mMonthList = new ArrayList<String>();// 月
		Calendar statisCalendar = Calendar.getInstance();
		int start = 0;
		if (YEAR_END_FLAG) {
		} else {
			switch (pos) {
			case 0:
				if (mYear > 0) {
					start = 0;
				} else {
					if (statisCalendar.get(Calendar.HOUR_OF_DAY) > 21
							&& statisCalendar.get(Calendar.DAY_OF_MONTH) == statisCalendar
									.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						start = statisCalendar.get(Calendar.MONTH) + 1;
					} else {
						start = statisCalendar.get(Calendar.MONTH);
					}
				}
				break;
			case 1:
				break;
			default:
				break;
			}
		}
		// Values stay zero-based (0 to 11) while labels show 1 to 12.
		for (int i = start; i < 12; i++) {
			mMonthList.add(i + 1 + "月");
			mMonthInteger.add(i);
		}

		return mMonthList;
	}

	/**
	 * 获取天数
	 */
	private ArrayList<String> getDayByMonth(int pos) {
		// pos is a zero-based month. Outside YEAR_END_FLAG, with the first year and the current
		// month selected, the days start at today, or tomorrow after 21:59; otherwise they start
		// at 1. Wherever the month is set, the calendar takes the selected year, and its maximum
		// day ends the range.
		ArrayList<String> mDayList = new ArrayList<String>();// 天
		Calendar statisCalendar = Calendar.getInstance();
		int start = 1;
		if (YEAR_END_FLAG) {
			// Under the flag, with both positions 0, only the month is moved to January; that is
			// also the first month the wheel offers.
			if (mYear > 0 || mMonth > 0) {
				// 先设为1日，避免切换月份时日期溢出到下个月
				statisCalendar.set(Calendar.DAY_OF_MONTH, 1);
				statisCalendar.set(Calendar.YEAR, mYearInteger.get(mYear));
				statisCalendar.set(Calendar.MONTH, pos);
			} else {
				statisCalendar.set(Calendar.MONTH, 0);
			}
		} else {
			if (mYear > 0 || mMonth > 0 || pos != statisCalendar.get(Calendar.MONTH)) {
				start = 1;
				statisCalendar.set(Calendar.DAY_OF_MONTH, 1);
				statisCalendar.set(Calendar.YEAR, mYearInteger.get(mYear));
				statisCalendar.set(Calendar.MONTH, pos);
			} else {
				start = statisCalendar.get(Calendar.DAY_OF_MONTH);
				// On a last day after 21:59 the month wheel already starts a month later, so pos
				// differs from the current month and this branch does not produce an empty range.
				if (statisCalendar.get(Calendar.HOUR_OF_DAY) > 21) {
					start++;
				}
			}
		}
		int days = statisCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = start; i <= days; i++) {
			mDayInteger.add(i);
			mDayList.add(i + "日");
		}
		return mDayList;
	}

	/**
	 * 获取小时
	 */
	private ArrayList<String> getHourByDay() {
		ArrayList<String> mHourList = new ArrayList<String>();// 小时
		Calendar statisCalendar = Calendar.getInstance();
		// Hours run from 8 to 21 inclusive.
		int start = 8;
		if (YEAR_END_FLAG) {
		} else {
			if (mYear > 0 || mMonth > 0 || mDay > 0) {
				start = 8;
			} else {
				// Only a current hour from 9 to 20 moves the start; past minute 45 it moves one
				// more, so 14:50 gives hours 15 to 21. At other hours the start stays at 8.
				if (statisCalendar.get(Calendar.HOUR_OF_DAY) > 8
						&& statisCalendar.get(Calendar.HOUR_OF_DAY) < 21) {
					start = statisCalendar.get(Calendar.HOUR_OF_DAY);
					if (statisCalendar.get(Calendar.MINUTE) > 45) {
						start++;
					}
				}
			}

		}

		for (int i = start; i <= 21; i++) {
			mHourList.add("" + i);
			mHourInteger.add(i);
		}

		return mHourList;
	}

	/**
	 * 获取分钟
	 */
	private ArrayList<String> getMinuteByHour() {
		// Quarter-hour minutes, with 45 always appended last, so the list is never empty. Past
		// minute 45 all four stay, since the hour list already moved on. 31 to 45 leaves 45; 16 to
		// 30 leaves 30 and 45; 0 to 15 leaves 15, 30 and 45.
		ArrayList<String> mMinuteList = new ArrayList<String>();// 分钟
		Calendar statisCalendar = Calendar.getInstance();
		int minu = statisCalendar.get(Calendar.MINUTE);
		if (YEAR_END_FLAG) {
			mMinuteList.add("0");
			mMinuteInteger.add(0);

			mMinuteList.add("15");
			mMinuteInteger.add(15);

			mMinuteList.add("30");
			mMinuteInteger.add(30);
		} else {
			// The full quarter list is used unless every earlier position is 0 and the first hour
			// value equals the current hour; it reads mHourInteger, so getHourByDay must have
			// filled it first.
			if (mYear > 0 || mMonth > 0 || mDay > 0 || mHour > 0
					|| mHourInteger.get(mHour) != statisCalendar.get(Calendar.HOUR_OF_DAY)) {

				mMinuteList.add("0");
				mMinuteInteger.add(0);

				mMinuteList.add("15");
				mMinuteInteger.add(15);

				mMinuteList.add("30");
				mMinuteInteger.add(30);
			} else {
				if (minu > 45) {
					mMinuteList.add("0");
					mMinuteInteger.add(0);

					mMinuteList.add("15");
					mMinuteInteger.add(15);

					mMinuteList.add("30");
					mMinuteInteger.add(30);
				} else if (minu <= 30) {
					if (minu > 15) {
						mMinuteList.add("30");
						mMinuteInteger.add(30);
					} else {
						mMinuteList.add("15");
						mMinuteInteger.add(15);

						mMinuteList.add("30");
						mMinuteInteger.add(30);
					}
				}
			}
		}

		mMinuteList.add("45");
		mMinuteInteger.add(45);
		return mMinuteList;
	}

	/**
	 * Pads to two digits: 7 gives "07", 12 stays "12".
	 */
	private String encodeTime(int number) {
		return number < 10 ? "0" + number : "" + number;
	}
}
