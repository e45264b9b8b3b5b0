package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose image is a plain colour: the image fills the button and the content
 * description is written on it in white, so the button shows its word. Without an image it shows
 * no word.
 */
public class WordImageButton extends ImageButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** At least as wide as the word with half a line of room on each side. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = (int) (paint.measureText(word()) + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(Math.max(getMeasuredWidth(), resolveSize(width, widthMeasureSpec)), getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() == null) return;
		float x = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		float y = (getPaddingTop() + getHeight() - getPaddingBottom() - paint.ascent() - paint.descent()) / 2f;
		canvas.drawText(word(), x, y, paint);
	}

	private String word() {
		return getContentDescription() == null ? "" : getContentDescription().toString();
	}
}
