/*
 * Opens the service menu anchored to the money screen's go button, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainMomey;

public class MomeyOnClickListener implements View.OnClickListener {

    final MainMomey momey;

    public MomeyOnClickListener(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    public void onClick(View arg0) {
        MarketHelper.showServiceMenu(this.momey, MainMomey.getGoButton(this.momey));
    }
}
