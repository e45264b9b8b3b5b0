/*
 * A clickable span that, when tapped, runs its action and extra through
 * ActionHelper.performAction; linkifySpans sets both after construction.
 */
package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

class ActionSpan extends ClickableSpan
{
	Context context = null;
	public Object extra = null;
	UiAction action;
	
	public ActionSpan(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(View view)
	{
		ActionHelper.performAction(context,action,extra);
	}
}
