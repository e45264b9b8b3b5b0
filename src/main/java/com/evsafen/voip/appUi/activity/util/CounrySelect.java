/*
 * Shows a country-code list together with a letter index bar and an autocomplete search box. All
 * three share one CounrySelectAdapter built over the OrderedMap letterIndexer. onCreate reads the
 * "default" and "input" extras and runs initIndexer before initViews, so the adapter receives the
 * map that the TaskRunner callbacks work with. Helper listeners call back in through the static
 * accessors to jump the list by keyword or by letter, and showInputDialog offers numeric entry of
 * a code. finish empties the map.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnenor.packet_b.R;

import unnamed.ButtonType;
import unnamed.CounrySelectAdapter;
import unnamed.CounrySelectCallback;
import unnamed.CounrySelectCloseListener;
import unnamed.CounrySelectConfirmListener;
import unnamed.CounrySelectDataLoader;
import unnamed.CounrySelectItemClickListener;
import unnamed.CounrySelectScrollListener;
import unnamed.LetterIndexView;
import unnamed.MessageDialog;
import unnamed.OrderedMap;
import unnamed.QuadValueListener;
import unnamed.ResourceUtils;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * 国家地区代码选择
 * 
 * 
 */

public class CounrySelect extends Activity {

	private ListView countryList;
	private OrderedMap letterIndexer;
	private CounrySelectAdapter countryAdapter;
	private AutoCompleteTextView searchView;
	/** 
	 * <p> 是否使用默认的国家代码弹出选择
	 *  
	 */
	public boolean useDefault = false;
	/** 默认方式，是否直接输入国家代码 */
	public boolean useInput = false;

	private FrameLayout keywordLayout;// 字母浮标选择视图容器
	private LetterIndexView letterBar = null;// 字母浮标选择视图

	private int[] itemIds = { R.id.widgetiew_adapter_counry_select_item_name,
			R.id.widgetiew_adapter_counry_select_item_num,
			R.id.widgetiew_adapter_counry_select_item_letter,
			R.id.widgetiew_adapter_counry_select_item_ico };
	/** * 国家代码输入框，default使用方式下，才有*/  
	public EditText inputView = null;

	public char separatorChar = '&';


	public boolean scrolling = false;
	AbsListView.OnScrollListener scrollListener = new CounrySelectScrollListener(
			this);

	public static CounrySelectAdapter getAdapter(CounrySelect counrySelect) {
		return counrySelect.countryAdapter;
	}

	public static void selectByKeyword(CounrySelect counrySelect,
			String keyword, int mode) {
		counrySelect.selectByKeyword(keyword, mode);
	}

	public static void selectByLetter(CounrySelect counrySelect, boolean decode,
			String keyword) {
		counrySelect.selectByLetter(decode, keyword);
	}

	QuadValueListener letterListener = new CounrySelectCallback(this);

	/**
	 * A negative mode, or a keyword the adapter cannot find (-1), leaves the list where it is.
	 */
	private void selectByKeyword(String keyword, int mode) {
		if (countryAdapter != null && mode > -1) {
			int position = countryAdapter.indexOfPrefix(mode, keyword);
			if (position != -1) {
				countryList.setSelection(position);
			}
		}
	}

	/**
	 * Reads only the first character of the keyword, so the keyword must not be empty when decode
	 * is true. A miss clears the bar's text list and still passes -1 to the bar as the position.
	 */
	private void selectByLetter(boolean decode, String keyword) {
		if (decode && countryAdapter != null) {
			int position = countryAdapter.indexOfLetter(keyword.charAt(0));
			if (position != -1) {
				countryList.setSelection(position);
				letterBar.setPinyTextList(countryAdapter.getSectionIndexes(
						position, keyword.charAt(0), 15));
			} else {
				letterBar.setPinyTextList(null);
			}
			letterBar.setPinyLetterPostion(position);
		}
	}

	public static OrderedMap getLetterIndexer(CounrySelect counrySelect) {
		return counrySelect.letterIndexer;
	}

	TaskCallback touchListener = new CounrySelectDataLoader(this);

	public static LetterIndexView getLetterBar(CounrySelect counrySelect) {
		return counrySelect.letterBar;
	}

	private void initIndexer() {
		// A new map is made on each call, so this must run before initViews hands the map to the
		// adapter.
		letterIndexer = new OrderedMap(80);
		TaskRunner taskQueue = new TaskRunner();
		// The same CounrySelectDataLoader object is registered for both callbacks before the
		// secondary task starts.
		taskQueue.setListeners(touchListener, touchListener);
		taskQueue.startSecondary();
	}

	public static ListView getCountryList(CounrySelect counrySelect) {
		return counrySelect.countryList;
	}

	public void initViews() {
		Button backButton = (Button) findViewById(R.id.view_title_back_button);
		backButton.setOnClickListener(new CounrySelectCloseListener(this));
		countryList = (ListView) findViewById(R.id.counry_select_list);
		countryList.setOnScrollListener(scrollListener);
		keywordLayout = (FrameLayout) findViewById(R.id.keyword_phone_layout);

		// The letter bar is created in code and placed in keywordLayout rather than inflated from
		// the layout.
		letterBar = new LetterIndexView(this);

		letterBar.setListener(letterListener);

		keywordLayout.addView(letterBar);

		countryAdapter = new CounrySelectAdapter(this, this, letterIndexer,
				R.layout.widgetiew_adapter_counry_select_item, itemIds);
		countryList.setAdapter(countryAdapter);
		countryList.setOnItemClickListener(new CounrySelectItemClickListener(this));
		searchView = (AutoCompleteTextView) findViewById(R.id.widgetview_search_autocomplete);
		// With a threshold of 1, suggestions from the shared adapter start after a single typed
		// character.
		searchView.setThreshold(1);
		searchView.setDropDownWidth(0);
		searchView.setAdapter(countryAdapter);
		searchView.setHint(R.string.setting_counry_code_search_tip);

	}

	/**
	 * Input is limited to 8 digits on a number keypad. The dialog does not dismiss on a button
	 * click, so CounrySelectConfirmListener decides when it closes. The keyboard is shown after a
	 * delay so the field can take focus.
	 */
	public void showInputDialog() {
		View controllerView = LayoutInflater.from(this).inflate(
				R.layout.widgetview_input_view, null);
		inputView = (EditText) controllerView
				.findViewById(R.id.widgetview_public_input);
		InputFilter[] filters = { new InputFilter.LengthFilter(8) };
		inputView.setFilters(filters);
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(R.string.setting_counry_code_error_tip);
		dialog.setContentView(controllerView);
		dialog.setDismissOnClick(false);
		dialog.setButtonMode(ButtonType.ok_cancel,
				new CounrySelectConfirmListener(this));
		dialog.show();
		ResourceUtils.showKeyboardDelayed(this, inputView);
	}

	@Override
	public void finish() {
		// Empties the shared map before the activity closes.
		if (letterIndexer != null) {
			letterIndexer.clear();
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_activity_counry_select);
		useDefault = getIntent().getBooleanExtra("default", false);
		if (useDefault) {
			useInput = getIntent().getBooleanExtra("input", false);
		}
		initIndexer();
		initViews();

	}
}
