/*
 * A side letter bar with a popup that shows the selected letter and up to 15 name slots. Touches
 * on the bar reach a gesture detector whose listener maps y positions to letters, while this view
 * holds the shared state they use: the current letter, slot count, bar height and the single hide
 * task. The QuadValueListener gets -1 on reset, 0 with a letter, 1 or 3 with a tapped popup text
 * and letterPosition, and 2 for the favorite slot. The popup is hidden by posting hideTask on it
 * with a 2000 ms delay, or at once.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.layout.LLCIv;

public class LetterIndexView extends FrameLayout
{
	GestureDetector gestureDetector;
	View popupView = null;
	View letterLayout = null;
	LLCIv letterList;
	LinearLayout nameLayout = null;
	ScrollView nameScroll = null;
	TextView letterText;
	/**
	 * Usable bar height, set by updateHeight; scroll positions at or beyond it are ignored.
	 */
	public int baseHeight = 0;
	public int itemHeight = 0;
	public boolean scrolling = false;
	public boolean favorite = false;
	int letterPosition = -1;
	int offset = 0;
	/**
	 * '%' marks no selection; reset writes it so the next letter chosen always differs and gets
	 * reported.
	 */
	char currentLetter = '%';
	/**
	 * The last of these slots always maps to '#', and the first to '*' while favorite is set.
	 */
	public int letterCount = 27;
	public boolean autoHide = true;
	private boolean heightKnown = false;
	Runnable hideTask = new HideRunnable(this);
	float scrollRatio = 0.0F;

	View.OnTouchListener layoutTouchListener = new IndexTouchListener(this);

	QuadValueListener listener;
	Context context;

	public LetterIndexView(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Example: height 600 with top 0 stores 600, and later layouts at 600 skip the work; a result
	 * of 0 or less stays unconfirmed and is recomputed on the next layout.
	 */
	private void updateHeight(int top)
	{
		if (getHeight() != baseHeight)
			heightKnown = false;
		if (!heightKnown) {
			baseHeight = (getHeight() - top);
			if (baseHeight > 0)
				heightKnown = true;
		}
	}

	/**
	 * Cancelling any pending hide first keeps at most one scheduled. True hides the popup after
	 * 2000 ms, false hides it at once. The listener then gets -1 with nulls.
	 */
	void resetAndHide(boolean useTask)
	{
		currentLetter = '%';
		letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter);
		letterList.pressed = false;
		popupView.removeCallbacks(hideTask);
		if (useTask)
			popupView.postDelayed(hideTask, 2000L);
		else
			popupView.setVisibility(View.INVISIBLE);
		if (listener != null)
			listener.onValues(-1, null, null, null);
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		inflater.inflate(R.layout.widgetview_select_letter, this, true);
		popupView = findViewById(R.id.widgetview_scoll_show_layout);
		popupView.setVisibility(View.INVISIBLE);
		letterLayout = findViewById(R.id.widgetview_scoll_letter_layout);
		// When ScreenUtil.screenHeight is under 800, the letter layout loses its padding.
		if (ScreenUtil.screenHeight < 800)
			letterLayout.setPadding(0, 0, 0, 0);
		letterText = ((TextView)popupView.findViewById(R.id.widgetview_scoll_lettertext));
		letterList = ((LLCIv)letterLayout.findViewById(R.id.widgetview_scoll_list));
		// Back reference from the bar to this view.
		letterList.owner = this;
		letterLayout.setOnTouchListener(layoutTouchListener);
		letterLayout.setLongClickable(true);
		gestureDetector = new GestureDetector(new IndexGestureListener(this));
		buildLetterItems();
	}

	void buildLetterItems()
	{
		View.OnTouchListener listener = new LetterTouchListener(this);
		nameLayout = ((LinearLayout)popupView.findViewById(R.id.widgetview_scoll_letter_name));
		nameScroll = ((ScrollView)popupView.findViewById(R.id.widgetview_scoll_letter_scroll));
		nameLayout.removeAllViews();
		// Exactly 15 hidden name slots with ids 0 to 14; setPinyTextList fills them and
		// LetterTouchListener reports their text.
		for (int i = 0; i < 15; i++) {
			TextView textView = new TextView(context);
			textView.setId(i);
			textView.setOnTouchListener(listener);
			textView.setLongClickable(true);
			textView.setText(String.valueOf(i));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundDrawable(ColorUtils.createStateDrawable(ResourceUtils.getDrawable2(R.drawable.transparent), ResourceUtils.getDrawable2(R.drawable.listitem_default_sel)));
			textView.setTextSize(20.0F);
			textView.setTextColor(-10066330);
			textView.setVisibility(View.GONE);
			nameLayout.addView(textView, new FrameLayout.LayoutParams(ScreenUtil.scalePixels(50), ScreenUtil.scalePixels(50)));
		}
		letterText.setOnTouchListener(listener);
		letterText.setLongClickable(true);
	}

	public void setListener(QuadValueListener listener)
	{
		this.listener = listener;
	}

	public void setHideScheduled(boolean hide, boolean delay)
	{
		if (hide) {
			letterList.pressed = false;
			popupView.removeCallbacks(hideTask);
			if (delay)
				popupView.postDelayed(hideTask, 2000L);
			else
				popupView.setVisibility(View.INVISIBLE);
		} else {
			// Passing false only cancels a pending hide, leaving the popup as it is.
			popupView.removeCallbacks(hideTask);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		updateHeight(top);
	}

	public void setFavState(boolean show)
	{
		favorite = show;
		// Favorite adds the '*' slot in front of A to Z and '#', giving 28 slots instead of 27.
		letterCount = show ? 28 : 27;
	}

	void setFoucsImageLocation(char c)
	{
		letterList.focusChar = c;
		letterList.invalidate();
	}

	public void setListViewScrollChanage(char c)
	{
		// Mirrors a gesture selection for list scrolling, but notifies no listener.
		if (currentLetter != c) {
			currentLetter = c;
			letterText.setText(String.valueOf(c));
			if (popupView.getVisibility() == 4)
				popupView.setVisibility(View.VISIBLE);
			setFoucsImageLocation(c);
		}
	}

	public void setListViewScrollState(boolean state)
	{
		// True hides after the delay; false keeps the popup by cancelling any pending hide.
		setHideScheduled(state, true);
	}

	public void setPinyLetterPostion(int position)
	{
		// Passed as the third value with codes 1 and 3.
		letterPosition = position;
	}

	public void setPinyTextList(OrderedMap text) {
		if ((text != null) && (text.size() > 0)) {
			popupView.setVisibility(View.VISIBLE);
			// Only the first 15 entries can be shown; a null entry hides its slot.
			for (int size = 0; size < 15; size++) {
				if (text.getAt(size) != null) {
					nameLayout.getChildAt(size).setVisibility(View.VISIBLE);
					((TextView)nameLayout.getChildAt(size)).setText((CharSequence)text.getAt(size));
				} else {
					nameLayout.getChildAt(size).setVisibility(View.GONE);
				}
			}
			// Each new list starts scrolled to the top.
			nameScroll.scrollTo(0, 0);
		} else {
			// A null or empty map hides the popup at once.
			popupView.setVisibility(View.INVISIBLE);
		}
	}
}
