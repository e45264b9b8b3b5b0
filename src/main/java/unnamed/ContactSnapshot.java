package unnamed;

public class ContactSnapshot extends LetterIndexItem {
  public Object payload;
  public Object extra;
  public String label = "";
  public String note = null;
  public String detail = null;

  /**
   * Copies the sort fields and the item list from the source. Payload, extra, note and detail keep
   * their defaults.
   */
  public static ContactSnapshot copyFrom(ContactList source) {
    ContactSnapshot snapshot = new ContactSnapshot();
    snapshot.sortOrder = source.sortOrder;
    snapshot.sortIndex = source.sortIndex;
    snapshot.sortTitle = source.sortTitle;
    snapshot.setItems(source.getItems(), false);
    return snapshot;
  }
}
