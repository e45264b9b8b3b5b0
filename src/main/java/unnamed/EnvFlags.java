/*
 * Derives flags from the configured SIP port. The values -1000 and -2000 both make isRestricted
 * true, a retry delay of 3000 and the market icon, while only -2000 makes isStrictlyRestricted
 * true. Any other port gives false, 0 and 0.
 */
package unnamed;

import com.dalnenor.packet_b.R;

public class EnvFlags {
	
	public static boolean isRestricted() {
		boolean predicate = false;
		switch (CallConfig.getSipPort()) {
		case -1000:
		case -2000:
			predicate = true;
			break;
		default:
			break;
		}
		return predicate;
		
	}
	
	public static long getRetryDelay() {
		long delay = 0;
		switch (CallConfig.getSipPort()) {
		case -1000:
		case -2000:
			delay = 3000;
			break;
		default:
			break;
		}
		return delay;
	}

	public static boolean isStrictlyRestricted() {
		boolean predicate = false;
		switch (CallConfig.getSipPort()) {
		case -2000:
			predicate = true;
			break;
		default:
			break;
		}
		return predicate;
	}

	public static int getMarketIcon() {
		int icon = 0;
		switch (CallConfig.getSipPort()) {
		case -1000:
		case -2000:
			icon = R.drawable.app_market_0;
			break;
		default:
			break;
		}
		return icon;
	}
}
