package unnamed;

public class UserNameField extends ContactField {
	@Override
	public String getText() {
		// Label type 0 uses label when it is set, else the label for type 0. Other types use
		// their own label.
		if (kind == 0) {
			if (StringUtil.isEmpty(label))
				return SdkLoader.getSdk().getAddressTypeLabel(0);
			else
				return label;
		} else {
			return SdkLoader.getSdk().getAddressTypeLabel(kind);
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
		// Set after the super call, so fieldType is always 3 for this class.
		fieldType = 3;
	}
}
