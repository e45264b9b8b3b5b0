/*
 * A contact entry of field type 6. Its text is a fixed label for kind 0 and empty otherwise.
 */
package unnamed;

public class NicknameField extends ContactEntry {
  public NicknameField() {
    this(null, 0);
  }

  public NicknameField(int kind, String label, String value) {
    super(kind, label, value);
    fieldType = 6;
  }

  /**
   * The kind argument is ignored, so kind is always 0.
   */
  public NicknameField(String value, int kind) {
    this(0, null, value);
  }

  @Override
  public String getText() {
    return kind == 0 ? "昵称" : "";
  }
}
