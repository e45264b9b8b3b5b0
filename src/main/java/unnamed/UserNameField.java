package unnamed;

public class UserNameField extends ContactField {
	@Override
	public String getDisplayLabel() {
		// Label type 0 uses customLabel when it is set, else the label for type 0. Other types use
		// their own label.
		if (labelType == 0) {
			if (StringUtil.isEmpty(customLabel))
				return SdkLoader.getInstance().typeLabel(0);
			else
				return customLabel;
		} else {
			return SdkLoader.getInstance().typeLabel(labelType);
		}
	}

	public UserNameField() {
		this(null);
	}

	public UserNameField(String s) {
		this(s, 1);
	}

	public UserNameField(String s, int i) {
		this(i, null, s);
	}

	public UserNameField(int i, String s, String s1) {
		super(i, s, s1);
		// Set after the super call, so fieldKind is always 3 for this class.
		fieldKind = 3;
	}
}
