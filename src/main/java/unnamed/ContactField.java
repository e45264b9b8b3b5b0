package unnamed;

/**
 * One typed value of a contact (phone, email, IM, address, organisation, nickname, birthday). Kind
 * 0 is a custom type named by label.
 */
public class ContactField {
	public int kind;
	public String label;
	public String value;
	public int fieldType;
	public int category;

	public ContactField(int kind, String label, String value) {
		this.kind = kind;
		this.label = label;
		this.value = value;
	}

	/**
	 * The type's display name.
	 */
	public String getText() {
		return label;
	}

	public String getLabel() {
		return label;
	}
}
