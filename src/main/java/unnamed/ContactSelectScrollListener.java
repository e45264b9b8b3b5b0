/*
 * Keeps the letter index in step with the contact list while the user scrolls. Scroll state 1 sets
 * owner.scrolling, and state 0 tells the index the list has settled. In onScroll the index is
 * updated only when the first visible contact's index char differs from currentLetter, so moving
 * from the last A contact to the first B contact updates it once.
 */
package unnamed;

import android.widget.AbsListView;

class ContactSelectScrollListener implements AbsListView.OnScrollListener {
	final ContactSelectView owner;

	ContactSelectScrollListener(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(owner.scrolling) {
			int pos = view.getFirstVisiblePosition();
			ContactSnapshot con = owner.contactAdapter.getContactAt(pos);
			if(con != null) {
				if(owner.currentLetter != con.getIndexChar()) {
					owner.currentLetter = con.getIndexChar();
					owner.letterIndex.setPinyTextList(
							owner.contactAdapter.getSectionsForLetter(pos, owner.currentLetter, 15));
					owner.letterIndex.setListViewScrollChanage(owner.currentLetter);
					owner.letterIndex.setPinyLetterPostion(pos);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == 1) {
			owner.scrolling = true;
			owner.letterIndex.setListViewScrollState(false);
		}
		if(scrollState == 0) {
			owner.letterIndex.setListViewScrollState(true);
		}
	}
}
