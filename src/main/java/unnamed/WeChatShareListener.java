/*
 * Handles a choice in the share dialog built by WeChatShare.showShareDialog. It reads the IWXAPI
 * stored on the dialog and calls sendWebpage: action 0 sends to a chat, action 1 to the timeline,
 * and any other action does nothing. Icon, URL and description fall back to the same defaults
 * WeChatShare uses.
 */
package unnamed;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.dalnenor.packet_b.R;

/**
 * 微信分享监听
 * 
 */
final class WeChatShareListener implements OnItemActionListener {

	final int iconRes;

	final String url;

	final String title;

	final String description;

	/**
	 * Used in place of title only for the timeline send, and only when it is non-null.
	 */
	final String timelineTitle;

	/**
	 * Here description comes before timelineTitle, whereas WeChatShare's own methods take the
	 * timeline title first.
	 */
	WeChatShareListener(int iconRes, String url, String title,
			String description, String timelineTitle) {
		this.iconRes = iconRes;
		this.url = url;
		this.title = title;
		this.description = description;
		this.timelineTitle = timelineTitle;
	}

	@Override
	public void onAction(int itemAction, ListDialog dlg, Object src,
			Object extra) {
		IWXAPI api = (IWXAPI) dlg.getData();
		if (itemAction == 0) {
			WeChatShare
					.sendWebpage(
							api,
							iconRes > 0 ? iconRes : R.drawable.icon,
							url == null ? AppPreferences.getShareUrl() : url,
							title,
							description == null ? AppPreferences
									.getShareContent() : description, false);
		} else {
			if (itemAction == 1) {
				WeChatShare
						.sendWebpage(
								api,
								iconRes > 0 ? iconRes : R.drawable.icon,
								url == null ? AppPreferences.getShareUrl()
										: url,
								timelineTitle == null ? title
										: timelineTitle,
								description == null ? AppPreferences
										.getShareContent() : description, true);
			}
		}
	}
}
