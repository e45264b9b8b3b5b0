/*
 * A contact entry of field type 2 whose text comes from the SDK's email-type labels. Constructors
 * without a kind default it to 1.
 */
package unnamed;

public class EmailField extends ContactEntry {
  public EmailField() {
    this(null);
  }

  public EmailField(int kind, String label, String value) {
    super(kind, label, value);
    fieldType = 2;
  }

  public EmailField(String value) {
    this(value, 1);
  }

  public EmailField(String value, int kind) {
    this(kind, null, value);
  }

  @Override
  public String getText() {
    // Kind 0 prefers its own label and falls back to the SDK label for 0 when that label is empty.
    return kind == 0
        ? (StringUtil.isEmpty(label) ? SdkLoader.getSdk().getEmailTypeLabel(0) : label)
        : SdkLoader.getSdk().getEmailTypeLabel(kind);
  }
}
