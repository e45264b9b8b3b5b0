/*
 * Holds one action entry: an id, a title, order and priority numbers, a badge count, two
 * visibility flags, optional attached objects and a TaskCallback listener, with -1 marking an id,
 * order or priority that has not been set.
 */
package unnamed;

import java.util.List;

public class ActionItem {
    public int id = -1;
    public String title = "";
    public int order = -1;
    public int priority = -1;
    public int badge = 0;
    public Object payload = null;
    public Object extra = null;
    public Object tag = null;
    public boolean enabled = true;
    public boolean visible = true;
    public List options = null;
    public TaskCallback listener = null;

    public ActionItem() {
    }

    public ActionItem(int id, String title, TaskCallback listener, int badge) {
        // The arguments reach configure in a different order, with badge before listener, and
        // payload is left null.
        this.configure(id, title, badge, listener, null);
    }

    private void configure(int id, String title, int badge, TaskCallback listener, Object payload) {
        this.id = id;
        this.title = title;
        this.badge = badge;
        this.listener = listener;
        this.payload = payload;
    }
}
