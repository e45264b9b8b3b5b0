/*
 * Lets the user drill down a region hierarchy from CityDao, starting at the provinces.
 * loadChildren replaces the single list with the children of a given parent id. selectedPath holds
 * the chosen City items in order, and the back key steps up one level by removing the last of
 * them. When the level limit is reached or an item has no children, fillResult writes the path
 * into the result intent, result code 99998 is set and the activity finishes. The "path", "ty" and
 * "area" extras are read in onCreate before the views are built.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CitySelectAdapter;
import unnamed.CitySelectCloseListener;
import unnamed.CitySelectItemClickListener;
import unnamed.City;
import unnamed.CityDao;
import unnamed.JsonUtil;
import unnamed.CityArea;

/**
 * 城市选择
 * 
 * 
 */
public class CitySelect extends Activity {
	private ListView listView;
	private List cityList;
	private CitySelectAdapter cityAdapter;
	private CityDao dataProvider = null;
	/** 选择的地址路径 */
	public ArrayList selectedPath = new ArrayList();
	private int[] itemIds = { R.id.adapter_city_select_item_name };
	private boolean needArea = false;
	/** 最大显示层级 ，0：表示不限制 */
	private int maxLevel = 0;
	/** 显示类型 */
	private boolean showType = false;
	/** 当前层级 */
	private int currentLevel = 1;


	public static void loadChildren(CitySelect citySelect, long parentId,boolean gotoNext) {
		citySelect.loadChildren(parentId,gotoNext);
	}
	
	/**
	 * Example: with maxLevel 2 and currentLevel 2, a forward step finishes with the current path
	 * and loads nothing. At level 1 it loads the children and moves to level 2.
	 */
	private void loadChildren(long parentId,boolean gotoNext) {
		if( gotoNext && maxLevel!=0){
			if (maxLevel < 0 || currentLevel >= maxLevel) {
				Intent intent = new Intent();
				fillResult(intent);
				setResult(99998,intent);
				finish();
				return;
			}
		}

		List newItems = new ArrayList();
		newItems = dataProvider.loadCities(String.valueOf(parentId));
		// An empty or null child list means the chosen item is a leaf, so the path is returned as
		// the result.
		if (newItems != null && newItems.size() > 0) {
			if(gotoNext ){
				currentLevel++;
			}else{
				// Backward loads come from onKeyDown, which reloads the removed item's siblings.
				currentLevel--;
			}
		 
			if( cityList != null ){
				cityList.clear();
			}
			cityList = newItems;
			cityAdapter.setItems(cityList);
			cityAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent();
			fillResult(intent);
			setResult(99998,intent);
			finish();
		}
	}

	public static CitySelectAdapter getAdapter(CitySelect citySelect) {
		return citySelect.cityAdapter;
	}
	/**
	 * Example: for the path A, B, C, the "city" extra becomes "A-B-C", built from each City's
	 * string form. When the area is requested, only A and B fill firstName and secondName. It
	 * always returns true.
	 */
	private boolean fillResult(Intent intent ) {
		boolean done = true;
		StringBuilder message = new StringBuilder();
		City item;
        CityArea parsedNumber = null;
        if( needArea  ){
        	parsedNumber = new CityArea();
        }
		for (int i = 0; i < selectedPath.size(); i++) {
			item = (City) selectedPath.get(i);
			if (message.length() > 0) {
				message.append("-");
			}
			message.append(item);
			if( parsedNumber != null ){
				switch (i) {
				case 0:
					parsedNumber.firstName = item.name ;
					break;

				case 1:
					parsedNumber.secondName = item.name ;
					break;	

				default:
					break;
				}
			}
		}
		intent.putExtra("city", message.toString());
		if( parsedNumber != null  ){
			intent.putExtra("area",JsonUtil.toJson(parsedNumber));
		}
		message.setLength(0);
		return done;
	}
	public static boolean fillResult(CitySelect aty,Intent intent ) {
		return aty.fillResult(intent);
	}
	/**
	 * Resets the level to 1 so that level limits count from the provinces again.
	 */
	private void loadRootCities() {
		if( cityList != null ){
			cityList.clear();
		}
		cityList = dataProvider.loadProvinces();
		currentLevel = 1;
		cityAdapter.setItems(cityList);
		cityAdapter.notifyDataSetChanged();
	}

	public static boolean getShowType (CitySelect aty){
		return aty.showType;
	}
	
	public static int getCurrentLevel (CitySelect aty){
		return aty.currentLevel;
	}
	public void initViews() {
		// onCreate creates dataProvider just before calling this method, so the provinces are
		// loaded here on the first build.
		if( dataProvider != null ){
			cityList = dataProvider.loadProvinces();
		}
				
		Button backButton = (Button) findViewById(R.id.view_title_back_button);
		backButton.setOnClickListener(new CitySelectCloseListener(this));
		listView = (ListView) findViewById(R.id.city_select_list);
		cityAdapter = new CitySelectAdapter(this, this, cityList,   R.layout.widgetiew_adapter_city_select_item, itemIds);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CitySelectItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_activity_city_select);
		// A missing "path" extra leaves maxLevel at 0, which means no level limit.
		maxLevel = getIntent().getIntExtra("path", 0);
		showType = getIntent().getBooleanExtra("ty", false);
		needArea = getIntent().getBooleanExtra("area", false);
		if( dataProvider == null ){
			dataProvider = new CityDao();
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else { // 处理按返回键
			// With a path, back removes the last item. It then reloads that item's parent level,
			// or the provinces if the path is now empty, and consumes the key. With an empty path,
			// the activity finishes.
			if( selectedPath.size() > 0 ){
				City removed = (City) selectedPath.remove(selectedPath.size()-1);
				if( selectedPath.size() > 0 ){
					loadChildren(removed.parentId,false);
				}else{
					loadRootCities();
				}	
				return true;
			} else {
				finish();	
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
