/*
 * Closes the ad wall screen by finishing it on any click of its view.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.ShowAdWall;

public class ShowAdWallCloseListener implements View.OnClickListener {

    final ShowAdWall wall;

    public ShowAdWallCloseListener(ShowAdWall wall) {
        this.wall = wall;
    }

    @Override
    public void onClick(View view) {
        wall.finish();
    }
}
