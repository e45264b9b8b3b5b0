/*
 * Forwards every click on its view to AppPreview.exitFromKey, passing the preview this listener
 * was built with.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public class AppPreviewClickListener implements View.OnClickListener {

    final AppPreview preview;

    public AppPreviewClickListener(AppPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        AppPreview.exitFromKey(preview);
    }
}
