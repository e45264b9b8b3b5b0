/*
 * Routes long clicks like the click listener, left area to code 0 and right area to code 1 with
 * the row's number, and returns true for every view so the long click counts as consumed.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class NumberLongClickListener
implements View.OnLongClickListener
{
	final NumberListItemView owner;

	NumberLongClickListener(NumberListItemView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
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

		return true;
	}
}
