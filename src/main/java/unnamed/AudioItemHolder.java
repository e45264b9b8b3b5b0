package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one music row of a RecordPage.
 */
class AudioItemHolder
{
    AudioItemHolder (RecordPage owner) { this.owner = owner; }
    final RecordPage owner;
    ImageView tryPlayView;
    ImageView selectView;
    TextView nameView;
    TextView sizeView;
    TextView lengthView;
    ProgressBar loadingView;
}
