/*
 * A dismissable banner with one or two text lines, a close button and a clickable body. Showing
 * and hiding it animate its layout height between 0 and collapsedHeight rather than switching at
 * once. Calls to setVisibility go through setVisibilityAnimated, which runs a TipsAnimTask on a
 * java.util.Timer next to a TipsAnimHandler; internal code calls super.setVisibility when it must
 * skip the animation. setStyle and setStaticStyle pick collapsedHeight, setTexts and setTextColors
 * fill and color the lines, and setHighlightSpan turns a range of a stored line into a colored
 * link span. The IndexedValueListener callback is told when the view becomes GONE, and static
 * accessors let code outside the class read its private state.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.Timer;

import unnamed.IndexedValueListener;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.TipsAnimHandler;
import unnamed.TipsAnimTask;
import unnamed.TipsLinkSpan;
import unnamed.TipsViewClickListener;
import unnamed.Logger2;

public class TipsView extends LinearLayout {
    /**
     * Style codes read by setStyle to choose collapsedHeight; any value above STYLE_WARNING takes
     * the tallest heights.
     */
    public static final int STYLE_TIP = 2;
    public static final int STYLE_INFO = 3;
    public static final int STYLE_WARNING = 4;
    int style;

    private IndexedValueListener callback;
    private int collapsedHeight;
    private SpannableString line1Text, line2Text;
    /**
     * Color ints resolved from resources, where -1 means not yet set; setTexts and
     * setHighlightSpan test for that value.
     */
    private int line1Color, line2Color, highlightColor;
    /**
     * Starts at 8, the value of View.GONE, and is changed through setVisibilityState.
     */
    public int visibilityState;
    private boolean closable;
    TextView line1View, line2View;
    /**
     * Cached on the first setVisibilityAnimated call and then edited in place to set the height.
     */
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Backs the overridden getTag and setTag.
     */
    private Object tagObject;

    /**
     * Instance field initializers such as handler and clickListener run before this body, so
     * clickListener is already set when initViews attaches it. The default collapsed height is 55
     * passed through ScreenUtil.scalePixels.
     */
    public TipsView(Context context) {
        super(context);
        this.callback = null;
        this.collapsedHeight = ScreenUtil.scalePixels(55);
        this.line1Text = null;
        this.line2Text = null;
        this.line1Color = -1;
        this.line2Color = -1;
        this.highlightColor = -1;
        this.visibilityState = 8;
        this.closable = true;
        this.layoutParams = null;
        this.style = STYLE_TIP;
        initViews();
    }

    /**
     * Sets the same defaults as the one-argument constructor; only the super call differs.
     */
    public TipsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.callback = null;
        this.collapsedHeight = ScreenUtil.scalePixels(55);
        this.line1Text = null;
        this.line2Text = null;
        this.line1Color = -1;
        this.line2Color = -1;
        this.highlightColor = -1;
        this.visibilityState = 8;
        this.closable = true;
        this.layoutParams = null;
        this.style = STYLE_TIP;
        initViews();
    }

    /**
     * Inflates the layout into this view, attaches the one click listener to both the close button
     * and the body, and applies the non-static background. It hides with super.setVisibility
     * because the overridden setVisibility would start a height animation.
     */
    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetivew_tipsview, this, true);
        this.line1View = (TextView) findViewById(R.id.widgetview_tipsview_line1);
        this.line2View = (TextView) findViewById(R.id.widgetview_tipsview_line2);
        findViewById(R.id.widgetview_tipsview_close).setOnClickListener(this.clickListener);
        findViewById(R.id.widgetview_tipsview_body_layout).setOnClickListener(this.clickListener);
        setClosable(true);
        setStaticStyle(false);
        super.setVisibility(View.GONE);
    }

    /**
     * Static accessors that take the view as a parameter, so code outside the class can reach its
     * private state.
     */
    public static boolean isClosable(TipsView tipsView) {
        return tipsView.closable;
    }

    public static IndexedValueListener getCallback(TipsView tipsView) {
        return tipsView.callback;
    }

    /**
     * Hides at once without animation and reports (0, false) to the callback, while
     * setVisibilityAnimated reports (0, null) for its own GONE.
     */
    private void hideInternal() {
        super.setVisibility(View.GONE);
        if (this.callback != null) {
            this.callback.onIndexedValue(0, false);
        }
    }

    public Timer timer = null;

    /**
     * Cancels any running timer and its queued steps first so two animations never drive the
     * height together. A cancelled Timer cannot be reused, so a new one is made each time. The
     * delay and period are both 20 ms when the task reports growing, otherwise 17 ms.
     */
    private void scheduleHeightAnimation(int from, int to) {
        long timerPeriod = 20;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        // Example: showing calls this with (0, collapsedHeight), and hiding calls it with
        // (collapsedHeight, 0).
        this.heightAnimTask = new TipsAnimTask(this, null);
        this.heightAnimTask.animateTo(from, to);
        this.timer = new Timer();
        this.timer.schedule(this.heightAnimTask, (long) (this.heightAnimTask.isGrowing ? 20 : 17),
                (long) (!this.heightAnimTask.isGrowing ? 17 : timerPeriod));
    }

    /**
     * The task of the latest animation. setVisibilityAnimated checks whether it is shrinking, so a
     * show request can interrupt a hide.
     */
    TipsAnimTask heightAnimTask = null;

    public static void hideView(TipsView tipsView) {
        tipsView.hideInternal();
    }

    public static int getCollapsedHeight(TipsView tipsView) {
        return tipsView.collapsedHeight;
    }

    /**
     * scheduleHeightAnimation drops all of its queued messages before each new animation starts.
     */
    public Handler handler = new TipsAnimHandler(this);

    /**
     * Shared by the close button and the body layout.
     */
    View.OnClickListener clickListener = new TipsViewClickListener(this);

    public void setVisibilityState(int i) {
        this.visibilityState = i;
    }

    /**
     * Both arguments are color resource ids. Passing -1 for line 2 selects the default line-2
     * color. Only setTexts makes line 2 visible again once it is hidden.
     */
    public void setTextColors(int line1ResId, int line2ResId) {
        this.line1Color = ResourceUtils.getColor2(line1ResId);
        this.line2Color = ResourceUtils.getColor2(line2ResId == -1 ? R.color.tipsview_text_line2 : line2ResId);
        this.line1View.setTextColor(this.line1Color);
        if (this.line2Text == null || this.line2Text.length() == 0) {
            this.line2View.setVisibility(View.GONE);
        } else {
            this.line2View.setTextColor(this.line2Color);
        }
    }

    /**
     * Arguments come in the order left, right, top, bottom, and each is passed through
     * ScreenUtil.scalePixels; setPadding takes left, top, right, bottom, so the middle pair is
     * swapped. Example: (6, 6, 3, 3) gives left 6, top 3, right 6, bottom 3 before scaling.
     */
    public void setPaddingDp(int i, int i2, int i3, int i4) {
        setPadding(ScreenUtil.scalePixels(i), ScreenUtil.scalePixels(i3), ScreenUtil.scalePixels(i2), ScreenUtil.scalePixels(i4));
    }

    /**
     * Picks collapsedHeight for style i, using the taller value when z is set; setStaticStyle
     * passes true. Example: STYLE_INFO gives 88 with z and 65 without, before scaling. STYLE_TIP
     * without z, or any value below STYLE_TIP, leaves the current height as it is. A view already
     * shown is not re-laid out.
     */
    public void setStyle(int i, boolean z) {
        this.style = i;
        if (i == 2 && z) {
            this.collapsedHeight = ScreenUtil.scalePixels(80);
        } else if (i == STYLE_INFO) {
            this.collapsedHeight = ScreenUtil.scalePixels(z ? 88 : 65);
        } else if (i == STYLE_WARNING) {
            this.collapsedHeight = ScreenUtil.scalePixels(z ? 105 : 75);
        } else if (i > STYLE_WARNING) {
            this.collapsedHeight = ScreenUtil.scalePixels(z ? 120 : 85);
        }
    }

    public void setTexts(SpannableString spannableString, SpannableString spannableString2) {
        this.line1Text = spannableString;
        this.line1View.setText(this.line1Text);
        this.line2Text = spannableString2;
        if (this.line2Text != null) {
            this.line2View.setText(this.line2Text);
            this.line2View.setVisibility(View.VISIBLE);
            this.line2View.setTextColor(this.line2Color);
        } else {
            this.line2View.setVisibility(View.GONE);
        }
        // Defaults apply only while neither color has been set, so colors chosen earlier with
        // setTextColors survive later text changes.
        if (this.line1Color == -1 && this.line2Color == -1) {
            setTextColors(R.color.tipsview_text_line1, R.color.tipsview_text_line2);
        }
    }

    public void setCallback(IndexedValueListener indexedValueListener) {
        this.callback = indexedValueListener;
    }

    public void setTextsFromStrings(String str, String str2) {
        setTexts(new SpannableString(str), (str2 == null || "".equals(str2)) ? null : new SpannableString(str2));
    }

    public void setClosable(boolean z) {
        setCloseButton(z, z);
    }

    public void setHighlightSpan(boolean z, int start, int end) {
        SpannableString orig = (z ? this.line1Text : this.line2Text);
        if (orig != null) {
            int spanStart;
            int spanEnd;
            // A negative start counts the span back from the end of the text
            if (start < 0) {
                spanEnd = orig.length();
                spanStart = spanEnd - Math.abs(end);
            } else if (end < 0) {
                spanStart = start + end;
                spanEnd = start;
            } else {
                spanStart = start;
                spanEnd = end;
            }
            // Empty, reversed or negative ranges are skipped. An end past the text makes setSpan
            // throw, and that exception is logged.
            if (spanStart < spanEnd && spanStart >= 0 && spanEnd >= 0) {
                try {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                    // not drawn into the span. The color falls back to the line's own color when
                    // no highlight color is set.
                    orig.setSpan(new TipsLinkSpan(this), spanStart, spanEnd, 33);
                    orig.setSpan(new ForegroundColorSpan(this.highlightColor != -1 ? this.highlightColor : z ? this.line1Color : this.line2Color), spanStart, spanEnd, 33);
                    if (z) {
                        // The TextView needs LinkMovementMethod to pass taps on to the link span.
                        this.line1View.setMovementMethod(LinkMovementMethod.getInstance());
                        this.line1View.setText(orig);
                    } else {
                        this.line2View.setMovementMethod(LinkMovementMethod.getInstance());
                        this.line2View.setText(orig);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
    }

    /**
     * z sets the closable flag. The button is shown whenever z2 is true and follows z otherwise,
     * so a non-closable view can still show its button.
     */
    public void setCloseButton(boolean z, boolean z2) {
        this.closable = z;
        if (z2) {
            findViewById(R.id.widgetview_tipsview_close).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.widgetview_tipsview_close).setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    public void setHighlightColor(int i) {
        // Zero or a negative id clears the highlight color, after which highlight spans use the
        // line's own color.
        if (i <= 0) {
            this.highlightColor = -1;
        } else {
            this.highlightColor = ResourceUtils.getColor2(i);
        }
    }

    /**
     * Does nothing when the view is already in state i, unless a show request arrives while it is
     * still shrinking. The layout params are cached on the first call, so they must exist by then.
     * Only 0 (VISIBLE) grows; any other value shrinks.
     */
    public void setVisibilityAnimated(int i, boolean z) {
        if (super.getVisibility() != i
                || (i == 0 && this.heightAnimTask != null && !this.heightAnimTask.isGrowing)) {
            if (this.layoutParams == null) {
                this.layoutParams = getLayoutParams();
            }
            // z chooses the animated path; without it the height and visibility change at once.
            if (z) {
                if (i == 0) {
                    // Showing starts from zero height so the animation can grow it to
                    // collapsedHeight, and the view is made VISIBLE first so the growth can be
                    // seen.
                    if (this.layoutParams.height > 0) {
                        this.layoutParams.height = 0;
                        setLayoutParams(this.layoutParams);
                    }
                    super.setVisibility(View.VISIBLE);
                    scheduleHeightAnimation(0, this.collapsedHeight);
                    return;
                }
                // Hiding only starts the shrink here; this method does not change the visibility
                // itself.
                scheduleHeightAnimation(this.collapsedHeight, 0);
                return;
            }
            // An immediate show restores the full collapsed height, which an earlier animation may
            // have left at another value.
            if (i == 0 && this.layoutParams.height != this.collapsedHeight) {
                this.layoutParams.height = this.collapsedHeight;
                setLayoutParams(this.layoutParams);
            }
            super.setVisibility(i);
            // Only GONE is reported, with (0, null); INVISIBLE is not reported.
            if (8 == i && this.callback != null) {
                this.callback.onIndexedValue(0, null);
            }
        }
    }

    /**
     * The static look uses its own background, hides the close button without changing the
     * closable flag, and reruns setStyle with z true to take the taller height. Default padding is
     * added only when left, right and bottom padding are all zero; top padding is not checked.
     */
    public void setStaticStyle(boolean staticStyle) {
        if (staticStyle) {
            setBackgroundResource(R.drawable.widgetview_tipsview_static);
            findViewById(R.id.widgetview_tipsview_close).setVisibility(View.GONE);
            if (getPaddingLeft() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
                setPaddingDp(6, 6, 3, 3);
            }
            setStyle(this.style, true);
            return;
        }
        setBackgroundResource(R.drawable.widgetview_tipsview_bg);
    }

    /**
     * The tag is kept in a private field rather than in the View's own tag storage, and keyed tags
     * from setTag(int, Object) stay separate.
     */
    @Override
    public Object getTag() {
        return this.tagObject;
    }

    @Override
    public void setTag(Object obj) {
        this.tagObject = obj;
    }

    /**
     * Every outside visibility change is animated, so code that must skip the animation calls
     * super.setVisibility.
     */
    @Override
    public void setVisibility(int i) {
        setVisibilityAnimated(i, true);
    }
}
