/*
 * A phone-style contact entry made of a value and a kind, with text from the SDK's phone-type
 * labels, a test on value and kind, and a "value~~kind" string form. The no-argument and
 * one-argument constructors default kind to 2.
 */
package unnamed;

public class ContactItem2 extends ContactEntry {
  public ContactItem2() {
    this(null);
  }

  public ContactItem2(String value) {
    this(value, 2);
  }

  public ContactItem2(String value, int kind) {
    this(value, kind, null);
  }

  public ContactItem2(String value, int kind, String label) {
    super(kind, label, value);
  }

  @Override
  public String getText() {
    return getText(false);
  }

  // Custom kinds (0) use their own label; otherwise the label for the kind,
  // or nothing when forDisplay is set.
  public String getText(boolean forDisplay) {
    return forDisplay
        ? (kind == 0
            ? (StringUtil.isEmpty(label) ? SdkLoader.getSdk().getPhoneTypeLabel(0) : label)
            : "")
        : (kind == 0
            ? (StringUtil.isEmpty(label) ? SdkLoader.getSdk().getPhoneTypeLabel(0) : label)
            : SdkLoader.getSdk().getPhoneTypeLabel(kind));
  }

  /**
   * Two null values match, and a null matches only a null; the label is not compared, so entries
   * differing only in label count as equal.
   */
  public boolean matches(ContactItem2 other) {
    return (other.value == null ? value == null : other.value.equals(value)) && other.kind == kind;
  }

  @Override
  public String toString() {
    // A null value gives just the kind, e.g. kind 2 yields "~~2", while value "555" with kind 2
    // yields "555~~2".
    return value == null
        ? "~~" + String.valueOf(kind)
        : value + "~~" + String.valueOf(kind);
  }
}
