/*
 * Shows the ad-wall notice and classifies ad actions for callers. showAdDialog always shows the
 * empty-wall notice through showEmptyAdDialog, whatever type is passed. isThirdPartyAd tells a
 * caller whether a UiAction is one of the listed ad-wall actions.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;

public class AdWallUtil {
	
	public static void showAdDialog(Context context, int type) {
		showEmptyAdDialog(context);			
	}
	
	public static void showAdView(Context context, Object object) {

	}

	public static Object getAdView(LinearLayout container, Context we) {
		return null;
	}

	public static  void hideAdView(Context context, Object object) {

	}

	public static  void refreshAdView(Context context, Object object) {

	}
	
	public static void clearAdView() {

	}
	
	/**
	 * Returns true only for the six adwall_ constants grouped in the switch, and false for every
	 * other UiAction. A null action makes the enum switch throw a NullPointerException rather than
	 * return false.
	 */
	public static boolean isThirdPartyAd(UiAction action) {
		boolean isThirdPartyAd = false;
		switch (action) {
			case adwall_limei:
			case adwall_dianjin:
			case adwall_baidu:
			case adwall_wanpu:
			case adwall_youmi:
			case adwall_yijifeng:
				isThirdPartyAd = true;
				break;
			default:
				break;
		}

		return isThirdPartyAd;
	}
	
	/**
	 * Builds a cancelable MessageDialog whose text comes from ResourceUtils.getStringPair with the
	 * empty-wall and download-tip strings, and gives it a single ok button with no handler.
	 */
	static void showEmptyAdDialog(Context context) {
		MessageDialog messageDialog = new MessageDialog(context);			
	
		messageDialog.setMessage(ResourceUtils.getStringPair(R.string.adwall_empty, R.string.adwall_downlad_tip));
		messageDialog.setCancelable(true);
		messageDialog.setButtonMode(ButtonType.ok, null);
		messageDialog.show();			
	}
}
