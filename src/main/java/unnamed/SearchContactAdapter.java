/*
 * Shows searchable contact snapshots from an OrderedMap in a list and, when a choice mode is set,
 * tracks which ones are checked. getView reuses holders, adds a letter header at each index change
 * while no search key is set, and sets the checkbox image. It then hands the text to
 * bindViewHolder, which highlights matches using the TextFilter's match info. Selection lives in a
 * HashMap keyed by each snapshot's hashCode. Row and checkbox taps reach toggleItemAt through
 * checkClickListener, which reads the position stored on the name view. Search results arrive
 * through SearchContactAdapterCallback into setData.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchContactAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	/**
	 * Source of rows by position; restoreSelection also looks keys up in this map.
	 */
	private OrderedMap data;

	/**
	 * Selected snapshots keyed by hashCode, so two snapshots with equal hash codes count as one.
	 * It stays null until a choice mode, a check or a toggle creates it.
	 */
	@SuppressWarnings("rawtypes")
	private HashMap selected = null;
	private int choiceMode = 0; // 0: no choice, 1: single, 2: multiple
	public int maxCount = 0; // max count to be selected in multi mode

	/**
	 * Told of each checkbox tap with the row position and the new checked state.
	 */
	public IndexedValueListener callback;

	private TextFilter filter;
	/**
	 * One listener shared by every row; it reads the position from the holder's name view tag and
	 * toggles that row.
	 */
	View.OnClickListener checkClickListener = new SearchContactCheckListener(
			this);

	int[] matchRanges = null;
	String matchedText = null;
	ArrayList matchedIndexes = null;

	private SearchContactViewHolder viewHolder;

	public SearchContactAdapter(Context context, OrderedMap data) {

		super();

		this.context = context;
		this.data = data;
		layoutRes = R.layout.widgetview_adpater_search_contact_item;
	}

	/**
	 * Callers create selected first. Checking an item that is not yet selected clears the map in
	 * single-choice mode; unlike toggleItem, no maxCount limit applies here.
	 */
	@SuppressWarnings("unchecked")
	private void setItemSelected(ContactSnapshot item, boolean checked) {

		if (checked) {

			if (!selected.containsKey(item.hashCode())) {

				if (choiceMode == 1)
					((HashMap<Integer, ContactSnapshot>) selected).clear();

				selected.put(item.hashCode(), item);
			}

		} else {

			selected.remove(item.hashCode());
		}
	}

	/**
	 * First position whose index character equals c exactly, or -1 when none matches or the scan
	 * throws.
	 */
	public int indexOfLetter(char c) {

		try {

			int count = data.size();

			ContactSnapshot contact = null;

			for (int i = 0; i < count; i++) {

				contact = getContactAt(i);

				if (contact != null && contact.getIndexChar() == c) {

					return i;
				}
			}
		} catch (Exception ex) {

		}

		return -1;
	}

	/**
	 * Returns the first row at or after p, within p's letter group, whose name starts with prefix;
	 * otherwise -1.
	 */
	public int findPositionByPrefix(int p, String prefix) {

		try {

			ContactSnapshot s = getContactAt(p);

			if (s != null) {
				int count = data.size();

				ContactSnapshot t = null;

				while (p < count) {

					t = getContactAt(p);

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
	 * Null outside 0 to size - 1, so probing position - 1 on the first row yields null.
	 */
	public ContactSnapshot getContactAt(int p) {

		return getCount() > 0 && p >= 0 && p < data.size() ? (ContactSnapshot) data
				.getAt(p) : null;
	}

	public OrderedMap getData() {

		return data;
	}

	/**
	 * Starts at the first row of c's group and collects each distinct upper-cased first letter
	 * once, keyed by position. The letter equal to c goes first, and the scan stops at the group's
	 * end or at limit.
	 */
	public OrderedMap getSectionsForLetter(int pos, char c, int limit) {

		int count = getCount();

		OrderedMap ret = new OrderedMap(8);

		// Subtracting 32 turns ASCII lowercase into uppercase; for example, 'k' (107) becomes 'K'
		// (75).
		if (c >= 'a' && c <= 'z')
			c -= 32;

		int newPos = -1;

		if (pos - 1 >= 0) {

			ContactSnapshot t = null;

			for (int i = pos - 1; i >= 0; i--) {

				t = getContactAt(i);

				if (t == null || t.getIndexChar() != c)
					break;

				newPos = i;
			}

			pos = newPos < 0 ? pos : newPos;
		}

		String s;

		ContactSnapshot t = null;

		for (int i = pos; i < count; i++) {

			t = getContactAt(i);

			if (t != null && t.getIndexChar() == c) {

				s = t.name.substring(0, 1).toUpperCase();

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

				break;
			}
		}

		return ret;
	}

	/**
	 * Changing the mode always drops the current selection. A nonzero mode starts an empty map and
	 * installs the row click listener on list.
	 */
	public void setChoiceMode(int mode, ListView list) {

		choiceMode = mode;

		// clear the collection of selected items
		if (selected != null) {

			selected.clear();
			selected = null;
		}

		if (choiceMode != 0) {

			selected = new HashMap();

			bindItemClickListener(list);
		}
	}

	/**
	 * Sets one row's checked state directly and redraws; a position with no contact does nothing.
	 */
	@SuppressWarnings("unchecked")
	public void setCheckedAt(int position, boolean checked) {

		ContactSnapshot item = getContactAt(position);

		if (item != null) {

			if (selected == null)
				selected = new HashMap();

			setItemSelected(item, checked);

			notifyDataSetChanged();
		}
	}

	/**
	 * Fills the attribution, name and second line. A search match is drawn with the highlight
	 * colour and returns early; every other case ends in the plain rendering at the bottom.
	 */
	void bindViewHolder(SearchContactViewHolder viewHolder, ContactSnapshot item) {

		//set item attribution field
		if(item.detail == null || "".equals(item.detail)){
			viewHolder.attributionView.setVisibility(View.GONE);
		}else {
			viewHolder.attributionView.setText(item.detail);
			viewHolder.attributionView.setVisibility(View.VISIBLE);
		}

		// highlight the match text
		if (isFiltering()) {

			// first try to get starting and ending index of highlighted text
			Object matchInfo = filter.getMatchInfo(item.hashCode());

			if (matchInfo != null) {
				try {
					if (matchInfo instanceof int[]) {						
						
						// Two entries mark the match start and end in the name. Three entries mark
						// a match in the label, with its start and end in the last two entries;
						// the first entry is not used here.
						matchRanges = (int[]) matchInfo;

						// the match raw text is found by starting and end
						// index
						if (matchRanges.length == 2) {

							SpannableStringBuilder builder = new SpannableStringBuilder(
									item.name);

							builder.setSpan(
									new ForegroundColorSpan(ResourceUtils
											.getColor2(R.color.search_result_text)), matchRanges[0],
									matchRanges[1],
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							
							viewHolder.nameView.setText(builder);
							
							viewHolder.phoneView.setText(item.label);

							return;

						} else if (matchRanges.length == 3) {// three items, the match is in the label

							SpannableStringBuilder builder = new SpannableStringBuilder(
									item.label);

							builder.setSpan(
									new ForegroundColorSpan(ResourceUtils.getColor2(R.color.search_result_text)),			
									matchRanges[1], matchRanges[2],
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

							viewHolder.phoneView.setText(builder);
							
							
							// show the highlighted label as name when the name is empty
							
							if("".equals(item.name)){
							
								viewHolder.nameView.setText(builder);
							}else {
							
								viewHolder.nameView.setText(item.name);							
							}							
							return;
						}
					} else if (matchInfo instanceof ArrayList) {
						
						// A list of Integer positions colours one character of the name per entry;
						// for example, [1] on "Lee" colours the first e.
						ArrayList indexes = (ArrayList) matchInfo;
												
						SpannableStringBuilder builder = new SpannableStringBuilder(
								item.name);

						if (indexes != null) {

							for (Iterator it = indexes.iterator(); it
									.hasNext();) {

								Integer i = (Integer) it.next();

								builder.setSpan(
										new ForegroundColorSpan(ResourceUtils
												.getColor2(R.color.search_result_text)),
										i, i + 1,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}

							viewHolder.nameView.setText(builder);
							
							viewHolder.phoneView.setText(item.label);
							
							return;
						}
					}

				} catch (Exception ex) {

					// A failed cast or a span outside the text is logged, and then the plain
					// rendering below runs.
					Logger2.logException(ex);
				}
			}

		} else {

			// Clears match state left over from a previous search.
			matchedText = null;
			matchedIndexes = null;
		}
		
		
		// With an empty name the label stands in for it, so the row has text whenever the label
		// does.
		if("".equals(item.name)){
			
			viewHolder.nameView.setText(item.label);
		}else {
		
			viewHolder.nameView.setText(item.name);			
		}
		
		viewHolder.phoneView.setText(item.label);		
		
		
	}

	/**
	 * Does nothing for a null list or while no choice mode is set.
	 */
	void bindItemClickListener(ListView list) {

		if (list != null && choiceMode != 0) {

			list.setOnItemClickListener(new SearchContactItemClickListener(this));
		}
	}

	/**
	 * Rebuilds the selection from a list of data keys and skips keys missing from the current
	 * data. A null or empty list leaves the existing selection in place, and any exception is
	 * swallowed.
	 */
	@SuppressWarnings("unchecked")
	public void restoreSelection(ArrayList selItems) {

		try {

			if (selItems != null && selItems.size() > 0) {

				selected = new HashMap();

				int len = selItems.size();

				for (int i = 0; i < len; i++) {

					if (data.containsKey(selItems.get(i))) {

						ContactSnapshot v = (ContactSnapshot) data
								.get(selItems.get(i));

						selected.put(v.hashCode(), v);
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Replaces the whole data map, which the filter callback also uses, and redraws; the selection
	 * map is left as it is.
	 */
	public void setData(OrderedMap items) {
		this.data = items;
		notifyDataSetChanged();
	}

	/**
	 * Returns true only when the item becomes selected. Single-choice mode clears the map first.
	 * Multiple-choice mode with maxCount reached shows a message and returns false without
	 * redrawing. Example: with maxCount 3 and three selected, a fourth is refused, but unchecking
	 * one still works.
	 */
	@SuppressWarnings("unchecked")
	public boolean toggleItem(ContactSnapshot item) {

		boolean ret = false;

		if (item != null) {

			if (selected == null)
				selected = new HashMap();

			if (selected.containsKey(item.hashCode())) {

				selected.remove(item.hashCode());

			} else {

				// clear the collection if single choice
				if (choiceMode == 1) {

					((HashMap<Integer, ContactSnapshot>) selected).clear();

				} else if (choiceMode == 2) {

					if (maxCount > 0 && selected.size() >= maxCount) {

						AppDialogUtil.showMessageDialog(
								context,
								ResourceUtils.formatString(R.string.selet_max_count,
										new Object[]{maxCount}));

						return ret;
					}
				}

				selected.put(item.hashCode(), item);

				ret = true;
			}

			notifyDataSetChanged();
		}

		return ret;
	}

	public int getSelectedCount() {

		// Zero when there is no selection map.
		return (selected != null && selected.size() > 0) ? selected.size() : 0;
	}

	public boolean toggleItemAt(int position) {

		return toggleItem(getContactAt(position));
	}

	/**
	 * Null rather than empty when nothing is selected; the order follows HashMap iteration, not
	 * list position.
	 */
	public ArrayList getSelectedItems() {

		ArrayList items = null;

		if (selected != null && selected.size() > 0) {

			items = new ArrayList(selected.size());

			for (Iterator it = selected.entrySet().iterator(); it.hasNext();) {

				Map.Entry me = (Map.Entry) it.next();

				items.add(me.getValue());
			}

		}

		return items;
	}

	boolean isFiltering() {

		// True only while a filter exists and holds a key.
		return filter != null && filter.hasKey();
	}

	public TextFilter getSearchFilter() {

		// Built on first request over the data held at that moment.
		if (filter == null) {

			filter = new TextFilter(this.data,
					new SearchContactAdapterCallback(this));
		}

		return filter;
	}

	@Override
	public int getCount() {

		return data != null ? data.size() : 0;
	}

	@Override
	public Filter getFilter() {

		return getSearchFilter();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactSnapshot item = getContactAt(position);

		if (item != null) {

			View localView = convertView;

			// New rows are inflated and their views cached in a holder kept as the view tag.
			if (localView == null) {

				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				localView = inflater.inflate(this.layoutRes, null, false);

				viewHolder = new SearchContactViewHolder(this);

				viewHolder.nameView = (TextView) localView
						.findViewById(R.id.widgetview_adpater_contactselectlist_item_showname);

				viewHolder.headerView = (ImageView) localView
						.findViewById(R.id.widgetview_adpater_contactselectlist_item_header);

				viewHolder.phoneView = (TextView) localView
						.findViewById(R.id.widgetview_adpater_contactselectlist_item_phone);
				
				viewHolder.letterView = (TextView) localView
						.findViewById(R.id.widgetview_adpater_contactselectlist_item_letter_textview);

				// The checkbox is looked up and shown only for rows inflated while a choice mode
				// is set.
				if (choiceMode != 0) {

					viewHolder.checkBox = (ImageView) localView
							.findViewById(R.id.widgetview_adpater_contactselectlist_item_checkbox);

					viewHolder.checkBox.setVisibility(View.VISIBLE);
				}

				viewHolder.attributionView = (TextView)localView
						.findViewById(R.id.widgetview_adpater_contactselectlist_item_attribution);
						
				localView.setTag(viewHolder);
			} else {

				viewHolder = (SearchContactViewHolder) localView.getTag();
			}

			// Reset because a recycled row may carry the header of its previous position.
			viewHolder.letterView.setVisibility(View.GONE);
			
			// store the position in the name view's tag for the click listener
			viewHolder.nameView.setTag(position);

			// display the character indicating the item indexing group
			if (!isFiltering()) {

				ContactSnapshot prev = getContactAt(position - 1);
				
				// The header shows on the first row and at each change of index character, but
				// never on '@' rows. Example: rows '@', A, A, B show headers on rows 1 and 3.
				if ((prev == null && item.getIndexChar() != '@')
						|| (prev != null && 
						prev.getIndexChar() != item.getIndexChar() && item.getIndexChar() != '@')) {

					viewHolder.letterView.setText(String.valueOf(item.getIndexChar()));

					viewHolder.letterView.setVisibility(View.VISIBLE);
				}
			}

			// check if current item is in selected collection when multi
			// selection
			if (selected != null && choiceMode != 0) {

				// The checkbox image follows the hashCode-keyed selection, so recycled rows are
				// repainted on every bind.
				viewHolder.checkBox
						.setImageResource(selected.containsKey(item.hashCode()) ? R.drawable.ui_check_box_sel
								: R.drawable.ui_check_box);
			}

			// bind and highlight the match text if any
			bindViewHolder(viewHolder, item);

			// types 1 and 2 are SIM card contacts
			if (item.type == 1
					|| item.type == 2) {

				if (item.type == 2) {

					viewHolder.headerView
							.setImageResource(R.drawable.user_simcard_header_default2);

				} else {

					viewHolder.headerView
							.setImageResource(R.drawable.user_simcard_header_default);

				}

			} else {

				// Non-SIM contacts use the cached avatar for their id, or the default picture when
				// that bitmap is invalid.
				Bitmap b = AvatarCache.getInstance().fetchBitmap(
						item.id);

				if (!BitmapUtils.isInvalidBitmap(b)) {

					viewHolder.headerView.setImageBitmap(b);

				} else {

					viewHolder.headerView
							.setImageResource(R.drawable.user_header_default);
				}
			}

			return localView;
		}

		// A position with no contact returns convertView unchanged.
		return convertView;
	}
}
