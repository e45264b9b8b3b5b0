/*
 * Holds the row label, whose tag carries the row position for clicks.
 */
package unnamed;

import android.widget.TextView;

class MenuItemHolder {

	public TextView label;
}
