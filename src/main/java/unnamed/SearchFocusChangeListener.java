package unnamed;

import android.view.View;

/**
 * Enters search mode when the search text gains focus. It hides the right button, top bar and
 * letter index and shows cancel. Losing focus changes nothing; the cancel listener restores the
 * layout.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final SearchBarView searchBar;
	SearchFocusChangeListener(SearchBarView searchBarView) {
		searchBar = searchBarView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			 // Visibility is recorded before the button is hidden below; reading it afterward
			 // would always give GONE.
			 if (searchBar.rightButton.getVisibility() == View.VISIBLE) {
				 searchBar.wasRightButtonVisible = true;
			 } else {
				 searchBar.wasRightButtonVisible = false;
			 }
			 
			 searchBar.rightButton.setVisibility(View.GONE);
			 searchBar.cancelButton.setVisibility(View.VISIBLE);
			 searchBar.topBarView.setVisibility(View.GONE);
			 searchBar.letterView.autoHide = false;	
			 searchBar.letterView.setVisibility(View.GONE);
		}
	}

}
