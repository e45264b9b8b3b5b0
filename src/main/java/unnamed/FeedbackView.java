package unnamed;

import android.view.View;
import android.widget.EditText;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;

/**
 * Feedback page: the text goes to the server with the device information, as error reports do,
 * and the page closes once it is sent.
 */
public class FeedbackView extends ViewHelper {
	UiProperty uiProperty;
	EditText feedbackText;

	public FeedbackView(UiProperty uiProperty) {
		super(uiProperty);
		this.uiProperty = uiProperty;
		inflateView(R.layout.ui_view_feedback);
		feedbackText = (EditText) getView().findViewById(R.id.ui_view_feedback_text);
	}

	public View.OnClickListener getSubmitClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String text = feedbackText.getText().toString().trim();
				if (StringUtil.isEmpty(text)) {
					uiProperty.showMessageById(R.string.user_feedback_empty);
					return;
				}
				uiProperty.showStatus(ResourceUtils.getString2(R.string.user_feedback_sending), false);
				new Thread("feedback") {
					@Override
					public void run() {
						final HttpResult result = ApiRequests.debugInfo(Logger.getInfoString(), text);
						uiProperty.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								uiProperty.showStatus(null, true);
								if (result.success && result.isCmdOk()) {
									uiProperty.showMessageById(R.string.user_feedback_sent);
									uiProperty.closePage();
								} else {
									uiProperty.showMessageById(R.string.user_feedback_failed);
								}
							}
						});
					}
				}.start();
			}
		};
	}
}
