/*
 * Shows a titled list of DialogButton items in a dialog, with an optional operate bar that shows
 * the selected item's icon and reacts to taps. Row taps go to ItemClickListener2 and bar taps to
 * OperateClickListener; both call the single itemListener and then close the dialog according to
 * dismissOnClick. Items may own ItemAction views with status receivers, and cancel and dismiss
 * unregister those receivers when pendingRelease is set. Views exist only when a context was
 * given, so title and bar updates check rootLayout first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ListDialog extends BaseDialog {
    OnItemActionListener itemListener;
    private LinearLayout operateLayout;
    ImageView iconView;
    private ListView listMenu;
    private LinearLayout rootLayout;
    private TextView infoView;
    private TextView titleView;
    MenuListAdapter adapter = null;
    ArrayList items = null;
    /**
     * Item shown in the operate bar; hasSelection records that one was set, and the bar is only
     * updated while hasSelection is true and the views exist.
     */
    DialogButton selectedItem = null;
    public boolean dismissOnClick = true;
    /**
     * Passed to adapter.setAllSelected whenever the items or this flag change.
     */
    boolean multiSelect = false;
    boolean hasSelection = false;
    /**
     * When true, the next cancel or dismiss unregisters the item status receivers once and clears
     * the flag.
     */
    public boolean pendingRelease = false;
    View.OnClickListener operateClickListener = new OperateClickListener(this);

    public ListDialog(Context context) {
        super(context, R.style.dialogbase);
        this.itemListener = null;
        this.ownerContext = context;
        // Views are built only with a non-null context; the operate bar starts hidden and the
        // title starts at a default string.
        if (this.ownerContext != null) {
            this.rootLayout = (LinearLayout) LayoutInflater.from(this.ownerContext).inflate(R.layout.widgetview_dialogs_list_menu, null);
            this.listMenu = (ListView) this.rootLayout.findViewById(R.id.widgetview_dialoglistmenu_list);
            this.listMenu.setCacheColorHint(0);
            this.titleView = (TextView) this.rootLayout.findViewById(R.id.widgetiew_dialogs_dialogs_title);
            this.iconView = (ImageView) this.rootLayout.findViewById(R.id.widgetview_dialoglistmenu_operate_ico);
            this.operateLayout = (LinearLayout) this.rootLayout.findViewById(R.id.widgetview_dialoglistmenu_operate);
            this.operateLayout.setVisibility(View.GONE);
            this.titleView.setText(R.string.dial_menu_list_title);
            this.infoView = (TextView) this.rootLayout.findViewById(R.id.widgetview_dialoglistmenu_showinfo);
        }
        this.window = getWindow();
        centerWindow();
    }

    private boolean hasOperateBar() {
        return this.hasSelection && this.rootLayout != null;
    }

    private void updateOperateBar() {
        if (hasOperateBar()) {
            if (this.selectedItem == null) {
                this.operateLayout.setVisibility(View.GONE);
            } else {
                this.operateLayout.setVisibility(View.VISIBLE);
                // The selected item's gravity field is used as the icon resource id.
                this.iconView.setImageResource(this.selectedItem.gravity);
            }
        }
    }

    /**
     * Linear scan that returns the first item with the given id, or null when the list is unset or
     * nothing matches.
     */
    public DialogButton findItemById(int i) {
        if (this.items == null) {
            return null;
        }
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            DialogButton dialogButton = (DialogButton) it.next();
            if (dialogButton.id == i) {
                return dialogButton;
            }
        }
        return null;
    }

    public void setSelectedItem(DialogButton dialogButton) {
        this.hasSelection = false;
        this.selectedItem = null;
        if (dialogButton != null) {
            this.selectedItem = dialogButton;
            this.hasSelection = true;
            // While the dialog is hidden the bar is left alone; show calls updateOperateBar, so a
            // selection made before showing still appears.
            if (isShowing()) {
                updateOperateBar();
            }
        } else if (this.rootLayout != null) {
            this.operateLayout.setVisibility(View.GONE);
        }
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.itemListener = onItemActionListener;
        if (this.ownerContext != null) {
            bindListeners();
        }
    }

    public void setItems(ArrayList arrayList) {
        setItems(arrayList, false);
    }

    /**
     * When z is true, a cancel entry is appended to the caller's list and cancel-on-touch-outside
     * is turned on; false leaves that setting as it was. The previous list object is emptied in
     * place before it is replaced.
     */
    public void setItems(ArrayList arrayList, boolean z) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = null;
        this.items = arrayList;
        if (z) {
            this.items.add(DialogButton.createCancel());
            setCanceledOnTouchOutside(true);
        }
        // The adapter is created on the first call and reused afterwards; the multi-select state
        // is reapplied after each replacement.
        if (this.adapter == null) {
            this.adapter = new MenuListAdapter(this.ownerContext, this.items);
            this.listMenu.setAdapter(this.adapter);
        } else {
            this.adapter.setItems(this.items);
        }
        this.adapter.setAllSelected(this.multiSelect);
    }

    public void setMultiSelect(boolean z) {
        this.multiSelect = z;
        if (this.adapter != null) {
            this.adapter.setAllSelected(this.multiSelect);
        }
    }

    @Override
    public Context getOwnerContext() {
        return this.ownerContext;
    }

    /**
     * Content width used in onCreate. For example, if DisplayUtils.getContentWidth returns 1080 and
     * scalePixels(36) gives 108, the width is 972.
     */
    int maxWidth() {
        return DisplayUtils.getContentWidth() - DisplayUtils.scalePixels(36);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        // Receivers are released before the dialog closes.
        releaseItems();
        super.cancel();
    }

    /**
     * Binds only when itemListener is non-null. Both handlers read itemListener at click time, so
     * setting a null listener later just stops the callbacks.
     */
    void bindListeners() {
        if (this.itemListener != null) {
            this.operateLayout.setOnClickListener(this.operateClickListener);
            this.listMenu.setOnItemClickListener(new ItemClickListener2(this));
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        releaseItems();
        super.dismiss();
    }

    /**
     * Sets full opacity and gravity 17 on the window attributes and applies them through
     * applyLayoutParams.
     */
    public void centerWindow() {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = 1.0f;
        attributes.gravity = 17;
        applyLayoutParams(attributes);
    }

    /**
     * Runs only while pendingRelease is set and clears the flag afterwards, so a cancel, which in
     * Dialog also leads to dismiss, unregisters the receivers once. A failure, including an unset
     * item list, is logged and the flag is still cleared.
     */
    void releaseItems() {
        if (this.pendingRelease) {
            try {
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    DialogButton dialogButton = (DialogButton) it.next();
                    if (dialogButton.attached && dialogButton.view != null && (dialogButton.view instanceof ItemAction)) {
                        ((ItemAction) dialogButton.view).unregisterStatusReceiver();
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            this.pendingRelease = false;
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be requested before content is set. Without the window title, titles
        // go to titleView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content gets width maxWidth and wraps its height.
        super.setContentView(this.rootLayout, new ViewGroup.LayoutParams(maxWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override // android.app.Dialog
    public void setTitle(int i) {
        if (this.rootLayout != null) {
            // The string is resolved through ResourceUtils.getString2; nothing happens when the
            // views were not built.
            this.titleView.setText(ResourceUtils.getString2(i));
        }
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        if (this.rootLayout != null) {
            // A null title clears the text.
            if (charSequence != null) {
                this.titleView.setText(charSequence.toString());
            } else {
                this.titleView.setText("");
            }
        }
    }

    @Override // android.app.Dialog
    public void show() {
        // Refreshes the operate bar first; a failure of the show call is logged instead of thrown.
        updateOperateBar();
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
