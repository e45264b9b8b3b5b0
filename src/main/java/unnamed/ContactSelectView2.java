/*
 * Shows a searchable contact list with a letter index sidebar for picking one contact. bindData
 * checks login, reads the phone and sim extras, builds the views and registers ContactReceiver;
 * refreshData unregisters it. initViews starts a TaskRunner whose ContactLoadListener builds the
 * adapter on its first pass. On the second pass it attaches the adapter, then calls bindListeners
 * and updateSearchHint. Sidebar events reach ContactSelectCallback2, which moves the list through
 * the static call* bridges.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.BounceListView;

import java.util.List;

public class ContactSelectView2 extends EntityPage
{
	SearchBarView topBar = null;
	BounceListView listView;
	ContactListAdapter2 adapter;
	AutoCompleteTextView searchView;
	private FrameLayout frame;
	private Button newButton;
	private Button backButton;
	//屏幕右边的字母列表虚拟类
	LetterIndexView indexView;
	public String phone = "";
	public boolean sim = false;
    /**
     * Starts as '&' so the first scroll update refreshes the sidebar, unless a contact's index
     * character is itself '&'.
     */
    char lastLetter = '&';
    /**
     * Set by the first touch scroll and never cleared in this code.
     */
    boolean scrolling = false;
    public ContactReceiver receiver;

	public ContactSelectView2(Context ui, EntityActivity eui)
	{
		super(ui, eui);
		setContentLayout(R.layout.ui_view_contact_select_one);
	}

	/**
	 * Scrolls to the position that findIndexByPrefix returns for key and index; a negative index,
	 * a -1 result or a missing adapter leaves the list unchanged.
	 */
	private void selectContact(String key, int index)
	{
		if (adapter != null)
		{
			if (index > -1)
			{
				int count = adapter.findIndexByPrefix(index, key);
				if (count != -1)
				{
					listView.setSelection(count);
				}
			}
		}
	}

	// Bridges for the listener classes, which cannot reach the private methods
	static void callSelectContact(ContactSelectView2 view, String key, int index)
	{
		view.selectContact(key, index);
	}

	static void callSelectByLetter(ContactSelectView2 view, boolean flag, String key)
	{
		view.selectByLetter(flag, key);
	}

	/**
	 * Acts only when flag is true and the adapter exists. A found letter scrolls the list and
	 * loads the sidebar sections from getLetterSections with 15; a missing letter clears them. The
	 * position, -1 in the missing case, is passed to the sidebar either way.
	 */
	private void selectByLetter(boolean flag, String key)
	{
		if (flag)
		{
			if (adapter != null)
			{
				char c = key.charAt(0);
				int count = adapter.indexOfLetter(c);
				if (count != -1)
				{
					listView.setSelection(count);
					OrderedMap sections = adapter.getLetterSections(count, key.charAt(0), 15);
					indexView.setPinyTextList(sections);
				}
				else
				{
					indexView.setPinyTextList(null);
				}
				indexView.setPinyLetterPostion(count);
			}
		}
	}

	QuadValueListener callback5 = new ContactSelectCallback2(this);

	private void initViews()
	{
        backButton = (Button) findChild(R.id.view_title_back_button);
        newButton = (Button) findChild(R.id.contact_selection_new_button);
		listView = (BounceListView) findChild(R.id.contact_selection_list);
		frame = (FrameLayout) findChild(R.id.contact_selection_frame);
		searchView = (AutoCompleteTextView) findChild(R.id.widgetview_search_autocomplete);
		// Suggestions start after one typed character.
		searchView.setThreshold(1);
		searchView.setDropDownWidth(0);
		indexView = new LetterIndexView(getActivity());
		indexView.setListener(callback5);
		frame.addView(indexView);
		topBar = new SearchBarView(getActivity());
		topBar.setTopBarView(findChild(R.id.view_title_layout));
		topBar.setSearchView(findChild(R.id.widgetview_search_layout));
        topBar.setletterView(indexView);
		// The same callback serves both passes; ContactLoadListener tells them apart by
		// TaskMessage.fromMessage.
		TaskRunner runner = new TaskRunner();
		runner.setListeners(loadListener, loadListener);
		runner.startSecondary();
	}

	private TaskCallback loadListener = new ContactLoadListener(this);

	/**
	 * Called by ContactLoadListener only after the adapter is attached, since the scroll and item
	 * listeners read it.
	 */
	final void bindListeners()
	{
		listView.setOnScrollListener(scrollListener);
        backButton.setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(touchListener);
	}

	private View.OnClickListener backClickListener = new BackClickListener4(this);

    private View.OnTouchListener touchListener = new ContactTouchListener2(this);

    AbsListView.OnScrollListener scrollListener = new ContactScrollListener2(this);

	void updateSearchHint()
	{
		if (searchView != null)
		{
			int count = SyncManager.getInstance().countRecords(true);
			String value = ResourceUtils.formatString(
					R.string.seach_contact_count, count);
			searchView.setHint(value);
		}
	}

	/**
	 * ops -1 and 0 refresh the list and the hint; any other value, or a call before the adapter
	 * exists, is ignored.
	 */
	public void onContactsChanged(int ops)
	{
		if (adapter != null)
		{
			if ((ops == -1) || (ops == 0))
			{
				adapter.notifyDataSetChanged();
				updateSearchHint();
			}
		}
	}


	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener3(this);

	@Override
	public void bindData(Object data)
	{
		// When the login check fails, no views are built and no receiver is registered.
		if (CallConfig.tryLoginOrFinish(getEntityActivity(), true, false))
		{
			Intent intent = getIntent();
			phone = intent.getStringExtra("phone");
			sim = intent.getBooleanExtra("sim", false);
			initViews();
			receiver = new ContactReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BRExt.contactName);
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public void refreshData(Object data)
	{
		 // Pairs with the registerReceiver call in bindData.
		 getActivity().unregisterReceiver(receiver);
	}
}
