package unnamed;

import android.view.View;

/**
 * Leaves search mode on cancel. It moves focus off the search text and restores the right button
 * from the saved flag. It hides cancel, shows the top bar and letter index with auto-hide back on,
 * clears the text and hides the keyboard.
 */
class SearchCancelClickListener implements View.OnClickListener {
	final SearchBarView searchBar;
	SearchCancelClickListener(SearchBarView searchBarView) {
		searchBar = searchBarView;
	}

	@Override
	public void onClick(View v) {
		searchBar.searchFocus.requestFocus();
		// wasRightButtonVisible comes from the focus listener, so the right button returns to the
		// state it had before searching began.
		if (searchBar.wasRightButtonVisible) {
			searchBar.rightButton.setVisibility(View.VISIBLE);
		} else {
			searchBar.rightButton.setVisibility(View.GONE);
		}
		searchBar.cancelButton.setVisibility(View.GONE);
		searchBar.topBarView.setVisibility(View.VISIBLE);
		searchBar.letterView.setVisibility(View.VISIBLE);
		searchBar.letterView.autoHide = true;		
		searchBar.searchText.setText("");
		searchBar.hideKeyboard();
	}
}
