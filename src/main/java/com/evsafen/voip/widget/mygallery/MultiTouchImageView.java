/*
 * An ImageView that draws one bitmap through baseMatrix followed by supplementMatrix, with every
 * zoom and pan applied to supplementMatrix only. setImageBitmap records the bitmap size, derives
 * the fit scale and the zoom cap, and zooms at once to an initial scale around the screen center.
 * zoomAt and animateZoom scale around a point, translate pans, and center, called from onDraw on
 * every draw, centers a small image or pulls a large one back to the view edges. Screen size comes
 * from ScreenUtil unless setScreenSize overrides it.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import unnamed.ImageScrollRunnable;
import unnamed.ImageZoomRunnable;
import unnamed.ScreenUtil;

public class MultiTouchImageView extends ImageView {
	// 这三个matrix决定最终的view中的matrix
	// 逻辑是:基础matrix * 支撑matrix
	protected Matrix baseMatrix = new Matrix();// 确定bitmap的大小


	protected Matrix supplementMatrix = new Matrix();// 在baseMatrix的基础上移动,放大,缩小

	private final Matrix drawMatrix = new Matrix();// 画图片的matrix
	/**
	 * Scratch buffer reused by each getMatrixValue call.
	 */
	private final float[] matrixValues = new float[9];  
    protected Bitmap bitmap = null;  
    
    int anchorX = -1;// anchor横坐标  
    int anchorY = -1;// anchor纵坐标  
  
    private int imageHeight;// bitmap的高度  
    private int imageWidth;// bitmap的宽度  
    float maxScale = 2; // 图片最大放大倍数  
    /**
     * Recomputed as half the screen width over the image width on every getMatrixValue call, so it
     * stays 0 until a scale is first read.
     */
    float minScale; // 图片最小放大倍数  
  
    /**
     * The smaller of the width and height ratios, e.g. a 1600x800 image on an 800x1200 screen
     * gives min(0.5, 1.5) = 0.5.
     */
    private float scaleRate;// 比例,图片完整显示时的比例  
    public Handler handler; // 更新UI线程的动画  
    
    public int screenWidth = ScreenUtil.screenWidth; 
    public int screenHeight = ScreenUtil.screenHeight;
    
    public float scrollOffset = 0;
	
	public MultiTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Zoom and snap-back runnables are posted to this Handler, bound to the thread that
		// creates the view.
		handler = new Handler();
		initScaleType();
	}
	

	public MultiTouchImageView(Context context) {
		super(context);
		handler = new Handler();
		initScaleType(); // 类型一定要设置为matrix
	}
	
	/** 
     * 计算比例   完整显示时的比例  
     */  
    private void computeScaleRate() {  
    	// imageWidth and imageHeight must already be set; setImageBitmap calls this right after
    	// storing them.
    	scaleRate = Math.min((float)screenWidth / (float)imageWidth, (float)screenHeight  
                / (float)imageHeight);  
    }  
	// 初始化
	private void initScaleType() {
		setScaleType(ScaleType.MATRIX);
	}

	// 获取matrix value
	protected float getMatrixValue(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		// Each matrix read also refreshes minScale, e.g. 720 / 2 / 1440 = 0.25.
		minScale = (screenWidth/2.0f)/imageWidth;
		return matrixValues[whichValue];
	}

	// 移动
	public void translate(float vx, float vy) {
		//x和y的值代表的是当前将要移动x和y的距离
		supplementMatrix.postTranslate(vx, vy);
		setImageMatrix(getImageViewMatrix());
	}


	/** 
     * 缩放/放大  
     *   
     * @param gs 目标缩放倍数
     * @param x 缩放中心x坐标
     * @param y 缩放中心y坐标
     */  
    public void zoomAt(float gs, float x, float y) { 
    	if (gs > maxScale) // 最大放大倍数  
            gs = maxScale;  
        else if (gs < minScale) // 最小放大倍数  
            gs = minScale;  
    	
        // Posting the ratio of target to current scale makes the supplement matrix end at the
        // target, e.g. current 1.5 and a request of 3 capped at 2 gives s = 2 / 1.5 ≈ 1.33 around
        // (x, y).
        final float s = gs / this.getScale();  
        supplementMatrix.postScale(s, s, x, y); 
        setImageMatrix(getImageViewMatrix());
        // Recentering after the scale keeps a shrunken image from leaving a gap at an edge.
        center(true, true);
    }  

    /** 
     * 动画式的放大  
     *   
     * @param newScale 
     *            要缩放到的倍数 
     * @param x 
     *            缩放中心x坐标 
     * @param y 
     *            缩放中心y坐标 
     * @param time 
     *            动画时间(毫秒) 
     */  
    public void animateZoom(float newScale, float x, float y, float time) {  
        // 时间不大于0 则直接放大  
        if (time > 0) {  
            // s is the scale change per millisecond; the runnable gets it with the start time and
            // old scale.
            final float s = (newScale - getScale()) / time;  
            final float oldScale = getScale();  
            final long startTime = System.currentTimeMillis();  
            handler.post(new ImageZoomRunnable(this, time, startTime, oldScale, s, x, y));  
        } else  
            zoomAt(newScale, x, y);  
    } 
 
    
    public void setScreenSize(int width, int height) {
    	screenWidth = width;
    	screenHeight = height;
    }
	
	/* 
	 * 移动到图片中央
	 * @param horizontal：是否调用水平方向 
	 * @param vertical：是否调用垂直方向
	 */
	protected void center(boolean horizontal, boolean vertical) {
		if (this.bitmap == null) return;
		
		// Maps the bitmap bounds through the current matrix to find where the image lies in view
		// coordinates.
		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, this.bitmap.getWidth(),
				this.bitmap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		int viewHeight = getHeight();
		if (vertical) {
			// E.g. view height 1000, image height 1200 and top 50 gives deltaY = -50, aligning the
			// top; an image shorter than the view is centered instead.
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}

		int viewWidth = getWidth();
		if (horizontal) {
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		translate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	boolean updateMaxScale() {
		// E.g. a 200x400 image on an 800x1200 screen gives max(4, 3) = 4, enough to fill the
		// screen in one direction; the return value says whether this case applied instead of the
		// fixed cap of 2.
		if (imageWidth >= screenWidth
				&& imageHeight >= screenHeight) {
			maxScale = 2;
			return false;
		} else {
			maxScale =Math.max((float)screenWidth / (float)imageWidth,
							(float)screenHeight / (float)imageHeight);
			return true;
		}
	}

	// 图片滚动到合适位置停止
		protected void animateSnapBack(float scrollDelta, float scrollDuration) {
			scrollOffset = 0;
			long startTime = System.currentTimeMillis();
			// scrollDelta / scrollDuration is pixels per millisecond, e.g. -100 over 200 ms gives
			// -0.5.
			handler.post(new ImageScrollRunnable(MultiTouchImageView.this,
					scrollDuration, startTime, scrollDelta / scrollDuration));

		}

	public int getImageHeight() {
		return this.imageHeight;
	}

	protected Matrix getImageViewMatrix() {
		// One matrix instance is reused, so each call overwrites what an earlier caller received.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(supplementMatrix);
		return drawMatrix;
	}

	public int getImageWidth() {
		return this.imageWidth;
	}

	/*
	 * 当view的长宽大于图片的原始长宽时：进行相应的缩小，使图片适应控件
	 * 否则就显示图片原始大小
	 */
	float getIntiShowScale() {
		float scale = 1f;

		// A current scale above the fit scale drops back to it; an image smaller than the screen
		// whose longer side exceeds a third of that screen side grows to fit, e.g. 400x300 on
		// 720x1280: 400 > 240, so scale = min(1.8, 4.27) = 1.8; otherwise 1.
		if (getScale() > this.getScaleRate()) {
			scale = this.getScaleRate();
		} else if (this.imageWidth < screenWidth
				&& this.imageHeight < screenHeight) {
			if (this.imageWidth > this.imageHeight) {
				if (this.imageWidth > screenWidth / 3) {
					scale = Math.min((float)screenWidth / (float)imageWidth,
							(float)screenHeight / (float)imageHeight);
				}
			} else if (this.imageHeight > screenHeight / 3) {
				scale = Math.min((float)screenWidth / (float)imageWidth,
						(float)screenHeight / (float)imageHeight);
			}
		}

		return scale;
	}

	public float getScale() {
		return getMatrixValue(supplementMatrix);
	}

	public float getScaleRate() {
		return this.scaleRate;
	}

	// 画图片操作
	@Override
	public void onDraw(Canvas canvas) {
		// 当图片宽度大于View宽度时，水平方向不居中
		if (imageWidth * getScale() > screenWidth) {
			// Vertical centering applies only while the scaled height fits the screen, so a tall
			// zoomed image is only pulled back at its edges.
			center(false, (imageHeight * getScale() <= screenHeight));
		} else {
			// 否则，水平方向居中
			center(true, (imageHeight * getScale() <= screenHeight));
		}

		super.onDraw(canvas);
	}

	/**
	 * 监视按下返回键
	 * 
	 * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed here; repeats go to ImageView.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void setImageBitmap(Bitmap b) {
		// b must be non-null since its size is read at once; scale rate, zoom cap and initial
		// scale all depend on the new size, so the order matters.
		super.setImageBitmap(b);
		
		this.imageHeight = b.getHeight();
		this.imageWidth = b.getWidth();
		this.bitmap = b;
		
		computeScaleRate();
		updateMaxScale();
		float initShowScale = getIntiShowScale();
		// Time 0 makes animateZoom call zoomAt directly.
		animateZoom(initShowScale, screenWidth/2, screenHeight/2, 0);
	}

	public void setImageHeight(int imageHeight) {
		// Setting the size here does not recompute scaleRate or maxScale.
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	
}
