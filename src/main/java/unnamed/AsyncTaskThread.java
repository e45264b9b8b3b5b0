/*
 * Worker thread that gives the second listener of its TaskRunner the newest second-queue result,
 * or an empty message when that queue holds nothing.
 */
package unnamed;

class AsyncTaskThread extends Thread {
  final TaskRunner owner;

  AsyncTaskThread(TaskRunner owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.secondListener != null) {
      TaskMessage msg = owner.popSecond();
      if (msg == null) {
        msg = new TaskMessage();
      }

      // The flag is false because this delivery runs on the worker thread, not through
      // TaskHandler.
      msg.fromMessage = false;
      msg.setOwner(owner);
      owner.secondListener.onResult(msg);
    }
  }
}
