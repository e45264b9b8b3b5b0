/*
 * Opens the read-data view from the money screen with the intent from
 * IntentFactory.buildFinceIntent(6).
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainMomey;

public class MomeyReadDataClickListener implements View.OnClickListener {

    final MainMomey momey;

    public MomeyReadDataClickListener(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    public void onClick(View arg0) {
        ViewLauncher.startView(ViewType.VReadData, this.momey, IntentFactory.buildFinceIntent(6));
    }
}
