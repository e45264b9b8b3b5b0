/*
 * Filterable list adapter over an OrderedMap of CountryEntry rows. Each row shows a name, a code
 * and, on the first row of a new initial, a letter heading. It also answers position queries: the
 * first row with an initial, the first row within an initial's run whose name starts with a
 * prefix, and the section letters around a position. getFilter builds an EntryFilter once, and its
 * callback installs filtered items through setItems.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectAdapter extends BaseAdapter implements Filterable {

	private CounrySelectViewHolder holder;
	private LayoutInflater inflater;
	private OrderedMap items;
    private Context context;
	private int layoutResource;
	private int[] textIds;
	/**
	 * Created on the first getFilter call from the items map current at that time, then reused.
	 */
	private EntryFilter filter;

    final CounrySelect activity;

	public CounrySelectAdapter(CounrySelect activity, Context context, OrderedMap listItems, int resource,
							   int[] textViewResourceIds) {
		super();
        this.activity = activity;
		this.context = context;
		this.items = listItems;
		this.layoutResource = resource;
		this.textIds = textViewResourceIds;
	}

    /**
     * Scans linearly from the top and returns the first position whose entry has the given
     * initial. It returns -1 when nothing matches or when an exception occurs.
     */
    public int indexOfLetter(char initial) {
        try {
            int size = items.size();
            for (int i=0; i<size; i++) {
                CountryEntry entry = this.getItemAt(i);
                if (entry!=null) {
                    if (entry.initial == initial) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            // no-op
        }
        return -1;
    }

    /**
     * Scans forward from position while entries share the initial of the entry at position, and
     * returns the first one whose name starts with prefix (case-sensitive). The scan stops at the
     * first row with a different initial. It returns -1 for no match, a null start entry or an
     * exception.
     */
    public int indexOfPrefix(int position, String prefix) {
        try {
            CountryEntry first = this.getItemAt(position);
            if (first!=null) {
                int size = items.size();
                int index1 = position;
                for (int i=index1; i<size; i++) {
                    CountryEntry current = this.getItemAt(i);
                    if (current!=null) {
                        if (current.initial == first.initial) {
                            if (current.name.startsWith(prefix)) {
                                return i;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // no-op
        }
        return -1;
    }

    /**
     * Bounds-checked access by position. Out-of-range positions, including -1 from getView's
     * previous-row lookup, give null.
     */
    public CountryEntry getItemAt(int position) {
        return position > -1 && position < items.size() ? (CountryEntry)items.getAt(position) : null;
    }

    /**
     * Maps row positions to upper-cased first letters for the run of rows whose initial is
     * separatorChar around position. It walks back to the run's start, then walks forward
     * recording each distinct letter once, stopping after threshold letters when threshold is
     * positive.
     */
    public OrderedMap getSectionIndexes(int position, char separatorChar, int threshold) {
        int total = this.getCount();
        OrderedMap map = new OrderedMap(8);
        int firstIndex = position;
        // Each preceding row with the same initial moves firstIndex back by one. E.g. position 7,
        // with rows 4 to 6 sharing the initial, gives firstIndex 4.
        if (position-1 >= 0) {
            for (int i=position-1; i>=0; i--) {
            CountryEntry entry = this.getItemAt(i);
            if (entry!=null && entry.initial==separatorChar) {
                firstIndex--;
            } else {
                break;
            }
            }
            if (firstIndex < 0)
                firstIndex = 0;
        }
        int index = firstIndex;
        for (int i=index; i<total; i++) {
            CountryEntry entry = this.getItemAt(i);
            if (entry!=null && entry.initial==separatorChar) {
                String section = entry.name.substring(0, 1).toUpperCase();
                // Only the first row for each letter is kept. A letter equal to separatorChar is
                // inserted at index 0 through putAt; other letters are appended in row order.
                if (!map.containsValue(section)) {
                    if (section.charAt(0)==separatorChar) {
                        map.putAt(0, i, section);
                    } else {
                        map.put(i, section);
                    }
                    // With threshold 15, as the scroll listener passes, collection stops at the
                    // 15th distinct letter.
                    if (threshold>0 && map.size()>=threshold)
                        break;
                }
            } else {
                // The first row with another initial ends the run, and with it the scan.
                break;
            }
        }
        return map;
    }

	/**
	 * Does not notify observers; the filter callback follows this call with
	 * notifyDataSetInvalidated.
	 */
	public void setItems(OrderedMap newItems) {
		items = newItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter==null) {
			filter = new EntryFilter(items, new CounrySelectFilterCallback(this));
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no recycled row, the views named by textIds are cached in a holder stored as the
		// view tag; recycled rows reuse it.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutResource, null);

			holder = new CounrySelectViewHolder(activity);
			holder.nameLabel    = (TextView)convertView.findViewById(textIds[0]);
            holder.codeLabel    = (TextView)convertView.findViewById(textIds[1]);
            holder.letterLabel  = (TextView)convertView.findViewById(textIds[2]);
            // textIds must hold four ids in this order: name, code, letter heading and flag image.
            holder.flagIcon     = (ImageView) convertView.findViewById(textIds[3]);

			convertView.setTag(holder);
		} else {
			holder = (CounrySelectViewHolder)convertView.getTag();
		}

        CountryEntry entry = getItemAt(position);
        if (entry!=null) {
            holder.nameLabel.setText(entry.name);
            holder.codeLabel.setText(entry.code);
            // The heading shows when there is no previous row or the previous initial differs, and
            // never for initial '@'. E.g. initials A, A, B show it on rows 0 and 2. Both branches
            // set the visibility, so recycled rows never keep a stale state.
            CountryEntry prevEntry = getItemAt(position - 1);
            if ((prevEntry==null && entry.initial!='@') || (prevEntry!=null && prevEntry.initial!=entry.initial && entry.initial!='@')) {
                holder.letterLabel.setText(String.valueOf(entry.initial));
                holder.letterLabel.setVisibility(View.VISIBLE);
            } else {
                holder.letterLabel.setVisibility(View.GONE);
            }
		}
		return convertView;
	}
}
