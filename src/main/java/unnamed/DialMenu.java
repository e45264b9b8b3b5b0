/*
 * Builds a dial-choice menu on top of ListDialog and reads back the status of one of its custom
 * items. For dial types 1 to 3, it adds two callback-label buttons with ids 4 and 3. It may also
 * add a status row with id 11 that is backed by a ShowNumberStatusView. It then sets a disabled
 * settings item with id 10 as the selected item and turns on multi-select. Status changes from the
 * status view reach the caller's OnItemActionListener through DialMenuItemCallback, as action 11.
 */
package unnamed;

import android.content.Context;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

public class DialMenu extends ListDialog {
    public DialMenu(Context context) {
        super(context);
    }

    /**
     * Returns the status held by the view of the item with the given id. It returns -1 when the
     * item is missing, is not attached, or has a view that is not a ShowNumberStatusView. Example:
     * getItemStatus(menu, 11) yields the status row's current value.
     */
    public static int getItemStatus(ListDialog listDialog, int id) {
        DialogButton button = listDialog.findItemById(id);
        if (button != null && button.attached
                && button.view != null
                && button.view instanceof ShowNumberStatusView) {
            ShowNumberStatusView v = (ShowNumberStatusView) button.view;
            if (v != null) {
                return v.getStatus();
            }
        }
        return -1;
    }

    /**
     * Returns null for any whichDial other than 1, 2 or 3. extraFlag and callAble are not read
     * here.
     */
    public static DialMenu createDialMenu(Context context, int whichDial, OnItemActionListener listener, boolean extraFlag, boolean callAble, boolean statusEnabled) {
        DialMenu dialMenu = null;
        ShowNumberStatusView statusView = null;
        ArrayList items = new ArrayList<>(4);
        switch (whichDial) {
            case 1:
            case 2:
            case 3:
                items.add(new DialogButton(4, CallModelHelper.getCallbackLabel(true), ResourceUtils.getString2(R.string.setting_dial_back_tip)));

                items.add(new DialogButton(3, CallModelHelper.getCallbackLabel(false), ResourceUtils.getString2(R.string.setting_dial_select_zhebo_tip)));
                // The status row is added only when statusEnabled is true and
                // CallModelHelper.isNot4GAlt() holds. The button itself is disabled, and its
                // content is the embedded status view.
                if (statusEnabled && (CallModelHelper.isNot4GAlt())) {
                    DialogButton dialogButton = new DialogButton(11, null);
                    dialogButton.enabled = false;

                    statusView = new ShowNumberStatusView(context);
                    statusView.setText(R.string.dial_switch_call_numberstatus);
                    statusView.setStatusIco(ConfigDao.getLevel());

                    // The callback wraps the same listener that the menu receives, so status
                    // changes and item actions arrive at one place.
                    statusView.listener = new DialMenuItemCallback(listener);
                    statusView.registerStatusReceiver();

                    dialogButton.setView(statusView);
                    items.add(dialogButton);
                }


                dialMenu = new DialMenu(context);
                dialMenu.setOnItemActionListener(listener);
                // Items are set before the selected item and multi-select are configured.
                dialMenu.setItems(items, true);
                DialogButton digitDial = new DialogButton(10, ResourceUtils.getString2(R.string.dialog_set));
                digitDial.gravity = R.drawable.widgettview_dialogs_setting_bg;
                digitDial.enabled = false;
                dialMenu.setSelectedItem(digitDial);
                dialMenu.setMultiSelect(true);
                // Only when the status row was built does the view get a back-reference to the
                // menu through extra, and only then is pendingRelease flagged.
                if (statusView != null) {
                    statusView.extra = dialMenu;
                    dialMenu.pendingRelease = true;
                }
                break;
            default:
        }

        return dialMenu;
    }
}
