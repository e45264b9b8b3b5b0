package unnamed;

import android.view.View;

import com.evsafen.voip.widget.CTE_W;

/**
 * Removes a field row from the editor and reports the rows left to the editor's listener.
 */
public class ClickToViewListener implements View.OnClickListener {
	final CTE_W owner;
	final View row;

	public ClickToViewListener(CTE_W owner, View row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		owner.removeView(row);
		owner.itemCount = owner.getChildCount();
		owner.updateLineVisibility();
		if (owner.editType == 1)
			owner.updateDeleteVisibility();
		if (owner.listener != null)
			owner.listener.onIndexedValue(owner.editType, Integer.valueOf(owner.itemCount));
	}
}
