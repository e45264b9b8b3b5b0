/*
 * Static UI helpers that build and show MessageDialog, ListDialog and ToastDialog instances wired
 * to the small listener classes in this package, assemble a device description string from Build
 * fields, read the app's package version, and launch screens through Intents. Several helpers fall
 * back to the application context in AppBootstrap.app when no context is passed.
 * showMainTabInContext either starts MainTabUI or switches the tab on the existing
 * AppBootstrap.mainTab, then closes activities through ActivityStack. Most dialog helpers catch
 * any exception thrown while building or showing, so the caller is never interrupted.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.VoipService;

import java.util.ArrayList;
import java.util.List;

public class AppDialogUtil {

    /**
     * Shows the network dialog with no listener. The request id 0 then goes nowhere, because
     * ActivityDialogListener only reports to a non-null listener.
     */
    public static MessageDialog createNetworkDialog(Activity context) {
        return createNetworkDialogWithListener(context, null, 0);
    }

    /**
     * requestId comes back to the listener as the index for ok, for the cancel button and for a
     * back or outside cancel, so one listener can tell several dialogs apart. The dialog is
     * already showing when it is returned.
     */
    public static MessageDialog createNetworkDialogWithListener(Activity context, IndexedValueListener listener, int requestId) {
        MessageDialog md = new MessageDialog(context);
        md.setIconType(MessageType.Logo);
        md.setTitle(R.string.diao_title_string);
        md.setMessage(R.string.http_setting_no_open);
        md.setButtonMode(ButtonType.ok_cancel, new ActivityDialogListener(context, listener, requestId));
        // DialogCancelListener calls its listener unconditionally, so it is attached only when one
        // was given.
        if (listener != null) {
            md.setOnCancelListener(new DialogCancelListener(listener, requestId));
        }
        md.setButtonTexts(ResourceUtils.getString2(R.string.dialog_setting), ResourceUtils.getString2(R.string.dialog_cancel));
        md.show();
        return md;
    }

    /**
     * Same dialog as createNetworkDialog, but it accepts any Context. On ok, wireless settings are
     * started with startActivity rather than for a result, and nothing is reported back.
     */
    public static MessageDialog showNetworkDialog(Context context) {
        MessageDialog md = new MessageDialog(context);
        md.setIconType(MessageType.Logo);
        md.setTitle(R.string.diao_title_string);
        md.setMessage(R.string.http_setting_no_open);
        md.setButtonMode(ButtonType.ok_cancel, new WirelessSettingsClickListener(context));
        md.setButtonTexts(ResourceUtils.getString2(R.string.dialog_setting), ResourceUtils.getString2(R.string.dialog_cancel));
        md.show();
        return md;
    }

    /**
     * Reads a public static field of android.os.Build by name through reflection and casts it to
     * String. A missing field, a non-String field or any other failure leaves the result null.
     */
    public static String getBuildField(String fidldName) {

        Class<?> build = null;
        String value = null;

        try {
            build = Class.forName(android.os.Build.class.getName());
            java.lang.reflect.Field field = build.getField(fidldName);
            value = (String) field.get(build);

        } catch (Exception ex) {

        }

        return value;
    }

    /**
     * Builds a line such as -c:maker;-p:product;-m:model;-b:board;-id:buildid;-n:network. Each
     * Build read is wrapped on its own, so one failure only empties that value while every key
     * stays in place. A null manufacturer is appended as the text null. When the flag is set, the
     * SDK level, release name, app version code and CallConfig.getSipPort() are added on new
     * lines.
     */
    public static StringBuilder buildDeviceInfo(boolean showInChinese) {

        StringBuilder sb = new StringBuilder();

        sb.append("-c:");
        try {
            // c 设备品牌
            sb.append(getBuildField("MANUFACTURER"));

        } catch (Exception e) {
        }

        sb.append(";-p:");

        try {
            // p 产品型号
            sb.append(android.os.Build.PRODUCT);
        } catch (Exception e) {
        }

        sb.append(";-m:");

        try {
            // m 机型
            sb.append(android.os.Build.MODEL);
        } catch (Exception e) {
        }
        sb.append(";-b:");

        try {
            // b 电路板
            sb.append(android.os.Build.BOARD);
        } catch (Exception e) {

        }
        sb.append(";-id:");

        try {
            // id build id
            sb.append(android.os.Build.ID);

        } catch (Exception e) {

        }

        // NetworkUtil.networkName is shared static state; when it is null the literal no is
        // written instead.
        sb.append(";-n:").append(NetworkUtil.networkName == null ? "no" : NetworkUtil.networkName);

        if (showInChinese) {

            sb.append("\n;-sdk:").append(android.os.Build.VERSION.SDK)
                    .append(";-sdkname:").append(android.os.Build.VERSION.RELEASE)
                    .append("\n;-client:").append(getAppVersionCode())
                    .append("\n;-channel:").append(CallConfig.getSipPort());
        }

        return sb;
    }

    /**
     * Short form with only the Build fields and the network name.
     */
    public static StringBuilder getDeviceInfo() {
        return buildDeviceInfo(false);
    }

    /**
     * Delegates with the application-wide context from AppBootstrap.app.
     */
    public static void showMainTab(int defaultIndex) {
        showMainTabInContext(AppBootstrap.app, defaultIndex);
    }

    /**
     * If no main tab screen exists yet, starts MainTabUI with the wanted tab in the index extra.
     * Otherwise it selects that tab on the live menu and notifies the menu's tab listener with a
     * null value. In both cases ActivityStack then finishes activities with both flags false.
     */
    public static void showMainTabInContext(Context context, int defaultIndex) {
        if (AppBootstrap.mainTab == null) {

            Intent intent = new Intent();
            intent.setClass(context, MainTabUI.class);
            // NEW_TASK is needed because context may be the application context rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("index", defaultIndex);
            context.startActivity(intent);
        } else {
            if (AppBootstrap.mainTab != null) {
                if (AppBootstrap.mainTab.getMainBarMenu() != null) {

                    AppBootstrap.mainTab.getMainBarMenu().setSelectedTab(defaultIndex, true);
                    if (AppBootstrap.mainTab.getMainBarMenu().tabListener != null) {

                        AppBootstrap.mainTab.getMainBarMenu().tabListener.onIndexedValue(defaultIndex, null);
                    }
                }
            }
        }
        ActivityStack.getInstance().finishActivities(false, false);
    }

    /**
     * Passes -1 so no flags are set on the Intent.
     */
    public static void startActivity2(Context context, Class clazz) {
        startActivityWithFlags(context, clazz, -1);
    }

    public static void startActivityWithFlags(Context context, Class clazz, int flags) {

        Intent intent = new Intent();
        intent.setClass(context == null ? AppBootstrap.app : context, clazz);
        // Only positive values are applied; 0 and negative values, including the -1 from
        // startActivity2, keep the default flags.
        if (flags > 0) {

            intent.setFlags(flags);
        }
        (context == null ? AppBootstrap.app : context).startActivity(intent);
    }

    /**
     * Titled, cancelable dialog with a single ok button and no click handler; any exception while
     * creating or showing it is ignored.
     */
    public static void showMessageDialog(Context context, String message) {

        try {
            MessageDialog md = new MessageDialog(context);

            md.setTitle(R.string.diao_title_string);
            md.setMessage(message);
            md.setCancelable(true);
            md.setButtonMode(ButtonType.ok, null);
            md.show();

        } catch (Exception e) {
        }
    }

    /**
     * Untitled single-button notice; unlike showMessageDialog, exceptions are logged through
     * Logger2 instead of dropped.
     */
    public static void showNotSupportSmsDialog(Context context) {

        try {
            MessageDialog md = new MessageDialog(context);

            md.setMessage(R.string.doesnot_support_sms);
            md.setCancelable(true);
            md.setButtonMode(ButtonType.ok, null);
            md.show();

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void showNotSupportVersionDialog(Context context) {

        try {
            MessageDialog md = new MessageDialog(context);

            md.setMessage(R.string.doesnot_support_version);
            md.setCancelable(true);
            md.setButtonMode(ButtonType.ok, null);
            md.show();

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void showNotSupportFunctionDialog(Context context) {

        try {
            MessageDialog md = new MessageDialog(context);

            md.setMessage(R.string.doesnot_support_function);
            md.setCancelable(true);
            md.setButtonMode(ButtonType.ok, null);
            md.show();

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Offers two items with ids 1 and 2. ContactDialogListener maps 1 to the new-contact editor
     * and 2 to picking an existing contact, so these ids must match its checks.
     */
    public static void showAddContactDialog(Context context, String defaultName, String phone) {

        ListDialog dialog = new ListDialog(context);
        dialog.getContext();

        ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
        DialogButton newContact = new DialogButton(1, context.getString(R.string.contact_add_new));
        DialogButton existContact = new DialogButton(2, context.getString(R.string.contact_add_already));
        buttons.add(newContact);
        buttons.add(existContact);

        dialog.setItems(buttons, true);

        OnItemActionListener listener = new ContactDialogListener(defaultName, phone);

        dialog.setOnItemActionListener(listener);
        dialog.show();
    }

    public static void showTextDialog(Context context, String str) {

        try {
            // A null string is shown as a dash, so the toast never receives null.
            str = str == null ? "-" : str;

            ToastDialog md = new ToastDialog(context, false);
            md.setText(str);
            md.showDefault();
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when the package lookup fails or AppBootstrap.app is unset, since the resulting
     * NullPointerException is caught too.
     */
    public static int getAppVersionCode() {

        int versionCode = 0;
        try {

            versionCode = AppBootstrap.app.getPackageManager().getPackageInfo(
                    AppBootstrap.app.getPackageName(), 0).versionCode;

        } catch (Exception e) {
        }

        return versionCode;
    }

    /**
     * Returns an empty string on failure, mirroring the 0 from getAppVersionCode.
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {

            versionName = AppBootstrap.app.getPackageManager().getPackageInfo(
                    AppBootstrap.app.getPackageName(), 0).versionName;

        } catch (Exception e) {
        }

        return versionName;
    }

    /**
     * Scans at most 30 running services reported by ActivityManager for one whose class name
     * equals VoipService; a match beyond that count is not seen. Returns false when
     * AppBootstrap.app is null.
     */
    public static boolean isVoipServiceRunning() {

        boolean isRunning = false;
        if (AppBootstrap.app != null) {
            ActivityManager am = (ActivityManager) AppBootstrap.app
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> lists = am.getRunningServices(30);
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).service.getClassName()
                        .equals(VoipService.class.getName())) {
                    return true;
                }
            }
        }
        return isRunning;
    }

    /**
     * v must be a TextView or the cast throws ClassCastException; colorId is resolved through the
     * given context's resources.
     */
    public static void setTextColorRes(View v, int colorId, Context context) {

        TextView tv = (TextView) v;
        tv.setTextColor(context.getResources().getColor(colorId));
    }

    public static void setViewBackground(View v, int resId, Context context) {

        v.setBackgroundResource(resId);
    }

    /**
     * Shows a logo dialog whose data slot holds the message text, so RechargeDialogListener can
     * hand it to the listener. serviceCode picks the action run on ok. Returns false only if
     * building or showing threw.
     */
    public static boolean showConfirmDialog(Activity context, int serviceCode, String content, IndexedValueListener listener) {

        boolean result = true;
        try {
            MessageDialog md = new MessageDialog(context);
            md.setIconType(MessageType.Logo);
            md.setData(content);
            // With a listener, the dialog can be dismissed by back or by an outside touch, and
            // callback-on-cancel is turned on. Without one it is not cancelable, so a button must
            // be pressed.
            if (listener != null) {
                md.setCancelable(true);
                md.setCallbackOnCancel(true);
                md.setCanceledOnTouchOutside(true);
            } else {
                md.setCancelable(false);
            }
            md.setTitle(R.string.diao_title_string);
            md.setMessage(content);
            md.setButtonMode(ButtonType.ok_cancel, new RechargeDialogListener(serviceCode, context, listener));
            md.show();
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Cancelable ok/cancel dialog labelled bind and cancel, where BindPhoneDialogListener opens
     * the bind screen on ok. Returns false if any step threw.
     */
    public static boolean showBindDialog(Activity context, String content, IndexedValueListener listener) {

        boolean result = true;
        try {
            MessageDialog md = new MessageDialog(context);
            md.setTitle(R.string.diao_title_string);
            md.setMessage(content);

            md.setCancelable(true);
            md.setButtonMode(ButtonType.ok_cancel, new BindPhoneDialogListener(context, listener));
            md.setButtonTexts(ResourceUtils.getString2(R.string.dialog_bind), ResourceUtils.getString2(R.string.dialog_cancel));
            md.show();
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

}
