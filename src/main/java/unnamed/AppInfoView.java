/*
 * Detail page for one ad-wall app. bindData checks login, reads the "id" extra, finds views, wires
 * clicks, starts AppInfoLoadThread and registers a DownloadStatusReceiver. The thread fills
 * appItem and posts to uiHandler, whose messages call back into bindAppInfo, updateButtonState and
 * loadIcon. appItem.status drives the page: onSubmitClick advances it, updateButtonState redraws
 * from it, and refreshInstallState reconciles it with the installed packages. refreshData sets
 * destroyed, frees the icon and unregisters the receiver.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.mygallery.MySimpleGallery;

//--应用详情页
// -- 状态值: 0 未下载, 1 下载中, 2 已暂停, 3 已下载, 4/5 已安装, 6 下载失败
public class AppInfoView extends EntityPage
{
	private TextView submitText; // --提交按钮
	private TextView titleText; // --标题栏
	private TextView userText; // --作者
	private TextView versionText; // --版本号

	private TextView bodyText; // -- 应用描述内容:bodyStatusLayout打开/收起会改变该文字描述

	private LinearLayout submitLayout; // --提交布局
	private TextView taskText; // --任务状态条
	private TextView taskTipText;
	private TextView taskMoneyText;
	private TextView typeText;

	private LinearLayout taskMainLayout; // --任务栏界面
	private LinearLayout taskLayout; // --任务状态栏
	private LinearLayout bodyStatusLayout; // --应用描述条
	private TextView bodyStatusText; // --应用描述条Text
	private ImageView bodyStatusImage; // --应用描述条图片

	private RelativeLayout downProcessLayout; // --下载进度布局
	private TextView downProcessText; // --下载进度text
	private ProgressBar downProcessBar; // --进度条显示
	private ImageView submitIcon; // --下载按钮上的image图标

	private ImageView appImage; // --应用图标
	MySimpleGallery thumbGallery; // --缩略图视图
	private TextView nameText; // --title　下部的　应用名字

	private Button backButton; // --返回

	public OrderedMap adList = null;
	/**
	 * Assigned by AppInfoLoadThread off the UI thread. Methods here dereference it without checks,
	 * so they expect it to be set before they run.
	 */
	AdwallAppItem appItem; // --应用详细信息类
	/**
	 * Read from the "id" intent extra in bindData. It is also the key passed to DownloadManager
	 * and ContactDao.updateStatus.
	 */
	String appId = ""; // --应用id

	private int pageIndex = 0;
	/**
	 * Written only by refreshInstallState, according to whether PackageUtils finds the package.
	 */
	boolean installed = false; // --应用是否安装
	boolean bodyExpanded = false; // --应用描述内容是否展开

	/**
	 * Created in a field initializer, so the Handler binds to the Looper of the thread that
	 * constructs the page.
	 */
	Handler uiHandler = new AppInfoHandler( this ); // --消息处理类
	/**
	 * Holds a Boolean that acts as onSubmitClick's busy flag. True rejects further taps. Branches
	 * that start a TaskRunner leave it true; every other branch sets it back to false.
	 */
	Object loadingLock = false; // --锁
	/**
	 * Receives the result of each TaskRunner that onSubmitClick starts, for status 0 with
	 * moneyType 0 and for status 4.
	 */
	TaskCallback downloadCallback = new OrderSubmitListener( this ); // --任务回调函数

	/**
	 * Registered in bindData for action BRExt.appInfoName and released in refreshData.
	 */
	private DownloadStatusReceiver installReceiver;
	/**
	 * Set by loadIcon and recycled in refreshData. AppInfoLoadThread reloads the icon only while
	 * this is null.
	 */
	Bitmap iconBitmap = null; // --应用图标
	/**
	 * Set to true by refreshData and polled by AppInfoLoadThread between its steps.
	 */
	boolean destroyed = false; // --摧毁
	GalleryImageAdapter imageAdapter; // --应用缩略图适配器

	/**
	 * Only inflates the layout. Views are looked up later in initViews, so nothing may touch them
	 * before bindData.
	 */
	public AppInfoView( Context context, EntityActivity entityActivity )
	{
		super( context, entityActivity );
		setContentLayout( R.layout.ui_view_adwall_app_info );

	}

	private void initViews( )
	{
		// --应用下载进度布局
		downProcessLayout = ( RelativeLayout ) findChild( R.id.ui_view_adwall_app_down_process_layout );

		// --下载进度百分比text
		downProcessText = ( TextView ) findChild( R.id.ui_view_adwall_app_down_process_text );

		// --进度条显示
		downProcessBar = ( ProgressBar ) findChild( R.id.ui_view_adwall_app_down_process );

		// --左上角返回
		backButton = ( Button ) findChild( R.id.view_title_back_button );

		// --应用图标
		appImage = ( ImageView ) findChild( R.id.ui_view_adwall_app_image );

		// -- 应用描述条的展开/收起图标
		bodyStatusImage = ( ImageView ) findChild( R.id.ui_view_adwall_app_body_status_image );
		// -- 缩略图视图
		thumbGallery = ( MySimpleGallery ) findChild( R.id.ui_view_adwall_app_thum_imagelist );

		// -- title　下部的　应用名字
		nameText = ( TextView ) findChild( R.id.ui_view_adwall_app_name );

		// -- 标题栏
		titleText = ( TextView ) findChild( R.id.view_title_text );

		// -- 应用类型
		typeText = ( TextView ) findChild( R.id.ui_view_adwall_app_type );

		// --任务状态条
		taskText = ( TextView ) findChild( R.id.ui_view_adwall_app_task );

		taskTipText = ( TextView ) findChild( R.id.ui_view_adwall_app_task_tip );
		taskMoneyText = ( TextView ) findChild( R.id.ui_view_adwall_app_task_money );

		// -- 提交按钮文字
		submitText = ( TextView ) findChild( R.id.ui_view_adwall_app_submit_text );

		// -- 提交按钮图标
		submitIcon = ( ImageView ) findChild( R.id.ui_view_adwall_app_submit_ico );
		userText = ( TextView ) findChild( R.id.ui_view_adwall_app_user );
		versionText = ( TextView ) findChild( R.id.ui_view_adwall_app_version );
		bodyText = ( TextView ) findChild( R.id.ui_view_adwall_app_body ); // 应用描述内容

		// --"下载/安装/启动"按钮
		submitLayout = ( LinearLayout ) findChild( R.id.ui_view_adwall_app_submit );

		// -- 任务栏界面
		taskMainLayout = ( LinearLayout ) findChild( R.id.ui_view_adwall_app_task_layout_main );

		// -- 任务状态栏
		taskLayout = ( LinearLayout ) findChild( R.id.ui_view_adwall_app_task_layout );

		// -- 应用描述条
		bodyStatusLayout = ( LinearLayout ) findChild( R.id.ui_view_adwall_app_body_status_layout );

		// -- 收展 应用描述条Text
		bodyStatusText = ( TextView ) findChild( R.id.ui_view_adwall_app_body_status );

		// -- 缩略图适配器
		imageAdapter = new GalleryImageAdapter( getEntityActivity( ) );
		// The adapter and the gallery are given the same 120 by 200 item size, so both lay out
		// thumbnails with one cell size.
		imageAdapter.setItemSize( 120, 200 );
		imageAdapter.setItemPadding( 2 );
		imageAdapter.imageType = 0;
		imageAdapter.setDefaultImageRes( R.drawable.image_default_show );

		thumbGallery.setItemSize( 120, 200 );
		thumbGallery.setHorizontalSpacing( 4 );
		thumbGallery.setAdapter( imageAdapter );
	}

	// --给view设置点击事件
	private void bindClicks( )
	{
		// -- OnClickListener
		AppInfoClickListener clickListener = new AppInfoClickListener( this );

		// -- 左上角返回
		backButton.setOnClickListener( clickListener );

		// -- 收起/展开 应用描述内容
		bodyStatusLayout.setOnClickListener( clickListener );

		// -- "下载"、"安装"、"启动"按钮
		submitLayout.setOnClickListener( clickListener );

	}

	// --开启获取app信息线程
	private void startLoadThread( )
	{
		// -- 线程
		new AppInfoLoadThread( this ).start( );
	}

	// --更新是否安装 的 信息
	void refreshInstallState( )
	{
		// -- 查看应用是否已安装
		if ( PackageUtils.getPackageInfo2( appItem.packageName ) != null )
		{
			// -- 是否已安装
			installed = true;

			// If the package is installed, any status below 4 (or status 6) is lifted to 5 and
			// persisted; 4 and 5 stay unchanged. Example: status 2 with the package present
			// becomes 5.
			if ( appItem.status < 4 || appItem.status == 6 )
			{
				// -- 更新状态信息
				appItem.status = 5;
				ContactDao.updateFlags( appItem.id, appItem.status, -1 );
			}

		}
		else
		{
			// -- 是否已安装
			installed = false;

			// If the package is not installed, 4 or 5 drops to 3, and 3 then falls to 6 when the
			// APK path resolves blank. Example: status 5 with no package and no file ends at 6.
			// Unlike the installed branch, the status is always persisted here.
			if ( appItem.status == 4 || appItem.status == 5 )
			{
				appItem.status = 3;
			}

			if ( appItem.status == 3 )
			{
				// This is the same cache-key lookup that install and launch use later, so whether
				// the downloaded file exists decides between 3 and 6.
				String tmpPath = StorageManager.resolveFile( StorageLocation.USER, FileCategory.App, DownloadStore.cacheKey( appItem ), true );// 应用存放路径/名称

				// -- 文件不存在
				if ( StringUtil.isBlank( tmpPath ) )
				{
					appItem.status = 6;
				}
			}

			// -- 更新状态信息
			ContactDao.updateFlags( appItem.id, appItem.status, -1 );
		}

	}

	/**
	 * When tryLoginOrFinish returns false, nothing is set up, so appId stays empty and no views
	 * are found. initViews must run before startLoadThread because the thread's messages touch the
	 * views.
	 */
	@Override
	public void bindData( Object arg )
	{
		// -- 检查登录状态
		if ( CallConfig.tryLoginOrFinish( getEntityActivity( ), true, false ) )
		{
			// -- 获取该应用 的 id
			appId = getIntent( ).getStringExtra( "id" );

			initViews( );
			// -- 给view设置点击事件
			bindClicks( );
			// -- 线程 获取数据
			startLoadThread( );

			// The receiver is registered after the load thread has started and is released again
			// in refreshData.
			installReceiver = new DownloadStatusReceiver( this );
			IntentFilter filter = new IntentFilter( );
			filter.addAction( BRExt.appInfoName );
			getEntityActivity( ).registerReceiver( installReceiver, filter );
		}
	}

	// 字体是否居中显示
	void setTitleGravity( boolean center )
	{
		// true centres the task text; false aligns it left while keeping it vertically centred.
		taskText.setGravity( center ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL );
	}

	// --下载结果回调
	void onDownloadResult( boolean isSuccess, int progress )
	{
		// Status changes here stay in memory only; nothing is written through ContactDao. On
		// success at 100 the status becomes 3 and installation starts if the APK resolves. On
		// failure the status becomes 6 and the error string is shown with an empty argument.
		if ( isSuccess )
		{
			appItem.downloadProgress = progress;
			updateProgress( );

			// -- 下载完成
			if ( 100 == progress )
			{
				appItem.status = 3;
				updateButtonState( );

				String file = StorageManager.resolveFile( StorageLocation.USER, FileCategory.App, DownloadStore.cacheKey( appItem ), true );

				if ( !StringUtil.isBlank( file ) )
				{
					PackageUtils.installApk( getEntityActivity( ), file );
				}
			}
		}
		else
		{
			appItem.status = 6;

			updateButtonState( );
			AppDialogUtil.showTextDialog( getEntityActivity( ), ResourceUtils.formatString( R.string.adwall_down_error, "" ) );
		}
	}

	// -- 更新进度
	void updateProgress( )
	{
		downProcessBar.setProgress( appItem.downloadProgress );
		// Example: a downloadProgress of 37 sets the bar to 37 and the text to "37％".
		downProcessText.setText( appItem.downloadProgress + "％" );
	}

	/**
	 * Acts as teardown. The icon is recycled and destroyed is set so AppInfoLoadThread stops. The
	 * receiver reference is cleared even if unregistering throws.
	 */
	@Override
	public void refreshData( Object arg )
	{
		BitmapUtils.recycleBitmap( iconBitmap );
		destroyed = true;

		if ( installReceiver != null )
		{

			try
			{
				getContext( ).unregisterReceiver( installReceiver );
			}
			catch ( Exception e )
			{

			}

			installReceiver = null;
		}
	}

	// --设置 应用描述内容 是否将内容显示
	void setBodyExpanded( boolean expanded )
	{
		// description must be non-null. Collapsed, the text keeps at most the first 40 characters:
		// a 55-character description shows characters 0 to 39, while one of 40 or fewer shows in
		// full.
		bodyExpanded = expanded;

		if ( expanded )
		{
			bodyText.setText( appItem.description );
			bodyStatusText.setText( R.string.adwall_body_status_open );
			bodyStatusImage.setImageResource( R.drawable.ui_button_arrow_up );
		}
		else
		{
			if ( appItem.description.length( ) > 40 )
			{
				bodyText.setText( appItem.description.substring( 0, 40 ) );

			}
			else
			{
				bodyText.setText( appItem.description );
			}

			bodyStatusText.setText( R.string.adwall_body_status_close );
			bodyStatusImage.setImageResource( R.drawable.ui_button_arrow_down );
		}
	}

	/**
	 * Shown when a status-3 install finds no APK. Choosing ok in ExitDialogListener opens the
	 * manager view and closes this page.
	 */
	void showOpenFailDialog( )
	{
		MessageDialog diao = new MessageDialog( getEntityActivity( ) );
		diao.setTitle( R.string.diao_title_string );
		diao.setMessage( R.string.adwall_read_inst_file_error_info );
		diao.setCancelable( true );
		diao.setButtonMode( ButtonType.ok_cancel, new ExitDialogListener( this ) );
		diao.show( );
	}

	// -- 下载、安装、运行
	void onSubmitClick( )
	{

		// The synchronized check-and-set lets only one tap through while the flag is true. Each
		// branch below either resets it or hands it off to a TaskRunner reporting to
		// downloadCallback.
		synchronized ( loadingLock )
		{
			if ( ( Boolean ) loadingLock )
			{
				return;
			}

			loadingLock = true;

		}

		switch ( appItem.status )
		{
		// -- 下载
			case 0 :
			{
				// With moneyType 0, the TaskRunner is given the old status 0 before the status is
				// marked 1 in memory, and the lock stays set. Other money types persist status 1
				// and start the download service directly.
				if ( appItem.moneyType == 0 )
				{
					TaskRunner runner = new TaskRunner( );
					runner.setSecondListenerAndResult( downloadCallback, new TaskMessage( appItem.status ) );
					runner.startSecondary( );

					appItem.status = 1;
				}
				else
				{
					appItem.status = 1;
					ContactDao.updateStatus( appId, appItem.status );

					// --开启下载服务
					DownloadManager.getInstance( ).startTask( appId );
					loadingLock = false;
				}

				updateButtonState( );
				break;
			}
			// -- 暂停
			case 1 :
			{
				// A download already at 100 is not cancelled. The status stays 1 and only the lock
				// is released.
				if ( appItem.downloadProgress != 100 )
				{
					// --停止
					DownloadManager.getInstance( ).cancelTask( 1, appId );

					appItem.status = 2;
					ContactDao.updateStatus( appId, appItem.status );
					ContactDao.updateLevel( appId, appItem.downloadProgress );

					updateButtonState( );
				}

				loadingLock = false;

				break;
			}
			// Resumes a paused (2) or failed (6) download. A progress of -1 is reset to 0 first so
			// the progress bar starts from zero.
			case 2 :
			case 6 :
			{
				appItem.status = 1;

				if ( appItem.downloadProgress == -1 )
				{
					appItem.downloadProgress = 0;
				}

				ContactDao.updateStatus( appId, appItem.status );
				DownloadManager.getInstance( ).startTask( appId );

				updateButtonState( );
				loadingLock = false;
				break;
			}
			case 3 :
			{
				// If the APK resolves, installation starts. Otherwise the open-fail dialog offers
				// to leave for the manager view.
				String file = StorageManager.resolveFile( StorageLocation.USER, FileCategory.App, DownloadStore.cacheKey( appItem ), true );

				// -- 安装apk，文件不存在时提示
				if ( !StringUtil.isBlank( file ) )
				{
					PackageUtils.installApk( getEntityActivity( ), file );
				}
				else
				{
					showOpenFailDialog( );
				}

				loadingLock = false;
				break;
			}
			// If the package has vanished, the status falls back to 3 when the APK still resolves
			// (persisted) or to 6 when it does not (in memory only). Otherwise the app is
			// launched. A failed launch, including a missing launch intent, is only logged.
			case 4 :
			case 5 :
			{
				if ( !StringUtil.isBlank( appItem.packageName ) )
				{
					if ( PackageUtils.getPackageInfo2( appItem.packageName ) == null )
					{
						String file = StorageManager.resolveFile( StorageLocation.USER, FileCategory.App, DownloadStore.cacheKey( appItem ), true );

						if ( !StringUtil.isBlank( file ) )
						{
							AppDialogUtil.showTextDialog( getEntityActivity( ), ResourceUtils.getString2( R.string.adwall_open_app ) );
							appItem.status = 3;
							ContactDao.updateFlags( appItem.id, appItem.status, -1 );
						}
						else
						{
							appItem.status = 6;
							AppDialogUtil.showTextDialog( getEntityActivity( ), ResourceUtils.getString2( R.string.adwall_open_app_down ) );
						}

						updateButtonState( );
						loadingLock = false;
						break;
					}
					else
					{
						// -- 启动应用
						try
						{
							Intent intent = AppBootstrap.app.getPackageManager( ).getLaunchIntentForPackage( appItem.packageName );
							intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
							AppBootstrap.app.startActivity( intent );
						}
						catch ( Exception e )
						{
							Logger2.logException( e );
						}

						// -- 状态为 4 时，提交任务
						if ( appItem.status == 4 )
						{
							// Only status 4 submits a task on launch, and that task keeps the
							// lock. Status 5 just releases it.
							TaskRunner runner = new TaskRunner( );
							runner.setSecondListenerAndResult( downloadCallback, new TaskMessage( appItem.status ) );
							runner.startSecondary( );
						}
						else
						{
							loadingLock = false;
						}
					}
				}
				else
				{
					loadingLock = false;
				}
			}
				break;
			// Statuses outside 0 to 6 only release the lock.
			default :
				loadingLock = false;
				break;
		}
	}

	// -- 更新界面信息
	void updateButtonState( )
	{
		// Redraws the task bar, progress area and submit button from appItem.status. A value
		// outside 0 to 6 leaves the views untouched.
		switch ( appItem.status )
		{
			case 0 :
			case 6 :
			{
				downProcessLayout.setVisibility( View.GONE );
				taskLayout.setVisibility( View.VISIBLE );

				// moneyType 1 shows a centred fixed message with no reward lines. Other types show
				// taskText with the formatted reward and left-aligned text.
				if ( appItem.moneyType == 1 )
				{
					taskMainLayout.setBackgroundResource( R.drawable.ui_view_adwall_app_info_task_ok_bg );
					taskText.setText( R.string.adwall_task_status_no_server_exits );
					submitText.setText( R.string.adwall_submit_model_down );
					setTitleGravity( true );
					taskTipText.setVisibility( View.GONE );
					taskMoneyText.setVisibility( View.GONE );
				}
				else
				{
					taskMainLayout.setBackgroundResource( R.drawable.ui_view_adwall_app_info_task_default_bg );
					taskText.setText( appItem.taskText );
					taskMoneyText.setVisibility( View.VISIBLE );
					taskTipText.setVisibility( View.VISIBLE );
					updateTaskMoney( );
					submitText.setText( R.string.adwall_submit_model_down );
					setTitleGravity( false );
				}

				submitIcon.setImageResource( R.drawable.ui_view_adswall_app_info_submit_ico_down );
				break;
			}
			// Statuses 1 and 2 differ only in the button text. Both hide the task bar and show the
			// current progress.
			case 1 :
			{
				// -- 更新进度信息
				updateProgress( );

				taskLayout.setVisibility( View.GONE );
				downProcessLayout.setVisibility( View.VISIBLE );
				submitText.setText( R.string.adwall_submit_model_dowin_parse );
				break;
			}
			case 2 :
			{
				// -- 更新进度信息
				updateProgress( );

				taskLayout.setVisibility( View.GONE );
				downProcessLayout.setVisibility( View.VISIBLE );
				submitText.setText( R.string.adwall_submit_model_dowin_stop );
				break;
			}
			case 3 :
			{
				downProcessLayout.setVisibility( View.GONE );
				taskTipText.setVisibility( View.GONE );
				taskMoneyText.setVisibility( View.GONE );

				taskText.setText( R.string.adwall_task_down_success_tip );
				setTitleGravity( true );
				submitText.setText( R.string.adwall_submit_model_inst );

				taskLayout.setVisibility( View.VISIBLE );

				taskMainLayout.setBackgroundResource( R.drawable.ui_view_adwall_app_info_task_default_bg );
				submitIcon.setImageResource( R.drawable.ui_view_adswall_app_info_submit_ico_inst );

				break;
			}
			case 4 :
			{
				downProcessLayout.setVisibility( View.GONE );
				taskTipText.setVisibility( View.GONE );
				taskMoneyText.setVisibility( View.GONE );

				taskMainLayout.setBackgroundResource( R.drawable.ui_view_adwall_app_info_task_ok_bg );

				submitText.setText( R.string.adwall_submit_model_run );
				setTitleGravity( true );

				// For status 4 the success text depends on moneyType. Status 5 below always uses
				// the no-reward text.
				if ( appItem.moneyType == 1 )
				{
					taskText.setText( R.string.adwall_task_inst_nomoney_success_tip );
				}
				else
				{
					taskText.setText( R.string.adwall_task_inst_yesmoney_success_tip );
				}

				submitIcon.setImageResource( R.drawable.ui_view_adswall_app_info_submit_ico_open );

				break;
			}
			case 5 :
			{
				downProcessLayout.setVisibility( View.GONE );
				taskTipText.setVisibility( View.GONE );
				taskMoneyText.setVisibility( View.GONE );

				taskMainLayout.setBackgroundResource( R.drawable.ui_view_adwall_app_info_task_ok_bg );

				submitText.setText( R.string.adwall_submit_model_run );
				setTitleGravity( true );
				taskText.setText( R.string.adwall_task_inst_nomoney_success_tip );

				submitIcon.setImageResource( R.drawable.ui_view_adswall_app_info_submit_ico_open );

				break;
			}
		}
	}

	// -- 更新任务金额信息
	void updateTaskMoney( )
	{
		// Colours only the trailing moneyText, so it assumes the formatted tip ends with that
		// text. Example: prefix "+" and value 5 give "+5", and the span covers the last 2
		// characters.
		String moneyText = appItem.moneyPrefix + appItem.moneyValue;
		String text = ResourceUtils.formatString( R.string.adwall_task_money_tip, moneyText );
		SpannableString style = new SpannableString( text );
		style.setSpan( new ForegroundColorSpan( ResourceUtils.getColor2( R.color.app_default_text_color ) ), text.length( ) - moneyText.length( ), text.length( ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		taskMoneyText.setText( style );

	}

	// -- 绑定应用信息
	void bindAppInfo( )
	{
		// Runs on message 1, after the load thread has set appItem. It ends with loadIcon, which
		// also collapses the description.
		nameText.setText( appItem.name );
		titleText.setText( R.string.adwall_app_show_title );
		userText.setText( ResourceUtils.formatString( R.string.adwall_app_info_user, appItem.userName ) );
		versionText.setText( ResourceUtils.formatString( R.string.adwall_app_info_version, appItem.versionName ) );
		loadIcon( );
	}

	// -- 加载应用图标
	void loadIcon( )
	{
		// Looks up the icon by file name without extension in the AppImg cache. A null path or an
		// undecodable file falls back to the default icon.
		String iconFile = StorageManager.getFileNameWithoutExt( appItem.iconFileName );
		String filePath = StorageManager.resolveFile( StorageLocation.USER, FileCategory.AppImg, iconFile, true );

		// Every icon reload also collapses the description, including the reload from handler
		// message 4.
		setBodyExpanded( false );

		if ( filePath != null )
		{
			// Kept in the field so refreshData can recycle it and the load thread can tell whether
			// the icon is still missing.
			iconBitmap = BitmapUtils.decodeFile( filePath );

			if ( iconBitmap != null )
			{
				appImage.setImageBitmap( iconBitmap );
			}
			else
			{
				appImage.setImageResource( R.drawable.image_default_ico );
			}
		}
		else
		{
			appImage.setImageResource( R.drawable.image_default_ico );
		}
	}
}
