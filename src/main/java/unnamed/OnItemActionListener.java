/*
 * Callback for ListDialog taps: item id, dialog, tapped item, extra value.
 */
package unnamed;

public interface OnItemActionListener {
    void onAction(int i, ListDialog listDialog, Object obj, Object obj2);
}
