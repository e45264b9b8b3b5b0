/*
 * Holds one form field for a POST body: a name, a value, whether the value is a file path, and how
 * many trailing file bytes to send.
 */
package unnamed;

public class FormPart {
    public String name;
    public Object value;
    public Boolean isFile;
    /**
     * 0 sends the whole file; a positive count smaller than the file's length sends only that many
     * bytes from its end.
     */
    public long tailLength;

    public FormPart() {
        this.isFile = false;
        this.tailLength = 0;
    }

    public FormPart(String name, Object value, boolean isFile) {
        this.isFile = false;
        this.tailLength = 0;
        set(name, value, Boolean.valueOf(isFile));
    }

    public void set(String name, Object value, Boolean isFile) {
        this.name = name;
        this.value = value;
        this.isFile = isFile;
    }
}
