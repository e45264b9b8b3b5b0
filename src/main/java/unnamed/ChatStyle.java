/*
 * Style settings for one piece of chat text or one icon; width and height are kept as strings and
 * default to "0".
 */
package unnamed;

import java.util.ArrayList;

public class ChatStyle {
    public int type = 0;
    public String text = "";
    public String color = "#000000";
    public boolean bold = false;


    public String iconName = "";
    public String width = "0";
    public String height = "0";

    public int maxLines = 0;
    public ArrayList tags = null;
}
