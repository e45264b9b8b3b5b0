/*
 * On click, sends index 1 and the bar itself to the ProcessBarExt's stop listener; if none is set,
 * the click is ignored.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.ProcessBarExt;

public class ProcessBarClickListener implements View.OnClickListener {
	final ProcessBarExt processBar;
	public ProcessBarClickListener(ProcessBarExt processBarExt_) {
		processBar = processBarExt_;
	}

	@Override
	public void onClick(View v) {
		if (ProcessBarExt.getStopListener(processBar) != null) {
			ProcessBarExt.getStopListener(processBar).onIndexedValue(1, processBar);
		}

	}

}
