/*
 * A contact entry of field type 4 whose display text comes from the SDK's organization-type
 * labels. Constructors without a kind default it to 1.
 */
package unnamed;

public class AddressField extends ContactEntry {
  public AddressField() {
    this(null);
  }

  public AddressField(int kind, String label, String value) {
    super(kind, label, value);
    fieldType = 4;
  }

  public AddressField(String value) {
    this(value, 1);
  }

  public AddressField(String value, int kind) {
    this(kind, null, value);
  }

  @Override
  public String getText() {
    // Kind 0 uses its own label, or the SDK label for 0 when the label is empty; any other kind
    // maps straight to the SDK label for that kind.
    return kind == 0
        ? (StringUtil.isEmpty(label) ? SdkLoader.getSdk().getOrganizationTypeLabel(0) : label)
        : SdkLoader.getSdk().getOrganizationTypeLabel(kind);
  }
}
