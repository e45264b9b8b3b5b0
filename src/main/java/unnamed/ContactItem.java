/*
 * One contact entry with a display name, a number, a selection flag and an index.
 */
package unnamed;

public class ContactItem {
    public String name = "";
    public Object number = null;
    public boolean selected = false;
    public int index = -1;
    private int hashSeed = -1;

    public ContactItem() {
    }

    public ContactItem(String name) {
        this.name = name;
    }

    public void setHashSeed(int seed) {
        this.hashSeed = seed;
    }

    @Override
    public int hashCode() {
        // A seed of 0 or more, set through setHashSeed, replaces the identity hash.
        return this.hashSeed > -1 ? this.hashSeed : super.hashCode();
    }
}
