package unnamed;

import java.util.Date;

/**
 * Columns absent from the cursor keep these defaults, and date stays null.
 */
public class CallRecord {
		
    public long duration = 0;  //通话时长

	public long id = -1;
	public String number = "";
	public String name = "";    
	public String numberLabel = "";
	public int type = 0;
	public Date date;
		
}
