package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.CTE_W;

/**
 * Takes the typed custom type name into the row's type label; an empty name keeps the dialog open.
 */
public class TypeDialogListener implements MessageDialogListener {
	final CTE_W owner;
	final int type;

	public TypeDialogListener(CTE_W owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void onButtonClick(ActionChoice choice, MessageDialog dialog, Object data1, Object data2) {
		if (ActionChoice.ok.equals(choice)) {
			EditText input = (EditText) dialog.findViewById(R.id.widgetview_public_input);
			String name = input.getText().toString().trim();
			if (StringUtil.isEmpty(name)) return;
			TextView anchor = (TextView) dialog.getData();
			anchor.setText(name);
			anchor.setTag(type);
		}
		dialog.dismiss();
	}
}
