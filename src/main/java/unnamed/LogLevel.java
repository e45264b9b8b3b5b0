/*
 * Pairs each log level with an int code; fromValue maps a stored code back and returns NONE for
 * any unknown code.
 */
package unnamed;

public enum LogLevel {
	NONE(0),
	Program(1),
	Comm(2),
	UI(3),
	Normal(4),
	All(5);

	private LogLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static LogLevel fromValue(int value) {
		for (LogLevel item : LogLevel.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return LogLevel.NONE;
	}

	private int value = 0;
}
