/*
 * Worker thread started by TaskRunner.start that gives the main listener the newest first-queue
 * result, or a fresh empty message, on the worker thread itself.
 */
package unnamed;

class MainTaskThread extends Thread {
  final TaskRunner owner;

  MainTaskThread(TaskRunner owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.listener != null) {
      TaskMessage msg =
          owner.firstQueue == null || owner.firstQueue.isEmpty()
              ? new TaskMessage()
              : owner.popFirst();
      msg.fromMessage = false;
      msg.setOwner(owner);
      owner.listener.onResult(msg);
    }
  }
}
