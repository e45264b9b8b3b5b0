/*
 * Screen for sending a recording to chosen phone numbers. bindData reads the recording's id, name,
 * path and local flag from the intent, then finds the views and wires the listeners. Contacts
 * enter contactContainer in two ways: from the picker, through ContactPickResultListener and
 * addContacts, or by typing, through ContactSelectListener. submit joins their numbers and runs
 * the upload through SubmitTaskCallback on a TaskRunner, and the results return through handler.
 * The submitting flag blocks a second submit until the callback clears it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.SelectInputContainer;

import java.util.Collection;
import java.util.Iterator;

public class MusicSubmitView extends EntityPage {
    Button submitButton;
    Button backButton;
    TextView nameView;
    TextView moneyView;
    ScrollView scrollView;
    SelectInputContainer contactContainer;
    ImageButton addButton;
    long mid = 0;
    String path = "";
    String name = "";
    boolean local = false;
    Object submitting = false;
    /**
     * Created along with the view, so its messages run on the looper of the thread that
     * constructed the view.
     */
    Handler handler = new SubmitMessageHandler(this);
    TaskCallback contactCallback = new ContactPickResultListener(this);

    public MusicSubmitView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_thesony_submit);
    }

    /**
     * Expects name to have been read already by bindData, since nameView displays it here.
     */
    public void initViews() {
        addButton = (ImageButton) findChild(R.id.thesony_music_contact_add);
        backButton = (Button) findChild(R.id.view_title_back_button);
        submitButton = (Button) findChild(R.id.thesony_music_submit);
        nameView = (TextView) findChild(R.id.thesony_music_name);
        moneyView = (TextView) findChild(R.id.thesony_music_money);
        scrollView = (ScrollView) findChild(R.id.thesony_music_contact_scroll);
        contactContainer = (SelectInputContainer) findChild(R.id.thesony_music_contact);
        contactContainer.setScrollView(scrollView, 4);
        contactContainer.setEditTextHintText(ResourceUtils.getString2(R.string.record_select_contact_inputtip));
        nameView.setText(name);
        moneyView.setText(DialHelper.getRecordTip());
    }

    @Override
    public void bindData(Object arg) {
        // Extras are read before initViews so the name can be displayed; a missing extra gives 0,
        // null or false.
        mid = getIntent().getLongExtra("mid", 0);
        name = getIntent().getStringExtra("name");
        path = getIntent().getStringExtra("path");
        local = getIntent().getBooleanExtra("local", false);
        initViews();
        // Runs after initViews because it attaches listeners to the views found there. It also
        // registers contactCallback so that picker results reach ContactPickResultListener.
        bindListeners();
    }

    /**
     * Each number becomes one ContactItem. Names are used only when the names array has the same
     * length as the numbers; an empty name, or any name when the lengths differ, falls back to the
     * number. Example: numbers {"A", "B"} with names {"Ann"} gives two items named "A" and "B".
     */
    void addContacts(String[] numbers, String[] names) {
        int size = numbers.length;
        for (int i = 0; i < size; ++i) {
            ContactItem item = new ContactItem();
            item.number = numbers[i];
            if (names != null && names.length == size) {
                item.name = StringUtil.isEmpty(names[i]) ? numbers[i] : names[i];
            } else {
                item.name = numbers[i];
            }
            contactContainer.addItem(item);
        }
    }

    void bindListeners() {
        getEntityActivity().setResultCallback(contactCallback);
        MusicSubmitClickListener clickListener = new MusicSubmitClickListener(this);
        addButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        contactContainer.listener = new ContactSelectListener(this);
    }

    @Override
    public void refreshData(Object arg) {
        contactContainer.removeAllViews();
    }

    /**
     * Joins the non-empty numbers of all container entries with commas and skips entries without a
     * number. For example, {n1, null, n2} gives "n1,n2", and a null container or list gives "".
     */
    String joinPhoneNumbers() {
        Collection infos = contactContainer == null ? null : contactContainer.getInfoItemList();
        String phone = "";
        if (infos != null) {
            StringBuilder buffer = new StringBuilder();
            Iterator iterator = infos.iterator();
            while (iterator.hasNext()) {
                ContactItem item = (ContactItem)iterator.next();
                if (item.number != null && !"".equals(item.number.toString())) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(item.number.toString());
                }
            }
            phone = buffer.toString();
        }
        return phone;
    }

    void submit() {
        // Two checks run in turn: first for an empty container, then for a container whose entries
        // have no usable numbers. Both show the same one-second message.
        if (contactContainer.getListSize() <= 0) {
            getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(R.string.record_sumbit_empty_phone).showSeconds(1);
        } else {
            String phone = joinPhoneNumbers();
            if (StringUtil.isEmpty(phone)) {
                getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(R.string.record_sumbit_empty_phone).showSeconds(1);
            } else {
                // Guards against a double submission; SubmitTaskCallback resets submitting once
                // the upload returns.
                synchronized (submitting) {
                    if ((Boolean) submitting) return;
                    submitting = true;
                }
                // SubmitMessageHandler cancels this progress dialog on message 10 or 11.
                getEntityActivity().getShareDialog().setTitle(R.string.record_save_ing);
                getEntityActivity().getShareDialog().show();
                TaskRunner task = new TaskRunner();
                task.setListener(new SubmitTaskCallback(this, phone));
                task.startSecondary();
            }
        }
    }

    void openContactPicker() {
        // Any exception thrown while building the intent or starting the picker is dropped, so
        // nothing is shown.
        try {
            // The number of slots left under the DialHelper.getRecordContact limit goes into the
            // picker intent. Request code 100 is the only one ContactPickResultListener accepts.
            int cunt = DialHelper.getRecordContact() - contactContainer.getListSize();
            if (cunt > 0) {
                Intent intent = IntentFactory.buildMaxIntent(3, true, cunt);
                ViewLauncher.startViewForResult(ViewType.VSelectPhonelist, intent, getEntityActivity(), 100);
            } else {
                getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(ResourceUtils.formatString(R.string.record_select_max_cunt, new Object[]{Integer.valueOf(DialHelper.getRecordContact())})).showSeconds(1);
            }
        } catch (Exception ex) {
        }
    }
}
