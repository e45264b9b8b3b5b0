/*
 * Keeps the letter bar in step with the country list. After a touch scroll, each scroll reads the
 * first visible entry. When its initial changes, the bar gets new section indexes, the current
 * letter and the position. A touch scroll turns the bar's list-scroll state off, and going idle
 * turns it back on.
 */
package unnamed;

import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectScrollListener implements AbsListView.OnScrollListener {

    final CounrySelect activity;

    public CounrySelectScrollListener(CounrySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView listView, int i, int i1, int i2) {
        // scrolling stays false until the first touch scroll, so earlier scrolls never update the
        // bar. Nothing in this listener sets it back to false.
        if (activity.scrolling) {
            int firstPosition   = listView.getFirstVisiblePosition();
            CountryEntry item   = CounrySelect.getAdapter(activity).getItemAt(firstPosition);
            if (item!=null) {
                // Comparing with the stored separatorChar limits bar updates to moves from one
                // initial to another.
                if (activity.separatorChar != item.initial) {
                    activity.separatorChar = item.initial;
                    CounrySelect.getLetterBar(activity).setPinyTextList(CounrySelect.getAdapter(activity).getSectionIndexes(firstPosition, activity.separatorChar, 15));
                    CounrySelect.getLetterBar(activity).setListViewScrollChanage(activity.separatorChar);
                    CounrySelect.getLetterBar(activity).setPinyLetterPostion(firstPosition);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.scrolling = true;
            CounrySelect.getLetterBar(activity).setListViewScrollState(false);
        }
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            CounrySelect.getLetterBar(activity).setListViewScrollState(true);
        }
    }
}
