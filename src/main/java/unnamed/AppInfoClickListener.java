/*
 * Dispatches clicks on the app-detail page by view id. Back finishes the activity, the submit
 * layout runs AppInfoView.onSubmitClick, and the description bar toggles bodyExpanded.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

//--点击事件
class AppInfoClickListener implements View.OnClickListener
{
	final AppInfoView appInfoView;

	AppInfoClickListener( AppInfoView appInfoView )
	{
		this.appInfoView = appInfoView;
	}

	@Override
	public void onClick( View v )
	{
		switch ( v.getId( ) )
		{
			case R.id.view_title_back_button : // -- 左上角 返回
				appInfoView.getEntityActivity( ).finish( );
				break;
			case R.id.ui_view_adwall_app_submit : // -- "下载"、"安装"、"启动"按钮
				appInfoView.onSubmitClick( );
				break;
			// Passing the negated flag makes each tap flip between the 40-character preview and
			// the full description.
			case R.id.ui_view_adwall_app_body_status_layout : // -- 收起/展开
																// 应用描述内容
				appInfoView.setBodyExpanded( !appInfoView.bodyExpanded );
				break;
		}
	}
}
