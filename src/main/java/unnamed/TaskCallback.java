/*
 * Listener interface through which TaskRunner hands over each TaskMessage result.
 */
package unnamed;

import java.util.EventListener;

public interface TaskCallback extends EventListener {
  void onResult(TaskMessage message);
}
