/*
 * Builds a list dialog of the repository's field kinds, one button per map entry keyed by its
 * integer id, and shows it; a choice goes to ContactTypeSelectListener.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class ContactTypeClickListener implements View.OnClickListener {
	
	final ContactEditView page;
	
	ContactTypeClickListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onClick(View v) {
		// Built only on the first click and kept in avatarSheet, so later clicks reuse the same
		// dialog and its items.
		if (page.avatarSheet == null) {
			LinkedHashMap<Integer, String> map = page.repository.getFieldKinds();
			page.avatarSheet = new ListDialog(page.getEntityActivity());
			ArrayList<DialogButton> items = new ArrayList<DialogButton>(map.size());
			Set<Map.Entry<Integer, String>> entries = map.entrySet();
			for (Map.Entry<Integer, String> entry : entries) {
				items.add(new DialogButton(entry.getKey(), entry.getValue()));
			}
			page.avatarSheet.setItems(items);
			page.avatarSheet.setTitle(ResourceUtils.getString2(R.string.contact_edit_select_type));
			page.avatarSheet.setOnItemActionListener(new ContactTypeSelectListener(this));
			map.clear();
		}
		page.avatarSheet.show();
	}
}
