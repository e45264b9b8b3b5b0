/*
 * Names contact kinds by the integer codes stored on entries; MOBILE is code 2.
 */
package unnamed;

public enum ContactType {
  MOBILE(2);

  private int code = -1;

  private ContactType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
