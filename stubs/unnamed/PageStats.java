// Stand-in for the page-view analytics service: pages report pause and resume, nothing is sent.
package unnamed;

import android.app.Activity;

public class PageStats {

    public static void onPagePause(Activity activity) {
    }

    public static void onPageResume(Activity activity) {
    }
}
