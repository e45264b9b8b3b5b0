package unnamed;

/**
 * Releases a dial-back call's token on the server once the call has ended (GloadReceiver 5025).
 */
public class TokenThread extends Thread {
	final String token;

	public TokenThread(String token) {
		this.token = token;
	}

	@Override
	public void run() {
		if (!StringUtil.isEmpty(token)) {
			ApiRequests.stopCallback(token);
		}
	}
}
