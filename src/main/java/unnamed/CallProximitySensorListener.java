/*
 * Shows the callback banner while the proximity sensor reads near, and hides it otherwise.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.evsafen.voip.appUi.activity.UiCallMain;

import android.view.View;
public class CallProximitySensorListener implements SensorEventListener {
    final UiCallMain callActivity;

    public CallProximitySensorListener(UiCallMain callActivity) {
        this.callActivity = callActivity;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent evt) {
        try {
            // Acts only while ProximityFilter is under its limit and the call state is not 2. Any
            // exception, such as one from null call info, is swallowed.
            if (ProximityFilter.isUnderLimit() && this.callActivity.callInfo.callState != 2) {
                if (ProximityFilter.isProximityNear(evt)) {
                    this.callActivity.callbackView.setVisibility(View.VISIBLE);
                } else {
                    this.callActivity.callbackView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }
}
