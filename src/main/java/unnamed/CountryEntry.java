/*
 * Holds one country from the JSON list, with an uppercase initial used for sorting.
 */
package unnamed;

import java.util.ArrayList;

public class CountryEntry {
	public boolean checked = false;
	public String name = null;
	public String code = null;
	public char initial = '#';
	public String flag = null;

	public boolean hidden = false;
	public ArrayList list = null;
	
	
	/**
	 * Takes the first character of the uppercased key. Anything outside A–Z, or a null or empty
	 * key, leaves '#', while "zhongguo" gives 'Z'.
	 */
	public void setInitial(String key) {
		initial = '#';
		if ((key != null) && (key.length() > 0)) {
			String initialName = key.toUpperCase();
			try {
				initial = initialName.charAt(0);
				if ((initial >= 'a') && (initial <= 'z')) {
					initial = (char) (initial - 'a' + 'A');
				}
				
				if (initial > 'Z' || initial < 'A') {
					initial = '#';
				}
			} catch (Exception e) {
				initial = '#';
			}
		}
	}
}
