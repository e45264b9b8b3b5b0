/*
 * A contact entry of field type 3 whose text comes from the SDK's IM-protocol labels. Constructors
 * without a kind default it to 1.
 */
package unnamed;

public class UrlField extends ContactEntry {
  public UrlField() {
    this(null);
  }

  public UrlField(int kind, String label, String value) {
    super(kind, label, value);
    fieldType = 3;
  }

  public UrlField(String value) {
    this(value, 1);
  }

  public UrlField(String value, int kind) {
    this(kind, null, value);
  }

  @Override
  public String getText() {
    // Here the custom case is kind -1, which uses its own label or the SDK label for 0. Kind 0
    // maps directly to the SDK label for 0.
    return -1 == kind
        ? (StringUtil.isEmpty(label) ? SdkLoader.getSdk().getImProtocolLabel(0) : label)
        : SdkLoader.getSdk().getImProtocolLabel(kind);
  }
}
