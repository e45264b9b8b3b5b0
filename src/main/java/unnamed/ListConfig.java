/*
 * List settings: a limit that defaults to 50, an enabled flag and a name.
 */
package unnamed;

public class ListConfig {
    public int limit = 50;
    public boolean enabled;
    public String name;
}
