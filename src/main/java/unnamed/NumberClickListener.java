/*
 * Routes clicks on a number row: the left area reports code 0 and the right area code 1 to the
 * owner's listener, each with the row's number; other views and a missing listener do nothing.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class NumberClickListener
implements View.OnClickListener
{
	final NumberListItemView owner;

	NumberClickListener(NumberListItemView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.widgetview_list_number_child_leftlayout:
			if (owner.listener != null)
				owner.listener.onIndexedValue(0, owner.number);
			break;
		case R.id.widgetview_list_number_child_rightlayout:
			if (owner.listener != null)
				owner.listener.onIndexedValue(1, owner.number);
			break;
		}
	}
}
