/*
 * Icon entry: a status flag that defaults to true, an icon path and a name.
 */
package unnamed;

public class IconInfo {
    public boolean m_status = true;
    public String m_icoPath = "";
    public String m_name = "";
}
