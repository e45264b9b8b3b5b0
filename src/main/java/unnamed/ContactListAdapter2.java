/*
 * Backs an Android contact list whose rows come from an OrderedMap of ContactList entries, with a
 * letter header above the first row of each index-character group. getView binds the name, header
 * letter and avatar, then calls highlightMatch to color the text that the active filter matched.
 * getContactFilter creates the filter on first use, and the filter sends its results back through
 * ContactDataListener into setData, which replaces the map and refreshes the list. indexOfLetter,
 * findIndexByPrefix and getLetterSections all expect contacts that share an index character to sit
 * next to each other.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactListAdapter2 extends BaseAdapter implements Filterable { 
	private Context context;
	private MapFilter contactFilter;
	private OrderedMap data;
	private LayoutInflater inflater;
	private ContactViewHolder3 holder;
	/**
	 * These hold the last match read by highlightMatch; matchedText and matchedItems are reset to
	 * null whenever no filter key is active.
	 */
	int[] matchPositions = null;
	String matchedText = null;
	ArrayList matchedItems = null;

	public ContactListAdapter2(Context context, OrderedMap data) {
		super();
		this.context = context;
		this.data = data;
	}

	/**
	 * Returns the first position whose index character equals first exactly, or -1 when nothing
	 * matches or the scan throws.
	 */
	public int indexOfLetter(char first) {
		try {
			int count = data.size();
			for (int position = 0; position < count; position++) {
				ContactList info = getContactAt(position);
				if (info != null) {
					if (info.getIndexChar() == first) {
						return position;
					}
				}
			}
		} catch (Exception err) {
		}
		
		return -1;
	}
	
		 
	/**
	 * Searches only the group that start belongs to, stopping at the first contact with a
	 * different index character. For example, with start at the first B contact and prefix "Bo",
	 * it returns the first B name beginning with "Bo", or -1 once the C contacts begin.
	 */
	public int findIndexByPrefix(int start, String prefix) {
		try {
			ContactList src = getContactAt(start);
			if (src == null) {
				return -1;
			}

			int count = data.size();
			for (int position = start; position < count; position++) {
				ContactList dst = getContactAt(position);
				if (dst == null) {
					continue;
				}

				if (dst.getIndexChar() != src.getIndexChar()) {
					break;
				}

				if (dst.name.startsWith(prefix)) {
					return position;
				}
			}
		} catch (Exception err) {
		}
		return -1;
	}

	/**
	 * Returns null instead of throwing for an empty map or an out-of-range index, so callers can
	 * probe position - 1 on the first row.
	 */
	public ContactList getContactAt(int index) {
		ContactList item = null;
		if (getCount() > 0 && index >= 0 && index < data.size()) {
			item = (ContactList) data.getAt(index);
		}

		return item;
	}

	/**
	 * Within the group of letter that contains position, maps the first position of each distinct
	 * uppercase initial of the names to that initial. An initial equal to letter goes to the front
	 * and the others follow in list order. A positive limit caps the size; zero or less means no
	 * cap.
	 */
	public OrderedMap getLetterSections(int position, char letter, int limit) {
		int count = getCount();
		OrderedMap map = new OrderedMap(8);

		// Lowercase letters are converted to uppercase before matching
		if (letter >= 'a' && letter <= 'z') {
			letter -= 'a' - 'A';
		}

		// Moves position back to the group's first row so the forward pass covers the whole group.
		if (position - 1 >= 0) {
			// We should search for start position first . we try to match the
			// position that
			// has the same initial letter.
			for (int pos = position - 1; pos >= 0; pos--) {
				ContactList dst = getContactAt(pos);
				if (dst == null) {
					break;
				}

				if (dst.getIndexChar() != letter) {
					break;
				}
				
				position--;
			}

			if (position < 0) {
				position = 0;
			}
		}

		for (int pos = position; pos < count; pos++) {
			ContactList dst = getContactAt(pos);
			if (dst == null) {
				break;
			}

			if (dst.getIndexChar() != letter) {
				break;
			}
			
			// For "bob" at 4 and "Ben" at 5 in group B, both keys are "B", so only 4 is kept, and
			// it goes to the front.
			String key = dst.name.substring(0, 1).toUpperCase();
			if (!map.containsValue(key)) {
				if (key.charAt(0)==letter) {
					map.putAt(0, Integer.valueOf(pos), key);
				}
				else {
					map.put(Integer.valueOf(pos), key);
				}
			}
			if ((limit>0) && map.size()>=limit) {
				break;
			}
		}

		return map;
	}

	void highlightMatch(ContactViewHolder3 holder, ContactList item, boolean selected) {
		if (isFiltering()) {
			// Match info is keyed by the item's hashCode. A two-element int[] is a span in the
			// name. A longer int[] gives a field index and a span within that field's value. An
			// ArrayList holds single-character offsets in the name.
			Object match = contactFilter.getMatchInfo(item.hashCode());
			if (match != null) {
				try {
					if (match instanceof int[]) {
						matchPositions = (int[]) match;
						if (matchPositions.length == 2) {
							SpannableStringBuilder builder = new SpannableStringBuilder(item.name);
							builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(selected ? R.color.white : R.color.search_result_text)),
									matchPositions[0], matchPositions[1],
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

							this.holder.nameView.setText(builder);
							return;
						}
						else {
							// Shows the name, a space, then the field value with its span colored;
							// an empty field value falls through to the plain name.
							matchedText = item.getValueAt(matchPositions[0]);
							if (!StringUtil.isEmpty(matchedText)) {
								this.holder.nameView.setText(item.name + " ");
								
								SpannableStringBuilder builder = new SpannableStringBuilder(matchedText);
								builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(selected ? R.color.white : R.color.search_result_text)),
										matchPositions[1], matchPositions[2],
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								this.holder.nameView.append(builder);
								return;
							}
						}
					}
					else if (match instanceof ArrayList){
						ArrayList positions = (ArrayList)match;
						SpannableStringBuilder builder = new SpannableStringBuilder(item.name);
						if (positions!=null) {
							Iterator iter = positions.iterator();
							while (iter.hasNext()) {
								Integer start = (Integer) iter.next();
								builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(selected ? R.color.white : R.color.search_result_text)),
										start.intValue(), start.intValue()+1,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							
							this.holder.nameView.setText(builder);
							return;
						}
					}
				}
				catch(Exception err) {
					// An offset out of range makes setSpan throw; the error is logged and the row
					// shows the plain name below.
					Logger2.logException(err);
				}
			}
		}
		else {
			matchedText = null;
			matchedItems = null;
		}
		
		this.holder.nameView.setText(item.name);
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getContactAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ContactList info = getContactAt(position);
		if (convertView == null) {
			holder = new ContactViewHolder3(this);
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.widgetview_adapter_contact_getone_item, null, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.control_contact_selection_name);
			holder.headerView = (ImageView) convertView
					.findViewById(R.id.control_contact_selection_header);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.control_contact_selection_letter);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder3) convertView.getTag();
		}

		holder.nameView.setText(info.name);
		holder.letterView.setVisibility(View.GONE);
		
		if (isFiltering()) {
			holder.letterView.setVisibility(View.GONE);
		}
		else {
			// On row 0 there is no previous contact, so the letter always shows there. Later rows
			// show it only when their index character differs from the row above and is not '@'.
			ContactList beforeInfo = getContactAt(position - 1);
			if (beforeInfo != null
					&& (beforeInfo.getIndexChar() == info.getIndexChar() || info.getIndexChar() == '@')) {
				holder.letterView.setVisibility(View.GONE);
			} else {
				holder.letterView.setText(info.getIndexString());
				holder.letterView.setVisibility(View.VISIBLE);
			}
		}
		
		highlightMatch(holder, info, convertView.isSelected());
		
		// set header image
		if (info.type != 1
				&& info.type != 2) {
			// Other types show the cached avatar for the contact id, or the default image when the
			// bitmap is invalid.
			Bitmap bitmap = AvatarCache.getInstance().fetchBitmap(info.id);
			if (!BitmapUtils.isInvalidBitmap(bitmap)) {
				holder.headerView.setImageBitmap(bitmap);
			} else {
				holder.headerView.setImageResource(R.drawable.user_header_default);
			}
		} else {
			// Types 1 and 2 never use the avatar cache; type 2 has its own image.
			holder.headerView.setImageResource((info.type == 2) ? R.drawable.user_simcard_header_default2
					 : R.drawable.user_simcard_header_default);
		}

		return convertView;
	}

	public void setData(OrderedMap items) {
		data = items;
		notifyDataSetChanged();
	}
	
	boolean isFiltering() {
		return (contactFilter!=null && contactFilter.hasKey());
	}

	/**
	 * Creates the filter once over the map held at that moment, with results routed back to this
	 * adapter.
	 */
	public MapFilter getContactFilter() {
		if (contactFilter==null) {
			contactFilter = new MapFilter(data, new ContactDataListener(this));
		}
		
		return contactFilter;
	}

	@Override
	public Filter getFilter() {
		return getContactFilter();
	}
}
