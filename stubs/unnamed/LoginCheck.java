// Stand-in for a start-up service whose code is not in the app (set up once outside debug runs): it only keeps the context.
package unnamed;

import android.content.Context;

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
