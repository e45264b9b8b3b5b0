/*
 * Holds one dtable1_3 row as used by MessageDao; findRecord fills every field except showTime and
 * topOrder.
 */
package unnamed;

public class MessageRecord {
    public String account;
    public long userId;
    public String latestTime;
    public boolean showTime;
    public String lastMessage;
    public int unreadCount = 0;
    public boolean read = true;
    public String rawData = null;
    public boolean notifyEnabled = true;
    public boolean notifyAlert = true;
    public int topOrder = 0;
    public String luckyIds;
}
