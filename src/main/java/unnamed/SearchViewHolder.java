/*
 * Caches the views of one search-result row; SearchResultAdapter keeps it as the row tag and puts
 * the position on both layouts for the click listeners.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 联系人列表Item控件缓存
 * 
 */
class SearchViewHolder {
	/**
	 * 名称
	 */
	public TextView nameView;
	/**
	 * 电话号码
	 */
	public TextView phoneView;

	/**
	 * 右侧区域
	 */
	public LinearLayout rightLayout;
	/**
	 * 联系人区域
	 */
	public LinearLayout contactLayout;

	final SearchResultAdapter adapter;

	SearchViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
