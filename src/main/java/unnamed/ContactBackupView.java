/*
 * Shows how many contacts are stored locally and on the server and lets the user upload or restore
 * them. bindData counts local records, then initViews finds the views, shows the saved server
 * count and starts a task that refreshes it through syncCallback. bindListeners then wires the two
 * buttons and back. parseContactBackup turns a decrypted backup into contact lists and leaves out
 * those already present locally.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactBackupView extends EntityPage {

    Button backButton;
    TextView localNumText, serverNumText;
    //上传按钮
    private RelativeLayout uploadLayout;
    //下载按钮
    private RelativeLayout downloadLayout;

    /**
     * localCount is read once in bindData. serverCount is first read from the stored
     * "contact_bk_s_n" value in initViews.
     */
    public int localCount = 0, serverCount = 0;
    Activity activity5;

    public ContactBackupView(Context context, EntityActivity activity) {
        super(context, activity);
        setContentLayout(R.layout.ui_view_contact_backup);
    }

    @Override
    public void bindData(Object data) {
        activity5 = getEntityActivity();
        localCount = (SyncManager.getInstance().countRecords(false));
        initViews();
        bindListeners();
    }

    public void initViews() {
        backButton = (Button) findChild(R.id.view_title_back_button);
        localNumText = (TextView) findChild(R.id.view_contactbackup_local_num);
        serverNumText = (TextView) findChild(R.id.view_contactbackup_server_num);
        uploadLayout = (RelativeLayout) findChild(R.id.view_contactbackup_up);
        downloadLayout = (RelativeLayout) findChild(R.id.view_contactbackup_down);
        showLocalCount();
        // The stored count is shown at once, before the sync task reports back.
        serverCount = (UserStatusPrefs.getInt("contact_bk_s_n", 0));
        showServerCount();
        TaskRunner runner = new TaskRunner();
        runner.setListeners(syncCallback, syncCallback);
        runner.startSecondary();
    }

    public void bindListeners() {
        uploadLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(new ContactBackupBackListener(this));
    }

    /**
     * 解析备份联系人
     *
     * @param vcards   加密的联系人JSON字符串
     * @param contacts 联系人列表
     * @return 始终返回true
     */
    public boolean parseContactBackup(String vcards, ArrayList contacts) {
        boolean result = true;
        // The backup string is decrypted and parsed as a JSON array. A null array adds nothing.
        JSONArray jsonData = JsonUtil.parseArray(CryptoUtil.decryptCustom(vcards));
        if (jsonData != null) {
            int length = jsonData.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject info = JsonUtil.getObject(jsonData, i);
                    if (info != null) {
                        // Only entries with at least one phone become contacts. Each phone object
                        // holds "p" for the number, "t" for the type (default 2) and "n" for the
                        // label. When "n" is empty, the SDK's label for the type is used.
                        JSONArray phones = JsonUtil.getArray(info, "phone");
                        if ((phones != null) && (phones.length() > 0)) {
                            int phoneCount = phones.length();
                            ContactList attri = new ContactList();
                            String displayName = JsonUtil.getString(info, "name");
                            ArrayList rawPhone = new ArrayList(phoneCount);
                            for (int j = 0; j < phoneCount; j++) {
                                JSONObject phoneInfo = JsonUtil.getObject(phones, j);
                                if (phoneInfo != null) {
                                    ContactItem2 item = new ContactItem2();
                                    item.value = JsonUtil.getString(phoneInfo, "p");
                                    item.kind = JsonUtil.getInt(phoneInfo, "t", 2);
                                    item.label = JsonUtil.getString(phoneInfo, "n");
                                    if (StringUtil.isEmpty(item.label)) {
                                        item.label = SdkLoader.getSdk().getPhoneTypeLabel(item.kind);
                                    }
                                    rawPhone.add(item);
                                }
                            }
                            attri.name = displayName;
                            attri.items = rawPhone;
                            // With no local contacts, every parsed contact is added. Otherwise a
                            // contact is skipped when some local contact has at least as many
                            // numbers and contains each of them. Backup {A,B} against local
                            // {A,B,C} is skipped; against {A,C} it is added.
                            if (localCount != 0) {
                                Iterator itr = SyncManager.getInstance().recordMap.entries().iterator();
                                boolean isMerge = false;
                                while (itr.hasNext()) {
                                    ContactList contactFriend = (ContactList) ((Map.Entry) itr.next()).getValue();
                                    if ((contactFriend != null) && (contactFriend.size() >= attri.size())) {
                                        //本地联系人包含全部号码时视为已存在
                                        boolean found = false;
                                        Iterator itrItems = attri.items.iterator();
                                        while (itrItems.hasNext()) {
                                            // found is set when a number is missing, so !found
                                            // means every number was present.
                                            if (!contactFriend.containsValue(((ContactItem2) itrItems.next()).value)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (!found) {
                                            isMerge = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isMerge) {
                                    ContactCache.segment(attri.name, attri.getItems());
                                    attri.refreshIndex(false);
                                    contacts.add(attri);
                                }
                            } else {
                                ContactCache.segment(attri.name, attri.getItems());
                                attri.refreshIndex(false);
                                contacts.add(attri);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    void showLocalCount() {
        localNumText.setText(ResourceUtils.formatString(R.string.contact_backup_num_local_num, localCount));
    }

    void showServerCount() {
        serverNumText.setText(ResourceUtils.formatString(R.string.contact_backup_num_server_num, serverCount));
    }

    /**
     * These callbacks are field initializers, so they exist before bindData wires the buttons and
     * starts the sync task.
     */
    View.OnClickListener clickListener = new ContactBackupClickListener(this);

    //查询后台联系人数量
    TaskCallback syncCallback = new ContactBackupCountCallback(this);

    //上传联系人
    TaskCallback uploadCallback = new ContactBackupQueryCallback(this);

    Handler handler = new ContactBackupHandler(this);

    //下载备份联系人
    TaskCallback downloadCallback = new ContactBackupRestoreCallback(this);

    @Override
    public void refreshData(Object data) {
    }
}
