/*
 * Backs an Android list of contacts held in an OrderedMap. Each row gets an index-letter header, a
 * name, an optional matched phone and an avatar. Every lookup by position goes through
 * getContactAt, which checks bounds and returns null outside the map. Filtering uses a lazily
 * created MapFilter whose results come back through ContactAdapterCallback into setData. While the
 * filter holds a key, rows drop their letter headers and bindHighlightedText colours the matched
 * characters from the filter's match info for that contact. The letter and prefix helpers let a
 * side index jump into a group of rows.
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

public class ContactListAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private LayoutInflater inflater;
	private int itemLayoutId;
	/**
	 * Positional contact data; when it is null, getCount reports zero and getContactAt returns
	 * null.
	 */
	private OrderedMap items;

	private MapFilter filter;
	/**
	 * Scratch state written while binding a row: matchRanges keeps the last int[] match info and
	 * matchedPhone the last phone it picked; both phone and index state are cleared when a row is
	 * bound without filtering.
	 */
	int[] matchRanges = null;
	String matchedPhone = null;
	ArrayList matchedIndexes = null;
	/**
	 * Holder of the row most recently bound by getView; every call reassigns it.
	 */
	private ContactViewHolder2 viewHolder;

	public ContactListAdapter(Context context, OrderedMap items) {
		super();
		this.context = context;
		this.items = items;
		itemLayoutId = R.layout.widgetview_adapter_contact_item;
	}

	/**
	 * Returns the first position whose index character equals c exactly, with no case folding, or
	 * -1 when none matches or the scan throws.
	 */
	public int indexOfLetter(char c) {
		try {
			int count = items.size();

			ContactList contact = null;

			for (int i = 0; i < count; i++) {

				contact = getContact(i);

				if (contact != null && contact.getIndexChar() == c) {

					return i;
				}
			}
		} catch (Exception ex) {

		}

		return -1;
	}

	/**
	 * Scans forward from p while contacts share p's index character and returns the first whose
	 * name starts with prefix. It returns -1 at the first row of another group, at the end of the
	 * data, or when p has no contact. Example: rows 4 to 6 are Bao, Ben, Bia in group 'B'; prefix
	 * "Be" gives 5, while prefix "Bo" runs into row 7 of group 'C' and gives -1.
	 */
	public int findPositionByPrefix(int p, String prefix) {

		try {

			ContactList s = getContactAt(p);

			if (s != null) {
				int count = items.size();

				ContactList t = null;

				while (p < count) {

					t = getContact(p);

					if (t != null) {

						if (t.getIndexChar() != s.getIndexChar())
							break;

						if (t.name.startsWith(prefix)) {

							return p;
						}
					}

					p++;
				}
			}

		} catch (Exception ex) {

		}

		return -1;
	}

	/**
	 * Null for a negative or past-the-end position, so probing position - 1 on the first row
	 * yields null.
	 */
	public ContactList getContactAt(int p) {
		return getCount() > 0 && p >= 0 && p < items.size() ? (ContactList) items
				.getAt(p) : null;
	}

	/**
	 * Collects the distinct upper-cased first letters of names in the group whose index character
	 * is c, keyed by row position. A letter equal to c itself is put first via putAt, and a limit
	 * above zero caps the result size.
	 */
	public OrderedMap getSectionsForLetter(int pos, char c, int limit) {

		int count = getCount();

		OrderedMap ret = new OrderedMap(8);

		// Folds a lowercase letter to uppercase, so 'b' and 'B' select the same group.
		if (c >= 'a' && c <= 'z')
			c -= 'a' - 'A';

		int newPos = -1;

		// Walks back to the group's first row, so collection starts at the group's beginning even
		// when pos lands mid-group. Example: c is 'B', rows 2 and 3 have index 'B' and row 1 does
		// not; pos 4 becomes 2.
		if (pos - 1 >= 0) {

			ContactList t = null;

			for (int i = pos - 1; i >= 0; i--) {

				t = getContactAt(i);

				if (t == null || t.getIndexChar() != c)
					break;

				newPos = i;
			}

			pos = newPos < 0 ? pos : newPos;
		}

		String s;

		ContactList t = null;

		for (int i = pos; i < count; i++) {

			t = getContactAt(i);

			if (t != null && t.getIndexChar() == c) {

				s = t.name.substring(0, 1).toUpperCase();

				// Skips a letter already collected, so each letter is kept once, at the position
				// of its first row.
				if (!ret.containsValue(s)) {

					if (s.charAt(0) == c) {

						ret.putAt(0, i, s);

					} else {

						ret.put(i, s);
					}

					if (limit > 0 && ret.size() >= limit)
						break;
				}

			} else {

				// The group is contiguous, so the first row outside it ends the scan.
				break;
			}
		}

		return ret;
	}

	// set the highlighted text in text view
	void bindHighlightedText(ContactViewHolder2 viewHolder, ContactList item,
			boolean selected) {

		// highligth the match text
		if (isFiltering()) {

			// first try to get srarting and end index of highlighted text
			Object mi = filter.getMatchInfo(item.hashCode());

			// With no match info for this contact, the code falls through to the plain name and
			// joined values at the bottom.
			if (mi != null) {
				try {
					if (mi instanceof int[]) {

						matchRanges = (int[]) mi;

						// the match raw text is found by starting and end
						// index
						if (matchRanges.length == 2) {

							// Two entries are the start and end of the match within the name. The
							// span uses white on a selected row and the search result colour
							// otherwise.
							SpannableStringBuilder builder = new SpannableStringBuilder(
									item.name);										
							

							builder.setSpan(new ForegroundColorSpan(
									ResourceUtils
											.getColor2(selected ? R.color.white
													: R.color.search_result_text)),
									matchRanges[0], matchRanges[1],
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

							viewHolder.nameView.setText(builder);

							return;

						} else {// three items, we know the value is a phone
								// number

							matchedPhone = item.getValueAt(matchRanges[0]);

							// Any other length is read as a value index followed by the match
							// start and end inside that value. An empty value falls through to the
							// plain rendering.
							if (!StringUtil.isEmpty(matchedPhone)) {

								viewHolder.nameView.setText(item.name);

								SpannableStringBuilder builder = new SpannableStringBuilder(
										matchedPhone);
								
								builder.setSpan(
										new ForegroundColorSpan(
												ResourceUtils
														.getColor2(selected ? R.color.white
																: R.color.search_result_text)),
										matchRanges[1], matchRanges[2],
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

								viewHolder.phoneView.setText(builder);
								
								// getView hides the phone row before binding, so this branch is
								// the only one that shows it again.
								viewHolder.phoneView.setVisibility(View.VISIBLE);
								
								return;
							}
						}
					} else if (mi instanceof ArrayList) {

						// A list of Integer positions colours one character of the name per entry.
						// For [0, 2] on "Anna", the A and the second n are coloured.
						ArrayList indexes = (ArrayList) mi;

						SpannableStringBuilder builder = new SpannableStringBuilder(
								item.name);

						if (indexes != null) {

							for (Iterator it = indexes.iterator(); it
									.hasNext();) {

								Integer i = (Integer) it.next();

								builder.setSpan(new ForegroundColorSpan(
										ResourceUtils
												.getColor2(selected ? R.color.white
														: R.color.search_result_text)), i,
										i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
							}

							viewHolder.nameView.setText(builder);
							
							return;
						}
					}

				} catch (Exception ex) {

					// A failed cast or an out-of-range span is logged, and the row is still filled
					// by the plain rendering below.
					Logger2.logException(ex);
				}
			}

		} else {

			// Not filtering: clears match state left over from an earlier search.
			matchedPhone = null;
			matchedIndexes = null;
			
		}
		
		viewHolder.nameView.setText(item.name);	
		
		// The phone text is set from item.join("|"), but it stays hidden because getView set the
		// phone row to GONE before this call.
		viewHolder.phoneView.setText(item.join("|"));
	}

	/**
	 * Replaces the whole data map, which is also how filter results arrive, and asks the list to
	 * redraw.
	 */
	public void setData(OrderedMap items) {
		this.items = items;
		
		notifyDataSetChanged();
	}

	/**
	 * True only while a filter exists and holds a key; it is false until getFilter is first
	 * called.
	 */
	boolean isFiltering() {
		return filter != null && filter.hasKey();
	}

	public MapFilter getContactFilter() {

		// Created on first request over the items held at that moment, with a callback that feeds
		// results back through setData.
		if (filter == null) {
			filter = new MapFilter(items, new ContactAdapterCallback(this));
		}

		return filter;
	}

	public ContactList getContact(int position) {
		return getContactAt(position);
	}

	@Override
	public int getCount() {

		return items != null ? items.size() : 0;
	}

	@Override
	public Filter getFilter() {
		return getContactFilter();
	}

	@Override
	public Object getItem(int position) {
		return getContactAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		final ContactList item = getContact(position);

		if (item != null) {

			View localView = convertView;
			
			// A new row is inflated once and its views are cached in a holder kept as the view
			// tag; recycled rows reuse that holder.
			if (localView == null) {
				
				if (inflater == null)
					inflater = (LayoutInflater) context.getSystemService("layout_inflater");

				localView = inflater.inflate(itemLayoutId, null, false);
				
				viewHolder = new ContactViewHolder2(this);					
				
				viewHolder.nameView =  (TextView) localView.findViewById(R.id.widgetview_adapter_contact_item_name);
				viewHolder.phoneView = (TextView) localView.findViewById(R.id.widgetview_adapter_contact_item_phone);
				viewHolder.pictureView = (ImageView) localView.findViewById(R.id.widgetview_adapter_contact_item_picture);
				viewHolder.letterView = (TextView) localView.findViewById(R.id.widgetview_adapter_contact_item_letter_textview);
				
				localView.setTag(viewHolder);

			} else {

				viewHolder = (ContactViewHolder2) localView.getTag();				

			}
			
			// Hidden first because a recycled row may still show the header from its previous
			// position.
			viewHolder.letterView.setVisibility(View.GONE);
			
			if (isFiltering()) {

				viewHolder.letterView.setVisibility(View.GONE);

			} else {

				// check whether index character changed since last item was
				// set
				ContactList prev = (ContactList) getContact(position - 1);

				// The header shows on the first row and wherever the index character changes, but
				// a '@' row that has a previous row gets none. Example: rows A, A, B show headers
				// on rows 0 and 2.
				if (prev != null
						&& (prev.getIndexChar() == item.getIndexChar() || item
								.getIndexChar() == '@')) {

					viewHolder.letterView.setVisibility(View.GONE);

				} else {

					viewHolder.letterView.setText(item.getIndexString());

					viewHolder.letterView.setVisibility(View.VISIBLE);
				}
			}
			
			viewHolder.phoneView.setVisibility(View.GONE);
						
			// The row's selected state switches the highlight colour to white.
			bindHighlightedText(viewHolder, item, localView.isSelected());

			// types 1 and 2 are SIM card contacts
			if (item.type == 1
					|| item.type == 2) {

				if (item.type == 2) {

					viewHolder.pictureView
							.setImageResource(R.drawable.user_simcard_header_default2);

				} else {

					viewHolder.pictureView
							.setImageResource(R.drawable.user_simcard_header_default);

				}

			} else {

				// Other contacts take the cached avatar for their id, and fall back to the default
				// picture when the cache gives an invalid bitmap.
				final Bitmap b = AvatarCache.getInstance().fetchBitmap(
						item.id);

				if (!BitmapUtils.isInvalidBitmap(b)) {

					viewHolder.pictureView.setImageBitmap(b);

				} else {

					viewHolder.pictureView
							.setImageResource(R.drawable.user_header_default);

				}
			}

			return localView;
		}

		// A position with no contact returns convertView unchanged.
		return convertView;
	}

}
