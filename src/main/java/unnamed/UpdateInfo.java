/*
 * Update check result: state code, new version, download URL, package size and description.
 */
package unnamed;

public class UpdateInfo {
    public int m_updateState = 0;
    public String m_newVersion = null;
    public String m_downUrl = null ;
    public long m_packetSize = 0 ;
    public String m_desc = null ;
}
