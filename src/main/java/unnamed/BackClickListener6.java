/*
 * Closes the hosting activity when the payment page's back button is tapped.
 */
package unnamed;

import android.view.View;

class BackClickListener6 implements View.OnClickListener {
	final PayTypeView owner;

	BackClickListener6(PayTypeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getEntityActivity().finish();
	}
}
