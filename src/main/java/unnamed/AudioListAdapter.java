/*
 * Backs a list of AudioInfo rows, each with a name, an optional length and size, a play button and
 * a select button, and drives preview playback through the owner's shared recordSession. A play
 * click on a new row resets the player, stores the row as owner.selectedIndex and starts
 * AudioPrepareThread to load and play it. A play click on the row already selected toggles between
 * play and stop. The flags owner.previewReady and owner.stopping, together with the player state,
 * decide whether getView shows the play image, the pause image or a spinner.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.List;

class AudioListAdapter extends BaseAdapter {
    final RecordPage owner;
    private Context context;
    private List items;
    private AudioItemHolder holder;
    private LayoutInflater inflater;
    /**
     * When false, getView hides the length and size views of every row.
     */
    private boolean showDetails = true;

    public AudioListAdapter(RecordPage owner, Context context, List enties, boolean showDetails) {
        this.owner = owner;
        this.context = context;
        this.items = enties;
        this.showDetails = showDetails;
    }

    /**
     * Returns null for any position outside the list, and getView then leaves that row unfilled.
     */
    public AudioInfo getEntry(int position) {
        if (position > -1 && position < items.size()) {
            return (AudioInfo) items.get(position);
        }
        return null;
    }

    /**
     * Splits the value with splitDuration, then pads each part to two digits when hasPlus is true;
     * the hour part appears only when onlyMinutes is true or there is at least one hour. Example:
     * 3723000 ms gives {1, 2, 3} and "01:02:03"; 125000 ms gives {0, 2, 5} and "02:05" with
     * hasPlus, or "2:5" without it.
     */
    public String formatDuration(long duration, boolean onlyMinutes, boolean hasPlus) {
        long[] info = splitDuration(duration);
        if (hasPlus) {
            if (onlyMinutes || info[0] > 0) {
                return (info[0] > 9 ? info[0] : ("0" + info[0]))
                        + ":" + (info[1] > 9 ? info[1] : ("0" + info[1]))
                        + ":" + (info[2] > 9 ? info[2] : ("0" + info[2]));
            } else {
                return (info[1] > 9 ? info[1] : ("0" + info[1]))
                        + ":" + (info[2] > 9 ? info[2] : ("0" + info[2]));
            }
        } else {
            return onlyMinutes || info[0] > 0 ? (info[0] + ":" + info[1] + ":" + info[2]) : (info[1] + ":" + info[2]);
        }
    }

    void onPlayClicked(int index, ImageView playButton) {
        // Only one play request is handled at a time, and a click that arrives while sendLock is
        // set returns at once. For the selected row the lock is released below; for a new row
        // AudioPrepareThread releases it once loading ends.
        synchronized (owner.sendLock) {
            if ((Boolean) owner.sendLock) return;
            owner.sendLock = true;
        }
        owner.retryCount = 2;
        // Clicking the row that is already selected toggles the shared player between stop and
        // play instead of reloading the source.
        if (owner.selectedIndex == index) {
            try {
                if (owner.recordSession.isPlaying()) {
                    owner.recordSession.stop();
                    owner.stopping = true;
                    owner.previewReady = false;
                } else {
                    owner.recordSession.play();
                    // A resume from a position past zero shows the pause image at once. A start
                    // from zero keeps the spinner until AudioCompletionListener reports progress.
                    owner.stopping = owner.recordSession.getPosition() > 0;
                    owner.previewReady = true;
                }
            } catch (Exception ex) {
                // Any player failure leaves the row showing its button rather than the spinner.
                owner.stopping = true;
            }
            owner.listAdapter.notifyDataSetChanged();
            owner.sendLock = false;
        } else {
            // For a new row, the player is reset before the index changes. previewReady is set so
            // the prepare thread starts playback, and stopping is set false so getView shows the
            // spinner until progress is reported.
            owner.recordSession.reset();
            owner.stopping = false;
            owner.selectedIndex = index;
            owner.previewReady = true;
            owner.listAdapter.notifyDataSetChanged();
            // The listener is attached before the thread starts loading, so it is already in place
            // when the new source first reports progress.
            owner.recordSession.setPlaybackListener(new AudioCompletionListener(this));
            new AudioPrepareThread(this, index).start();
        }
    }

    // splits milliseconds into hours, minutes and seconds
    public long[] splitDuration(long value) {
        // Example: 3723999 ms becomes 3723 s, with the fractional second dropped. That gives 3723
        // / 3600 = 1 hour, 123 / 60 = 2 minutes and 123 % 60 = 3 seconds.
        long rest = value / 1000;
        return new long[]{rest / 3600, rest % 3600 / 60, rest % 3600 % 60};
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are recycled. A new view is inflated, its child views are cached in an
        // AudioItemHolder stored as the view's tag, and both click listeners are attached once; a
        // recycled view reuses that holder.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.widgetview_audio_item, null);
            holder = new AudioItemHolder(owner);
            holder.tryPlayView = (ImageView) convertView.findViewById(R.id.widgetview_audio_item_try_play);
            holder.nameView = (TextView) convertView.findViewById(R.id.widgetview_audio_item_name);
            holder.selectView = (ImageView) convertView.findViewById(R.id.widgetview_audio_item_select);
            holder.loadingView = (ProgressBar) convertView.findViewById(R.id.widgetview_audio_item_try_play_load);
            holder.sizeView  = (TextView) convertView.findViewById(R.id.widgetview_audio_item_size);
            holder.lengthView = (TextView) convertView.findViewById(R.id.widgetview_audio_item_length);
            convertView.setTag(holder);
            holder.tryPlayView.setOnClickListener(new AudioPlayClickListener(this));
            holder.selectView.setOnClickListener(new AudioSelectClickListener(this));
        } else {
            holder = (AudioItemHolder) convertView.getTag();
        }
        AudioInfo item = getEntry(position);
        if (item != null) {
            // The position is stored in each button's tag because one listener instance serves
            // each row view and reads the tag to know which row was clicked.
            holder.tryPlayView.setTag(Integer.valueOf(position));
            holder.selectView.setTag(Integer.valueOf(position));
            // Falls back to the title when the name is empty.
            holder.nameView.setText(StringUtil.isEmpty(item.name) ? item.title : item.name);
            if (!showDetails) {
                holder.lengthView.setVisibility(ViewGroup.GONE);
                holder.sizeView.setVisibility(View.GONE);
            } else {
                holder.lengthView.setText(formatDuration(item.duration, false, true));
                holder.sizeView.setText(ResourceUtils.formatSize(item.size));
            }
            // Only the selected row can show the spinner or the pause image; every other row shows
            // the play image.
            if (owner.selectedIndex == position) {
                if (owner.previewReady || owner.recordSession.isPlaying()) {
                    // While the row is ready or playing, stopping false means loading is still
                    // under way, so the spinner replaces the button.
                    if (owner.stopping) {
                        holder.loadingView.setVisibility(View.GONE);
                        holder.tryPlayView.setVisibility(View.VISIBLE);
                        holder.tryPlayView.setImageResource(R.drawable.record_try_play_pase);
                    } else {
                        holder.loadingView.setVisibility(View.VISIBLE);
                        holder.tryPlayView.setVisibility(View.GONE);
                    }
                } else {
                    holder.loadingView.setVisibility(View.GONE);
                    holder.tryPlayView.setVisibility(View.VISIBLE);
                    holder.tryPlayView.setImageResource(R.drawable.record_try_play_play);
                }
            } else {
                holder.loadingView.setVisibility(View.GONE);
                holder.tryPlayView.setVisibility(View.VISIBLE);
                holder.tryPlayView.setImageResource(R.drawable.record_try_play_play);
            }
        }
        return convertView;
    }
}
