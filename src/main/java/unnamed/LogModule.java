/*
 * Pairs each log module with an int code; fromValue maps a stored code back and returns NONE for
 * any unknown code.
 */
package unnamed;

public enum LogModule {
	NONE(0),
	Socket_comm(1),
	Comm(2),
	AppInfo(3);

	private LogModule(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static LogModule fromValue(int value) {
		for (LogModule item : LogModule.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return LogModule.NONE;
	}

	private int value = 0;
}
