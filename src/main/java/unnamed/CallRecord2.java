/*
 * Holds one call entry, read from the local table or from the system call log, with public fields
 * the store reads and writes directly. When same-day entries for one number are collapsed, the
 * absorbed ids collect in mergedIds and linkedIds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public class CallRecord2 {
    public long recordId;
    public String groupKey;
    public String name;
    public String number;
    public Date date;
    public int callType;
    public int status;

    public boolean isPrivate;
    public long sortKey = 0;
    public boolean isHidden = false;
    public String location = null;
    public Long contactId = 0l;
    public String contactName = null;
    public boolean isActive = true;
    public boolean isLocal;

    public long lastUpdate = 0;
    public long updateTime = 0;

    public int rank = 0;

    public String extra = null;

    public ArrayList pending = null;
    public ArrayList mergedIds = null;
    public ArrayList linkedIds = null;

    public String tag = null;

    public boolean isSpecial = false;

    /**
     * Adds the sizes of both id lists and counts a null list as empty: two merged ids plus one
     * linked id gives 3.
     */
    public int countMerged()
    {
        int count = 0;
        if(this.mergedIds != null)
        {
            count = this.mergedIds.size();
        }

        if(this.linkedIds != null)
        {
            count += this.linkedIds.size();
        }

        return count;
    }

}
