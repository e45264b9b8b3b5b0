/*
 * Opens the card view for the tapped row of the business-contacts list. The intent is built from
 * the snapshot's name and extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContactBusinessItemClickListener implements AdapterView.OnItemClickListener {
    final ContactBusinessView view;

    ContactBusinessItemClickListener(ContactBusinessView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes businessInfo directly. A null entry at that position does
        // nothing.
        ContactSnapshot snapshot = (ContactSnapshot) this.view.businessInfo.getAt(position);
        if (snapshot != null) {
            //启动联系人名片查看视图
            Intent intent1 = IntentFactory.buildMiniTitleIntent(snapshot.name, snapshot.extra.toString());
            ViewLauncher.startView(ViewType.VReadData, this.view.getEntityActivity(), intent1);
        }
    }
}
