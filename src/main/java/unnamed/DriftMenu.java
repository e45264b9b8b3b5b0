/*
 * Builds a popup menu dialog from an inflated layout that holds a list, a pointer triangle and a
 * width-controlling container, and anchors it under a view. Callers set the items and a listener;
 * show or showAt then builds or refreshes the list adapter from the stored items before the window
 * appears. Item taps go through ItemClickHandler and cancellation through CancelHandler, and both
 * read this menu's listener and items fields. Listeners are bound only when a context was given at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

public class DriftMenu extends BaseDialog {
    OnMenuActionListener listener;
    LinearLayout rootLayout = null;
    ListView listMenu = null;
    ImageView triangleView = null;
    LinearLayout switchLayout;
    MenuListAdapter adapter = null;
    ArrayList items = null;
    Context context = null;
    /**
     * Measured on the first showAt and reused afterwards; zero means it has not been measured yet.
     */
    private int menuWidth = 0;
    /**
     * Width in dp applied to the switch layout on each adapter update, so a setWidthDp call takes
     * effect at the next show or showAt.
     */
    private int widthDp = 160;

    public void setWidthDp(int i) {
        this.widthDp = i;
    }

    public DriftMenu(Context context) {
        super(context);
        this.listener = null;
        this.context = context;
        // With a null context no views are inflated, and setOnActionListener then skips binding.
        if (this.rootLayout == null && context != null) {
            this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widgetwview_dialog_drift, null);
            this.listMenu = (ListView) this.rootLayout.findViewById(R.id.widgetwview_dialog_drift_list_menu);
            this.listMenu.setCacheColorHint(0);
            this.triangleView = (ImageView) this.rootLayout.findViewById(R.id.widgetwview_dialog_drift_trianle_view);
            this.switchLayout = (LinearLayout) this.rootLayout.findViewById(R.id.widgetwview_dialog_drift_switch_layout);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setOnActionListener(OnMenuActionListener onMenuActionListener) {
        this.listener = onMenuActionListener;
        if (this.context != null) {
            bindListeners();
        }
    }

    void bindListeners() {
        if (this.listener != null) {
            this.listMenu.setOnItemClickListener(new ItemClickHandler(this));
            setOnCancelListener(new CancelHandler(this));
        }
    }

    public void onHide() {
    }

    /**
     * The previous list object is cleared in place before the new reference is stored, which also
     * empties it for any other holder of that list. The adapter sees the new list only at the next
     * show or showAt.
     */
    public void setItems(ArrayList arrayList) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = null;
        this.items = arrayList;
    }

    @Override // android.app.Dialog
    public void show() {
        updateAdapter();
        super.show();
    }

    // Places the menu just below the anchor view, kept inside the screen bounds.
    public void showAt(View view) {
        updateAdapter();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        Rect rect = new Rect(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
        this.rootLayout.measure(-2, -2);
        int measuredHeight = this.rootLayout.getMeasuredHeight();
        if (this.menuWidth == 0) {
            this.menuWidth = this.rootLayout.getMeasuredWidth();
        }
        int i = rect.left;
        // Shifts the menu left when it would run past the right edge of the screen, clamped at
        // zero: with screenWidth 1080, menuWidth 400 and anchor left 800, x becomes 680. Otherwise
        // an anchor wider than the menu centers the menu on it: anchor left 100 and width 600 give
        // centerX 400 and x 200.
        if (i + this.menuWidth > DisplayUtils.screenWidth) {
            i = DisplayUtils.screenWidth - this.menuWidth;
            if (i < 0) {
                i = 0;
            }
        } else if (view.getWidth() > this.menuWidth) {
            i = rect.centerX() - (this.menuWidth / 2);
        }
        // The window's y offset is the anchor's bottom edge minus the intrinsic height of a system
        // drawable.
        int height = rect.bottom - AppBootstrap.app.getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        int i2 = DisplayUtils.screenHeight - rect.bottom;
        // When the menu is taller than the space below the anchor, only the list is shortened to
        // that space; the window height set below stays the measured height.
        if (measuredHeight > i2) {
            this.listMenu.getLayoutParams().height = i2;
        }
        // The triangle offset is the anchor's left edge relative to the menu, plus half of the
        // extra width when the anchor is wider than the triangle: left 800, x 680, anchor 100 wide
        // and triangle 30 wide give 120 + 35 = 155. A result of zero or less falls back to half
        // the menu width.
        int i3 = rect.left - i;
        this.triangleView.measure(-2, -2);
        int measuredWidth = this.triangleView.getMeasuredWidth();
        if (measuredWidth < rect.width()) {
            i3 += (rect.width() - measuredWidth) / 2;
        }
        if (i3 <= 0) {
            i3 = this.menuWidth / 2;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.triangleView.getLayoutParams();
        layoutParams.leftMargin = i3;
        this.triangleView.setLayoutParams(layoutParams);
        // The window is pinned top-left at the computed x and y, with the menu width and the
        // measured height.
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = 1.0f;
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        attributes.x = i;
        attributes.y = height;
        attributes.width = this.menuWidth;
        attributes.height = measuredHeight;
        applyLayoutParams(attributes);
        super.show();
    }

    /**
     * closeWith(true) runs the onHide hook before cancelling; a plain cancel passes false, so the
     * hook is skipped there. Cancelling also fires the CancelHandler set in bindListeners.
     */
    public void closeWith(boolean z) {
        if (z) {
            onHide();
        }
        super.cancel();
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        closeWith(false);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(this.rootLayout);
    }

    /**
     * Creates the adapter on first use with the default item background and afterwards only hands
     * it the current items. The switch layout width is rewritten from widthDp on each call.
     */
    void updateAdapter() {
        if (this.adapter == null) {
            this.adapter = new MenuListAdapter(this.context, this.items);
            this.adapter.setDefaultBackground(R.drawable.widgetwview_dialog_drift_item_bg);
            this.listMenu.setAdapter(this.adapter);
        } else {
            this.adapter.setItems(this.items);
        }
        ((LinearLayout.LayoutParams) this.switchLayout.getLayoutParams()).width = DisplayUtils.scalePixels(this.widthDp);
    }
}
