/*
 * Plain holder for one dtable1_4 row as filled by BlacklistDao.
 */
package unnamed;

public class BlacklistEntry {
    public long id;
    public String name;
    public long ownerId;
    public String number;
    public int level;
}
