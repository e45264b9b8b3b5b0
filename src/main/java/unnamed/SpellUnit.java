package unnamed;

/**
 * One reading of a segment: its spelling, the key digits it is dialled with, and their initials.
 */
public class SpellUnit {
	private String text;
	private String raw;
	private String initials;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getRaw() {
		return raw;
	}

	public void setRaw(String raw) {
		this.raw = raw;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}
}
