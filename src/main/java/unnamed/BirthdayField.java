package unnamed;

public class BirthdayField extends ContactField {
	@Override
	public String getText() {
		return "\u751F\u65E5";
	}

	public BirthdayField() {
		this(null);
	}

	public BirthdayField(String s) {
		this(s, 1);
	}

	public BirthdayField(String s, int i) {
		this(i, null, s);
	}

	public BirthdayField(int i, String s, String s1) {
		super(i, s, s1);
		// fieldType is always 5 here. The label is fixed and ignores label type and label.
		fieldType = 5;
	}
}
