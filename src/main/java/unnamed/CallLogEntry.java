/*
 * Holds one call-log row; date starts null and duration at 0 until filled in.
 */
package unnamed;

import java.util.Date;

public class CallLogEntry {
	public Date date;
	public boolean isRead;
	public Long duration;
	public boolean isHidden;
	public String number;

	public CallLogEntry() {
		isRead = false;
		duration = 0L;
		isHidden = false;
		number = null;
	}
}
