package unnamed;

/**
 * The screen metrics of DisplayUtils, under the name most pages use.
 */
public class ScreenUtil extends DisplayUtils {
}
