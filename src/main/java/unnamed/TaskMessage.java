/*
 * A result envelope carrying an integer kind, three untyped arguments, the TaskRunner that
 * delivered it, and whether it came through the Handler. The shorter constructors leave kind at 0
 * and the missing arguments null.
 */
package unnamed;

public class TaskMessage {
  private int kind;
  private Object arg1;
  private Object arg3;
  private Object arg2;
  private Object owner;
  /**
   * True only when TaskHandler delivered the message; the worker threads set it to false.
   */
  public boolean fromMessage;

  public TaskMessage() {
    this(null, null);
  }

  public TaskMessage(int kind, Object arg1, Object arg2, Object arg3) {
    this.kind = 0;
    owner = null;
    fromMessage = false;
    this.kind = kind;
    this.arg1 = arg1;
    this.arg3 = arg3;
    this.arg2 = arg2;
  }

  public TaskMessage(Object arg1) {
    this(0, arg1, null, null);
  }

  public TaskMessage(Object arg1, Object arg2) {
    this(0, arg1, arg2, null);
  }

  public TaskMessage(Object arg1, Object arg2, Object arg3) {
    this(0, arg1, arg2, arg3);
  }

  public Object getArg1() {
    return arg1;
  }

  public void setArg2(Object arg2) {
    this.arg2 = arg2;
  }

  public Object getArg2() {
    return arg2;
  }

  public void setArg1(Object arg1) {
    this.arg1 = arg1;
  }

  public Object getArg3() {
    return arg3;
  }

  public void setArg3(Object arg3) {
    this.arg3 = arg3;
  }

  /** An activity result carries its data, request code and result code as arg1, arg2, arg3. */
  public Object getData() {
    return arg1;
  }

  public Object getRequestCode() {
    return arg2;
  }

  public Object getResultCode() {
    return arg3;
  }

  /**
   * Returns the owner only when its runtime class name is exactly TaskRunner's, so an instance of
   * a TaskRunner subclass gives null.
   */
  public TaskRunner getOwner() {
    return owner != null
            && TaskRunner.class
                .getName()
                .equals(owner.getClass().getName())
        ? (TaskRunner) owner
        : null;
  }

  /**
   * Every delivery path sets this just before calling the listener.
   */
  public void setOwner(Object owner) {
    this.owner = owner;
  }
}
