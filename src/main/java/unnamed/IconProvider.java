package unnamed;

import com.dalnenor.packet_b.R;

public class IconProvider {
	/** The status bar and notification icon. */
	public static int getNotificationIcon() {
		return R.drawable.icon;
	}
}
