/*
 * Base filter that returns empty results; publishResults sends 0 and the count to the public
 * listener. MapFilter and TextFilter call it before their own listeners.
 */
package unnamed;

import android.widget.Filter;

public class SimpleFilter extends Filter {
    public IndexedValueListener listener = null;
    
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if(listener != null) {
            listener.onIndexedValue(0, results.count);
        }
    }

}
