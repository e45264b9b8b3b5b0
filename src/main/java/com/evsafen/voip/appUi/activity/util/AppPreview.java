/*
 * Shows a welcome preview as a horizontal scroll view whose content row is visiblePages screen
 * widths wide, with three panels that are each one screen wide. When a touch ends, snapToPage
 * picks a target offset and page and moves the indicator dot. It then starts a Timer-driven
 * AutoScrollTask over that range. Layout sizes come from ScreenUtil and are applied in initViews
 * on every resume. The back key and the button both leave through finishPreview, which updates the
 * AppBootstrap.mainTab flags and then either opens the register screen or finishes.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiRegister;

import java.util.Timer;

import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.AppPreferences;
import unnamed.AppPreviewClickListener;
import unnamed.AppPreviewFinisher;
import unnamed.AppPreviewGestureListener;
import unnamed.AppPreviewHandler;
import unnamed.AppPreviewTouchListener;
import unnamed.AutoScrollTask;
import unnamed.PageStats;
import unnamed.ScreenUtil;

/**
 * 功能说明：欢迎页面
 * 
 */
public class AppPreview extends Activity {

	private GestureDetector gestureDetector;

	LinearLayout pageContent;
	/** 是否从注册界面返回 */
	private boolean fromRegister = false;
	public int pageCount = 5;
	/**
	 * The page count that snapToPage uses as the last page; it matches the three indicator dots
	 * and the three panels.
	 */
	int visiblePages = 3;
	/** 当前视图 */
	int currentPage = 1;

	/**
	 * Computed once, when the activity is constructed, from the screen width at that moment. For
	 * example, a width of 480 gives 1440, and the last page then starts at offset 960.
	 */
	int contentWidth = ScreenUtil.screenWidth * visiblePages;
	/** 定时器 */
	public  Timer timer = null;
	/** 自动变化的定时任务 */

	AutoScrollTask scrollTask = null;

	/**
	 * Exposed through getHandler so that helper classes can post to this activity.
	 */
	private Handler handler = new AppPreviewHandler(this);

	public static Handler getHandler(AppPreview preview) {
		return preview.handler;
	}

	/**
	 * Cancels any running timer first, so only one AutoScrollTask drives the scroll view at a
	 * time. The new task starts after 2 ms and repeats every 1 ms.
	 */
	private void startScroll(int posBegin, int posEnd) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		scrollTask = new AutoScrollTask(this, null);
		scrollTask.setRange(posBegin, posEnd);
		timer = new Timer();
		timer.schedule(scrollTask, 2, 1);
	}



	/**
	 * Only pages 1 to 3 have a dot; any other index is ignored.
	 */
	private void setPageIndicator(int pageIndex, boolean select) {
		switch (pageIndex) {
		case 1:
			findViewById(R.id.app_preivew_page_1).setBackgroundResource(
					select ? R.drawable.app_preview_index_yes
							: R.drawable.app_preview_index_no);
			break;
		case 2:
			findViewById(R.id.app_preivew_page_2).setBackgroundResource(
					select ? R.drawable.app_preview_index_yes
							: R.drawable.app_preview_index_no);
			break;
		case 3:
			findViewById(R.id.app_preivew_page_3).setBackgroundResource(
					select ? R.drawable.app_preview_index_yes
							: R.drawable.app_preview_index_no);
			break;
		default:
			break;
		}
	}

	public static GestureDetector getGestureDetector(AppPreview preview) {
		return preview.gestureDetector;
	}

	public HorizontalScrollView scrollView;

	/**
	 * Runs on every resume, so sizes and listeners are applied again each time the activity
	 * returns to the front.
	 */
	private void initViews() {
		scrollView = (HorizontalScrollView) findViewById(R.id.app_preivew_page_scroll);
		pageContent = (LinearLayout) findViewById(R.id.app_preivew_pgae_content);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pageContent
				.getLayoutParams();
		// Sets the content row to its full multi-page width so the scroll view can move across all
		// the pages.
		layoutParams.width = contentWidth;
		pageContent.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) scrollView
				.getLayoutParams();
		// Sets the viewport to exactly one screen, so each scroll offset that is a multiple of
		// screenWidth shows one whole page.
		viewParams.width = ScreenUtil.screenWidth;
		viewParams.height = ScreenUtil.screenHeight;
		scrollView.setLayoutParams(viewParams);
		scrollView.setOnTouchListener(new AppPreviewTouchListener(this));

		// Each panel is given the screen width, which matches the page offsets used by snapToPage.
		setRealtive_View(findViewById(R.id.app_preivew_r1));
		setRealtive_View(findViewById(R.id.app_preivew_r2));
		setRealtive_View(findViewById(R.id.app_preivew_r3));
		adjustButtonMargin();
		scrollView.setLongClickable(true);
	}

	/**
	 * Also wires the button's click listener. The bottom margin grows with the screen height: a
	 * height of 800 takes the second branch and gives scalePixels(40), while 1200 gives
	 * scalePixels(70).
	 */
	private void adjustButtonMargin() {
		View view = findViewById(R.id.app_preivew_button);
		view.setOnClickListener(new AppPreviewClickListener(this));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		if (ScreenUtil.screenHeight <= 480) {
			layoutParams.bottomMargin = ScreenUtil.scalePixels(30);
		} else if (ScreenUtil.screenHeight <= 800) {
			layoutParams.bottomMargin = ScreenUtil.scalePixels(40);
		} else if (ScreenUtil.screenHeight <= 1000) {
			layoutParams.bottomMargin = ScreenUtil.scalePixels(55);
		} else {
			layoutParams.bottomMargin = ScreenUtil.scalePixels(70);
		}
	}
    
	public static void exitFromKey(AppPreview preview) {  
		preview.finishPreview();
	}
    
	/**
	 * A pending flag on mainTab is turned into restoreFlag before it is cleared. When the activity
	 * came from registration, it opens UiRegister first and finishes this activity 700 ms later
	 * through AppPreviewFinisher.
	 */
	private void finishPreview() {
		if (AppBootstrap.mainTab != null) {
			if (AppBootstrap.mainTab.pendingFlag) {
				AppBootstrap.mainTab.restoreFlag = true;
			}
			AppBootstrap.mainTab.pendingFlag = false;
		}
		if (fromRegister) {
			AppDialogUtil.startActivity2(AppPreview.this, UiRegister.class);
			new Handler().postDelayed(new AppPreviewFinisher(this),
					700);
		} else {
			this.finish();
		}
	}

	/**
	 * touch 事件停止，进入切换
	 */
	public void snapToPage() {
		int currentPostion = scrollView.getScrollX();
		setPageIndicator(currentPage, false);
		// An offset of 0 with currentPage not 1 falls through to the next branch and returns to
		// the first page.
		if (currentPostion == 0 && currentPage == 1) {// 滚动条在第一页，下划，进入二
			startScroll(currentPostion, ScreenUtil.screenWidth);
			currentPage = 2;
		} else if (currentPostion < 1) {// 滚动条在第二页的起点，进入第一页
			startScroll(currentPostion, 0);
			currentPage = 1;
		} else if (currentPostion > contentWidth - ScreenUtil.screenWidth
				|| currentPostion == contentWidth - ScreenUtil.screenWidth) {
			startScroll(currentPostion, contentWidth - ScreenUtil.screenWidth);
			currentPage = visiblePages;
		} else {
			// Example: an offset of 600 gives page 1 and temp 120. If currentPage is 3, it scrolls
			// back to 480 and gives page 2; otherwise it scrolls on to 960 and gives page 3.
			int page = currentPostion / ScreenUtil.screenWidth;
			int temp = currentPostion % ScreenUtil.screenWidth;
			// An exact page boundary such as 480 gives page 2 here, so the view moves forward to
			// 960 and currentPage becomes 3.
			if (temp == 0) {
				page++;
				startScroll(currentPostion, page * ScreenUtil.screenWidth);
				currentPage = page + 1;
			} else if (temp < 0) {
				if (page + 1 == currentPage) { // 如果当前选中为下一页停留在当前页
					startScroll(currentPostion, page * ScreenUtil.screenWidth);
				} else {
					startScroll(currentPostion, page * ScreenUtil.screenWidth);
					currentPage = currentPage - 1;
				}
			} else {
				if (page == currentPage - 2) {// 当前显示中间页的左侧
					if (temp >= 0) { // 滚动显示中间页的右侧
						startScroll(currentPostion, (currentPage - 2)
								* ScreenUtil.screenWidth);
						currentPage = currentPage - 1;
					} else {
						startScroll(currentPostion, (currentPage - 1)
								* ScreenUtil.screenWidth);
					}
				} else {
					startScroll(currentPostion, (page + 1)
							* ScreenUtil.screenWidth);
					currentPage = page + 2;
					// Keeps currentPage no more than two past page + 1.
					if (currentPage - page - 1 > 2) {
						currentPage = page + 1;
					}

				}
			}
		}
		setPageIndicator(currentPage, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features that are
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getIntent() != null) {
			// The "reg" extra picks the exit path taken in finishPreview.
			fromRegister = getIntent().getBooleanExtra("reg", false);
		}
		gestureDetector = new GestureDetector(new AppPreviewGestureListener(this, null));
		setContentView(R.layout.ui_activity_app_preview);
		// Records that the preview has been displayed.
		AppPreferences.markPreviewShown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) { 
			return super.onKeyDown(keyCode, event);
		} else { // 处理按返回键 
			// Back is always consumed here, so the default back handling never runs.
			finishPreview();
			System.gc();
			return true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		PageStats.onPagePause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		initViews();
		PageStats.onPageResume(this);
	}

	/**
	 * The cast requires the view to be a child of a LinearLayout.
	 */
	public void setRealtive_View(View view) {
		LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		viewParams.width = ScreenUtil.screenWidth;
		view.setLayoutParams(viewParams);
	}


}
