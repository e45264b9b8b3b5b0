/*
 * Loads one app's record off the UI thread and drives AppInfoView through uiHandler messages. It
 * reads the record and its blob, posting 0 and stopping if either step fails. It then posts 1 for
 * the info, corrects the install state, and posts 2 for the button. Next it reloads the icon if it
 * has become cached (4) and caches each thumbnail, posting 5 before the loop and 3 per success.
 * The destroyed flag, set by refreshData, is checked between steps so the work stops once the page
 * is torn down.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

// -- 加载应用信息的线程
class AppInfoLoadThread extends Thread
{
	final AppInfoView appInfoView;

	AppInfoLoadThread( AppInfoView appInfoView )
	{
		super( );
		this.appInfoView = appInfoView;
	}

	@Override
	public void run( )
	{
		// -- 从本地 数据库 获取 该应用信息
		appInfoView.appItem = ContactDao.findRecord( appInfoView.appId );

		// -- 未获取到
		if ( appInfoView.appItem == null )
		{
			// -- 显示错误信息
			appInfoView.uiHandler.sendEmptyMessage( 0 );
			return;
		}

		String blob = ContactDao.findBlob( appInfoView.appItem.id );

		// fillAppInfo merges the stored blob into the record. A false result is treated the same
		// as a missing record.
		if ( !DownloadStore.fillAppInfo( appInfoView.appItem, blob ) )
		{
			appInfoView.uiHandler.sendEmptyMessage( 0 );
			return;
		}

		// --通知UI 获取到信息
		appInfoView.uiHandler.sendEmptyMessage( 1 );

		// --更新是否安装 的 信息
		appInfoView.refreshInstallState( );
		// -- 更新界面信息
		appInfoView.uiHandler.sendEmptyMessage( 2 );

		// refreshInstallState has already run on this thread and persisted its status, so the
		// code-2 redraw reflects the real install state. Each step from here first checks
		// destroyed.
		if ( !appInfoView.destroyed )
		{
			// --图标未加载且已下载完成时，重新加载图标
			if ( appInfoView.iconBitmap == null && 1 == DownloadStore.cacheAppImage( appInfoView.appItem.iconFileName ) )
			{
				appInfoView.uiHandler.sendEmptyMessage( 4 );
			}

			if ( !appInfoView.destroyed )
			{
				// --下载缩略图
				if ( appInfoView.appItem.mediaList != null && appInfoView.appItem.mediaList.size( ) > 0 )
				{
					// --更新缩略图adapter
					appInfoView.uiHandler.sendEmptyMessage( 5 );

					for ( Map.Entry img : ( Set<Map.Entry> ) appInfoView.appItem.mediaList.entries( ) )
					{
						if ( !appInfoView.destroyed )
						{
							// -- 下载缩略图
							if ( !StringUtil.isBlank( ( ( MediaInfo ) img.getValue( ) ).md5 ) && DownloadStore.cacheAppImage( ( ( MediaInfo ) img.getValue( ) ).md5 ) != 0 )
							{
								// Thumbnails with a blank md5, or for which cacheAppImage returns
								// 0, are skipped. Each successful cacheMedia posts 3 with obj 1,
								// which refreshes the gallery.
								if ( DownloadStore.cacheMedia( ( MediaInfo ) img.getValue( ), false, false ) )
								{
									// --更新 成功下载的 缩略图个数
									appInfoView.uiHandler.sendMessage( appInfoView.uiHandler.obtainMessage( 3, 1 ) );
								}
							}
						}
						else
						{
							// Stopping mid-loop keeps the thumbnails already cached and sends no
							// closing message.
							return;
						}
					}
				}
				else
				{
					// A null or empty media list posts 3 with 0, which hides the gallery.
					appInfoView.uiHandler.sendMessage( appInfoView.uiHandler.obtainMessage( 3, 0 ) );
				}
			}
		}
	}
}
