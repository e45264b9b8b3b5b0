package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.CTE_W;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Offers the types of the row's field kind; the chosen type goes into the row's type label and
 * its tag, and the custom type (0, or -1 for IM protocols) asks for a name.
 */
public class PhoneTypeClickListener implements View.OnClickListener, OnItemActionListener {
	final CTE_W owner;
	TextView typeView;

	public PhoneTypeClickListener(CTE_W owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ContactSdk sdk = SdkLoader.getSdk();
		LinkedHashMap types;
		switch (owner.editType) {
			case 1: types = sdk.getPhoneTypes(); break;
			case 2: types = sdk.getEmailTypes(); break;
			case 3: types = sdk.getImProtocols(); break;
			case 4: types = sdk.getAddressTypes(); break;
			case 5: types = sdk.getOrganizationTypes(); break;
			default: return;
		}
		typeView = (TextView) v.findViewById(R.id.widgetview_edit_contact_list_text_type);
		ArrayList<DialogButton> items = new ArrayList<DialogButton>(types.size());
		for (Object entry : types.entrySet()) {
			items.add(new DialogButton((Integer) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue()));
		}
		owner.editListener = new ListDialog(v.getContext());
		owner.editListener.setItems(items);
		owner.editListener.setTitle(R.string.contact_edit_select_type);
		owner.editListener.setOnItemActionListener(this);
		owner.editListener.show();
	}

	@Override
	public void onAction(int id, ListDialog dialog, Object data1, Object data2) {
		DialogButton type = dialog.findItemById(id);
		if (type == null) return;
		if (type.id == 0 || type.id == -1) {
			owner.showTypeDialog(typeView, type.id);
		} else {
			typeView.setText(type.text);
			typeView.setTag(type.id);
		}
	}
}
