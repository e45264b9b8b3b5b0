/*
 * Owns references to the widgets of a search bar and switches the screen between browsing and
 * searching. setSearchView finds the search field, a hidden focus field, a right button and a
 * cancel button in the given view. It then attaches the focus and cancel listeners that hide and
 * restore the top bar, letter index and right button. setTopBarView and setletterView must be
 * called before the search field can gain focus or cancel is tapped, since both listeners use
 * those views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;

public class SearchBarView extends LinearLayout {
	/**
	 * Set by the focus listener on entering search and read by the cancel listener to restore the
	 * right button.
	 */
	boolean wasRightButtonVisible;

	public IndexedValueListener listener = null;
	View topBarView = null;
	View rightButton;
	View cancelButton;
	EditText searchFocus;
	AutoCompleteTextView searchText;
	LetterIndexView letterView = null;

	private View searchView = null;
	private Activity activity;
	
	public SearchBarView(Activity act_) {
		super(act_);
		activity = act_;
	}
	
	/**
	 * Hides the keyboard unless the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. It
	 * needs setSearchView to have set searchText first, for its window token.
	 */
	public void hideKeyboard() {
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		} 
	}
	
	/**
	 * A null view only clears searchView; widget references from an earlier call are kept.
	 */
	public void setSearchView(View searchView_) {
		searchView = searchView_;
		if (searchView != null) {
			searchText = (AutoCompleteTextView) searchView.findViewById(R.id.widgetview_search_autocomplete);
			// Focus is moved to the hidden field so the search text does not start focused.
			searchText.clearFocus();
			searchFocus = (EditText) searchView.findViewById(R.id.widgetview_search_foucs);
			searchFocus.requestFocus();
			
			rightButton = searchView.findViewById(R.id.widgetview_search_right_button);
			cancelButton = searchView.findViewById(R.id.widgetview_search_cancel);
			cancelButton.setOnClickListener(new SearchCancelClickListener(this));
			// The focus listener is attached last, so the focus changes made above do not trigger
			// its search-mode layout.
			searchText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		}
	}
	
	public void setTopBarView(View topBar_) {
		topBarView = topBar_;
	}

	public void setletterView(LetterIndexView letterView_) {
		letterView = letterView_;
	}
		
}
