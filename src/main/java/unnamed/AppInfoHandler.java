/*
 * Applies AppInfoView UI updates on the thread that owns this Handler. AppInfoLoadThread and
 * ExitDialogListener post integer codes from elsewhere: -1 closes the page, 1 binds the info, 2
 * redraws the button, 3 and 5 drive the thumbnail gallery, 4 reloads the icon, and 101 shows an
 * error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalnenor.packet_b.R;

// --Handler， 更新ui的Handler/UI Handler 接收到消息,更新view
class AppInfoHandler extends Handler
{
	final AppInfoView appInfoView;

	AppInfoHandler( AppInfoView appInfoView )
	{
		this.appInfoView = appInfoView;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
			case -1 : // -- 关闭页面
				appInfoView.getEntityActivity( ).finish( );
				break;
			// Sent when the record or its blob can't be loaded. The dialog is shown and the page
			// is finished immediately afterwards.
			case 0 : // 无数据
				// -- 显示信息提示对话框
				appInfoView.getEntityActivity( ).getLoadingDialog( false ).setMessage( ResourceUtils.getString2( R.string.adwall_body_status_close ) ).showDefault( );

				appInfoView.getEntityActivity( ).finish( );
				break;
			case 1 : // 获取到应用信息
				// -- 绑定 应用信息
				appInfoView.bindAppInfo( );

				break;
			case 2 : // --更新界面
				// -- 更新 界面上的 "下载"、"安装"、"启动"按钮图标
				appInfoView.updateButtonState( );
				break;
			// msg.obj is the Integer passed by the load thread. It is 0 when the app has no media,
			// which hides the gallery, and 1 after each thumbnail is cached, which refreshes the
			// adapter and shows the gallery.
			case 3 : // --从服务器获取缩略图完成
				// -- 缩略图个数为0, 不显示缩略图视图
				if ( ( Integer ) msg.obj == 0 )
				{
					appInfoView.thumbGallery.setVisibility( View.GONE );
				}
				else
				{
					// -- 更新 缩略图adapter
					appInfoView.imageAdapter.notifyDataSetChanged( );

					if ( appInfoView.thumbGallery.getVisibility( ) != View.VISIBLE )
					{
						appInfoView.thumbGallery.setVisibility( View.VISIBLE );
					}
				}
				break;
			// Sent once before thumbnail downloads start, so the adapter holds the whole media
			// list before any code-3 refresh arrives.
			case 5 :
			{
				// -- 更新 缩略图adapter：有几个缩略图
				appInfoView.imageAdapter.setDataSource( appInfoView.appItem.mediaList );
				appInfoView.imageAdapter.notifyDataSetChanged( );
				break;
			}
			// msg.obj must be non-null because its text becomes the dialog message. The button is
			// then redrawn for whatever status the sender left in appItem.
			case 101 :
			{
				// -- 显示错误信息
				AppDialogUtil.showMessageDialog( appInfoView.getEntityActivity( ), msg.obj.toString( ) );

				appInfoView.updateButtonState( );
				break;
			}
			case 4 :
			{
				appInfoView.loadIcon( );
				break;
			}
		}
	}
}
