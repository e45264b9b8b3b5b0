/*
 * Holds a contact's list of ContactItem2 entries, created lazily and kept free of duplicates, with
 * index-checked reads and a joined text form. addItem rejects an entry whose value and kind both
 * match an existing one. addValue rejects any value already present under any kind. Reads and size
 * treat a list that was never allocated as empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactList extends LetterIndexItem {
  /**
   * Stays null until the first add unless the constructor was called with allocate set.
   */
  public ArrayList<ContactItem2> items;

  public ContactList() {
    this(false);
  }

  public ContactList(boolean allocate) {
    if (allocate) {
      items = new ArrayList(3);
    }
  }

  public ContactItem2 getItem(int index) {
    // A negative or out-of-range index gives null instead of throwing, and so does an empty or
    // unallocated list.
    return size() > 0 && index >= 0 && index < size()
        ? (ContactItem2) items.get(index)
        : null;
  }

  public void addItem(ContactItem2 item) {
    if (item != null) {
      if (items == null) {
        items = new ArrayList(1);
        items.add(item);
      } else if (!hasItem(item)) {
        items.add(item);
      }
    }
  }

  public void addMobile(String value) {
    addValue(value, ContactType.MOBILE.getCode());
  }

  /**
   * Empty values are skipped. A value already stored under any kind is not added again, so the
   * kind of the first add wins.
   */
  public void addValue(String value, int kind) {
    if (!StringUtil.isEmpty(value)) {
      if (items == null) {
        items = new ArrayList(1);
        items.add(new ContactItem2(value, kind));
      } else if (!containsValue(value)) {
        items.add(new ContactItem2(value, kind));
      }
    }
  }

  public String getValueAt(int index) {
    ContactItem2 item = getItem(index);
    return item != null && item.value != null ? item.value : null;
  }

  /**
   * A single entry's value is returned as it is, even if it is empty or null. With two or more
   * entries, null entries and empty values are skipped and the rest are joined, e.g. "a", "", "b"
   * with "," gives "a,b". With no entries the result is the empty string.
   */
  public String join(String separator) {
    if (items != null && items.size() > 0) {
      if (items.size() == 1) {
        return ((ContactItem2) items.get(0)).value;
      }

      StringBuilder builder = new StringBuilder();
      Iterator it = items.iterator();
      while (true) {
        boolean hasItem = it.hasNext();

        while (hasItem) {
          ContactItem2 item = (ContactItem2) it.next();
          if (item != null && !StringUtil.isEmpty(item.value)) {
            if (builder.length() > 0) {
              builder.append(separator);
            }

            builder.append(item.value);
            hasItem = it.hasNext();
          } else {
            hasItem = it.hasNext();
          }
        }

        return builder.toString();
      }
    }

    return "";
  }

  /**
   * Equality follows ContactItem2.matches, so both value and kind must match.
   */
  public boolean hasItem(ContactItem2 item) {
    if (items != null) {
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
        ContactItem2 candidate = (ContactItem2) iterator.next();
        if (item.matches(candidate)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Uses exact string equality against each stored value, so value must be non-null once the list
   * has entries.
   */
  public boolean containsValue(String value) {
    if (items != null) {
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
        ContactItem2 candidate = (ContactItem2) iterator.next();
        if (value.equals(candidate.value)) {
          return true;
        }
      }
    }

    return false;
  }

  public int size() {
    return items == null ? 0 : items.size();
  }
}
