/*
 * Shows one call-log entry: the caller's name and photo, the numbers to dial, and a newest-first
 * list of related calls. bindData reads the ids from the intent, binds views and listeners, starts
 * CallLogLoadThread and registers CallLogReceiver. The thread fills callRecord, contact and
 * callItems and posts codes that CallLogHandler turns into refreshCallItems, showPhoneList and
 * refreshContactInfo. Those methods therefore rely on bindViews having run. refreshData undoes the
 * receiver and the photo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.layout.NumberLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 显示通话记录详情
 */
public class CallLogInfoView extends EntityPage {

    ImageView titleRightButton;
    Button titleBackButton;
    TextView nameText;
    /***********中间主体部分**********/
    //头像
    ImageView photoView = null;
    //话费显示区域
    LinearLayout moneyLayout;
    //话费文本
    TextView moneyText;
    //显示电话号码
    NumberLayout phoneList;
    //显示历史通话记录
    LinearLayout phoneItemLayout;
    //号码信息标题行
    public CTE_LINE mobileInfoLine;
    //通话记录标题行
    public CTE_LINE callLogLine;

    /**
     * Contact key of the caller. Empty means the number is not a saved contact, which adds the
     * add-contact menu item.
     */
    String uid = null;
    /**
     * Id of the record to load, read from "callid" and sent back in the delete broadcast.
     */
    Long callId = 0L;
    String displayName = "";
    /**
     * phoneNumber comes from the intent. callPhone starts as a copy, but the loader sets it to
     * "5007" for server numbers. Name updates match against either one.
     */
    String phoneNumber,callPhone;
    /**
     * Comma-separated ids of the system and in-app records on this page. They drive both loading
     * and deletion.
     */
    String sysList = "", appList = "";
    public CallLogReceiver receiver;

    public boolean active = false;
    /**
     * True when the record comes from the system log, not the app's store. Defaults to true when
     * the intent has no "sys" extra.
     */
    boolean isSysCall = false;

    ContactList contact = null;
    //显示的电话号码集合
    private ArrayList phoneEntries = null;
    //通话记录的条目集合。
    ArrayList callItems = null;

    CallRecordStore callLogManager = new CallRecordStore();
    //
    Bitmap photo = null;
    //当前通话记录
    CallRecord2 callRecord;

     //构造函数
    public CallLogInfoView(Context context, EntityActivity activity) {
        super(context, activity);
        //设置视图布局
        setContentLayout(R.layout.ui_view_show_calllog_info);
    }

    //刷新条目信息
    public void refreshCallItems() {
        if ((callItems != null) && (callItems.size() > 0)) {
            // Old rows are cleared, then callItems is sorted in place. If sorting throws, the rows
            // are still built in the loaded order. An empty list leaves the old rows untouched.
            phoneItemLayout.removeAllViews();

            //按时间降序排序
            sortByTime(callItems);
            //创建通话记录项实例
            for (int i = 0; i < callItems.size(); i++) {
                CallLogEntry item = (CallLogEntry) callItems.get(i);
                CallLogItemView itemView = new CallLogItemView(getEntityActivity());
                itemView.bindEntry(item);
                phoneItemLayout.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    //获取来电者的姓名,目前始终返回null
    final String getCallerName() {
        if (callRecord != null) {
            if (callRecord.rank == 1) {
                return null;
            }
        }
        return null;
    }

    //刷新联系人姓名和头像
    final void refreshContactInfo() {
        // With a contact key, the photo is loaded from the SDK by the parsed id and then rounded
        // with radius 8. Each result is checked, because rounding can also yield an invalid
        // bitmap. Without a key, only the name is set unless getCallerName gives a file path.
        if (!StringUtil.isEmpty(uid)) {
            contact = SyncManager.getInstance().getRecordByNumber(uid);
            nameText.setText(displayName);
            photo = SdkLoader.getSdk().loadPhoto(SyncManager.parseId(uid));
            if (!BitmapUtils.isInvalidBitmap(photo)) {
                photo = BitmapUtils.roundCorners(photo, 8, true);
                if (!BitmapUtils.isInvalidBitmap(photo)) {
                    photoView.setImageBitmap(photo);
                }
            }
        } else {
            nameText.setText(displayName);
            String routeDesc = getCallerName();
            if (!StringUtil.isEmpty(routeDesc)) {
                //设置头像
                photo = BitmapUtils.decodeFile(routeDesc);
                if (!BitmapUtils.isInvalidBitmap(photo)) {
                    photoView.setImageBitmap(photo);
                }
            }
        }
    }

    /**
     * Must run before bindListeners and before any handler message, since both use the views found
     * here.
     */
    private void bindViews() {
        //查找子视图对象
        photoView = (ImageView) findChild(R.id.user_info_picture);
        moneyLayout = (LinearLayout) findChild(R.id.dial_calllog_showmoney);
        moneyText = (TextView) findChild(R.id.dial_calllog_moneytext);
        phoneList = (NumberLayout) findChild(R.id.contact_phone_list);
        phoneList.selectable = false;
        phoneItemLayout = (LinearLayout) findChild(R.id.dial_call_phone_item_layout);
        titleBackButton = (Button) findChild(R.id.view_title_back_button);
        nameText = (TextView) findChild(R.id.dialui_con_name);
        titleRightButton = (ImageView) findChild(R.id.view_title_default_button);

        mobileInfoLine = (CTE_LINE) findChild(R.id.contact_phone_list_line);
        mobileInfoLine.setLeftTextResource(R.string.contact_edit_mobile_info);
        callLogLine = (CTE_LINE) findChild(R.id.calllog_list_line);
        callLogLine.setLeftTextResource(R.string.dial_read_oldcall_title);
    }

    private void bindListeners() {
        //设置点击监听
        titleBackButton.setOnClickListener(clickListener);
        photoView.setOnClickListener(clickListener);
        titleRightButton.setOnClickListener(clickListener);
        // clickListener and phoneCallback are field initializers, so they are already set when
        // this runs.
        phoneList.listener = phoneCallback;
    }

    /**
     * CallLogMenuListener treats item 1 as add-contact and item 2 as delete. Add-contact appears
     * only when uid is empty.
     */
    void showDeleteMenu() {
        ListDialog deleteMenu = new ListDialog(getEntityActivity());
        ArrayList originalDataSource = new ArrayList();
        //没有加入联系人,则显示添加联系人的菜单项
        if (StringUtil.isEmpty(uid)) {
            originalDataSource.add(new DialogButton(1, ResourceUtils.getString2(R.string.contact_add_save)));
        }
        originalDataSource.add(new DialogButton(2, ResourceUtils.getString2(R.string.call_dial_delete_layout_text)));
        deleteMenu.setItems(originalDataSource, true);
        deleteMenu.setOnItemActionListener(new CallLogMenuListener(this));
        deleteMenu.show();
    }

    //监听Button的事件
    private View.OnClickListener clickListener = new CallLogInfoClickListener(this);

    /*
     *开始获取通话记录.
     */
    private void startLoad() {
        // The thread writes this page's fields and then posts handler codes.
        new CallLogLoadThread(this).start();
    }

    //添加通话记录条目到列表
    //返回累计的计费时长(毫秒)
    public static Long addCallItems(ArrayList items, CallRecord2 rowItem, long cost, boolean isSystemNumber) {
        CallLogEntry item = new CallLogEntry();
        item.date = rowItem.date;

        //duration:毫秒
        long duration = 0, callMsgCount = 0;
        if (rowItem.callType != 2) {
            if ((rowItem.lastUpdate > 0) && (rowItem.updateTime > 0)) {
                duration = (rowItem.updateTime - rowItem.lastUpdate);
            }
        }
        duration = duration > 0 ? duration : 0;
        item.duration = duration;

        // The label prefix stays empty for status 1 and for statuses not listed.
        String preStr = "";
        switch (rowItem.status) {
            case 0:
                if (isSystemNumber) {
                    preStr = ResourceUtils.getString2(R.string.call_server_user_name);
                } else {
                    preStr = ResourceUtils.getString2(R.string.call_model_lab_zhebo);
                }
                if (duration > 0) {
                    duration /= 1000;
                    //向上取整
                    callMsgCount = duration % 60 > 0 ? duration / 60 + 1 : duration / 60;
                    cost += callMsgCount * 60 * 1000;
                }
                break;
            case 1:
            case 2:
                if (rowItem.status == 2) {
                    if (isSystemNumber) {
                        preStr = ResourceUtils.getString2(R.string.call_server_user_name);
                    } else {
                        preStr = ResourceUtils.getString2(R.string.call_model_lab_huibo);
                    }
                }
                if (duration > 0) {
                    duration /= 1000;
                    //向上取整
                    callMsgCount = duration % 60 > 0 ? duration / 60 + 1 : duration / 60;
                    //如果为主呼叫，计算通话费
                    if (rowItem.callType == 0) {
                        cost += callMsgCount * 60 * 1000;
                    }
                }
                break;
            case 3:
                preStr = ResourceUtils.getString2(R.string.call_model_lab_system);
                break;
        }

        // The label is the prefix plus the app call direction. Missed calls are also marked
        // hidden.
        switch (rowItem.callType) {
            case 0:
                //主呼叫"App呼出"
                item.isRead = true;
                item.number = preStr+ ResourceUtils.getString2(R.string.call_model_call_type_out_app);
                items.add(item);
                break;
            //被呼叫"App来电"
            case 1:
                item.isRead = true;
                item.number = preStr + ResourceUtils.getString2(R.string.call_model_call_type_in_app);
                items.add(item);
                break;
            //未接电话(被呼叫"App来电")
            case 2:
                item.isRead = true;
                item.isHidden = true;
                item.number = preStr + ResourceUtils.getString2(R.string.call_model_call_type_in_app);
                items.add(item);
                break;
        }
        return cost;
    }

    public Handler handler = new CallLogHandler(this);

    //根据通话记录的日期顺序排序
    boolean sortByTime(ArrayList items) {
        boolean result = false;
        try {
            // Any exception from the comparator, such as one from a null date, is printed and
            // gives false.
            Collections.sort(items, new CallTimeComparator(this));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //是否为系统号码
    boolean isSystemNumber = false;
	//是否需要在号码前添加前缀
    boolean needsCountryCode(CallRecord2 callRecord) {
        // True when the record's group key is set, is not "+86" or "0086", and is not already at
        // the start of phoneNumber. For example, key "+1" with "5551234" gives true, and the list
        // shows "+15551234". Always false for server numbers.
        return (!isSystemNumber && ((callRecord != null) && (callRecord.groupKey != null) &&
                !callRecord.groupKey.equals("") && !callRecord.groupKey.equals("+86") && !callRecord.groupKey.equals("0086") &&
                !phoneNumber.startsWith(callRecord.groupKey)));
    }

    //监听显示点击的按钮
    IndexedValueListener phoneCallback = new CallLogActionCallback(this);

    /*
     *显示电话号码列表
     */
    public void showPhoneList() {
        // A saved contact shows all of its numbers. Otherwise one entry is built from the call's
        // number, prefixed when needsCountryCode allows.
        phoneEntries = new ArrayList();
        if (contact != null) {
            phoneEntries = contact.items;
        } else {
            phoneEntries.add(new ContactItem2(needsCountryCode(callRecord)?(callRecord.groupKey + phoneNumber):phoneNumber));
        }
        phoneList.setNumbers(phoneEntries, this.phoneNumber);
    }

    public void callNumber(String phoneNumber) {
        //拨打手机号码，否则弹出提示框，
        if (PhoneNumbers.isChineseMobile(phoneNumber)) {
            DialHelper.callNumber(getEntityActivity(), phoneNumber);
        } else {
            AppDialogUtil.showMessageDialog(getEntityActivity(), ResourceUtils.getString2(R.string.phone_number_select_error));
        }
    }

    /**
     * Takes the new key and name only if one of the contact's numbers equals phoneNumber or
     * callPhone exactly. It stops at the first match and posts code 10, so the title changes on
     * the handler's thread.
     */
    final void updateContactName(String name, String uId) {
        //更新姓名
        if (!StringUtil.isEmpty(uId)) {
            ContactList cFriend = SyncManager.getInstance().getRecordByNumber(uId);
            if ((cFriend != null) && cFriend.size() > 0) {
                Iterator itr = cFriend.items.iterator();
                while (itr.hasNext()) {
                    ContactItem2 contactItem = (ContactItem2) itr.next();
                    if ((contactItem != null) && !StringUtil.isEmpty(contactItem.value)) {
                        if (phoneNumber.equals(contactItem.value) || callPhone.equals(contactItem.value)) {
                            this.uid = uId;
                            this.displayName = name;
                            this.handler.sendEmptyMessage(10);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindData(Object data) {
        // When this returns false, no views, loader or receiver are set up.
        if (CallConfig.tryLoginOrFinish(getEntityActivity(), true,false)) {
            Intent intent = getIntent();
            isSysCall = intent.getBooleanExtra("sys", true);
            phoneNumber = intent.getStringExtra("phone");
            uid = intent.getStringExtra("uid");
            callId = intent.getLongExtra("callid", 0);
            sysList = intent.getStringExtra("sys_list");
            appList = intent.getStringExtra("app_list");
            callPhone = phoneNumber;
            //是否为系统号码
            if (CallConfig.isServerNumber(phoneNumber)) {
                displayName = CallConfig.defaultUserName;
                isSystemNumber = true;
            }
            //初始化View层
            bindViews();
            bindListeners();
            // The loader starts only after views and listeners exist, because its messages update
            // them.
            startLoad();
            //注册广播对象
            receiver = new CallLogReceiver(this);
            IntentFilter itf = new IntentFilter();
            itf.addAction(BRExt.callLogInfoName);
            getEntityActivity().registerReceiver(receiver, itf);
        }
    }

    @Override
    public void refreshData(Object data) {
        // The receiver is nulled after unregistering, so a second call does not unregister it
        // again.
        if (receiver != null) {
            getEntityActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        if (photo != null) {
            BitmapUtils.recycleBitmap(photo);
        }
        photo = null;
    }
}
