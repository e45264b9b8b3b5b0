/*
 * Opens this app's page in an app store and shows the service drift menu. The store package is
 * chosen by CallConfig.getSipPort. Ports not listed leave it unset, so any app that handles
 * market: links may open the page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.List;

public class MarketHelper {
	public static void openMarket(Context context) {
		String uipkg = null;
		// Some store packages are reached from two port values, such as 2000 and 2501.
		switch (CallConfig.getSipPort()) {
		case 2000:
		case 2501:
			uipkg = "com.dragon.android.pandaspace";
			break;
		case 2002:
		case 2505:
			uipkg = "com.baidu.appsearch";
			break;
		case 2003:
		case 2507:
			uipkg = "com.tencent.android.qqdownloader";
			break;
		case 2013:
			uipkg = "com.wandoujia.phoenix2";
			break;
		case 2017:
			uipkg = "cn.goapk.market";
			break;
		case 2020:
		case 2502:
			uipkg = "com.qihoo.appstore";
			break;
		case 2021:
			uipkg = "com.taobao.appcenter";
			break;
		case 2022:
			uipkg = "com.oppo.market";
			break;
		case 2026:
		case 2509:
			uipkg = "com.huawei.appmarket";
			break;
		case 2027:
		case 2500:
			uipkg = "com.hiapk.marketpho";
			break;
		case 2031:
			uipkg = "com.xiaomi.market";
			break;
		}
		try {
			Uri uri = Uri.parse("market://details?id="
					+ PackageUtils.getPackageName(context));

			Intent intent = new Intent("android.intent.action.VIEW", uri);
			// setPackage limits the intent to that store app. If it throws, uipkg is cleared so a
			// later failure goes straight to the dialog.
			if (!StringUtil.isEmpty(uipkg)) {
				try {
					intent.setPackage(uipkg);
				} catch (Exception e) {
					uipkg = null;
				}
			}
			context.startActivity(intent);
		} catch (Exception e) {
			// If starting failed with a store set, it retries once without the package limit
			// before showing the not-supported dialog.
			if (!StringUtil.isEmpty(uipkg)) {
				try {
					Uri uri = Uri.parse("market://details?id="
							+ PackageUtils.getPackageName(context));
					context.startActivity(new Intent("android.intent.action.VIEW",
							uri));
				} catch (Exception e2) {
					AppDialogUtil.showNotSupportVersionDialog(context);
				}
			} else {
				AppDialogUtil.showNotSupportVersionDialog(context);
			}
		}
	}

	/**
	 * Four buttons with ids 0 to 3 go to ServiceMenuActionListener. The menu is 169 dp wide,
	 * anchored to menuIco when one is given and shown unanchored otherwise.
	 */
	public static void showServiceMenu(final Context context, View menuIco) {
		final ArrayList<DialogButton> items = new ArrayList(3);
		DialogButton item = new DialogButton(0,
				ResourceUtils.getString2(R.string.server_call_num));
		items.add(item);
		item = new DialogButton(1,
				ResourceUtils.getString2(R.string.server_qq_num));
		items.add(item);
		item = new DialogButton(2,
				ResourceUtils.getString2(R.string.server_user_freeback));
		items.add(item);
		item = new DialogButton(3,
				ResourceUtils.getString2(R.string.server_simple));
		items.add(item);
		final DriftMenu menu = new DriftMenu(context);
		menu.setItems(items);
		menu.setWidthDp(169);
		menu.setOnActionListener(new ServiceMenuActionListener(context));
		if (menuIco != null) {
			menu.showAt(menuIco);
		} else {
			menu.show();
		}
	}
}
