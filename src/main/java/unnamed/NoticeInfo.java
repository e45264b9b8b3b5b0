/*
 * Notice record: id, title, description, action name and links.
 */
package unnamed;

public class NoticeInfo {
    public long m_id = 0;
    public String m_title;
    public String m_describe;
    public String m_actionName;
    public String m_links;

}
