/*
 * A contact entry of field type 8 whose text is always the string resource TYPE_NOTE.
 */
package unnamed;

import com.dalnenor.packet_b.R;

public class NoteField extends ContactEntry {
  public NoteField() {
    this(null, 0);
  }

  public NoteField(int kind, String label, String value) {
    super(kind, label, value);
    fieldType = 8;
  }

  /**
   * The kind argument is ignored and kind is set to 0.
   */
  public NoteField(String value, int kind) {
    this(0, null, value);
  }

  @Override
  public String getText() {
    return ResourceUtils.getString2(R.string.TYPE_NOTE);
  }
}
