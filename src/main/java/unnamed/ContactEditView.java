/*
 * Edits an existing contact (mode2 1) or creates a new one (mode2 2). bindData reads the launch
 * intent, then either loads field lists from the SDK repository and SyncManager or seeds blank
 * rows. initViews fills seven CTE_W list widgets from those lists, and bindListeners wires the
 * buttons. Avatar changes go through a ListDialog sheet, camera or picker activities, and
 * cropPhoto. onSave compares the widgets' current rows with the lists loaded in bindData, then
 * either shows the discard prompt or finishes. Listener classes reach the private methods through
 * the static call* bridges.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.CTE_W;
import com.evsafen.voip.widget.cropimage.CropImage;

import java.util.ArrayList;
import java.util.Calendar;

public class ContactEditView extends EntityPage {
    /**
     * Crop output size in pixels, sent to CropImage as outputX and outputY; with aspectX and
     * aspectY both 1 the crop is square.
     */
    private static final int PHOTO_CROP_HEIGHT = 200;
    private static final int PHOTO_CROP_WIDTH = 200;
    /**
     * Corner radius passed to BitmapUtils.roundCorners in updatePhoto.
     */
    private static final int RADIUS = 8;
    public Button saveButton;
    public String name;
    /**
     * Phone rows built in bindData; in edit mode this is a new list holding the SyncManager
     * record's items plus the intent phone.
     */
    public ArrayList phones;
    /**
     * SyncManager record for contactId in edit mode; while it is null, isContactChanged always
     * reports a change.
     */
    public ContactList contact;
    /**
     * This list and the other field lists below hold rows as loaded in bindData; onSave compares
     * them with the widgets' rows through isListChanged.
     */
    public ArrayList emails;
    public ArrayList addresses;
    public ArrayList orgs;
    public ArrayList birthdays;
    public ArrayList ims;
    public ArrayList nicknames;
    public Boolean addFlag = Boolean.valueOf(false);
    /**
     * Set by AvatarSheetListener before it starts the camera or picker activity.
     */
    String cameraPath = null;
    public long contactId;
    /**
     * When true, onSave in mode 1 or 2 always shows the discard prompt, without relying on any
     * comparison.
     */
    public boolean modified = false;
    /**
     * Passed to each widget's setCurrentItemIsAdd; initViews sets it to true when the index extra
     * is 5.
     */
    Boolean isAdd = Boolean.valueOf(false);
    /**
     * Name from SyncManager.findRecord, used by isContactChanged as a second reference besides
     * contact.name.
     */
    String originalName = null;
    ImageView avatarView;
    /**
     * Path from the imagePath extra; initViews decodes it only when contactId is not positive.
     */
    String imagePath = null;
    public int contactType = 0;
    ListDialog avatarSheet;
    EditText nameEdit;
    Bitmap photo;
    private ImageView headerView;
    private TextView titleView;
    /**
     * Intent extra "type": 1 selects the edit title and loading path, 2 the add path; any other
     * value makes onSave just finish.
     */
    public int mode2 = 0;
    /**
     * Intent extra "index"; only the value 5 is acted on, in initViews.
     */
    public int entryType = 0;
    private Button backButton;
    private TextView addAttributeView;
    ContactSdk repository = null;
    ToastDialog imageLoader = null;
    /**
     * One listener shared by all seven list widgets, assigned in initViews.
     */
    IndexedValueListener changeListener = new SelectionResultListener(this);
    public CTE_W phoneView;
    public CTE_W emailView;
    public CTE_W addressView;
    public CTE_W orgView;
    public CTE_W birthdayView;
    public CTE_W imView;
    public CTE_W nicknameView;
    public ArrayList phoneItems;
    public ArrayList emailItems;
    public ArrayList addressItems;
    public ArrayList orgItems;
    public ArrayList birthdayItems;
    public ArrayList imItems;
    public ArrayList nicknameItems;
    /**
     * Shallow copy of phoneItems made by reloadItems.
     */
    public ArrayList<ContactItem2> phoneCopy;
    public CTE_LINE phoneLine;
    public CTE_LINE emailLine;
    public CTE_LINE otherLine;
    View.OnClickListener backListener = new ButtonClickListener2(this);
    TaskCallback loadListener = new ContactSaveTask(this);
    Handler handler = new ContactEditHandler(this);
    TaskCallback contactChangeListener = new ReloadOnEventListener(this);
    /**
     * Registered in the constructor as the activity's result callback; this page starts requests
     * with codes 1 (camera), 2 (picker) and 3 (crop).
     */
    TaskCallback dataChangeListener = new AvatarPickResultListener(this);

    public ContactEditView(Context ui, EntityActivity eui) {
        super(ui, eui);
        setContentLayout(R.layout.ui_view_contact_edit);
        // Key code 4 is Android's BACK key, handed to contactChangeListener.
        getEntityActivity().setKeyCallback(contactChangeListener, new int[]{4});
        getEntityActivity().setResultCallback(dataChangeListener);
    }

    // Bridges for the listener classes, which cannot reach the private methods
    static void callSetViewVisibility(ContactEditView view, int v, View line) {
        view.setViewVisibility(v, line);
    }

    static void callOnAddClick(ContactEditView view, Boolean bTrue, int type) {
        view.onAddClick(bTrue, type);
    }

    private void bindAddButton(View btn) {
        // Click handling for the add-attribute view is delegated to ContactTypeClickListener.
        btn.setOnClickListener(new ContactTypeClickListener(this));
    }

    private void initViews() {
        backButton = (Button) findChild(R.id.view_title_back_button);
        saveButton = (Button) findChild(R.id.edit_contact_btn_save);
        nameEdit = (EditText) findChild(R.id.edit_contact_username);
        // Edit mode starts with the stored name and the cursor at its end; a non-empty name extra
        // overrides it at the end of initViews.
        if (mode2 == 1 && contact != null) {
            nameEdit.setText(contact.name);
            nameEdit.setSelection(contact.name.length());
        }
        addAttributeView = (TextView) findChild(R.id.edit_contact_add_attribute);
        titleView = (TextView) findChild(R.id.view_title_text);
        // Any other mode2 value keeps the layout's default title.
        if (mode2 == 1) {
            titleView.setText(ResourceUtils.getString2(R.string.contact_edit_mobile_contact));
        } else if (mode2 == 2) {
            titleView.setText(ResourceUtils.getString2(R.string.contact_add_mobile_contact));
        }
        phoneView = (CTE_W) findChild(R.id.mycust_editContact_phoneList);
        emailView = (CTE_W) findChild(R.id.mycust_editContact_emailList);
        imView = (CTE_W) findChild(R.id.mycust_editContact_im_list);
        // showLastLine is set on every list widget except phones and emails.
        imView.showLastLine = true;
        addressView = (CTE_W) findChild(R.id.mycust_editContact_address_list);
        addressView.showLastLine = true;
        orgView = (CTE_W) findChild(R.id.mycust_editContact_org_list);
        orgView.showLastLine = true;
        nicknameView = (CTE_W) findChild(R.id.mycust_editContact_nickname_list);
        nicknameView.showLastLine = true;
        birthdayView = (CTE_W) findChild(R.id.mycust_editContact_birthday_list);
        birthdayView.showLastLine = true;
        headerView = (ImageView) findChild(R.id.edit_contact_header);
        avatarView = (ImageView) findChild(R.id.namecard_avatar_edit);
        // An existing contact's photo comes from repository, which bindData must set first;
        // otherwise a non-empty imagePath is decoded.
        if (contactId > 0) {
            photo = repository.loadPhoto(Long.valueOf(contactId));
        } else if (!StringUtil.isEmpty(imagePath)) {
            photo = BitmapUtils.decodeFile(imagePath);
        }
        // When neither source applies, photo is still null, and updatePhoto shows the default
        // icon.
        updatePhoto();
        phoneLine = (CTE_LINE) findChild(R.id.edit_phone_split_line);
        phoneLine.setLeftTextResource(R.string.contact_edit_mobile_info);
        emailLine = (CTE_LINE) findChild(R.id.edit_email_split_line);
        emailLine.setLeftTextResource(R.string.contact_edit_mobile_email);
        otherLine = (CTE_LINE) findChild(R.id.mycust_editContact_other_line);
        otherLine.setLeftTextResource(R.string.contact_edit_mobile_other);
        if (entryType == 5)
            isAdd = true;
        // A loaded but empty email, address or organisation list gets one blank row; a null list
        // gets none. In add mode, emails and addresses were already seeded with one row, so only
        // orgs receives a row here.
        if ((emails != null) && (emails.size() <= 0))
            onAddClick(false, 2);
        if ((addresses != null) && (addresses.size() <= 0))
            onAddClick(false, 4);
        if ((orgs != null) && (orgs.size() <= 0))
            onAddClick(false, 5);
        phoneView.listener = changeListener;
        emailView.listener = changeListener;
        addressView.listener = changeListener;
        orgView.listener = changeListener;
        birthdayView.listener = changeListener;
        imView.listener = changeListener;
        nicknameView.listener = changeListener;
        // Fills every widget from the loaded lists; with true as the first argument, the type 0 is
        // ignored.
        onAddClick(true, 0);
        // Runs last so the name extra wins over the contact name set earlier.
        if (!StringUtil.isEmpty(name)) {
            nameEdit.setText(name);
            nameEdit.setSelection(name.length());
        }
    }

    /**
     * With bTrue, fills all seven widgets from the loaded lists using type codes 1 to 7. Otherwise
     * it adds one blank row to the widget for the given type. Type 7 instead opens a date picker
     * whose listener adds the birthday row. Unknown types do nothing.
     */
    private void onAddClick(Boolean bTrue, int type) {
        if (bTrue) {
            phoneView.setCurrentItemIsAdd(isAdd);
            phoneView.setContactList(phones, null, 1, false);
            emailView.setContactList(emails, null, 2, false);
            imView.setContactList(ims, null, 3, false);
            addressView.setContactList(addresses, null, 4, false);
            orgView.setContactList(orgs, null, 5, false);
            nicknameView.setContactList(nicknames, null, 6, false);
            birthdayView.setContactList(birthdays, null, 7, false);
        } else {
            switch (type) {
                case 1:
                    phoneView.setCurrentItemIsAdd(isAdd);
                    phoneView.setContactList(null, new ContactItem2(),
                            1, true);
                    // The +1 counts the row just added, so the line always shows. A null phones
                    // counts as no rows.
                    this.setViewVisibility((phones == null ? 0 : phones.size())+1, phoneLine);
                    return;
                case 2:
                    emailView.setCurrentItemIsAdd(isAdd);
                    emailView.setContactList(null, new EmailField(), 2,
                            true);
                    // Same rule as the phone line: the email line shows because the count includes
                    // the row just added.
                    this.setViewVisibility((emails == null ? 0 : emails.size())+1, emailLine);
                    return;

                // IM, address, organisation and nickname rows have no section line to update.
                case 3:
                    imView.setCurrentItemIsAdd(isAdd);
                    imView.setContactList(null, new UrlField(), 3, true);
                    return;
                case 4:
                    addressView.setCurrentItemIsAdd(isAdd);
                    addressView.setContactList(null, new UserNameField(),
                            4, true);
                    return;
                case 5:
                    orgView.setCurrentItemIsAdd(isAdd);
                    orgView.setContactList(null, new AddressField(), 5, true);
                    return;
                case 6:
                    nicknameView.setCurrentItemIsAdd(isAdd);
                    nicknameView
                            .setContactList(null, new NicknameField(), 6, true);
                    return;
                case 7:
                    // The picker opens on today's date; Calendar.MONTH is zero-based, which is the
                    // form DatePickerDialog takes.
                    Calendar calendar = Calendar.getInstance();
                    new DatePickerDialog(getEntityActivity(), new BirthdayDateListener(
                            this), calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH), calendar
                            .get(Calendar.DAY_OF_MONTH)).show();
                    return;
            }
        }
    }

    /**
     * Shows the line for a positive count and sets it GONE for zero or a negative count; a null
     * line is ignored.
     */
    private void setViewVisibility(int v, View line) {
        if (line != null) {
            if (v > 0) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Must run after initViews, which looks up every view bound here.
     */
    private void bindListeners() {
        headerView.setOnClickListener(new CaptureAvatarClickListener(this));
        bindAddButton(addAttributeView);
        saveButton.setOnClickListener(new ContactSaveClickListener(this));
        backButton.setOnClickListener(backListener);
    }

    /**
     * The button ids 0 and 1 are the action codes AvatarSheetListener switches on: 0 takes a
     * photo, 1 picks a local image.
     */
    final void showAvatarPicker() {
        ListDialog sheet = new ListDialog(getEntityActivity());
        sheet.setTitle(ResourceUtils
                .getString2(R.string.public_user_head_set_select));
        ArrayList actions = new ArrayList<>(3);
        DialogButton take = new DialogButton(0, ResourceUtils
                .getString2(R.string.public_user_head_set_paizhao));
        DialogButton pick = new DialogButton(1, ResourceUtils
                .getString2(R.string.public_user_head_set_local));
        actions.add(take);
        actions.add(pick);
        sheet.setItems(actions, true);
        sheet.setOnItemActionListener(new AvatarSheetListener(this));
        sheet.show();
    }

    /**
     * Returns a new list holding the same element objects, or null for a null input; each element
     * must be a ContactItem2, or the cast throws ClassCastException.
     */
    public ArrayList copyItems(ArrayList list) {
        ArrayList cList = null;
        if (list != null) {
            cList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                ContactItem2 d = (ContactItem2) list.get(i);
                cList.add(d);
            }
        }
        return cList;
    }

    /**
     * Snapshots every widget's current rows into the *Items fields. onSave compares these fields
     * with the loaded lists or checks them for emptiness.
     */
    public void reloadItems() {
        phoneItems = phoneView.collectItems(true);
        phoneCopy = copyItems(phoneItems);
        emailItems = emailView.collectItems(true);
        addressItems = addressView.collectItems(true);
        orgItems = orgView.collectItems(true);
        birthdayItems = birthdayView.collectItems(true);
        imItems = imView.collectItems(true);
        nicknameItems = nicknameView.collectItems(true);
    }

    /**
     * Asks CropImage for a 1:1 crop scaled to 200 by 200, with the bitmap returned in the result
     * data, under request code 3. If no activity can handle the intent, the error is logged and a
     * "not supported" dialog is shown.
     */
    public void cropPhoto(Uri uri) {
        try {
            Intent intent = new Intent(getEntityActivity(), CropImage.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", PHOTO_CROP_WIDTH);
            intent.putExtra("outputY", PHOTO_CROP_HEIGHT);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            getEntityActivity().startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            Logger2.logException(e);
            AppDialogUtil.showNotSupportFunctionDialog(getEntityActivity());
        }
    }

    /**
     * Reads the launch extras and fills the field lists for the mode. Only then does it build
     * views and listeners, because initViews needs repository and the lists.
     */
    @Override
    public void bindData(Object data) {
        Intent intent = getIntent();
        contactId = intent.getLongExtra("cid", 0);
        contactType = intent.getIntExtra("contype", 0);
        String phone = intent.getStringExtra("contactphone");
        mode2 = intent.getIntExtra("type", 0);
        entryType = intent.getIntExtra("index", 0);
        imagePath = intent.getStringExtra("imagePath");
        name = intent.getStringExtra("name");
        repository = SdkLoader.getSdk();
        // Edit mode with a positive id loads every non-phone field list from the repository.
        if (mode2 == 1) {
            if (contactId > 0) {
                // 邮箱、昵称、地址、公司、ims、生日
                emails = repository.getEmails(contactId);
                addresses = repository.getAddresses(contactId);
                orgs = repository.getOrganizations(contactId);
                birthdays = repository.getBirthdays(contactId);
                ims = repository.getIms(contactId);
                nicknames = repository.getNicknames(contactId);

                phones = new ArrayList();
                contact = SyncManager.getInstance().getRecordById(contactId);
                ArrayList items;
                if (contact != null) {
                    items = contact.items;
                } else {
                    items = null;
                }
                if ((items != null) && (items.size() > 0)) {
                    for (Object item : items) {
                        phones.add(item);
                    }
                }

                // The intent phone is added only if no existing row's value equals it exactly. For
                // example, rows A and B with extra B stay at two rows, while extra C makes three.
                if (!StringUtil.isEmpty(phone)) {
                    boolean exist = false;
                    if ((items != null) && (items.size() > 0)) {
                        for (int i = 0; i < items.size(); i++) {
                            ContactItem2 ref = (ContactItem2) items.get(i);
                            if (phone.equals(ref.value)) {
                                exist = true;
                                break;
                            }
                        }
                    }
                    if (!exist) {
                        phones.add(new ContactItem2(phone));
                    }
                }

                ContactList cl;
                if (contact != null) {
                    // isContactChanged compares the edited name against originalName as well as
                    // contact.name.
                    cl = SyncManager.findRecord(contact.id);
                    if (cl != null) {
                        originalName = cl.name;
                    }
                }
            } else {
                // Edit mode without an id keeps only the intent phone; without one, phones and
                // every other list stay null, so initViews adds no blank rows.
                if (!StringUtil.isEmpty(phone)) {
                    phones = new ArrayList(1);
                    phones.add(new ContactItem2(phone));
                }
            }
        } else if (mode2 == 2) {
            // Add mode seeds one phone row (from the extra, or blank), one blank email and one
            // blank address; the other lists start empty, and initViews later gives orgs a blank
            // row.
            phones = new ArrayList(1);
            if (!StringUtil.isEmpty(phone))
                phones.add(new ContactItem2(phone));
            else
                phones.add(new ContactItem2());
            emails = new ArrayList(1);
            emails.add(new EmailField());
            addresses = new ArrayList(1);
            addresses.add(new UserNameField());
            orgs = new ArrayList(1);
            birthdays = new ArrayList(1);
            ims = new ArrayList(1);
            nicknames = new ArrayList(1);
        }
        // initViews reads the lists and repository set above, and bindListeners needs the views
        // that initViews finds.
        initViews();
        bindListeners();
    }

    /**
     * Returns false only when a contact exists, the name equals both contact.name and
     * originalName, and the phone rows match in count and order. Empty or absent rows on both
     * sides also count as a match. Reordered rows count as a change.
     */
    boolean isContactChanged(String name, ArrayList phones) {
        if (contact != null) {
            // An empty edited name is a change only when the stored name is non-empty.
            if (StringUtil.isEmpty(name) && !StringUtil.isEmpty(contact.name)) {
                return true;
            } else if (name.equals(contact.name)) {
                if (name.equals(originalName)) {
                    boolean compareItem = true;
                    if (phones != null) {
                        // With no stored rows, any edited row is a change; an empty edited list
                        // falls through to false.
                        if (contact.items == null) {
                            if (phones.size() > 0) {
                                compareItem = true;
                                return compareItem;
                            }
                        } else {
                            // The size check keeps phones.get(i) in range for the
                            // position-by-position loop below.
                            if (contact.items.size() != phones.size()) {
                                return true;
                            }
                            for (int i = 0; i < contact.items.size(); i++) {
                                ContactItem2 oov = (ContactItem2) contact.items.get(i);
                                ContactItem2 nnv = (ContactItem2) phones.get(i);
                                if (!oov.matches(nnv)) {
                                    return true;
                                }
                            }

                            compareItem = false;
                            return compareItem;
                        }
                    } else if ((contact.items != null) && (contact.items.size() > 0)) {
                        compareItem = true;
                        return compareItem;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns false when both lists are null or empty, and true when the sizes differ. Otherwise
     * it returns true if some row in v has no row in s with the same kind and an equal non-null
     * value; for rows whose kind equals function, the labels must match too. Order is ignored, and
     * duplicates are not counted. For example, v holding X twice matches s holding X and Y.
     */
    boolean isListChanged(ArrayList s, ArrayList v, int function) {
        ContactField h;

        if (((s == null) || (s.size() <= 0))
                && ((v == null) || (v.size() <= 0))) {
            return false;
        } else {
            if (((s != null) && (s.size() > 0)) || (v == null)
                    || (v.size() <= 0))
                if (s.size() == v.size()) {
                    for (int i = 0; i < v.size(); i++) {
                        boolean find = false;
                        ContactField nfv = (ContactField) v.get(i);
                        for (int j = 0; j < s.size(); j++) {
                            ContactField ofv = (ContactField) s.get(j);
                            // A row with a null value never matches, so with equal sizes it always
                            // reports a change.
                            if ((nfv.kind == ofv.kind) && (nfv.value != null)
                                    && (nfv.value.equals(ofv.value))) {
                                if (nfv.kind != function) {
                                    find = true;
                                    break;
                                } else {
                                    h = nfv;
                                    String nfvdate = h.getLabel();
                                    ContactField ofv1 = ofv;
                                    String ofvdate = ofv1.getLabel();
                                    if ((nfvdate != null)
                                            && (nfvdate.equals(ofvdate))) {
                                        find = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!find) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
        }
        return true;
    }

    /**
     * Chooses between the discard prompt and finishing. Edit mode compares the name and phones,
     * then the other lists. Add mode prompts if any input is non-empty. Any other mode finishes at
     * once.
     */
    public void onSave() {
        if (mode2 == 1) {
            // Name and phone changes are checked first, from a fresh copy of the phone widget's
            // rows, before reloadItems runs.
            if (isContactChanged(nameEdit.getText().toString(), copyItems(phoneView.collectItems(true)))) {
                confirmDiscard();
            } else {
               reloadItems();
                // Passing 0 as function means rows of kind 0 also need equal labels to match.
                if (modified || isListChanged(emails, emailItems, 0)
                        || isListChanged(addresses, addressItems, 0)
                        || isListChanged(orgs, orgItems, 0)
                        || isListChanged(birthdays, birthdayItems, 0)
                        || isListChanged(ims, imItems, 0)
                        || isListChanged(nicknames, nicknameItems, 0))
                    confirmDiscard();
                else
                    getEntityActivity().finish();
            }

        } else if (mode2 == 2) {
            reloadItems();
            if (!modified) {
                // Any non-empty name or any collected row counts as input worth a prompt.
                if (!"".equals(nameEdit.getText().toString())
                        || ((phoneItems != null) && (phoneItems.size() > 0))
                        || ((emailItems != null) && (emailItems.size() > 0))
                        || ((addressItems != null) && (addressItems.size() > 0))
                        || ((orgItems != null) && (orgItems.size() > 0))
                        || ((birthdayItems != null) && (birthdayItems.size() > 0))
                        || ((imItems != null) && (imItems.size() > 0))
                        || ((nicknameItems != null) && (nicknameItems.size() > 0)))
                    confirmDiscard();
                else
                    getEntityActivity().finish();
            } else {
                confirmDiscard();
            }
        } else {
            getEntityActivity().finish();
        }
    }

    /**
     * Releases the photo through BitmapUtils.recycleBitmap and clears the field before requesting
     * garbage collection.
     */
    @Override
    public void refreshData(Object data) {
        if (photo != null) {
            BitmapUtils.recycleBitmap(photo);
        }
        photo = null;
        System.gc();
    }

    /**
     * Reuses the activity's menu dialog with OK and cancel buttons; OkResultListener handles the
     * choice.
     */
    public void confirmDiscard() {
        MessageDialog dialog = getEntityActivity().getMenuDialog();
        dialog.setIconType(MessageType.Logo);
        dialog.setTitle(R.string.diao_title_string);
        dialog.setMessage(ResourceUtils
                .getString2(R.string.contact_edit_input_cancel));
        dialog.setButtonMode(ButtonType.ok_cancel, new OkResultListener(this));
        dialog.show();
    }

    /**
     * If the photo, or its rounded copy, is invalid, avatarView shows the default icon. Otherwise
     * the rounded bitmap goes into headerView and avatarView is cleared with resource 0.
     */
    public void updatePhoto() {
        if (BitmapUtils.isInvalidBitmap(photo)) {
            avatarView.setImageResource(R.drawable.edit_contact_photo_icon);
        } else {
            Bitmap bitmap = BitmapUtils.roundCorners(photo,
                    RADIUS, false);
            if (BitmapUtils.isInvalidBitmap(bitmap)) {
                avatarView.setImageResource(R.drawable.edit_contact_photo_icon);
            } else {
                headerView.setImageBitmap(bitmap);
                avatarView.setImageResource(0);
            }
        }
    }

}
