/*
 * Describes one payment method by its numeric code. Each code from 2 to 8 maps to a title string
 * and an icon; codes 4 to 7 also have a label and an expected card-number length, and a PIN
 * length. Lengths and labels take hasPlus: for lengths it adds room for '-' separators between
 * groups of four digits, and for labels it picks the _pin string over the _num one. pinNumber and
 * number hold the entered text with its dashes, and the Digits getters strip them. A code outside
 * a switch gives 0 or an empty string.
 */
package unnamed;

import com.dalnenor.packet_b.R;

public class PayType {
    public int code;
    public Boolean enabled = false;
    public boolean selected = false;
    public String pinNumber = "";
    public String number = "";

    // adds room for a '-' between each group of four digits
    int withSeparators(int size, boolean hasPlus) {
        if (hasPlus) {
            // Example: 17 digits make four full groups plus one, so 17 + 17 / 4 = 21; 16 digits
            // end on a full group and need one dash fewer, so 16 + 15 / 4 = 19.
            size = size % 4 == 0 ? size + (size - 1) / 4 : size + size / 4;
        }
        return size;
    }

    public int getPinLength(boolean hasPlus) {
        int size = 0;
        // Raw digit counts are 17, 15, 19 and 18 for codes 4 to 7; with hasPlus they become 21,
        // 18, 23 and 22.
        switch (code) {
            case 4:
                size = withSeparators(17, hasPlus);
                break;
            case 5:
                size = withSeparators(15, hasPlus);
                break;
            case 6:
                size = withSeparators(19, hasPlus);
                break;
            case 7:
                size = withSeparators(18, hasPlus);
                break;
            default:
                break;
        }
        return size;
    }

    public String getPinDigits() {
        // Removes every '-', so "1234-5678" gives "12345678".
        return this.pinNumber.replace("-", "");
    }

    public int getNumLength(boolean hasPlus) {
        int size = 0;
        // Raw counts are 18, 19, 18 and 12 for codes 4 to 7; with hasPlus they become 22, 23, 22
        // and 14.
        switch (code) {
            case 4:
                size = withSeparators(18, hasPlus);
                break;
            case 5:
                size = withSeparators(19, hasPlus);
                break;
            case 6:
                size = withSeparators(18, hasPlus);
                break;
            case 7:
                size = withSeparators(12, hasPlus);
                break;
            default:
                break;
        }
        return size;
    }

    public String getNumDigits() {
        return this.number.replace("-", "");
    }

    public String getLabel(boolean hasPlus) {
        String text = "";
        switch (code) {
            case 4:
                text = hasPlus ? ResourceUtils.getString2(R.string.pay_type_shengzhouxing_pin) : ResourceUtils.getString2(R.string.pay_type_shengzhouxing_num);
                break;
            case 5:
                text = hasPlus ? ResourceUtils.getString2(R.string.pay_type_liantong_pin) : ResourceUtils.getString2(R.string.pay_type_liantong_num);
                break;
            case 6:
                text = hasPlus ? ResourceUtils.getString2(R.string.pay_type_tel_pin) : ResourceUtils.getString2(R.string.pay_type_tel_num);
                break;
            case 7:
                // Code 7 chooses between two pairs of strings according to whether
                // CallConfig.getSipPort() returns 10000; getTitle uses the same test for its
                // title.
                text = CallConfig.getSipPort() == 10000 ? (hasPlus ? ResourceUtils.getString2(R.string.pay_type_oem_4g_pin) : ResourceUtils.getString2(R.string.pay_type_oem_4g_num)) : (hasPlus ? ResourceUtils.getString2(R.string.pay_type_uhuacall_pin) : ResourceUtils.getString2(R.string.pay_type_uhuacall_num));
                break;
            default:
                break;
        }
        return text;
    }

    public boolean isCarrier() {
        // True exactly for the codes that have card-number lengths and labels.
        return 4 == code || 5 == code || 6 == code || 7 == code;
    }

    public boolean hasPinMode() {
        // Covers codes 4 to 6 only; code 7 is left out here even though getPinLength gives it a
        // length of 18.
        return 4 == code || 5 == code || 6 == code;
    }

    public String getTitle() {
        String text = "";
        switch (code) {
            case 2:
                text = ResourceUtils.getString2(R.string.money_paytype_alipay);
                break;
            case 3:
                text = ResourceUtils.getString2(R.string.money_paytype_blandcom);
                break;
            case 4:
                text = ResourceUtils.getString2(R.string.money_paytype_shenzhouxing);
                break;
            case 5:
                text = ResourceUtils.getString2(R.string.money_paytype_liantong);
                break;
            case 6:
                text = ResourceUtils.getString2(R.string.money_paytype_tel);
                break;
            case 7:
                text = CallConfig.getSipPort() == 10000 ? ResourceUtils.getString2(R.string.money_paytype_oem_4g) : ResourceUtils.getString2(R.string.money_paytype_uhuacall);
                break;
            case 8:
                text = ResourceUtils.getString2(R.string.money_paytype_weixin);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Code 7 gets one icon, whichever title the port test in getTitle picks.
     */
    public int getIconRes() {
        int res = 0;
        switch (code) {
            case 2:
                res = R.drawable.money_paytype_ico_alipay;
                break;
            case 3:
                res = R.drawable.money_paytype_ico_blandcom;
                break;
            case 4:
                res = R.drawable.money_paytype_ico_shenzhouxing;
                break;
            case 5:
                res = R.drawable.money_paytype_ico_liantong;
                break;
            case 6:
                res = R.drawable.money_paytype_ico_tel;
                break;
            case 7:
                res = R.drawable.money_paytype_ico_uhuacall;
                break;
            case 8:
                res = R.drawable.money_paytype_ico_weixin;
                break;
            default:
                break;
        }
        return res;
    }
}
