/*
 * Text entry: an id, main text, optional subtext, size, bold flag, label and optional colors.
 */
package unnamed;

import android.content.res.ColorStateList;

public class TextItem {
    public String label;
    public String text = "";
    public String subtext = null;
    public int size = 0;
    public Boolean bold = false;
    public ColorStateList textColor = null;
    public ColorStateList hintColor = null;
    public int id;

    public TextItem() {
    }

    public TextItem(int id, String text, int size, boolean bold) {
        // The four-argument form leaves subtext null.
        this(id, text, null, size, bold);
    }

    public TextItem(int id, String text, String subtext, int size, boolean bold) {
        this.id = id;
        this.text = text;
        this.subtext = subtext;
        this.size = size;
        this.bold = bold;
    }
}
