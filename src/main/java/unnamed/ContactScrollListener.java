/*
 * Keeps the MainContact letter bar in step with the contact list during scrolling.
 * onScrollStateChanged sets contact.pendingUpdate once a touch scroll starts and tells the letter
 * bar whether the list is idle. onScroll works only while pendingUpdate is set. It tracks the
 * index letter of the first visible contact in contact.letterSeparator, so the bar is updated only
 * when that letter changes.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactScrollListener implements AbsListView.OnScrollListener {
    final MainContact contact;

    public ContactScrollListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Nothing in this listener clears pendingUpdate, so after the first touch scroll every
        // later onScroll call runs this block, including calls during flings.
        if (contact.pendingUpdate) {
            // The framework's firstVisibleItem argument is replaced by the list's own first
            // visible position.
            firstVisibleItem = listView.getFirstVisiblePosition();
            if (contact.headerEnabled) {
                // Row 0 is treated as the header only when the header view has items, is visible
                // and sits at the top. Otherwise the position shifts down by one to index the
                // adapter, so position 0 with a hidden header becomes -1 before getContact.
                if (MainContact.getHeaderView(contact).getCount() <= 0
                        || MainContact.getHeaderView(contact).getVisibility() != View.VISIBLE
                        || firstVisibleItem != 0) {
                    firstVisibleItem--;
                } else {
                    // While the header shows at the top, the separator becomes '*' and the bar's
                    // letter list is cleared. The next real letter then always differs and forces
                    // an update.
                    contact.letterSeparator = '*';
                    MainContact.getLetterBar(contact).setPinyTextList(null);
                    MainContact.getLetterBar(contact).setListViewScrollChanage(contact.letterSeparator);
                    MainContact.getLetterBar(contact).setPinyLetterPostion(firstVisibleItem);
                    MainContact.getLetterBar(contact).setHideScheduled(true, false);
                    return;
                }
            }
            ContactList list = MainContact.getContactAdapter(contact).getContact(firstVisibleItem);
            // Scrolling within one letter group causes no letter bar work because the letter
            // matches the stored one. A null contact leaves everything unchanged.
            if (list != null && contact.letterSeparator != list.getIndexChar()) {
                contact.letterSeparator = list.getIndexChar();
                MainContact.getLetterBar(contact).setPinyTextList(MainContact.getContactAdapter(contact).getSectionsForLetter(firstVisibleItem, contact.letterSeparator,
                        15));
                MainContact.getLetterBar(contact).setListViewScrollChanage(contact.letterSeparator);
                MainContact.getLetterBar(contact).setPinyLetterPostion(firstVisibleItem);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // A touch scroll arms pendingUpdate and passes false to the letter bar's scroll state, and
        // returning to idle passes true. Fling state changes do neither.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            contact.pendingUpdate = true;
            MainContact.getLetterBar(contact).setListViewScrollState(false);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            MainContact.getLetterBar(contact).setListViewScrollState(true);
        }
    }
}
