/*
 * Runs the ad wall host page with three tabs, each an AdwallChildView stacked in one layout with
 * only the selected one visible. bindData builds the tabs, wires the buttons and the back key,
 * then starts a background report task through AdwallReportListener. selectTab hides the previous
 * tab and starts a tab's list load only the first time it is shown. refreshData sets destroyed,
 * which the report task checks, and tears down the three child views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public class AdwallMainView
		extends EntityPage {
	private Button moreButton;
	private Button tabOneButton;
	private Button tabThreeButton;
	private Button tabTwoButton;
	private LinearLayout contentLayout = null;

	/**
	 * -1 means no tab is selected yet, so the first selectTab hides nothing.
	 */
	private int currentTab = -1;
	/**
	 * volatile so that a report task running on another thread sees the value refreshData sets.
	 */
	volatile boolean destroyed = false;

	public AdwallMainView(Context paramContext, EntityActivity paramEntityActivity) {
		super(paramContext, paramEntityActivity);
		setContentLayout(R.layout.ui_view_adwall_main);
	}

	/**
	 * Maps a content type to its tab title: 3 gives menu_1, 1 gives menu_2, 2 gives menu_3, -100
	 * the cp title and anything else an empty string. This matches the tabs, because selectTab
	 * loads type 3 in tab 0, 1 in tab 1 and 2 in tab 2.
	 */
	public static String getTabTitle(int paramInt) {
		String str = "";
		switch (paramInt) {
			case 1:
				str = ResourceUtils.getString2(R.string.adwall_tab_menu_2);
				break;
			case -100:
				str = ResourceUtils.getString2(R.string.adwall_tab_menu_cp);
				break;
			case 2:
				str = ResourceUtils.getString2(R.string.adwall_tab_menu_3);
				break;
			case 3:
				str = ResourceUtils.getString2(R.string.adwall_tab_menu_1);
		}
		return str;
	}

	private AdwallChildView tabOneView;
	private AdwallChildView tabThreeView;
	private AdwallChildView tabTwoView;

	/**
	 * All three child views are added with match-parent params to the same layout; the second and
	 * third are hidden, and selectTab(0) then shows the first and starts its load. Must run before
	 * bindListeners, which uses the buttons found here.
	 */
	private void initViews() {
		this.contentLayout = ((LinearLayout) findChild(R.id.ui_view_adwall_layout));

		this.tabOneButton = ((Button) findChild(R.id.ui_view_adwall_layout_menu_tab1));

		this.tabTwoButton = ((Button) findChild(R.id.ui_view_adwall_layout_menu_tab2));

		this.tabThreeButton = ((Button) findChild(R.id.ui_view_adwall_layout_menu_tab3));

		this.moreButton = ((Button) findChild(R.id.view_title_btn_more_right));


		this.tabOneView = new AdwallChildView(getContext(),
				getEntityActivity());
		this.contentLayout.addView(this.tabOneView.getView(),
				ScreenUtil.matchParentParams);


		this.tabTwoView = new AdwallChildView(this.getContext(), this.getEntityActivity());
		this.contentLayout.addView(this.tabTwoView.getView(),
				ScreenUtil.matchParentParams);
		this.tabTwoView.setVisibility(View.GONE);

		this.tabThreeView = new AdwallChildView(this.getContext(), this.getEntityActivity());
		this.contentLayout.addView(this.tabThreeView.getView(),
				ScreenUtil.matchParentParams);
		this.tabThreeView.setVisibility(View.GONE);

		selectTab(0);
	}

	private void bindListeners() {
		// The back key goes through AdwallBackListener, which finishes the activity, as the title
		// back button does.
		getEntityActivity().setBackKeyCallback(new AdwallBackListener(this));

		AdwallMainClickListener localHomeClickListener = new AdwallMainClickListener(this);
		findChild(R.id.view_title_back_button).setOnClickListener(localHomeClickListener);

		this.moreButton.setOnClickListener(localHomeClickListener);

		this.tabOneButton.setOnClickListener(localHomeClickListener);

		this.tabTwoButton.setOnClickListener(localHomeClickListener);

		this.tabThreeButton.setOnClickListener(localHomeClickListener);
	}

	/**
	 * Selecting the current tab does nothing. Otherwise the previous tab is hidden and its button
	 * colour reset, then the new one is loaded if its loaded flag is false, highlighted and shown.
	 * An index outside 0 to 2 hides the current tab and leaves currentTab unchanged.
	 */
	final void selectTab(int paramInt) {
		if (this.currentTab != paramInt) {
			switch (this.currentTab) {
				case 0:
					this.tabOneView.setVisibility(View.GONE);
					this.tabOneButton.setTextColor(ResourceUtils.getColor2(R.color.tabbar_text));
					break;
				case 1:
					this.tabTwoView.setVisibility(View.GONE);
					this.tabTwoButton.setTextColor(ResourceUtils.getColor2(R.color.tabbar_text));
					break;
				case 2:
					this.tabThreeView.setVisibility(View.GONE);
					this.tabThreeButton.setTextColor(ResourceUtils.getColor2(R.color.tabbar_text));
			}
			switch (paramInt) {
				case 0:
					this.currentTab = paramInt;
					if (!this.tabOneView.loaded) {
						this.tabOneView.loadType(3);
					}
					this.tabOneButton.setTextColor(ResourceUtils.getColor2(R.color.tabbar_text_sel));
					this.tabOneView.setVisibility(View.VISIBLE);
					break;
				case 1:
					this.currentTab = paramInt;
					if (!this.tabTwoView.loaded) {
						this.tabTwoView.loadType(1);
					}
					this.tabTwoButton.setTextColor(ResourceUtils.getColor2(R.color.tabbar_text_sel));
					this.tabTwoView.setVisibility(View.VISIBLE);
					break;
				case 2:
					this.currentTab = paramInt;
					if (!this.tabThreeView.loaded) {
						this.tabThreeView.loadType(2);
					}
					this.tabThreeButton.setTextColor(ResourceUtils.getColor2(R.color.tabbar_text_sel));
					this.tabThreeView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * No message is pushed; the work is done in AdwallReportListener.onResult.
	 */
	void loadAdData() {
		TaskRunner localTaskHelper = new TaskRunner();
		localTaskHelper.setListener(new AdwallReportListener(this));
		localTaskHelper.startSecondary();
	}

	@Override
	public void bindData(Object paramObject) {
		// Nothing is built or started when CallConfig.tryLoginOrFinish returns false.
		if (CallConfig.tryLoginOrFinish(getEntityActivity(), true, false)) {
			initViews();
			bindListeners();
			loadAdData();
		}
	}

	/**
	 * Each call is wrapped, so one failing child does not stop the others. Index 1 releases the
	 * third view and 2 the second, and refreshData calls all three indexes, so every child view is
	 * released.
	 */
	void releaseTab(int paramInt) {
		try {
			switch (paramInt) {
				case 0:
					this.tabOneView.refreshData(null);
					break;
				case 1:
					this.tabThreeView.refreshData(null);
					break;
				case 2:
					this.tabTwoView.refreshData(null);
			}
		} catch (Exception localException) {
		}
	}

	@Override
	public void refreshData(Object paramObject) {
		this.destroyed = true;
		releaseTab(0);
		releaseTab(1);
		releaseTab(2);
	}

}
