package unnamed;

/**
 * Lowers the quitting thread: 2 on a normal quit, 1 (Thread.MIN_PRIORITY) on an abnormal one.
 */
public class ProcessPriority {
	public static void setPriority(int priority) {
		Thread.currentThread().setPriority(priority);
	}
}
