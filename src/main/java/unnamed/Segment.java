package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One piece of a name: a Han character or a run of other characters, with its readings.
 */
public class Segment {
	private final List units = new ArrayList(1);
	private boolean chinese;
	private int start;

	public List getUnits() {
		return units;
	}

	public boolean isChinese() {
		return chinese;
	}

	public void setChinese(boolean chinese) {
		this.chinese = chinese;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
