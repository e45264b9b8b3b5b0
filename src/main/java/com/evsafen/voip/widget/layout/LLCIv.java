package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LetterIndexView;

/**
 * The letter column of LetterIndexView: below a blank first slot, '*' when favourites are shown,
 * A to Z and '#', the focused letter highlighted. It sets the owner's slot height, which the
 * owner's touch handling divides by.
 */
public class LLCIv extends View {
	public LetterIndexView owner;
	public boolean pressed = false;
	public char focusChar = '%';
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LLCIv(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (owner == null) return;
		int slot = getHeight() / (owner.letterCount + 1);
		owner.itemHeight = slot;
		paint.setTextSize(slot * 0.8f);
		for (int i = 0; i < owner.letterCount; i++) {
			char letter = i == owner.letterCount - 1 ? '#' : (char) (owner.favorite ? (i == 0 ? '*' : 64 + i) : 65 + i);
			paint.setColor(letter == focusChar ? Color.rgb(0x1E, 0x88, 0xE5) : (pressed ? Color.WHITE : Color.DKGRAY));
			canvas.drawText(String.valueOf(letter), getWidth() / 2f, (i + 2) * slot - slot * 0.2f, paint);
		}
	}
}
