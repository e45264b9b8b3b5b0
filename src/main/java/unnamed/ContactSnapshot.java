/*
 * Builds a ContactSnapshot from a ContactList by copying its id, type, name and items, then
 * derives the upper-cased readings string.
 */
package unnamed;

import java.util.List;

public class ContactSnapshot extends LetterIndexItem {
  public Object payload;
  public Object extra;
  public String label = "";
  public String note = null;
  public String detail = null;
  /** The name's readings in upper case, one word per segment, as KeyCodes.match reads them. */
  public String phones = "";

  public static ContactSnapshot copyFrom(ContactList source) {
    ContactSnapshot snapshot = new ContactSnapshot();
    snapshot.id = source.id;
    snapshot.type = source.type;
    snapshot.name = source.name;
    snapshot.setItems(source.getItems(), false);
    StringBuilder words = new StringBuilder();
    // Each segment adds the upper-cased text of its first unit, with a space before every word
    // after the first. Segments with no units are skipped, e.g. first units "zhang" and "san" give
    // "ZHANG SAN".
    for (Object segment : source.getItems()) {
      List units = ((Segment) segment).getUnits();
      if (units.size() > 0)
        words.append(words.length() > 0 ? " " : "").append(((SpellUnit) units.get(0)).getText().toUpperCase());
    }
    snapshot.phones = words.toString();
    return snapshot;
  }
}
