/*
 * A titled, timestamped group of entries; the count treats a null list as empty.
 */
package unnamed;

import java.util.List;

public class ItemGroup extends LetterIndexItem {
  public long timestamp = 0L;
  public String title = "";
  public List entries = null;

  public int getCount() {
    return entries == null ? 0 : entries.size();
  }
}
