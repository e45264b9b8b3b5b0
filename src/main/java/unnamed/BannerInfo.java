/*
 * Data holder for one banner: an id, an image URL, a description, an action name, links, and title
 * texts with their colors.
 */
package unnamed;

import java.util.ArrayList;

public class BannerInfo {
    public long m_id = 0;
    public String m_imageUrl;
    public String m_describe;
    public String m_actionName;
    public String m_links;
    public ArrayList m_titleName;
    public ArrayList m_titleNameColor;
}
