/*
 * Keeps TaskMessage results on two stacks and delivers them to listeners, either inline or through
 * worker threads and a Handler. Pushing a result puts it on top, or moves it to the top if already
 * queued, so the newest is delivered first. start delivers from the first queue: on the calling
 * thread when synchronous, through a posted Handler message when busy, and on a new MainTaskThread
 * otherwise. startSecondary runs AsyncTaskThread for the second queue and defaults its listener to
 * ResultForwarder, which moves the result into the first queue and calls start.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Stack;

public class TaskRunner {
  /**
   * Both are stacks, so the last pushed result comes out first. Each is created on its first push.
   */
  protected Stack firstQueue = null;
  protected Stack secondQueue = null;
  /**
   * Asynchronous runners use their identity hash as the message code, which removeMessages,
   * sendMessage and TaskHandler all match against.
   */
  protected int messageWhat = 0;
  boolean synchronous;
  boolean cancelled;
  Thread worker;
  int priority;
  /**
   * ResultForwarder sets this so the next start goes through cancel. start and cancel clear it.
   */
  public boolean busy;
  Handler handler;
  protected TaskCallback listener;
  TaskCallback secondListener;
  TaskCallback internalListener;

  public TaskRunner() {
    this(Boolean.valueOf(false));
  }

  public TaskRunner(Boolean synchronous) {
    worker = null;
    // Thread priority given to each new worker; setPriority must be called before start to take
    // effect.
    priority = 9;
    busy = false;
    handler = null;
    internalListener = new ResultForwarder(this);
    cancelled = false;
    this.synchronous = false;
    this.synchronous = synchronous.booleanValue();
    if (!synchronous.booleanValue()) {
      messageWhat = this.hashCode();
    }
  }

  final TaskMessage popFirst() {
    return firstQueue != null && !firstQueue.isEmpty()
        ? (TaskMessage) firstQueue.pop()
        : null;
  }

  final TaskMessage popSecond() {
    return secondQueue != null && !secondQueue.isEmpty()
        ? (TaskMessage) secondQueue.pop()
        : null;
  }

  /**
   * Handler construction can throw, for example on a thread without a Looper. The exception is
   * logged and handler stays null, so cancel then posts nothing.
   */
  private void createHandler() {
    try {
      handler = new TaskHandler(this);
    } catch (Exception e) {
      Logger2.logException(e);
    }
  }

  public void ensureHandler() {
    if (handler == null) {
      createHandler();
    }
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setListener(TaskCallback listener) {
    setSecondListenerAndResult(listener, null);
  }

  public void setListeners(TaskCallback listener, TaskCallback secondListener) {
    setListenerAndResult(listener, null);
    setSecondListenerAndResult(secondListener, null);
  }

  public void setListenerAndResult(TaskCallback listener, TaskMessage result) {
    this.listener = listener;
    pushResult(result);
  }

  public void pushResult(TaskMessage result) {
    pushResult(result, false);
  }

  /**
   * With clear set, the queue is emptied first. Otherwise a result that is already queued is
   * removed and pushed again, e.g. pushing A, B, then A leaves A on top of B. A null result only
   * applies the clear.
   */
  public void pushResult(TaskMessage result, boolean clear) {
    if (clear && firstQueue != null) {
      firstQueue.clear();
    }

    if (result != null) {
      if (firstQueue == null) {
        firstQueue = new Stack();
      }

      if (!clear && firstQueue.contains(result)) {
        firstQueue.remove(result);
      }

      firstQueue.push(result);
    }
  }

  public void start() {
    if (synchronous) {
      if (listener != null) {
        // popFirst returns null when nothing is queued, and the listener receives that null.
        listener.onResult(popFirst());
      }

      busy = false;
    } else if (busy) {
      cancel();
    } else {
      ensureHandler();
      // A worker that is still runnable is only dropped from the field, not stopped, so the new
      // thread runs alongside it.
      if (worker != null
          && worker.getState() == Thread.State.RUNNABLE) {
        worker = null;
      }

      worker = new MainTaskThread(this);
      worker.setPriority(priority);
      worker.start();
    }
  }

  public void setSecondListenerAndResult(
      TaskCallback listener, TaskMessage result) {
    secondListener = listener;
    pushSecondResult(result);
  }

  public void pushSecondResult(TaskMessage result) {
    pushSecondResult(result, false);
  }

  public void pushSecondResult(TaskMessage result, boolean clear) {
    if (clear && secondQueue != null) {
      secondQueue.clear();
    }

    if (result != null) {
      if (secondQueue == null) {
        secondQueue = new Stack();
      }

      if (!clear && secondQueue.contains(result)) {
        secondQueue.remove(result);
      }

      secondQueue.push(result);
    }
  }

  // Posts a message so the handler delivers the next first-queue result on its thread.
  public void cancel() {
    // Pending messages with this code are removed before a new one is sent, so repeated calls
    // leave a single delivery queued.
    if (!cancelled) {
      ensureHandler();
      if (handler != null) {
        handler.removeMessages(messageWhat);
        Message message = new Message();
        message.what = messageWhat;
        handler.sendMessage(message);
      }
    }

    // Both flags end up false whichever path was taken.
    cancelled = false;
    busy = false;
  }

  /**
   * Clears cancelled and makes sure a handler exists before starting the worker.
   */
  public void startSecondary() {
    cancelled = false;
    ensureHandler();
    if (secondListener == null) {
      secondListener = internalListener;
    }

    if (worker != null
        && worker.getState() == Thread.State.RUNNABLE) {
      worker = null;
    }

    worker = new AsyncTaskThread(this);
    worker.setPriority(priority);
    worker.start();
  }
}
