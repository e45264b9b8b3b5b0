/*
 * Android Handler owned by a TaskRunner. When it gets a message whose what equals the runner's
 * messageWhat, it pops the newest first-queue result, or makes an empty one, and passes it to the
 * main listener marked fromMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
  final TaskRunner owner;

  TaskHandler(TaskRunner owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == owner.messageWhat && owner.listener != null) {
      TaskMessage msg = owner.popFirst();
      if (msg == null) {
        msg = new TaskMessage();
      }

      msg.fromMessage = true;
      msg.setOwner(owner);
      owner.listener.onResult(msg);
    }
  }
}
