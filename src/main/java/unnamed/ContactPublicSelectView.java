/*
 * Page that lists public numbers in an expandable list and dials one when a child row is tapped.
 * bindData builds the views and starts a background load through ContactPublicSelectDataCallback.
 * It then attaches the back and child-click listeners, which need the widgets found in initViews.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

import java.util.ArrayList;

import android.view.View;
public class ContactPublicSelectView extends EntityPage {
	private ExpandableListView expandableList;
	public Button backButton;
	PublicContactExpandableAdapter adapter;
	/**
	 * Shared with the adapter; the data callback fills it after the adapter has been created.
	 */
	ArrayList groups = new ArrayList();
	TaskCallback dataCallback = new ContactPublicSelectDataCallback(this);

	public ContactPublicSelectView(Context context, EntityActivity activity) {
		super(context, activity);
		inflateView(R.layout.ui_view_contact_public_select);
	}

	@Override
	public void bindData(Object obj) {
		initViews();
		bindListeners();
	}

	private void initViews() {
		backButton = (Button) findChild(R.id.view_title_back_button);
		backButton.setVisibility(View.VISIBLE);
		expandableList = (ExpandableListView) findChild(R.id.view_contact_public_select_list);
		expandableList.setChildIndicatorBounds(30, 0);
		// Removes the default group indicator drawn beside each group row.
		expandableList.setGroupIndicator(null);
		expandableList.setDescendantFocusability(262144);
		expandableList.setCacheColorHint(0);
		adapter = new PublicContactExpandableAdapter(getEntityActivity(), groups);
		expandableList.setAdapter(adapter);
		TaskRunner runner = new TaskRunner();
		// The same callback serves both passes and tells them apart by message.fromMessage.
		runner.setListeners(dataCallback, dataCallback);
		runner.startSecondary();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ContactPublicSelectBackListener(this));
		expandableList.setOnChildClickListener(new ContactPublicSelectChildClickListener(this));
	}

	@Override
	public void refreshData(Object obj) {
	}
}
