/*
 * Finishes the activity when the title back button is clicked; clicks from any other view id are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class BackClickListener4 implements View.OnClickListener {
   final ContactSelectView2 owner;
   BackClickListener4(ContactSelectView2 view)
   {
      this.owner = view;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.view_title_back_button:
         this.owner.getEntityActivity().finish();
      default:
      }
   }
}
