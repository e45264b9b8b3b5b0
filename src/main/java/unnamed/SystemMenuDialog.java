/*
 * Shows a full-width menu dialog anchored at the bottom, with a grid of ActionItems sized to the
 * screen. The grid's adapter is created in onCreate, so items set earlier are held and handed over
 * then; setItems after that refreshes the adapter. show and the menu key both go through
 * toggleMenu, which resizes the grid before showing. showing tracks visibility and is cleared by
 * hide and onStop.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;

import java.util.List;

public class SystemMenuDialog extends AlertDialog
{
	private List items;
	LinearLayout root;
	private GridView gridView;


	Context context;
	SystemMenuAdapter adapter;

	public SystemMenuDialog(Activity activity)
	{
		// The constructor does not read heightIco, textSize or style.
		this(activity, 10, -2, -1);
	}

	public SystemMenuDialog(Context context, int heightIco, int textSize, int style)
	{
		super(context, R.style.system_menu_style);
		this.configureWindow();
		this.context = context;
		this.root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widgetview_system_menu, null);
		this.root.setOnClickListener(new SystemMenuClickListener(this));
		this.gridView = (GridView) this.root.findViewById(R.id.widgetview_system_menu_list);
	}

	public Boolean showing = false;
	int columns = 0;
	private void updateGridLayout()
	{
		if (this.adapter != null)
		{
			// Columns are the screen width divided by 75 scaled px. Rows are items/columns,
			// rounded up. Examples: 7 items in 5 columns gives 1.4, so 2 rows; 10 items gives
			// 2, so 2 rows.
			columns = DisplayUtils.screenWidth / DisplayUtils.scalePixels(75);
			int itemCount = this.adapter.getCount();
			LinearLayout.LayoutParams xxx = (LinearLayout.LayoutParams) this.gridView.getLayoutParams();
			// Example: a 720-px screen with scalePixels(75) equal to 75 gives 9 columns. 12 items
			// then span the screen width in 2 rows of 70 scaled px each.
			if (itemCount >= columns)
			{
				this.gridView.setNumColumns(columns);
				xxx.width = DisplayUtils.getScreenSize().width;
				int rows = (itemCount + columns - 1) / columns;
				if(rows <= 1){
					rows = 1;
				}
				xxx.height = rows*DisplayUtils.scalePixels(70);
			}
			else
			{
				// With fewer items than columns, the grid uses one column per item, wraps its
				// width and takes a single 70-px row.
				this.gridView.setNumColumns(itemCount);
				xxx.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				xxx.height = DisplayUtils.scalePixels(70);
			}
			this.gridView.setLayoutParams(xxx);
		}
	}

	public void configureWindow()
	{
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
		lp.gravity = 81;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(lp);
	}

	/**
	 * With toggle true and the menu already showing, this hides it. Otherwise it resizes the grid,
	 * shows the dialog and sets showing, even if show threw.
	 */
	public void toggleMenu(Boolean toggle){
		if(toggle && showing){
			hide();
		}else {
			updateGridLayout();
			try
			{
				super.show();
			}
			catch (Exception e)
			{
				Logger2.logException(e);
			}
			showing = true;
		}
	}

	/**
	 * When a new non-null list arrives, the previously held list object is cleared before being
	 * replaced. Passing null only drops the reference.
	 */
	public void setItems(List list)
	{
		if (list != null && this.items != null)
		{
			this.items.clear();
		}
		this.items = list;
		if (this.adapter != null)
		{
			this.adapter.setItems(this.items);
			this.adapter.refresh();
		}
	}

	/**
	 * Hides the window without dismissing the dialog, and resets showing first.
	 */
	public void hide() {
		showing = false;
		super.hide();
	}

	protected void onStop()
	{
		super.onStop();
		showing = false;
	}

	/**
	 * The adapter is built here from the held items. The grid is sized after the content view is
	 * set.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.adapter = new SystemMenuAdapter(this,context);
		this.adapter.setItems(this.items);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setVerticalFadingEdgeEnabled(true);
		this.gridView.setOnItemClickListener(new SystemMenuItemClickListener(this));
		this.setContentView(this.root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.setCanceledOnTouchOutside(true);
		this.updateGridLayout();
	}

	/**
	 * The menu key toggles the menu and is consumed. Other keys go to AlertDialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean processed = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
				this.toggleMenu(true);
				break;
			default:
				processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	public void show()
	{
		toggleMenu(false);
	}
}
