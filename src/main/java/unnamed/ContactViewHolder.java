/*
 * Holds the views of one contact row; ContactAdapter stores it as the row's tag and rebinds
 * through it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通讯录列表Item控件缓存
 * 
 */
class ContactViewHolder {
	/**
	 * 名称
	 */
	public TextView nameView;
	
	/**
	 * Looked up, but hidden on every bind.
	 */
	public TextView phoneView;
	/**
	 * 左侧图片
	 */
	public ImageView pictureView;
	/**
	 * 字母分组View
	 */
	public TextView letterView;
	/**
	 * 右侧图片
	 */
	public ImageView rightIcon;
	
	final ContactAdapter adapter;

	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
