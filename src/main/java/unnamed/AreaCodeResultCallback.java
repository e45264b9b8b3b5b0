package unnamed;

import android.content.Intent;

/**
 * Takes the country picked in CounrySelect (request 10, result 10) into the area-code page.
 */
public class AreaCodeResultCallback implements TaskCallback {

    final AreaCodeView view;

    public AreaCodeResultCallback(AreaCodeView view) {
        this.view = view;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        Intent data = (Intent) taskMessage.getArg1();
        if (data != null && Integer.valueOf(10).equals(taskMessage.getArg2()) && Integer.valueOf(10).equals(taskMessage.getArg3())) {
            view.setCountryCode(data.getStringExtra("num"), 0, data.getStringExtra("ico_res_name"), data.getStringExtra("name"), false);
        }
    }
}
