/*
 * Keeps the letter index sidebar in step with the contact list. On scroll, it reads the first
 * visible contact's index character; when that character changes, it refreshes the sidebar's
 * sections, letter and position. Scroll state changes toggle the sidebar's scroll state.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.List;

class ContactScrollListener2 implements AbsListView.OnScrollListener {
   final ContactSelectView2 owner;
   ContactScrollListener2(ContactSelectView2 view)
   {
      this.owner = view;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Updates are skipped until a touch scroll has happened, so setSelection calls made before
      // then leave the sidebar alone.
      if(this.owner.scrolling) {
         int position = view.getFirstVisiblePosition();
         ContactList contact = this.owner.adapter.getContactAt(position);
         if(contact != null) {
            char letter = contact.getIndexChar();
            // Only a change of letter triggers the three sidebar calls, not every scroll callback.
            if(this.owner.lastLetter != letter) {
               this.owner.lastLetter = letter;
               OrderedMap sections = this.owner.adapter.getLetterSections(position, this.owner.lastLetter, 15);
               this.owner.indexView.setPinyTextList(sections);
               this.owner.indexView.setListViewScrollChanage(this.owner.lastLetter);
               this.owner.indexView.setPinyLetterPostion(position);
            }
         }
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
         // 1 and 0 are AbsListView's SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_IDLE; a fling (2)
         // changes nothing.
         if (scrollState == 1)
         {
             owner.scrolling = true;
             owner.indexView.setListViewScrollState(false);
         }
         if (scrollState == 0)
         {
             owner.indexView.setListViewScrollState(true);
         }
   }
}
