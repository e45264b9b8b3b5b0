/*
 * Paged list screen of downloaded apps: it fills a ListView from pages of AppRef records, updates
 * each row's download state from broadcasts, and offers a per-row menu to view or delete an app.
 * After a login check, bindData builds the views and listeners, starts the first page load and
 * registers AppStateReceiver. The scroll listener calls startLoad again for later pages. startLoad
 * runs InstallStateListener off the UI thread, and that listener posts numbered messages to
 * AdWallHandler to change the views. loadLock, pageOffset, scrollState and pendingTasks are
 * package-private so these helper classes can share them.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.ArrayList;
import java.util.HashMap;

public class AdWallAppManagerView extends EntityPage {
	ListView appListView;
	DownloadListAdapter appAdapter;
	OrderedMap appList;
	ProcessBarExt footerLoading;
	ProcessBarExt childLoading;
	TextView emptyView;
	public boolean loading = false;
	int pageOffset = 0;
	/**
	 * Holds a Boolean that is true while a page load is in flight; startLoad sets it and
	 * InstallStateListener clears it after adding new rows.
	 */
	Object loadLock = false;
	boolean active = true;
	/**
	 * Maps a load token (an object's hash code) to true while that load may keep caching images;
	 * InstallStateListener removes the token when it finishes.
	 */
	HashMap pendingTasks = new HashMap();
	boolean hasMore = false;
	boolean firstLoad = true;
	TaskCallback submitListener = new DownloadStartListener(this);
	TaskCallback installListener = new InstallStateListener(this);
	Handler uiHandler = new AdWallHandler(this);
	AppStateReceiver progressReceiver;
	/**
	 * Stays -1 until a page returns fewer than 16 rows, then becomes 1; AppListScrollListener
	 * starts a new load only while it is -1 or 2.
	 */
	int scrollState = -1;

	/**
	 * Builds the list, a footer progress bar that stays hidden until a next-page load starts, and
	 * the adapter over appList, which starts with capacity 10. It has to run before bindListeners,
	 * because the listeners attach to appListView and appAdapter.
	 */
	private void initViews() {
		active = true;
		appListView = (ListView) findChild(R.id.ui_view_adwall_app_listview);
		appList = new OrderedMap(10);
		appListView.setFooterDividersEnabled(false);
		appAdapter = new DownloadListAdapter(getEntityActivity(), appList);
		childLoading = (ProcessBarExt) findChild(R.id.ui_view_adwall_child_listview_load);
		emptyView = (TextView) findChild(R.id.ui_view_adwall_child_empty_view);
		footerLoading = new ProcessBarExt(getEntityActivity());
		footerLoading.setBackgroundResource(R.color.white);
		appListView.addFooterView(footerLoading);
		setProcessVisible(footerLoading, false);
		appListView.setAdapter(appAdapter);
		bindListeners();
	}

	/**
	 * Returns false and does nothing while a load is running. Otherwise it marks a load as
	 * running, registers a fresh token as pending, and runs installListener on a secondary thread
	 * with (firstLoad, token); a true firstLoad makes the listener restart at offset 0.
	 */
	final boolean startLoad() {
		synchronized (loadLock) {
			if (((Boolean) loadLock).booleanValue())
				return false;
			loadLock = true;
		}
		// A new Object's hash code is the token that links this load to its pendingTasks entry.
		Object obj = new Object();
		if (pendingTasks != null)
			pendingTasks.put(Integer.valueOf(obj.hashCode()), Boolean.valueOf(true));
		TaskRunner runner = new TaskRunner();
		runner.setListener(installListener);
		runner.pushSecondResult(new TaskMessage(Boolean.valueOf(firstLoad), Integer
				.valueOf(obj.hashCode())));
		runner.startSecondary();
		return true;
	}

	private void bindListeners() {
		findChild(R.id.view_title_back_button).setOnClickListener(
				new BackClickListener2(this));
		getEntityActivity().setBackKeyCallback(new FinishListener(this));
		AppListScrollListener scrollListener = new AppListScrollListener(this);
		appListView.setOnScrollListener(scrollListener);
		appAdapter.menuListener = new MenuOpenListener(this);
		appAdapter.downloadListener = new ItemActionListener(this);
	}

	/**
	 * Shows a two-choice dialog (0 show, 1 delete) for the row at idx. The AppRef is stored as the
	 * dialog data so MenuItemListener can read it back.
	 */
	void showAppMenu(int idx) {
		AppRef app = (AppRef) appList.getAt(idx);
		ArrayList arraylist = new ArrayList(2);
		arraylist.add(new DialogButton(0, ResourceUtils
				.getString2(R.string.adwall_app_manager_menu_show)));
		arraylist.add(new DialogButton(1, ResourceUtils
				.getString2(R.string.adwall_app_manager_menu_del)));
		ListDialog dialog = new ListDialog(getEntityActivity());
		dialog.setData(app);
		dialog.setItems(arraylist, true);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setOnItemActionListener(new MenuItemListener(this));
		dialog.show();
	}

	/**
	 * 0 and 8 are the values of View.VISIBLE and View.GONE.
	 */
	void setProcessVisible(ProcessBarExt ext, boolean visible) {
		if (visible)
			ext.setMainVisibility(0);
		else
			ext.setMainVisibility(8);
	}

	public AdWallAppManagerView(Context context, EntityActivity activity) {
		super(context, activity);
		inflateView(R.layout.ui_view_adwall_app_manager);
	}

	/**
	 * Does nothing when the login check fails. The views exist before the first load starts, and
	 * the receiver is registered last.
	 */
	@Override
	public void bindData(Object obj) {
		if (CallConfig.tryLoginOrFinish(getEntityActivity(), true, false)) {
			initViews();
			bindListeners();
			startLoad();
			progressReceiver = new AppStateReceiver(this);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction(BRExt.adWallAppManagerName);
			getEntityActivity().registerReceiver(progressReceiver,
					intentfilter);
		}
	}

	/**
	 * Sets status 4 when mode is 1, 5 when mode is 2, 3 at 100 percent or more, 2 when stopped,
	 * and 6 when result is false; otherwise status is unchanged. For example, result true, mode 0,
	 * process 40 and stop false keep the old status and set progress to 40. The first visible row
	 * for which updateDownloadView returns true shows the download error dialog and ends the loop.
	 */
	public void updateAppProgress(String id, int process, boolean stop,
			boolean result, int mode) {
		if (appList == null)
			return;
		AppRef app = (AppRef) appList.get(id);
		if (app == null)
			return;
		if (result) {
			app.progress = process;
			if (mode == 1)
				app.status = 4;
			else if (mode == 2)
				app.status = 5;
			else if (process >= 100)
				app.status = 3;
			else if (stop)
				app.status = 2;
		} else {
			app.status = 6;
		}
		int visibleBegin = appListView.getFirstVisiblePosition();
		int visibleRange = appListView.getLastVisiblePosition();
		// visibleRange - visibleBegin + 1 children are on screen; for example, positions 3 to 7
		// give child indexes 0 to 4.
		for (int j = 0; j <= visibleRange - visibleBegin; j++) {
			View view = appListView.getChildAt(j);
			if (view == null)
				continue;
			if (appAdapter.updateDownloadView(id, view, app)) {
				String s1 = "\"" + app.name + "\"";
				AppDialogUtil.showTextDialog(getEntityActivity(),
						ResourceUtils.formatString(
								R.string.adwall_down_error, new Object[] { s1 }));
				return;
			}
		}

	}

	/**
	 * Tears the screen down: it unregisters the receiver, empties and drops appList, and releases
	 * the adapter. Callbacks that run later check appList for null because of this.
	 */
	@Override
	public void refreshData(Object obj) {
		active = false;
		if (progressReceiver != null) {
			getActivity().unregisterReceiver(progressReceiver);
			progressReceiver = null;
		}
		if (appList != null) {
			appList.clear();
			appList = null;
		}
		if (appAdapter != null) {
			appAdapter.release();
			appAdapter = null;
		}
		System.gc();
	}

	/**
	 * A token that is not in the map counts as not pending.
	 */
	boolean isPending(int i) {
		return pendingTasks.containsKey(Integer.valueOf(i)) ? ((Boolean) pendingTasks
				.get(Integer.valueOf(i))).booleanValue()
				: false;
	}

}
