/*
 * Stacks a content view over an optional bottom bar inside a frame, and sizes the content to fill
 * whatever height the bar leaves. Children come from inflateViews, which is reached through
 * setContentView (content plus a created MainBarMenu) or setOnlyContextView (content only).
 * onMeasure reads child 0 directly, so at least one child must be added before the first measure
 * pass. On each pass onMeasure decides whether the bar is hidden by comparing the offered height
 * with the current height and with the height recorded by computeHeightDelta. onLayout then pins
 * the second child to the bottom edge or marks it GONE.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evsafen.voip.widget.MainBarMenu;

public class BottomBarLayout extends FrameLayout{

	int mode = 2;
	/**
	 * Holds the two ids last passed to inflateViews; -1000 and -1001 are markers, not layout
	 * resources.
	 */
	int[] barViewIds = null;
	
	/**
	 * Status bar height, subtracted from the screen and display heights whenever lastHeight is
	 * computed.
	 */
	int topOffset = 0;
	MainBarMenu bottomBar = null;

	/**
	 * Caller's switch: while false, onMeasure sets bottomHidden on every pass whatever the height.
	 */
	boolean buttomVisible = true; //底部条是否可见
	/**
	 * Written by onMeasure and read by onLayout; true means the bar gets no measure pass, reserves
	 * no height and is set GONE.
	 */
	boolean bottomHidden = false; //底部条是否隐藏
	
	/**
	 * -10 marks "not computed yet". It matches neither orientation constant, so the first
	 * computeHeightDelta call never re-reads the display and always returns 0.
	 */
	int lastOrientation = -10;
	int lastHeight = -10;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public BottomBarLayout(Context context){
		super(context);
		
		this.initTopOffset();
	}

	/**
	 * 初始化顶部偏移量
	 */
	private void initTopOffset(){
		this.topOffset = ScreenUtil.getStatusBarHeight();
	}
	
	/**
	 * 计算高度变化值
	 * @return
	 */
	public int computeHeightDelta(){
		// The first call seeds lastHeight from the screen height minus the status bar.
		if (lastHeight == -10){
			lastHeight = ScreenUtil.screenHeight - this.topOffset;
		}
		
		int curheight = this.lastHeight;
		int newOrientation = 0;
		Configuration config = this.getResources().getConfiguration();
		
		// A hidden hard keyboard counts as portrait even in landscape. The height is re-read from
		// the display metrics only when the orientation flips from the remembered one; otherwise
		// curheight stays at lastHeight and the delta is 0. Example: if the previous orientation
		// was landscape, the display is 1920 high and the status bar is 60, curheight is 1860;
		// with lastHeight 1020 the result is 840.
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT ||
			config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
		{
			newOrientation = Configuration.ORIENTATION_PORTRAIT;
			if (this.lastOrientation == Configuration.ORIENTATION_LANDSCAPE){
				curheight = this.getResources().getDisplayMetrics().heightPixels - this.topOffset;
			}
		}
		else{
			newOrientation = Configuration.ORIENTATION_LANDSCAPE;
			if (this.lastOrientation == Configuration.ORIENTATION_PORTRAIT){
				curheight = this.getResources().getDisplayMetrics().heightPixels - this.topOffset;
			}
		}
		
		// Both values are stored after the delta is taken, so the next call compares against this
		// one.
		this.lastOrientation = newOrientation;
		int delta = curheight - this.lastHeight;
		this.lastHeight = curheight;
		
		return delta;
	}
	
	/**
	 * 设置条和主要内容的布局框架
	 * @param contentViewId
	 * @param buttomViewId
	 */
	public void inflateViews(int contentViewId, int buttomViewId){
		// Content comes first so it becomes child 0 and the bar becomes child 1, the order that
		// onMeasure and onLayout index by.
		this.barViewIds = new int[]{ contentViewId, buttomViewId };
		
		if (this.barViewIds == null) return;
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for (int id : this.barViewIds){
			
			// -1000 creates the bar in code and -1001 adds nothing; any other id is inflated as a
			// layout.
			if (id == -1000){
				bottomBar = new MainBarMenu(getContext());
				bottomBar.init(getContext());
				// Full width; the real height comes from the unspecified measure in onMeasure.
				this.addView(bottomBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) );
				continue;
			}
			else if (id == -1001){
				continue;
			}
			
			// With attachToRoot true, the inflated layout is appended as a child of this frame.
			inflater.inflate(id, this, true);
		}
	}
	
	/**
	 * Null until an id of -1000 has been inflated, so it stays null after setOnlyContextView.
	 */
	public MainBarMenu getDeskTopButtomBar(){
		return this.bottomBar;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		// The frame places the children first, and the two-child case then overrides their
		// positions.
		super.onLayout(changed, left, top, right, bottom);
		
		if (this.getChildCount() == 1){
			return;
		}
		else if (this.getChildCount() == 2){
			
			View childView = this.getChildAt(1);
			int barHeight = 0;
			
			if (this.bottomHidden == false){
				childView.setVisibility(View.VISIBLE);
				barHeight = childView.getMeasuredHeight();
				// The bar takes the last barHeight pixels: in a view 1860 high with a bar 120
				// high, its top is 1740.
				childView.layout(0,
						this.getMeasuredHeight() - barHeight, 
						this.getMeasuredWidth(), 
						this.getMeasuredHeight()); //菜单条
			}
			else{
				childView.setVisibility(View.GONE);
			}
			
			// The content runs from the top down to the bar's top edge, or to the full height when
			// the bar is hidden and barHeight stays 0.
			this.getChildAt(0).layout(0,0, right, this.getMeasuredHeight() - barHeight); //其他
		}
		else if (this.getChildCount() > 2){
			try {
				throw new Exception("view id list is Max threee layout");
			} catch (Exception e) {}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The offered size is used whatever the spec mode, and it becomes this view's measured
		// height.
		int usedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		if (this.buttomVisible){
			// When the offered height is below the current height, the bar is hidden only if it is
			// also below a recorded positive lastHeight.
			if (usedHeight < this.getHeight()){
				if (usedHeight < this.lastHeight && this.lastHeight > 0){
					this.bottomHidden = true;
				}
				else{
					this.bottomHidden = false;
				}
			}
			else if (this.computeHeightDelta() == 0){
				if ( (this.lastHeight - usedHeight) > 10){
					this.bottomHidden = true;
				}
				else{
					this.bottomHidden = false;
				}
			}
		}
		else{
			this.bottomHidden = true;
		}
		
		int barHeight = 0;
		
		// The bar is measured with an unspecified height so that it reports its natural height,
		// and that height is reserved.
		if (this.getChildCount() > 1 && this.bottomHidden == false){
			
			int usedHeightMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			this.getChildAt(1).measure(widthMeasureSpec, usedHeightMode);
			barHeight = this.getChildAt(1).getMeasuredHeight();
		}
		
		//调整其他View的大小
		int contentHeight = usedHeight - barHeight;
		
		// The content gets exactly the rest: an offer of 1860 with a 120 bar gives 1740.
		int contentHeightMode = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
		this.getChildAt(0).measure(widthMeasureSpec, contentHeightMode);

		this.setMeasuredDimension(
				View.MeasureSpec.getSize(widthMeasureSpec),
				usedHeight);
	}
	
	/**
	 * Only stored; it takes effect on the next measure pass.
	 */
	public void setButtomVisible(boolean visible){
		this.buttomVisible  = visible;
	}
	
	/**
	 * Content plus a MainBarMenu created as the bar.
	 */
	public void setContentView(int id){
		this.inflateViews(id, -1000);
	}
	
	/**
	 * Content only; with a single child, onLayout keeps the frame's own placement.
	 */
	public void setOnlyContextView(int id){
		this.inflateViews(id, -1001);
	}
}
