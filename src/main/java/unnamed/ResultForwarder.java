/*
 * Default second listener. It marks its runner busy, queues the result on the first queue, and
 * calls start, so an asynchronous runner delivers it through the Handler.
 */
package unnamed;

class ResultForwarder implements TaskCallback {
  final TaskRunner owner;

  ResultForwarder(TaskRunner owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(TaskMessage message) {
    owner.busy = true;
    owner.pushResult(message);
    owner.start();
  }
}
