/*
 * Two settings: whether money is shown, and a domain index that starts at 1.
 */
package unnamed;

public class ConfigState {
    public boolean m_showMoney = true;
    public int m_domainIndex = 1;
}
