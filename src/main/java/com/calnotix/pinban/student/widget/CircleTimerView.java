/*
 * Draws a waiting-time display: a centre bitmap rotated by a progress value, three thin rings that
 * grow and fade, and three lines of text around the time passed in. setRotate stores the progress
 * (drawn as a 0 to 1 share of one turn) and the text, then invalidates, and onDraw reads both.
 * onMeasure takes the height as the drawing size, sizes the centre image to half of it, and
 * rebuilds the bitmaps. The second and third rings run the same cycle as the first, offset by 0.3
 * and 0.6; they stay hidden until progress first passes their offset and wrap around after that.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;

public class CircleTimerView extends View {
	private static final String TAG = CircleTimerView.class.getSimpleName();
	private Context mContext;

	/**
	 * Measured height; every drawing centres on (realSize/2, realSize/2), so the height sets both
	 * axes.
	 */
	private int realSize;

	private Matrix mMatrix;

	/**
	 * Progress, used as 360 * mRotate degrees and as the ring phase.
	 */
	private float mRotate;

	private Bitmap mCenterBitmap;
	private Bitmap mAroundBitmap1;
	private Bitmap mAroundBitmap2;
	private Bitmap mAroundBitmap3;
	private int mCenterBitmapSize;

	private int mCountdownTime;

	private Paint mAroundPaint1;
	private Paint mAroundPaint2;
	private Paint mAroundPaint3;

	private Paint mTextPaint1;
	private Paint mTextPaint2;
	private Paint mTextPaint3;

	/**
	 * Turn true the first time progress passes 0.3 or 0.6 and are never reset.
	 */
	private boolean paint2Flag = false;
	private boolean paint3Flag = false;

	public CircleTimerView(Context context) {
		this(context, null);
	}

	public CircleTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mMatrix = new Matrix();
		mAroundPaint1 = new Paint();
		mAroundPaint2 = new Paint();
		mAroundPaint3 = new Paint();

		mTextPaint1 = new Paint();
		mTextPaint2 = new Paint();
		mTextPaint3 = new Paint();

		mAroundPaint1.setStyle(Paint.Style.STROKE);
		mAroundPaint1.setColor(getResources().getColor(R.color.green_text));
		mAroundPaint1.setStrokeWidth(1);
		mAroundPaint1.setAntiAlias(true);

		mAroundPaint2.setStyle(Paint.Style.STROKE);
		mAroundPaint2.setColor(getResources().getColor(R.color.green_text));
		mAroundPaint2.setStrokeWidth(1);
		mAroundPaint2.setAntiAlias(true);

		mAroundPaint3.setStyle(Paint.Style.STROKE);
		mAroundPaint3.setColor(getResources().getColor(R.color.green_text));
		mAroundPaint3.setStrokeWidth(1);
		mAroundPaint3.setAntiAlias(true);

		mTextPaint1.setColor(getResources().getColor(R.color.green_text));
		mTextPaint1.setTextAlign(Paint.Align.CENTER);
		mTextPaint1.setAntiAlias(true);
		// Paint.setTextSize takes raw pixels, so these sizes are not scaled for screen density.
		mTextPaint1.setTextSize(24);

		mTextPaint2.setColor(getResources().getColor(R.color.green_text));
		mTextPaint2.setTextAlign(Paint.Align.CENTER);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setTextSize(64);

		mTextPaint3.setColor(getResources().getColor(R.color.green_text));
		mTextPaint3.setTextAlign(Paint.Align.CENTER);
		mTextPaint3.setAntiAlias(true);
		mTextPaint3.setTextSize(24);

	}

	private String mTextTime = "";

	public void setRotate(float rotate, String time) {
		mRotate = rotate;
		mTextTime = time;
		invalidate();
	}

	/**
	 * Each bitmap is decoded again and then replaced by its scaled copy; the ring images are 50,
	 * 100 and 150 pixels wider than the centre image.
	 */
	private void createBitmap() {

		mCenterBitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.mipmap.center_circle);
		mCenterBitmap = Bitmap.createScaledBitmap(mCenterBitmap,
				mCenterBitmapSize, mCenterBitmapSize, true);
		mAroundBitmap1 = BitmapFactory.decodeResource(getContext()
				.getResources(), R.mipmap.around_circle);
		mAroundBitmap1 = Bitmap.createScaledBitmap(mAroundBitmap1,
				mCenterBitmapSize + 50, mCenterBitmapSize + 50, true);
		mAroundBitmap2 = BitmapFactory.decodeResource(getContext()
				.getResources(), R.mipmap.around_circle);
		mAroundBitmap2 = Bitmap.createScaledBitmap(mAroundBitmap2,
				mCenterBitmapSize + 100, mCenterBitmapSize + 100, true);

		mAroundBitmap3 = BitmapFactory.decodeResource(getContext()
				.getResources(), R.mipmap.around_circle);
		mAroundBitmap3 = Bitmap.createScaledBitmap(mAroundBitmap3,
				mCenterBitmapSize + 150, mCenterBitmapSize + 150, true);
	}

	private void drawCenterCircle(Canvas canvas) {
		// The bitmap exists only after a measure with nonzero height, so draws before that skip
		// the centre image.
		if (mCenterBitmap == null) {
			return;
		}
		Matrix matrix = mMatrix;
		matrix.reset();
		// A quarter offset centres the half-size image; with realSize 400 the 200-pixel image
		// spans 100 to 300, then turns about (200, 200), by 90° when progress is 0.25.
		int offX = realSize / 4;
		int offY = realSize / 4;
		matrix.setTranslate(offX, offY);
		matrix.postRotate(360 * mRotate, realSize / 2, realSize / 2);
		canvas.drawBitmap(mCenterBitmap, matrix, null); // 绘制圆中心
	}

	private void drawAroundCircle1(Canvas canvas) {
		// Alpha falls from 100 to 0 out of 255 as progress goes from 0 to 1, so the ring is faint
		// even at its start.
		mAroundPaint1.setAlpha(100 - (int) (100 * mRotate));

		// 起始点半径 + 移动点半径 = 当前半径
		float currentCenterSize = (realSize / 2 + 50 + (realSize
				- (realSize / 2 + 50)) * mRotate) / 2.0f;
		// Radius is half of a diameter growing from realSize/2 + 50 to realSize; with realSize 400
		// it goes from 125 at progress 0 to 200 at progress 1.
		canvas.drawCircle(realSize / 2, realSize / 2, currentCenterSize,
				mAroundPaint1);
	}

	private void drawAroundCircle2(Canvas canvas) {
		float currentCenterSize = 0;
		// The phase is progress - 0.3 above the offset and progress + 0.7 below it, so it keeps
		// rising through the wrap; at progress 0.1 the phase is 0.8, with alpha 20.
		if (mRotate > 0.3) {
			paint2Flag = true;
			mAroundPaint2.setAlpha(100 - (int) ((mRotate - 0.3) * 100));
			currentCenterSize = (realSize / 2 + 50 + (realSize
					- (realSize / 2 + 50))
					* (mRotate - 0.3f) * 1.0f) / 2.0f;
		} else {
			if (paint2Flag) {
				mAroundPaint2.setAlpha(100 - (int) ((mRotate + 0.7) * 100));
				currentCenterSize = (realSize / 2 + 50 + (realSize - (realSize / 2 + 50))
						* (mRotate + 0.7f)) / 2.0f;
			} else {
				// Before the first pass, alpha 0 and radius 0 keep the ring invisible.
				mAroundPaint2.setAlpha(0);
			}
		}
		canvas.drawCircle(realSize / 2, realSize / 2, currentCenterSize,
				mAroundPaint2);
	}

	private void drawAroundCircle3(Canvas canvas) {
		float currentCenterSize = 0;
		// Same scheme as the second ring, with a 0.6 offset: phase is progress - 0.6 above it and
		// progress + 0.4 below.
		if (mRotate > 0.6) {
			paint3Flag = true;
			mAroundPaint3.setAlpha(100 - (int) ((mRotate - 0.6) * 100));
			currentCenterSize = (realSize / 2 + 50 + (realSize
					- (realSize / 2 + 50)) * (mRotate - 0.6f)) / 2.0f;
		} else {
			if (paint3Flag) {
				mAroundPaint3.setAlpha(100 - (int) ((mRotate + 0.4) * 100));
				currentCenterSize = (realSize / 2 + 50 + (realSize
						- (realSize / 2 + 50)) * (mRotate + 0.4f)) / 2.0f;
			} else {
				mAroundPaint3.setAlpha(0);
			}
		}

		canvas.drawCircle(realSize / 2, realSize / 2, currentCenterSize,
				mAroundPaint3);
	}

	private void drawText1(Canvas canvas) {

		// Rows are placed by the height of a digit in the large paint: the caption sits that
		// height above centre, the time half that height below, and the unit below both.
		canvas.drawText("您已等待时间", realSize / 2, realSize / 2
				- getFontHeight(mTextPaint2), mTextPaint1);
		canvas.drawText(mTextTime, realSize / 2, realSize / 2
				+ getFontHeight(mTextPaint2) / 2.0f, mTextPaint2);
		canvas.drawText("分钟", realSize / 2, realSize / 2
				+ getFontHeight(mTextPaint2) + getFontHeight(mTextPaint3),
				mTextPaint3);
	}

	/**
	 * Measures the glyph bounds of "1", which gives a digit's height rather than the full line
	 * height.
	 */
	private float getFontHeight(Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds("1", 0, 1, bounds);
		return bounds.height();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restoreToCount keep the canvas state unchanged after this draw.
		int sc = canvas.save();
		canvas.drawColor(mContext.getResources().getColor(R.color.white));

		drawCenterCircle(canvas);
		drawAroundCircle1(canvas);
		drawAroundCircle2(canvas);
		drawAroundCircle3(canvas);
		drawText1(canvas);
		canvas.restoreToCount(sc);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogUtils.d(TAG, "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Only the height feeds realSize and the image size; the width is passed through as given.
		realSize = height;
		mCenterBitmapSize = height / 2;
		setMeasuredDimension(width, height);
		// Bitmaps are decoded and scaled again on every measure. This is skipped while the size is
		// zero, since createScaledBitmap rejects a zero size.
		if (mCenterBitmapSize > 0) {
			createBitmap();
		}
	}
}
