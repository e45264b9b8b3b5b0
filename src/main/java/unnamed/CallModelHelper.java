/*
 * Picks labels, tips and codes for the call model from string resources by switching on
 * CallConfig.getSipPort(). The value 10000 selects the 4G variants, and any other value selects
 * the default ones. Because getSipPort returns 2002, the default branches are the ones taken:
 * getChannelCode yields 0 and getModelCode yields "0". getChannel caches the channel string from
 * the native DataTransCode library for the life of the process.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;
import com.dalnenor.packet_b.R;

public class CallModelHelper {
    /**
     * The default tip adds the non-4G text before the server number tip and "5007".
     */
    public static String getDialTip() {
        String tip = ResourceUtils.getString2(R.string.dial_input_number_tip);
        switch (CallConfig.getSipPort()) {
            case 10000:
                tip += ResourceUtils.getString2(R.string.dial_server_num_tip) + "5007";
                break;
            default:
                tip += ResourceUtils.getString2(R.string.dial_input_number_tip_no_4g) +
                        ResourceUtils.getString2(R.string.dial_server_num_tip) + "5007";
        }
        return tip;
    }

    public static String getCallbackLabel(boolean callback) {
        String label;
        switch (CallConfig.getSipPort()) {
            case 10000:
                label = callback ? ResourceUtils.getString2(R.string.call_model_callback_phone_4g)
                        : ResourceUtils.getString2(R.string.call_model_zhebo_phone_4g);
                break;
            default:
                label = callback ? ResourceUtils.getString2(R.string.call_model_callback_phone)
                        : ResourceUtils.getString2(R.string.call_model_zhebo_phone);
        }
        return label;
    }

    public static String getModelCode() {
        String code = "0";
        switch (CallConfig.getSipPort()) {
            case 10000:
                code = String.valueOf(CallConfig.getSipPort());
                break;
            default:
                code = "0";
        }
        return code;
    }

    public static int getChannelCode() {
        int code = 0;
        switch (CallConfig.getSipPort()) {
            case 10000:
                code = CallConfig.getSipPort();
                break;
        }
        return code;
    }

    public static String getMoneyLabel() {
        return ResourceUtils.getString2(CallConfig.getSipPort() == 10000 ?
                R.string.setting_money_getmoney_oem_4g
                : R.string.setting_money_getmoney);
    }

    public static boolean isNot4G() {
        return CallConfig.getSipPort() != 10000;
    }

    /**
     * Static, so the first result of getChannel is kept for the whole process.
     */
    static String cachedChannel = null;

    public static String getChannel() {
        String channel;
        if (cachedChannel != null) {
            channel = cachedChannel;
        } else {
            channel = DataTransCode.b();
            // A null or empty native result falls back to "samplechannel", which is cached as
            // well. cachedChannel is never null after this line, so later calls skip the native
            // lookup.
            cachedChannel = StringUtil.isEmpty(channel) ? "samplechannel" : channel;
            channel = cachedChannel;
        }
        return channel;
    }

    public static boolean is4G() {
        return CallConfig.getSipPort() == 10000;
    }

    /**
     * Appends the channel code as text; "5007" with code 0 gives "50070".
     */
    public static String appendChannel(String serverNum) {
        return serverNum + getChannelCode();
    }

    public static String getQueryTip() {
        String tip;
        switch (CallConfig.getSipPort()) {
            case 10000:
                tip = ResourceUtils.getString2(R.string.ui_view_query_tip_content_4g);
                break;
            default:
                tip = ResourceUtils.getString2(R.string.ui_view_query_tip_content);
        }
        return tip;
    }

    public static boolean isNot4GFlag() {
        return isNot4G();
    }

    public static boolean isNot4GAlt() {
        return isNot4G();
    }
}
