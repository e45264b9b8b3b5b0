/*
 * Callback for drift menu choices: ok or cancel, item id, menu, item.
 */
package unnamed;

public interface OnMenuActionListener {
    void onAction(ActionChoice actionChoice, int i, DriftMenu driftMenu, Object obj);
}
