/*
 * Passes a click on a row's select button to owner.submitItem, with true and the row position held
 * in the button's tag.
 */
package unnamed;

import android.view.View;

class AudioSelectClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;

    AudioSelectClickListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.submitItem(true, ((Integer) view.getTag()).intValue());
    }
}
