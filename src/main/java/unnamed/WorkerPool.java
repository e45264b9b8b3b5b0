package unnamed;

/**
 * The app's main and secondary workers, stopped when the app quits. Only stop is called, and no
 * work is queued on them.
 */
public class WorkerPool {
	static final WorkerPool main = new WorkerPool();
	static final WorkerPool secondary = new WorkerPool();
	boolean stopped = false;

	public static WorkerPool getMain() {
		return main;
	}

	public static WorkerPool getSecondary() {
		return secondary;
	}

	public void stop() {
		stopped = true;
	}
}
