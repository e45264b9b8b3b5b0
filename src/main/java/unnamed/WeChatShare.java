/*
 * Wraps the WeChat Open SDK to share a web page to a chat or to the timeline and to start a
 * payment. Each entry point gets a registered IWXAPI through getApi and fills a missing icon, URL
 * or description from defaults. Each then ends in sendWebpage or a PayReq. showShareDialog either
 * shows a two-item DialMenu, whose WeChatShareListener sends later, or sends to a chat at once.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信分享类
 * 
 */
public class WeChatShare {

	/**
	 * 创建接口对象
	 * @param context 上下文
	 * @param create 为true时注册应用，注册失败返回null
	 * @return 接口对象
	 */
	public static IWXAPI createApi(Context context, boolean create) {
		IWXAPI api = null;
		// When create is true, the app id is passed as null here and given to registerApp below
		// instead. When create is false, it is supplied at creation and no registration happens.
		api = WXAPIFactory.createWXAPI(context, create ? null
				: CallConfig.getAppId());
		if (api != null) {
			// A failed registration discards the api. Callers then see null and send nothing.
			if (create && (!api.registerApp(CallConfig.getAppId()))) {
				api = null;
			}
		}
		return api;
	}

	/**
	 * 得到已注册的分享对象
	 * @param context 上下文
	 * @return 返回分享对象
	 */
	public static IWXAPI getApi(Context context) {
		return createApi(context, true);
	}

	/**
	 * 弹出选项
	 * @param content 上下文
	 * @param iconId icon资源
	 * @param url 网络跳转
	 * @param title 标题
	 * @param timeTitle 朋友圈标题
	 * @param description 详细描述
	 */
	public static void showShareDialog(Context content, int iconId, String url,
			String title, String timeTitle, String description) {
		final IWXAPI api = getApi(content);
		// The dialog appears only when an api exists and getWXAppSupportAPI() reports at least
		// 0x21020001. Otherwise the share goes straight to a chat through sendWebpage, which does
		// nothing for a null api.
		if ((api != null) && (api.getWXAppSupportAPI() >= 0x21020001)) {
			final DialMenu dlg = new DialMenu(content);
			// The api is stored on the dialog so WeChatShareListener can read it back through
			// getData().
			dlg.setData(api);
			dlg.setCanceledOnTouchOutside(true);
			ArrayList<DialogButton> items = new ArrayList<DialogButton>(2);
			// Item ids 0 and 1 are the actions WeChatShareListener.onAction maps to a chat send
			// and a timeline send.
			items.add(new DialogButton(
					0, ResourceUtils
							.getString2(R.string.weigxin_model_1)));
			items.add(new DialogButton(
					1, ResourceUtils
							.getString2(R.string.weigxin_model_2)));
			dlg.setItems(items, true);
			dlg.setOnItemActionListener(new WeChatShareListener(iconId, url,
					title, description, timeTitle));
			dlg.show();
		} else {
			sendWebpage(
					api,
					iconId > 0 ? iconId : R.drawable.icon,
					url == null ? AppPreferences.getShareUrl() : url,
					title,
					description == null ? AppPreferences.getShareContent()
							: description, false);
		}
	}

	/**
	 * 使用默认图标与内容弹出分享选项
	 * @param context 上下文
	 */
	public static void shareDefault(Context context) {
		showShareDialog(context, R.drawable.icon, null, null, null, null);
	}

	
	/**
	 * Sends straight to a chat, with no dialog and no API-level check.
	 */
	public static void shareToSession(Context context, int iconId, String url,
			String title, String timeTitle, String description) {
		final IWXAPI api = getApi(context);
		if (api != null) {
			sendWebpage(
					api,
					iconId > 0 ? iconId : R.drawable.icon,
					url == null ? AppPreferences.getShareUrl() : url,
					title,
					description == null ? AppPreferences.getShareContent()
							: description, false);
		}
	}

	public static void shareToTimeline(Context context, int iconId,
			String url, String title, String timeTitle, String description) {
		final IWXAPI api = getApi(context);
		// A timeline send requires the same API level as the dialog. timeTitle replaces title when
		// it is non-null.
		if ((api != null) && (api.getWXAppSupportAPI() >= 0x21020001)) {
			sendWebpage(
					api,
					iconId > 0 ? iconId : R.drawable.icon,
					url == null ? AppPreferences.getShareUrl() : url,
					timeTitle == null ? title : timeTitle,
					description == null ? AppPreferences.getShareContent()
							: description, true);
		}
	}

	/**
	 * Also called from WeChatShareListener. A null api is ignored, and any exception is logged
	 * rather than thrown.
	 */
	static void sendWebpage(IWXAPI api, int iconId, String url, String title,
			String description, boolean toTimeline) {
		try {
			if (api != null) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = (StringUtil.isEmpty(title) ? ResourceUtils
						.getString2(R.string.weigxin_message_title)
						: title);
				msg.description = description;
				msg.thumbData = BitmapUtils.loadPngBytes(iconId);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction tag is "webpage" plus the current milliseconds, so requests made
				// in different milliseconds get distinct tags.
				req.transaction = ("webpage" + (System.currentTimeMillis()));
				req.message = msg;
				// In the SDK, scene 1 is the timeline and scene 0 is a single chat.
				if (toTimeline) {
					req.scene = 1;
				} else {
					req.scene = 0;
				}
				api.sendReq(req);
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/**
	 * 微信支付
	 * @param context 上下文
	 * @param payment 支付参数
	 * @return 成功失败
	 */
	public static boolean pay(Context context, WechatPayInfo payment) {
		// Returns false when no registered api is available; otherwise it returns what sendReq
		// reports.
		boolean success = false;
		IWXAPI api = getApi(context);
		if (api != null) {
			PayReq req = new PayReq();
			req.appId = CallConfig.getAppId();
			req.partnerId = payment.mchId;
			req.prepayId = payment.prepayId;
			// The package value is a fixed literal. The remaining fields are copied from
			// WechatPayInfo as they are.
			req.packageValue = "Sign=WXPay";
			req.nonceStr = payment.nonceStr;
			req.timeStamp = payment.timestamp;
			req.sign = payment.sign;//注意这个是否为空
			success = api.sendReq(req);
		}
		return success;
	}
}
