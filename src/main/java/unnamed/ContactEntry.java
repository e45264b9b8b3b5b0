package unnamed;

/**
 * The base of the contact fields that name their type through getText.
 */
public class ContactEntry extends ContactField {
	public ContactEntry(int kind, String label, String value) {
		super(kind, label, value);
	}
}
