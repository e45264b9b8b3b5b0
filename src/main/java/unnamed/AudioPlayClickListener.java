/*
 * Forwards a click on a row's play button to onPlayClicked, using the row position that getView
 * stored in the button's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class AudioPlayClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;

    AudioPlayClickListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onPlayClicked(((Integer) view.getTag()).intValue(), (ImageView) view);
    }
}
