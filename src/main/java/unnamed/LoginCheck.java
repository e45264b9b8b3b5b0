package unnamed;

import android.content.Context;

/**
 * Set up once at start outside debug runs (AppBootstrap.startServices). Its checks are not in
 * this code and nothing reads it, so it only keeps the application context.
 */
public class LoginCheck {
	private static LoginCheck instance;
	Context context;

	public static synchronized LoginCheck getInstance() {
		if (instance == null) {
			instance = new LoginCheck();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}
