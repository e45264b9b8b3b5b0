/*
 * Makes the letter index view's popup invisible when run; that view posts it with a 2000 ms delay.
 */
package unnamed;


import android.view.View;
class HideRunnable extends Object
implements Runnable
{
	final LetterIndexView owner;

	HideRunnable(LetterIndexView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.popupView.setVisibility(View.INVISIBLE);
	}
}
