/*
 * Runnable that calls finish on the stored preview when run, so the finish can be posted or
 * scheduled.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public class AppPreviewFinisher implements Runnable {

    final AppPreview preview;

    public AppPreviewFinisher(AppPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.finish();
    }
}
