/*
 * Decides whether to use a pad layout and sizes views for it. Pad layout applies only to certain
 * SIP port values on an HD screen. An HD screen is at least 768 pixels wide and has a package name
 * containing "_hd". The apply methods change nothing and return false otherwise.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

public class ScreenLayoutHelper {
	static boolean isHdScreen() {
		boolean result = true;
		if (ScreenUtil.screenWidth < 768) {
			result = false;
		} else {
			try {
				int index = AppBootstrap.app.getPackageName().lastIndexOf(
						"_hd");
				if (index == -1) {
					result = false;
				}
			} catch (Exception e1) {
			}
		}
		return result;
	}

	public static boolean isStandardDevice() {
		return CallConfig.getSipPort() != 2034
				&& CallConfig.getSipPort() != 2031
				&& !isPadLayout();
	}

	public static int getListWidth() {
		// A pad layout 1280 wide gives 800, while a non-pad screen 1280 wide gives 1280.
		return isPadLayout() && ScreenUtil.screenWidth >= 800 ? 800
				: ScreenUtil.screenWidth;
	}

	static boolean isPadLayout() {
		boolean result = false;
		switch (CallConfig.getSipPort()) {
		case 2000:
		case 2002:
		case 2013:
		case 2017:
		case 2020:
		case 2026:
		case 2027:
		case 2030:
		case 2034:
			result = isHdScreen();
		}
		return result;
	}

	public static boolean applyListHeight(
			LinearLayout.LayoutParams layoutParams) {
		boolean result = false;
		if (isPadLayout()) {
			float listHeight = 368;
			try {
				// Scales 368 by screen height over 1024 and adds 0.9 before truncating. A height
				// of 800 gives 287.5, then 288.4, which truncates to 288.
				layoutParams.height = (int) (listHeight * (ScreenUtil.screenHeight / 1024.0F) + 0.90000000000000002D);

				result = true;
			} catch (Exception e2) {
			}
		}
		return result;
	}

	/**
	 * Gives the tip box half the screen width, 10-pixel margins and white text. A failed lookup or
	 * cast leaves the result false.
	 */
	public static boolean applyEmptyTipLayout(View contentView,
			TextView expMessage, TextView t1) {
		boolean result = false;
		if (isPadLayout()) {
			try {
				RelativeLayout l = (RelativeLayout) contentView
						.findViewById(R.id.dial_empty_tip_layout_adapter);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) l
						.getLayoutParams();
				layoutParams.width = ScreenUtil.screenWidth / 2;
				layoutParams.setMargins(10, 10, 10, 10);
				l.setBackgroundResource(R.drawable.pad_dial_list_empty_tip);
				if (expMessage != null) {
					expMessage.setTextColor(Color.WHITE);
				}
				if (t1 != null) {
					t1.setTextColor(Color.WHITE);
				}
				result = true;
			} catch (Exception e2) {
			}
		}
		return result;
	}
}
