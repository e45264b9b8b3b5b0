/*
 * On every scroll-state change of the call list, idle included, switches the dial panel to mode 4
 * and refreshes; scroll positions are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialScrollListener implements AbsListView.OnScrollListener {

    final MainDial dial;

    public DialScrollListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onScroll(AbsListView view, int i, int i1, int i2) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.dial.setPanelMode(4);
        this.dial.onRefresh();
    }
}
