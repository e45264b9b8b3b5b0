/*
 * Wraps account, balance, rate and payment-order requests made through ApiRequests. Each query
 * method makes one call and starts from a TaskMessage built with false. It sets arg1 to true only
 * when the request succeeded, the command status is OK and any required fields are present. On
 * success, arg2 (and for some methods arg3) carries the parsed data. Otherwise arg2 carries the
 * server content, the transport text or a localized generic error. Parsing helpers build Goods,
 * ShareInfo, AdInfo and ChatStyle records, and some results are saved through MessageDao,
 * preferences or a cache file.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletApi {
    /**
     * Returns 1 when the image is already cached or was downloaded and saved. Returns 0 otherwise,
     * including when the URL yields no file name.
     */
    public static int cacheImage(String str) {
        int i = 0;
        // The cache key is the file name without its extension, taken from the URL.
        String fileNameWithoutExt = StorageManager.getFileNameWithoutExt(str);
        if (!StringUtil.isEmpty(fileNameWithoutExt)) {
            // An existing file returns 1 at once, with no network call.
            if (StorageManager.resolveFile(StorageLocation.USER, FileCategory.Image, fileNameWithoutExt, true) == null) {
                Downloader downloader = new Downloader();
                downloader.setUrl(str);
                Bitmap decodeBitmap = downloader.decodeBitmap();
                // A null or already-recycled bitmap leaves the result at 0 and skips saving.
                if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                    // A failed save leaves the result at 0, but the bitmap is still recycled
                    // below.
                    if (StorageManager.saveBitmap(decodeBitmap, StorageManager.getFilePath(StorageLocation.USER, FileCategory.Image, fileNameWithoutExt), 8, true)) {
                        i = 1;
                    }
                    // The bitmap is recycled after saving to release its pixel memory; any error
                    // from recycling is ignored.
                    try {
                        decodeBitmap.recycle();
                    } catch (Exception unused) {
                    }
                }
            } else {
                i = 1;
            }
        }
        return i;
    }

    /**
     * Whenever the request itself succeeded, arg2 gets the server content, even when the command
     * status is not OK, so callers can show the server's message.
     */
    public static TaskMessage queryAccountByKey(String str, String str2) {
        TaskMessage taskMessage = new TaskMessage(false);
        HttpResult cardPay = ApiRequests.cardPay(str, str2);
        // success means the request completed; isCmdOk then checks the server's command status
        // inside the response.
        if (cardPay.success) {
            taskMessage.setArg2(cardPay.getContent());
            if (cardPay.isCmdOk()) {
                taskMessage.setArg1(true);
            }
        } else {
            // On a transport failure, arg2 holds the response's text.
            taskMessage.setArg2(cardPay.text);
        }
        return taskMessage;
    }

    public static TaskMessage queryBasicMoney() {
        HttpResult userMoney = ApiRequests.getMoney();
        TaskMessage taskMessage = new TaskMessage(false);
        if (userMoney.success) {
            if (userMoney.isCmdOk()) {
                // ChatStyle is reused as a balance record: width holds the balance (default "0"),
                // iconName the expiry, type the forbidden flag and maxLines the tips count.
                ChatStyle chatStyle = new ChatStyle();
                chatStyle.width = JsonUtil.getString(userMoney.getJson(), "basicmoney", "0");
                chatStyle.iconName = JsonUtil.getString(userMoney.getJson(), "basicexceedtime");
                chatStyle.type = JsonUtil.getInt(userMoney.getJson(), "forbidden", 0);
                chatStyle.maxLines = JsonUtil.getInt(userMoney.getJson(), "tips", 0);
                // Only the balance, the expiry and the forbidden flag are saved; the tips count
                // travels only in the returned record.
                MessageDao.saveDetails(chatStyle.width, chatStyle.iconName, chatStyle.type);
                taskMessage.setArg1(true);
                taskMessage.setArg2(chatStyle);
            } else {
                // On a non-OK command, arg2 holds the server content and arg1 stays false.
                taskMessage.setArg2(userMoney.getContent());
            }
        } else {
            taskMessage.setArg2(userMoney.text);
        }
        return taskMessage;
    }

    public static TaskMessage queryOrder(long j, int i, String str, String str2) {
        TaskMessage taskMessage = new TaskMessage(false);
        // Same result shape as queryAccountByKey: arg2 gets the content whenever the request
        // succeeded, and arg1 is true only when the command is OK.
        HttpResult yeepayOrder = ApiRequests.yeepayOrder(j, i, str, str2);
        if (yeepayOrder.success) {
            taskMessage.setArg2(yeepayOrder.getContent());
            if (yeepayOrder.isCmdOk()) {
                taskMessage.setArg1(true);
            }
        } else {
            taskMessage.setArg2(yeepayOrder.text);
        }
        return taskMessage;
    }

    public static TaskMessage queryPrepayInfo(long j) {
        TaskMessage taskMessage = new TaskMessage(false);
        // Several checks must all pass before arg1 turns true, and any failure among them yields
        // the generic network-response string.
        HttpResult weixinPayOrder = ApiRequests.weixinPayOrder(j);
        if (weixinPayOrder.success) {
            if (weixinPayOrder.isCmdOk()) {
                // The result field holds a JSON string, which is parsed a second time into an
                // object.
                JSONObject parseJsonObject = JsonUtil.parseJsonObject(JsonUtil.getString(weixinPayOrder.getJson(), "result"));
                if (parseJsonObject != null) {
                    WechatPayInfo wechatPayInfo = new WechatPayInfo();
                    // Fields are checked in the order mch_id, nonce_str, prepay_id, sign,
                    // timestamp. The first empty one stops the chain with the generic message. The
                    // info object is handed out only after timestamp is set, so callers never
                    // receive a partly filled one.
                    String string = JsonUtil.getString(parseJsonObject, "mch_id", "");
                    if (StringUtil.isEmpty(string)) {
                        taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                    } else {
                        wechatPayInfo.mchId = string;
                        String string2 = JsonUtil.getString(parseJsonObject, "nonce_str", "");
                        if (StringUtil.isEmpty(string2)) {
                            taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                        } else {
                            wechatPayInfo.nonceStr = string2;
                            String string3 = JsonUtil.getString(parseJsonObject, "prepay_id", "");
                            if (StringUtil.isEmpty(string3)) {
                                taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                            } else {
                                wechatPayInfo.prepayId = string3;
                                String string4 = JsonUtil.getString(parseJsonObject, "sign", "");
                                if (StringUtil.isEmpty(string4)) {
                                    taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                                } else {
                                    wechatPayInfo.sign = string4;
                                    String string5 = JsonUtil.getString(parseJsonObject, "timestamp", "");
                                    if (StringUtil.isEmpty(string5)) {
                                        taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                                    } else {
                                        wechatPayInfo.timestamp = string5;
                                        taskMessage.setArg2(wechatPayInfo);
                                        taskMessage.setArg1(true);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                }
            } else {
                // On a non-OK command, the message is the content followed directly by the command
                // value, with no separator between them.
                taskMessage.setArg2(weixinPayOrder.getContent() + weixinPayOrder.getCmd());
            }
        } else {
            taskMessage.setArg2(weixinPayOrder.text);
        }
        return taskMessage;
    }

    public static TaskMessage queryProductList(String str, boolean z) {
        TaskMessage taskMessage = new TaskMessage(false);
        // z is passed straight to the request; str is the path of the cache file that receives the
        // raw response text.
        HttpResult productList = ApiRequests.productList(z);
        if (productList.success) {
            if (productList.isCmdOk()) {
                ListConfig listConfig = new ListConfig();
                ArrayList parseProductList = parseProductList(productList.getJson(), listConfig);
                if (parseProductList != null) {
                    // The raw text is written to the cache file only when parsing produced a list.
                    // When parsing gives null or the write fails, updateCache(true) is called on
                    // the result instead.
                    if (!FileUtil.writeString(str, productList.text)) {
                        productList.updateCache(true);
                    }
                } else {
                    productList.updateCache(true);
                }
                // arg3 carries the ListConfig filled during parsing, even when the product list in
                // arg2 is null.
                taskMessage.setArg3(listConfig);
                taskMessage.setArg2(parseProductList);
                taskMessage.setArg1(true);
            } else {
                // A non-OK command also calls updateCache(true), and it puts false in arg3 where
                // the success path puts a ListConfig.
                productList.updateCache(true);
                taskMessage.setArg2(productList.getContent());
                taskMessage.setArg3(false);
            }
        } else {
            taskMessage.setArg2(productList.text);
            // On a request failure, arg3 is false only for status 304 and true for any other
            // status; for example, 304 gives false and 500 gives true.
            taskMessage.setArg3(Boolean.valueOf(productList.statusCode != 304));
        }
        return taskMessage;
    }

    public static TaskMessage queryRateList(String str, boolean z) {
        TaskMessage taskMessage = new TaskMessage(false);
        HttpResult callRate = ApiRequests.callRate(z);
        if (callRate.success) {
            if (callRate.isCmdOk()) {
                // arg2 may be null when ratelist is missing or empty, while arg1 is still set to
                // true.
                ArrayList parseRateList = parseRateList(callRate.getJson());
                // The same cache rule as in queryProductList applies: write the raw text on a
                // parsed list, otherwise call updateCache(true).
                if (parseRateList != null) {
                    if (!FileUtil.writeString(str, callRate.text)) {
                        callRate.updateCache(true);
                    }
                } else {
                    callRate.updateCache(true);
                }
                taskMessage.setArg2(parseRateList);
                taskMessage.setArg1(true);
            } else {
                taskMessage.setArg2(callRate.getContent());
            }
        } else {
            taskMessage.setArg2(callRate.text);
        }
        return taskMessage;
    }

    public static TaskMessage querySign(long j) {
        HttpResult upmpOrder = ApiRequests.upmpOrder(j);
        TaskMessage taskMessage = new TaskMessage(false);
        if (upmpOrder.success) {
            if (upmpOrder.isCmdOk()) {
                // A missing or empty sign gives the generic message and leaves arg1 false.
                String string = JsonUtil.getString(upmpOrder.getJson(), "sign", "");
                if (StringUtil.isEmpty(string)) {
                    taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                } else {
                    taskMessage.setArg2(string);
                    taskMessage.setArg1(true);
                }
            } else {
                taskMessage.setArg2(upmpOrder.getContent());
            }
        } else {
            taskMessage.setArg2(upmpOrder.text);
        }
        return taskMessage;
    }

    public static TaskMessage querySignKey(long j) {
        TaskMessage taskMessage = new TaskMessage(false);
        HttpResult alipayOrder = ApiRequests.alipayOrder(j);
        if (alipayOrder.success) {
            if (alipayOrder.isCmdOk()) {
                // sign and key are both Base64-decoded with flag 0; the decoded sign goes to arg2
                // and the decoded key to arg3.
                String decodeBase64String = Base64.decodeBase64String(JsonUtil.getString(alipayOrder.getJson(), "sign", ""), 0);
                if (StringUtil.isEmpty(decodeBase64String)) {
                    taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                } else {
                    taskMessage.setArg2(decodeBase64String);
                    String decodeBase64String2 = Base64.decodeBase64String(JsonUtil.getString(alipayOrder.getJson(), "key", ""), 0);
                    if (StringUtil.isEmpty(decodeBase64String2)) {
                        // If the key is empty, the decoded sign already in arg2 is overwritten by
                        // the error message, so no partial result is returned.
                        taskMessage.setArg2(ResourceUtils.getString2(R.string.http_network_response));
                    } else {
                        taskMessage.setArg3(decodeBase64String2);
                        taskMessage.setArg1(true);
                    }
                }
            } else {
                taskMessage.setArg2(alipayOrder.getContent());
            }
        } else {
            taskMessage.setArg2(alipayOrder.text);
        }
        return taskMessage;
    }

    public static TaskMessage queryUserWallet() {
        HttpResult userInfo = ApiRequests.getUserInfo();
        TaskMessage taskMessage = new TaskMessage(false);
        if (userInfo.success) {
            if (userInfo.isCmdOk()) {
                // A userwallet object with a basic child is required; if either is missing, arg2
                // gets the account-explain error and arg1 stays false.
                JSONObject jsonObject = JsonUtil.getJsonObject(userInfo.getJson(), "userwallet");
                if (jsonObject != null) {
                    JSONObject jsonObject2 = JsonUtil.getJsonObject(jsonObject, "basic");
                    if (jsonObject2 == null) {
                        taskMessage.setArg2(ResourceUtils.getString2(R.string.setting_user_query_accout_explain_error));
                        return taskMessage;
                    }
                    ChatStyle chatStyle = new ChatStyle();
                    // tags collects AdInfo entries in a fixed order: gift, display, vip, then each
                    // userwalletlist item.
                    chatStyle.tags = new ArrayList<>();
                    chatStyle.width = JsonUtil.getString(jsonObject2, "basicmoney", "0");
                    chatStyle.iconName = JsonUtil.getString(jsonObject2, "basicexceedtime", "");
                    chatStyle.type = JsonUtil.getInt(jsonObject2, "forbidden", 0);
                    // The tips count is stored in preferences under index 1 instead of being kept
                    // in the returned ChatStyle.
                    UserStatusPrefs.setStatusCount(1, JsonUtil.getInt(jsonObject2, "tips", 0));
                    JSONObject jsonObject3 = JsonUtil.getJsonObject(jsonObject, "gift");
                    // Balance, expiry and the forbidden flag are saved as soon as the basic block
                    // is read, before the optional sections are looked at.
                    MessageDao.saveAccount(chatStyle.width, chatStyle.iconName, chatStyle.type);
                    if (jsonObject3 != null) {
                        AdInfo adInfo = new AdInfo();
                        // Type 1 marks the gift entry, which is shown with remind off and keeps
                        // its forbidden value unclamped.
                        adInfo.type = 1;
                        adInfo.remind = false;
                        adInfo.name = ResourceUtils.getString2(R.string.setting_user_query_accout_lab_base_tag);
                        adInfo.amount = JsonUtil.getString(jsonObject3, "giftmoney", "0");
                        adInfo.expireTime = JsonUtil.getString(jsonObject3, "giftexceedtime", "");
                        adInfo.forbidden = JsonUtil.getInt(jsonObject3, "forbidden", 0);
                        chatStyle.tags.add(adInfo);
                    }
                    // The display entry is added only when CallModelHelper.isNot4GAlt returns
                    // true; its amount field holds the display expiry.
                    if (CallModelHelper.isNot4GAlt()) {
                        JSONObject jsonObject4 = JsonUtil.getJsonObject(jsonObject, "display");
                        if (jsonObject4 != null) {
                            AdInfo adInfo2 = new AdInfo();
                            adInfo2.type = 2;
                            adInfo2.remind = true;
                            adInfo2.name = ResourceUtils.getString2(R.string.setting_user_query_accout_lab_display_tag);
                            adInfo2.amount = JsonUtil.getString(jsonObject4, "displayexceedtime", "0");
                            adInfo2.forbidden = JsonUtil.getInt(jsonObject4, "forbidden", 0);
                            // Any forbidden value other than 0 or 1 is reset to 0; for example, 2
                            // becomes 0.
                            if (adInfo2.forbidden != 0 && adInfo2.forbidden != 1) {
                                adInfo2.forbidden = 0;
                            }
                            chatStyle.tags.add(adInfo2);
                        }
                    }
                    JSONObject jsonObject5 = JsonUtil.getJsonObject(jsonObject, "vip");
                    if (jsonObject5 != null) {
                        AdInfo adInfo3 = new AdInfo();
                        // Type 3 marks the vip entry; its amount field holds the vip expiry, and
                        // forbidden is clamped the same way as for display.
                        adInfo3.type = 3;
                        adInfo3.remind = true;
                        adInfo3.name = ResourceUtils.getString2(R.string.setting_user_query_accout_lab_vip_tag);
                        adInfo3.amount = JsonUtil.getString(jsonObject5, "vipexceedtime", "0");
                        adInfo3.forbidden = JsonUtil.getInt(jsonObject5, "forbidden", 0);
                        if (adInfo3.forbidden != 0 && adInfo3.forbidden != 1) {
                            adInfo3.forbidden = 0;
                        }
                        chatStyle.tags.add(adInfo3);
                    }
                    JSONArray jsonArray = JsonUtil.getJsonArray(userInfo.getJson(), "userwalletlist");
                    // A missing or empty list adds nothing, and null elements inside it are
                    // skipped.
                    if (!(jsonArray == null || jsonArray.length() <= 0)) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject6 = JsonUtil.getJsonObject(jsonArray, i);
                            if (jsonObject6 != null) {
                                AdInfo adInfo4 = new AdInfo();
                                adInfo4.type = 0;
                                // Type 0 marks list items; remind is true only when the item's
                                // remind value equals 1, so 0 or 2 both give false.
                                adInfo4.remind = 1 == JsonUtil.getInt(jsonObject6, "remind", 0);
                                adInfo4.name = JsonUtil.getString(jsonObject6, "marke", "");
                                adInfo4.forbidden = JsonUtil.getInt(jsonObject6, "forbidden", 0);
                                adInfo4.amount = JsonUtil.getString(jsonObject6, "calltime");
                                adInfo4.expireTime = JsonUtil.getString(jsonObject6, "exceedtime", "");
                                JSONObject jsonObject7 = JsonUtil.getJsonObject(jsonObject6, "product");
                                if (jsonObject7 != null) {
                                    // parseProduct returns null for a non-positive id, so product
                                    // can stay null even when the object is present.
                                    adInfo4.product = parseProduct(jsonObject7);
                                }
                                chatStyle.tags.add(adInfo4);
                            }
                        }
                    }
                    // arg1 turns true once the basic block exists, whatever the optional sections
                    // held.
                    taskMessage.setArg1(true);
                    taskMessage.setArg2(chatStyle);
                } else {
                    taskMessage.setArg2(ResourceUtils.getString2(R.string.setting_user_query_accout_explain_error));
                }
            } else {
                taskMessage.setArg2(userInfo.getContent());
            }
        } else {
            taskMessage.setArg2(userInfo.text);
        }
        return taskMessage;
    }

    public static ArrayList parseProductList(JSONObject jSONObject, ListConfig listConfig) {
        JSONObject jsonObject = JsonUtil.getJsonObject(jSONObject, "comminfo");
        // listConfig is enabled only when comminfo.status is 1, url is non-empty and height is
        // above zero, with height defaulting to 50. For example, status 1 with a url and height 0
        // ends up disabled.
        if (1 == JsonUtil.getInt(jsonObject, "status", 0)) {
            listConfig.enabled = true;
            listConfig.name = JsonUtil.getString(jsonObject, "url");
            listConfig.limit = JsonUtil.getInt(jsonObject, "height", 50);
            if (listConfig.limit <= 0 || StringUtil.isEmpty(listConfig.name)) {
                listConfig.enabled = false;
            }
        }
        // paymark is stored in app preferences as a side effect, as -1 when the response lacks it.
        AppPreferences.setInt("paymark", JsonUtil.getInt(jSONObject, "paymark", -1));
        ArrayList arrayList = null;
        JSONArray jsonArray = JsonUtil.getJsonArray(jSONObject, "productlist");
        // Null is returned when productlist is missing or empty; callers treat that as a failed
        // parse for caching.
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject2 = JsonUtil.getJsonObject(jsonArray, i);
                if (jsonObject2 != null) {
                    Goods parseProduct = parseProduct(jsonObject2);
                    // Entries with a non-positive id are dropped, so the list may be shorter than
                    // the array, or even empty.
                    if (parseProduct != null) {
                        arrayList.add(parseProduct);
                    }
                }
            }
        }
        return arrayList;
    }

    public static ArrayList parseRateList(JSONObject jSONObject) {
        ArrayList arrayList = null;
        JSONArray jsonArray = JsonUtil.getJsonArray(jSONObject, "ratelist");
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
                if (jsonObject != null) {
                    // ShareInfo fields are reused for rates: title holds zone, url holds country,
                    // icon holds encountry and desc holds price.
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.title = JsonUtil.getString(jsonObject, "zone");
                    shareInfo.url = JsonUtil.getString(jsonObject, "country");
                    shareInfo.icon = JsonUtil.getString(jsonObject, "encountry");
                    shareInfo.desc = JsonUtil.getString(jsonObject, "price");
                    arrayList.add(shareInfo);
                }
            }
        }
        return arrayList;
    }

    static Goods parseProduct(JSONObject jSONObject) {
        boolean z = true;
        long j = JsonUtil.getLong(jSONObject, "id", 0L);
        // Returns null for a missing, zero or negative id; both list builders rely on this to drop
        // entries.
        if (j <= 0) {
            return null;
        }
        Goods goods = new Goods();
        goods.id = j;
        if (1 != JsonUtil.getInt(jSONObject, "id", 0)) {
            z = false;
        }
        goods.recommended = z;
        goods.icon = JsonUtil.getString(jSONObject, "ico");
        goods.payType = JsonUtil.getString(jSONObject, "paytype");
        goods.intro = JsonUtil.getString(jSONObject, "intro");
        goods.content = JsonUtil.getString(jSONObject, "content");
        goods.money = JsonUtil.getString(jSONObject, "money");
        // title and color may hold several segments separated by "@|@", and splitOn keeps them
        // all.
        goods.title = StringUtil.splitOn(JsonUtil.getString(jSONObject, "title"), "@|@");
        goods.color = StringUtil.splitOn(JsonUtil.getString(jSONObject, "color"), "@|@");
        // The last five fields pass an explicit null default, so absent keys leave them null.
        goods.tags = JsonUtil.getString(jSONObject, "tags", null);
        goods.hotColor = JsonUtil.getString(jSONObject, "hotcolor", null);
        goods.infoColor = JsonUtil.getString(jSONObject, "infocolor", null);
        goods.url = JsonUtil.getString(jSONObject, "url", null);
        goods.payInfo = JsonUtil.getString(jSONObject, "payinfo", null);
        return goods;
    }

    /**
     * Refreshes the basic balance and broadcasts the new amount.
     * Returns false only when the request itself failed.
     */
    public static boolean syncBasicMoney() {
        boolean z = true;
        // Asks for a refresh with argument 1; here the balance sits under a money object, not at
        // the top level as in queryBasicMoney.
        HttpResult moneyResult = ApiRequests.refreshMoney(1);
        if (moneyResult.success) {
            if (moneyResult.isCmdOk()) {
                JSONObject jsonObject = JsonUtil.getJsonObject(moneyResult.getJson(), "money");
                if (jsonObject != null) {
                    ChatStyle chatStyle = new ChatStyle();
                    chatStyle.width = JsonUtil.getString(jsonObject, "basicmoney", "0");
                    chatStyle.iconName = JsonUtil.getString(jsonObject, "basicexceedtime");
                    chatStyle.type = JsonUtil.getInt(jsonObject, "forbidden", 0);
                    MessageDao.saveDetails(chatStyle.width, chatStyle.iconName, chatStyle.type);
                    // The broadcast carries 5016 under nofince, status true, and the balance
                    // passed through StringUtil.formatDecimal with 0.0 and 2.
                    Intent intent = new Intent(BRExt.dialName);
                    intent.putExtra("nofince", 5016);
                    intent.putExtra("status", true);
                    intent.putExtra("money", StringUtil.formatDecimal(chatStyle.width, 0.0F, 2));
                    BRExt.sendAttested(AppBootstrap.app, intent);
                }
                // The full response goes to AccountInfoHandler whenever the command is OK, even
                // when no money object was found.
                AccountInfoHandler.handle(moneyResult.getJson());
            }
        } else {
            z = false;
        }
        return z;
    }
}
