/*
 * Keeps the subviews of one download row, found once in DownloadListAdapter.getView; the submit
 * button also carries this holder as a keyed tag for DownloadClickListener.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {
	final DownloadListAdapter adapter;

	DownloadViewHolder(DownloadListAdapter paramDownloadListAdapter) {
		this.adapter = paramDownloadListAdapter;
	}

	ImageView icon;
	TextView nameText;
	TextView infoText;
	ImageView menuButton;
	Button submitButton;
	ProgressBar progressBar;

}
