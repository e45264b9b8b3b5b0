/*
 * One click listener for the ad wall host page's title and tab buttons, dispatching on the view
 * id: back finishes the activity, the right-hand more button opens the VAdWallManager view, and
 * the three tab buttons select tabs 0, 1 and 2.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class AdwallMainClickListener
  implements View.OnClickListener
{
  final AdwallMainView view;
  
  AdwallMainClickListener(AdwallMainView paramAdwallMainView)
  {
    this.view = paramAdwallMainView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.view_title_back_button: 
      this.view.getEntityActivity().finish();
      break;
    case R.id.view_title_btn_more_right: 
      ViewLauncher.startView(ViewType.VAdWallManager, this.view.getEntityActivity(), null);
      break;
    case R.id.ui_view_adwall_layout_menu_tab1: 
      this.view.selectTab(0);
      break;
    case R.id.ui_view_adwall_layout_menu_tab2: 
      this.view.selectTab(1);
      break;
    case R.id.ui_view_adwall_layout_menu_tab3: 
      this.view.selectTab(2);
    }
  }
}
