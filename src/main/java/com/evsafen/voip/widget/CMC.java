/*
 * Call control bar shown during a call, with mute, hands-free and keypad buttons plus either an
 * overlay button or an answer slider. initView must run before any other method, because it
 * inflates the layout and fills every view field the setters dereference. Touches are handled by
 * separate listener classes built with this view. They reach its private views and animation
 * through the static accessors and report back through dispatchToListener to the single
 * IndexedValueListener. Mute and hands-free looks are read from the shared AudioController
 * singleton rather than stored here.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.AnswerTouchListener;
import unnamed.AppBootstrap;
import unnamed.AudioController;
import unnamed.CarryTouchListener;
import unnamed.IndexedValueListener;
import unnamed.KeyboardTouchListener;
import unnamed.OverlayRunnable;
import unnamed.OverlayTouchListener;
import unnamed.QuietTouchListener;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.StringUtil;

public class CMC extends LinearLayout {
    /**
     * Kept so initView can look up the inflater service.
     */
    private Context context;

    public CMC(Context context) {
        super(context);
        this.context = (Context) context;
    }

    public CMC(Context context, AttributeSet set) {
        super(context, set);
        this.context = (Context) context;
    }

    View rootView = null;

    private LinearLayout operatorLayout, quietLayout, carryLayout, keyboardLayout, overlayLayout;

    public int callType = 0;

    private ImageView quietImage, keyboardImage;

    private TextView quietText, carryText, keyboardText, overlayText;

    /**
     * Toggle state of the keypad button; setKeyboardSelected flips it and reports it to the
     * listener as type 3.
     */
    public boolean keyboardSelected = false;

    private LinearLayout answerSlidingTab;

    /**
     * Receives (type, value) events from this view and its touch listeners; while null, events are
     * dropped.
     */
    public IndexedValueListener listener = null;

    boolean initialized = false;

    private AnimationDrawable animationDrawable = null;

    /**
     * Each listener gets this view so it can call the static accessors below.
     */
    Runnable overlayRunnable = new OverlayRunnable(this);

    View.OnTouchListener quietTouchListener = new QuietTouchListener(this);

    View.OnTouchListener carryTouchListener = new CarryTouchListener(this);

    View.OnTouchListener keyboardTouchListener = new KeyboardTouchListener(this);

    View.OnTouchListener overlayTouchListener = new OverlayTouchListener(this);

    View.OnTouchListener answerTouchListener = new AnswerTouchListener(this);

    @SuppressWarnings("unchecked")
    private void notifyListener(int type, Object value) {
        if (listener != null) {
            listener.onIndexedValue(type, value);
        }
    }

    // Accessors used by the touch listeners
    public static AnimationDrawable getAnimationDrawable(CMC cmc) {
        return cmc.animationDrawable;
    }

    public static void dispatchToListener(CMC cmc, int type, Object value) {
        cmc.notifyListener(type, value);
    }

    public static TextView getQuietText(CMC cmc) {
        return cmc.quietText;
    }

    public static ImageView getQuietImage(CMC cmc) {
        return cmc.quietImage;
    }

    public static TextView getCarryText(CMC cmc) {
        return cmc.carryText;
    }

    public static LinearLayout getCarryLayout(CMC cmc) {
        return cmc.carryLayout;
    }

    public static TextView getKeyboardText(CMC cmc) {
        return cmc.keyboardText;
    }

    public static ImageView getKeyboardImage(CMC cmc) {
        return cmc.keyboardImage;
    }

    public void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then added with match-parent params, so the layout's own root
        // params are replaced.
        rootView = mInflater.inflate(R.layout.ui_view_calling_cols, null);
        operatorLayout = (LinearLayout) rootView.findViewById(R.id.ui_callmain_cols_calloprater);
        quietImage = (ImageView) rootView.findViewById(R.id.ui_callmain_cols_quiet_image);
        keyboardImage = (ImageView) rootView.findViewById(R.id.ui_callmain_cols_keyboard_image);
        quietText = (TextView) rootView.findViewById(R.id.ui_callmain_cols_quiet_text);
        carryText = (TextView) rootView.findViewById(R.id.ui_callmain_cols_carry_text);
        keyboardText = (TextView) rootView.findViewById(R.id.ui_callmain_cols_keyboard_text);

        quietLayout = (LinearLayout) rootView.findViewById(R.id.ui_callmain_cols_quiet);
        carryLayout = (LinearLayout) rootView.findViewById(R.id.ui_callmain_cols_carry);
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.ui_callmain_cols_keyboard);
        overlayLayout = (LinearLayout) rootView.findViewById(R.id.ui_callmain_cols_overlayout);
        overlayText = (TextView) rootView.findViewById(R.id.ui_callmain_cols_overtext);
        answerSlidingTab = (LinearLayout) rootView.findViewById(R.id.call_answerSlidingTab);
        // Must follow the lookups above, since it sets listeners on the fields they fill.
        bindTouchListeners();
        addView(rootView, ScreenUtil.matchParentParams);
        // Syncs the mute and hands-free looks with the audio state when the bar is built.
        updateMuteState();
    }

    /**
     * Passing true toggles the state; passing false keeps it and only redraws and re-reports it.
     * For example, with the state false, setKeyboardSelected(true) makes it true, shows the
     * selected colour and icon, and sends (3, true).
     */
    public void setKeyboardSelected(boolean value) {
        if (value)
            keyboardSelected = !keyboardSelected;
        if (keyboardSelected) {
            keyboardText.setTextColor(ResourceUtils.getColor2(R.color.ui_calling_select_text));
            keyboardImage.setImageResource(R.drawable.caling_keybord_ico_sel);
        } else {
            keyboardText.setTextColor(Color.WHITE);
            keyboardImage.setImageResource(R.drawable.caling_keybord_ico);
        }
        notifyListener(3, keyboardSelected);
    }

    void updateMuteState() {
        // Only the muted case is styled; when not muted, nothing here resets a previously applied
        // muted look.
        if (AudioController.getInstance().muted) {
            quietText.setTextColor(ResourceUtils.getColor2(R.color.ui_calling_select_text));
            quietImage.setImageResource(R.drawable.calling_mute_ico_sel);
        }
        // Also refreshes hands-free, so one call updates both buttons.
        updateHandsfreeState();
    }

    public void bindTouchListeners() {
        quietLayout.setOnTouchListener(quietTouchListener);
        carryLayout.setOnTouchListener(carryTouchListener);
        keyboardLayout.setOnTouchListener(keyboardTouchListener);
        overlayLayout.setOnTouchListener(overlayTouchListener);
    }

    public void updateHandsfreeState() {
        // The text stays white in both states; only the background image marks speaker on.
        if (AudioController.getInstance().speakerOn) {
            carryText.setTextColor(Color.WHITE);
            carryLayout.setBackgroundResource(R.drawable.calling_handsfree_ico_sel);
        } else {
            carryText.setTextColor(Color.WHITE);
            carryLayout.setBackgroundResource(R.drawable.calling_handsfree_ico);
        }
    }

    public boolean isKeyboardSelected() {
        return keyboardSelected;
    }

    public void setCallListenerModel(boolean isListener) {
        // Listener mode shows the overlay button and hides the answer slider; otherwise the slider
        // is shown for answering.
        if (!isListener) {
            overlayLayout.setVisibility(View.GONE);
            answerSlidingTab.setVisibility(View.VISIBLE);
        } else {
            answerSlidingTab.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCallType(int callType) {
        this.callType = callType;
        // callType 1 gets the cancel background; any other value gets the over background.
        if (callType != 1) {
            overlayLayout.setBackgroundResource(R.drawable.call_buttom_over_bg);
        } else {
            overlayLayout.setBackgroundResource(R.drawable.call_buttom_cancel_bg);
        }
    }

    public void setOverShowText(String text) {
        // Null or empty text is ignored, so the previous label stays.
        if (StringUtil.isEmpty(text))
            return;
        overlayText.setText(text);
    }

    public void setVideoModel(boolean value) {
        // The speaker state is written only while AppBootstrap.initDone is false; the hands-free
        // look is refreshed either way.
        if (!AppBootstrap.initDone)
            AudioController.getInstance().setSpeakerState(value);
        updateHandsfreeState();
    }

    public void setVideoEnabled(boolean value) {
    }

    public void setVideoRequest(boolean value) {

    }
}
