/*
 * Shows contacts as a vertical list of inflated rows, one per entry of an ordered map keyed by
 * contact id. Both setters empty the map and the id-to-row lookup, refill the map, then call
 * rebuildItems, which discards every child view and inflates fresh rows in map order. Each row
 * gets the contact's name, an avatar chosen by id and type, and click and long-click listeners
 * that report code 0 or 1 with the contact to the public listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.HashMap;
import java.util.List;

public class ContactCollectionView extends LinearLayout
{
	private Context context;
	private List pendingIds;
	private OrderedMap contacts;
	/**
	 * Filled by rebuildItems and emptied by clearData; maps a contact id to the row view built for
	 * it.
	 */
	private HashMap viewByContactId;
	private LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Receives code 0 for a row click and 1 for a long click, each with that row's contact.
	 */
	public IndexedValueListener listener = null;
	private List memberIdList;

	public ContactCollectionView(Context context)
	{
		super(context);
		this.context = context;
		contacts = new OrderedMap();
		viewByContactId = new HashMap();
		itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setOrientation(LinearLayout.VERTICAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	/**
	 * Only the row at index 0 shows its title layout.
	 */
	private View createItemView(int vpos)
	{
		// vpos is both the map position read here and the row index that decides whether the title
		// layout is shown.
		ContactList vpcontact = (ContactList) contacts.getAt(vpos);
		View view = LayoutInflater.from(context).inflate(R.layout.widgetview_contact_collection_holder_item, null);
		LinearLayout subview = (LinearLayout) view.findViewById(R.id.widgetview_contact_collection_holder_item_title_layout);
		if (vpos == 0) {
			subview.setVisibility(View.VISIBLE);
		} else {
			subview.setVisibility(View.GONE);
		}
		bindItem(view, vpcontact);
		return view;
	}

	private synchronized void rebuildItems() {
		removeAllViews();
		boolean firstItem = false;
		for (int vi = 0; vi < contacts.size(); vi++) {
			ContactList localContact = (ContactList) contacts.get(contacts.keyAt(vi));
			if (localContact != null) {
				View item = createItemView(vi);
				if (item != null) {
					// The view id is the map position, so ids skip numbers where a null contact
					// was passed over.
					item.setId(vi);
					addView(item, itemLayoutParams);
					viewByContactId.put(localContact.id, item);
					// The divider goes on the first row actually added; if index 0 held a null
					// contact, that row is not the one showing the title layout.
					if (!firstItem) {
						firstItem = true;
						showDivider(item);
					}
				}
			}
		}
		requestFocus();
	}

	private void bindItem(View item, ContactList contact) {
		if ((item != null) && (contact != null)) {
			TextView nameView = (TextView) item.findViewById(R.id.widgetview_contact_collection_holder_item_showname);
			ImageView borderView = (ImageView) item.findViewById(R.id.widgetview_contact_collection_holder_item_header);
			LinearLayout contentLayout = (LinearLayout) item.findViewById(R.id.widgetview_contact_collection_holder_item_layout);
			LinearLayout titleLayout = (LinearLayout) item.findViewById(R.id.widgetview_contact_collection_holder_item_title_layout);
			ImageView imageView = (ImageView) item.findViewById(R.id.widgetview_contact_collection_holder_item_icon);
			nameView.setText(contact.name);
			contentLayout.setOnClickListener(new ContactClickListener(this, contact));
			contentLayout.setOnLongClickListener(new ContactLongClickListener(this, contact));
			// Special ids load through ContactUtils, type 1 always gets the default header, and
			// any other contact uses its cached bitmap, falling back to the default when
			// BitmapUtils judges it invalid.
			if (ContactUtils.isSpecialContactId(contact.id)) {
				ContactUtils.loadContactAvatar(contact, borderView);
			} else if (contact.type == 1) {
				borderView.setImageResource(R.drawable.user_header_default);
			} else {
				Bitmap vp_avatar = AvatarCache.getInstance().fetchBitmap(contact.id);
				if (!BitmapUtils.isInvalidBitmap(vp_avatar)) {
					borderView.setImageBitmap(vp_avatar);
				} else {
					borderView.setImageResource(R.drawable.user_header_default);
				}
			}
		}
	}

	/**
	 * Empties the data holders only; the row views stay until rebuildItems removes them.
	 */
	private void clearData()
	{
		if ((pendingIds != null) && (pendingIds.size() > 0)) {
			pendingIds.clear();
		}
		if (contacts.size() > 0) {
			contacts.clear();
		}
		if (viewByContactId.size() > 0)
			viewByContactId.clear();
	}

	void showDivider(View v)
	{
		if (v != null) {
			ImageView view = (ImageView) v.findViewById(R.id.widgetview_contact_collection_holder_item_divider);
			if (view != null)
				view.setVisibility(View.VISIBLE);
		}
	}

	public int getCount()
	{
		int vcount = 0;
		// Example: an empty or null map gives 0, and five contacts give 5.
		int dsize = contacts == null ? 0 : contacts.size();
		return dsize > 0 ? dsize : vcount;
	}

	public void setContactList(OrderedMap list)
	{
		clearData();
		contacts.addAll(list);
		rebuildItems();
	}

	public void setMemberContactIdList(List idlist)
	{
		// A null list leaves the current rows and data untouched.
		if (idlist != null) {
			clearData();
			memberIdList = idlist;
			synchronized (contacts) {
				for (int i = 0; i < memberIdList.size(); i++) {
					// Each id must be a Long; ids with no record from SyncManager are skipped, so
					// there can be fewer rows than ids.
					ContactList contact = SyncManager.getInstance().getRecordById(((Long) idlist.get(i)).longValue());
					if (contact != null)
						contacts.put(memberIdList.get(i), contact);
				}
			}
			if (memberIdList.size() > 0) {
				// memberIdList is the caller's list object, so the caller's list is emptied here.
				memberIdList.clear();
			}
			rebuildItems();
		}
	}
}
