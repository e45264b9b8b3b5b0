package unnamed;

/**
 * Field holder. Every value is null until set.
 */
public class ShareInfo {
    public String url;
    public String desc;
    public String icon;
    public String title;
}
