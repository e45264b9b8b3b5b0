package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.GifDecoder;
import unnamed.GifRedrawHandler;

/**
 * Shows the frames of a GIF that GifPlayThread decodes: the thread stores each frame here and
 * asks the redraw handler to draw it.
 */
public class GifView extends View {
	GifDecoder gifDecoder = null;
	Bitmap bufferBitmap = null;
	boolean playing = false;
	boolean showCover = false;
	GifRedrawHandler redrawHandler = new GifRedrawHandler(this);

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static GifDecoder getGifDecoder(GifView view) {
		return view.gifDecoder;
	}

	public static boolean isPlaying(GifView view) {
		return view.playing;
	}

	public static boolean isShowCover(GifView view) {
		return view.showCover;
	}

	public static void setBufferBitmap(GifView view, Bitmap bitmap) {
		view.bufferBitmap = bitmap;
	}

	public static GifRedrawHandler getRedrawHandler(GifView view) {
		return view.redrawHandler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
			canvas.drawBitmap(bufferBitmap, 0, 0, null);
		}
	}
}
