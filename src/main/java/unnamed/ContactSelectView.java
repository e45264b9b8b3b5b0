/*
 * Contact picker page whose behavior depends on the "type" extra. Type 1 picks numbers to invite
 * by SMS and lets the user add a typed number, type 2 returns one contact's uid, name and phone,
 * type 3 returns arrays of phones and names, and other values only set the title. bindData checks
 * login, reads the extras, builds the views, starts the background load through
 * ContactSelectDataCallback and then binds listeners. The letter index, the scroll listener and
 * the search box all move the shared contactList. contactAdapter's selected items drive the count
 * text and submitSelection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactSelectView extends EntityPage {
	private FrameLayout letterContainer;
	private Intent launchIntent;
	public Button backButton;
	public Button rightButton;
	public Button leftButton;
	public Button defaultButton;
	public TextView tipText;
	/**
	 * Read from the "type" extra with default 1; chooses the title, choice mode, count display and
	 * result shape.
	 */
	public int selectType;
	public TextView titleText;
	public ListView contactList;
	/**
	 * Starts with null data; ContactSelectDataCallback fills it through setData.
	 */
	public SearchContactAdapter contactAdapter = new SearchContactAdapter(getEntityActivity(), null);
	/**
	 * Set by updateSelectAllState; true when every adapter row is selected.
	 */
	public boolean allSelected = false;
	public EditText phoneInput;
	SearchBarView touchHelper = null;
	LetterIndexView letterIndex;
	/**
	 * Comma-separated labels preselected after loading, except in type 1.
	 */
	String phoneFilter = null;
	/**
	 * Passed, together with tagFilter, to the invite SMS call in type 1.
	 */
	boolean showMoney = false;
	String tagFilter = null;
	/**
	 * -1 when the extra is missing; only values above 0 are copied to the adapter.
	 */
	int maxCount = -1;
	AutoCompleteTextView searchInput;
	public ImageButton searchRightButton;
	BottomBarLayout bottomBar;
	/**
	 * Last index char seen while scrolling; the scroll listener redraws the letter index only when
	 * a contact's index char differs from it.
	 */
	char currentLetter = 38;
	/**
	 * Set when a touch scroll starts; onScroll ignores events until then.
	 */
	boolean scrolling = false;
	AbsListView.OnScrollListener scrollListener = new ContactSelectScrollListener(this);
	QuadValueListener selectionCallback = new ContactSelectCallback(this);
	TaskCallback adapterCallback = new ContactSelectDataCallback(this);

	public ContactSelectView(Context context, EntityActivity activity) {
		super(context, activity);
		// The bottom bar inflates the page layout and the bottom button layout and becomes the
		// page's view, so findChild later searches inside it.
		this.bottomBar = new BottomBarLayout(this.getEntityActivity());
		this.bottomBar.inflateViews(R.layout.ui_view_contact_select_miut,
				R.layout.widgetview_buttom_select_button);
		this.setView(this.bottomBar);
	}

	@Override
	public void bindData(Object obj) {
		// When the login check fails nothing below runs, and the page keeps no views or listeners.
		if(CallConfig.tryLoginOrFinish(this.getEntityActivity(), true, false)) {
			this.launchIntent = this.getIntent();
			this.maxCount = this.launchIntent.getIntExtra("max", -1);
			this.selectType = this.launchIntent.getIntExtra("type", 1);
			this.phoneFilter = this.launchIntent.getStringExtra("phone");
			this.showMoney = this.launchIntent.getBooleanExtra("money", false);
			this.tagFilter = this.launchIntent.getStringExtra("tag");
			// initViews must run first: it finds the widgets and, for type 1, the search-right
			// button that bindListeners attaches to.
			this.initViews();
			this.bindListeners();
		}
	}

	private void selectByKeyword(String keyword, int index) {
		// A negative index is ignored, and a -1 from findPositionByPrefix leaves the list where it
		// is.
		if(this.contactAdapter != null && index > -1) {
			int pos = this.contactAdapter.findPositionByPrefix(index, keyword);
			if(pos != -1) {
				this.contactList.setSelection(pos);
			}
		}
	}

	/**
	 * Static bridges that let the listener classes reach the private selection methods.
	 */
	static void dispatchSelectByKeyword(ContactSelectView view, String keyword, int index) {
		view.selectByKeyword(keyword, index);
	}

	static void dispatchSelectByLetter(ContactSelectView view, boolean visible, String letter) {
		view.selectByLetter(visible, letter);
	}

	private void selectByLetter(boolean visible, String letter) {
		// Does nothing when visible is false; otherwise letter must be non-empty because its first
		// char is looked up.
		if(visible && this.contactAdapter != null) {
			int selected = this.contactAdapter.indexOfLetter(letter.charAt(0));
			// For a letter with no contacts the section list is cleared, and -1 is still passed as
			// the letter position below.
			if(selected == -1) {
				letterIndex.setPinyTextList(null);
			} else {
				this.contactList.setSelection(selected);
				this.letterIndex.setPinyTextList(
						this.contactAdapter.getSectionsForLetter(selected, letter.charAt(0), 15));
			}
			this.letterIndex.setPinyLetterPostion(selected);
		}
	}

	private void initViews() {
		this.tipText = (TextView) this.findChild(R.id.ui_view_selectlist_buttom_tip);
		this.titleText = (TextView) this.findChild(R.id.view_title_text);
		this.defaultButton = (Button) this.findChild(R.id.view_title_default_button);
		this.backButton = (Button) this.findChild(R.id.view_title_back_button);
		this.rightButton = (Button) this.findChild(R.id.wdigetview_buttom_right_btn);
		this.leftButton = (Button) this.findChild(R.id.wdigetview_buttom_left_btn);
		this.contactList = (ListView) this.findChild(R.id.invite_contact_list);
		this.contactList.setCacheColorHint(0);
		this.searchInput = (AutoCompleteTextView) this.findChild(R.id.widgetview_search_autocomplete);
		// Suggestions appear after one typed character.
		this.searchInput.setThreshold(1);
		this.searchInput.setDropDownWidth(0);
		this.letterContainer = (FrameLayout) this.findChild(R.id.keyword_phone_layout);
		letterIndex = new LetterIndexView(this.getEntityActivity());
		letterIndex.setListener(this.selectionCallback);
		this.letterContainer.addView(letterIndex);
		// touchHelper is given the title bar, the search bar and the letter index;
		// ContactSelectTouchListener uses it to hide the keyboard.
		this.touchHelper = new SearchBarView(this.getActivity());
		this.touchHelper.setTopBarView(this.findChild(R.id.view_title_layout));
		this.touchHelper.setSearchView(this.findChild(R.id.widgetview_search_layout));
		this.touchHelper.setletterView(letterIndex);
		// The load runs in the background; the data callback's message pass later enables
		// defaultButton and attaches the adapter to the list.
		TaskRunner runner = new TaskRunner();
		runner.setListeners(this.adapterCallback, this.adapterCallback);
		runner.startSecondary();
		// updateTypeUi needs titleText, defaultButton and contactList, which are found above.
		this.updateTypeUi();
	}

	private void bindListeners() {
		this.contactList.setOnScrollListener(this.scrollListener);
		this.backButton.setOnClickListener(new ContactSelectBackListener(this));
		this.defaultButton.setOnClickListener(new ContactSelectSubmitListener(this));
		this.rightButton.setOnClickListener(new ContactSelectRightListener(this));
		this.leftButton.setOnClickListener(new ContactSelectCloseListener(this));
		this.contactList.setOnTouchListener(new ContactSelectTouchListener(this));
		// Only type 1 gets the add-number input, an 11-character numeric field whose view is
		// handed to the add-number listener; searchRightButton was found in updateTypeUi for this
		// type.
		if(this.selectType == 1) {
			View inputView = LayoutInflater.from(this.getEntityActivity()).inflate(R.layout.widgetview_input_view, null);
			this.phoneInput = (EditText) inputView.findViewById(R.id.widgetview_public_input);
			int maxLength = this.selectType == 1 ? 11 : 30;
			InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
			this.phoneInput.setFilters(filters);
			this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.searchRightButton.setOnClickListener(new ContactSelectAddNumberListener(this, inputView));
		}
	}

	void updateTypeUi() {
		switch(this.selectType) {
			case 1: {
				// Found only in this mode, which is why bindListeners uses it only for type 1.
				this.searchRightButton = (ImageButton) this.findChild(R.id.widgetview_search_right_button);
				this.searchRightButton.setVisibility(View.VISIBLE);
				this.bottomBar.setButtomVisible(false);
				// The data callback's message pass re-enables it once contacts are loaded.
				this.defaultButton.setEnabled(false);
				this.titleText.setText(R.string.setting_user_manager_invate);
				this.contactAdapter.setChoiceMode(2, this.contactList);
				if(this.maxCount > 0) {
					this.contactAdapter.maxCount = this.maxCount;
				}
				break;
			}
			case 2:
			case 3: {
				if(this.selectType == 3) {
					this.updateCountText();
				}
				this.bottomBar.setButtomVisible(false);
				this.defaultButton.setEnabled(false);
				this.titleText.setText(R.string.conctact_select_item);
				// Type 2 passes choice mode 1 and type 3 passes 2; for type 2, submitSelection
				// reads only the first selected item.
				this.contactAdapter.setChoiceMode(this.selectType == 2 ? 1 : 2, this.contactList);
				if(this.maxCount > 0) {
					this.contactAdapter.maxCount = this.maxCount;
				}
				break;
			}
			// Other types keep the bottom bar visible and report the count on rightButton in
			// updateCountText.
			default: {
				this.titleText.setText(R.string.conctact_select_item);
				break;
			}
		}
	}

	void submitSelection() {
		String[] names = null;
		ArrayList list = this.contactAdapter.getSelectedItems();
		// With nothing selected, a type-specific tip is shown and the page stays open.
		if(list != null && list.size() > 0) {
			switch(this.selectType) {
				case 2: {
					Intent data = new Intent();
					// Only the first selected contact is returned; a null name or label is sent as
					// an empty string.
					data.putExtra("uid", ((ContactSnapshot) list.get(0)).id);
					data.putExtra("name", ((ContactSnapshot) list.get(0)).name == null ? "" : ((ContactSnapshot) list.get(0)).name);
					data.putExtra("phone", ((ContactSnapshot) list.get(0)).label == null ? "" : ((ContactSnapshot) list.get(0)).label);
					this.getEntityActivity().setResult(Activity.RESULT_OK, data);
					this.getEntityActivity().finish();
					break;
				}
				case 3: {
					String[] phones;
					int count;
					if(list != null) {
						count = list.size();
						phones = new String[count];
						names = new String[count];
						// Phones and names stay parallel: with contacts A and B selected, phones
						// holds their two labels and names their two names in the same order; a
						// null snapshot leaves both slots null.
						for(int i = 0; i < count; ++i) {
							ContactSnapshot snapshot = (ContactSnapshot) list.get(i);
							if(snapshot != null) {
								phones[i] = snapshot.label;
								names[i] = snapshot.name;
							}
						}
					} else {
						phones = null;
					}
					Intent data = new Intent();
					data.putExtra("phones", phones);
					data.putExtra("names", names);
					this.getEntityActivity().setResult(Activity.RESULT_OK, data);
					this.getEntityActivity().finish();
					break;
				}
				default: {
					String[] phones;
					int count;
					if(list != null) {
						count = list.size();
						phones = new String[count];
						String[] selectedNames = null;
						int type = this.selectType;
						if(type == 2) {
							selectedNames = new String[count];
						}
						for(int i = 0; i < count; ++i) {
							ContactSnapshot snapshot = (ContactSnapshot) list.get(i);
							if(snapshot != null) {
								phones[i] = snapshot.label;
								if(type != 2) {
								} else {
									selectedNames[i] = snapshot.name;
								}
							}
						}
					} else {
						phones = null;
					}
					// Only type 1 sends anything from this branch; an exception is swallowed and
					// the page stays open.
					if(this.selectType == 1) {
						try {
							// The phones go as a new ArrayList alongside tagFilter and showMoney,
							// with a result listener that ignores its calls.
							DialHelper.sendInviteSms(false, this.getEntityActivity(), this.tagFilter, phones == null ? null : new ArrayList<String>(Arrays.asList(phones)),
									this.showMoney, new ContactSelectEmptyCallback(this));
							this.getEntityActivity().finish();
						} catch(Exception ex) {
						}
					}
					break;
				}
			}
		} else {
			this.getEntityActivity().getLoadingDialog(false).setTextRes(
					this.selectType == 1 ? R.string.invite_contact_select_empty : R.string.contact_select_empty_tip).show();
		}
	}

	@Override
	public void refreshData(Object obj) {
	}

	void updateSelectAllState() {
		// With an empty adapter both counts are 0, so allSelected becomes true.
		if(this.contactAdapter != null && this.contactAdapter.getSelectedCount() == this.contactAdapter.getCount()) {
			this.allSelected = true;
		} else {
			this.allSelected = false;
		}
	}

	/**
	 * Types 1, 2 and 3 show the count on defaultButton, type 1 with the invite wording. Other
	 * types show it on rightButton, which turns green and clickable from one selection and goes
	 * back to the cancel style, unclickable, at zero.
	 */
	void updateCountText() {
		if(this.selectType == 1) {
			this.defaultButton.setText(
					ResourceUtils.formatString(R.string.invite_contact_select_num_count, this.contactAdapter.getSelectedCount()));
		} else if(this.selectType == 2 || this.selectType == 3) {
			this.defaultButton.setText(
					ResourceUtils.formatString(R.string.contact_select_num_count, this.contactAdapter.getSelectedCount()));
		} else {
			if(this.contactAdapter.getSelectedCount() > 0) {
				this.rightButton.setTextColor(ResourceUtils.getColor2(R.color.white));
				this.rightButton.setBackgroundResource(R.drawable.ui_button_green_bg);
				this.rightButton.setClickable(true);
			} else {
				this.rightButton.setTextColor(-6381922);
				this.rightButton.setBackgroundResource(R.drawable.ui_button_cancel);
				this.rightButton.setClickable(false);
			}
			this.rightButton.setText(
					ResourceUtils.formatString(R.string.contact_select_num_count, this.contactAdapter.getSelectedCount()));
		}
	}

	/**
	 * The hint shows the adapter's total count, so it is refreshed after a typed number is added.
	 */
	void updateSearchHint() {
		this.searchInput.setHint(
				ResourceUtils.formatString(R.string.invite_contact_select_num_all_count, this.contactAdapter.getCount()));
	}
}
