/*
 * Editable list of contact fields of one kind, chosen by editType: 1 phone, 2 email, 3 url, 4 user
 * name, 5 address, 6 nickname, 7 birthday. setContactList inflates one row per field, or a single
 * row in add mode, and wires input type, focus, delete and type-picker handlers on each row.
 * collectItems later reads the rows back into field objects of the matching class. Row actions go
 * to separate listener classes that call back through the static accessors and the public methods
 * here. itemCount caches the row count and drives the divider and delete-icon updates, so it must
 * be refreshed when rows change.
 */
package com.evsafen.voip.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AddressField;
import unnamed.BirthdayField;
import unnamed.ButtonType;
import unnamed.ClickToViewListener;
import unnamed.ContactField;
import unnamed.ContactItem2;
import unnamed.DateClickListener;
import unnamed.DatePickListener;
import unnamed.EmailField;
import unnamed.IndexedValueListener;
import unnamed.InputFocusListener;
import unnamed.ListDialog;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NicknameField;
import unnamed.PhoneNumbers;
import unnamed.PhoneTypeClickListener;
import unnamed.StringUtil;
import unnamed.TypeDialogListener;
import unnamed.UrlField;
import unnamed.UserNameField;

public class CTE_W extends LinearLayout {
    private Context context;

    public CTE_W(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public CTE_W(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    LayoutInflater inflater = null;

    View itemView = null;

    TextView typeView;

    EditText inputView;

    LinearLayout.LayoutParams layoutParams;
    
    public LinearLayout moreLayout;
    
    public ImageView imageView;
    
    LinearLayout deleteLayout;

    public IndexedValueListener listener = null;

    /**
     * Read by setItemView and set only through setCurrentItemIsAdd; it is separate from the
     * addMode argument of setContactList.
     */
    Boolean addMode = false;

    /**
     * Kind code of the edited field; it must be set before rows are built, because setItemView and
     * collectItems branch on it.
     */
    public int editType = 0;

    /**
     * Cached row count; both visibility updates loop over it rather than over getChildCount.
     */
    public int itemCount = 0;

    public ListDialog editListener;

    /**
     * When false, the last row's divider is hidden.
     */
    public boolean showLastLine = false;

    // Accessors used by the item listeners
    public static Context getOwnerContext(CTE_W view) {
        return view.context;
    }

    public static void openDatePicker(CTE_W view, EditText dateText, String value) {
        view.showDatePicker(dateText, value);
    }
    
    private void bindDeleteClick(View rootView,View itemView)
    {
    	// The listener gets the whole row as well as the tapped view.
    	rootView.setOnClickListener(new ClickToViewListener(this,itemView));
    }
    
    private void bindDateClick(EditText dateText,String value)
    {
    	// The listener receives both the field and its text as it was at bind time.
    	dateText.setOnClickListener(new DateClickListener(this,dateText,value));
    }
    
    private void showDatePicker(EditText dateText,String value)
    {
    	// Expects "year-month-day". For example, "1990-05-17" gives year 1990, month index 4 and
    	// day 17, matching DatePickerDialog's zero-based month.
    	int day=0,month=0,year=0;
    	try {
			Date date = new Date();
			String[] values;
			// An empty value defaults to the current month and day in 1985.
			if(value != null && !"".equals(value))
			{
				values = value.split("-");
			}else
			{
				year = 1985;
				month = date.getMonth() + 1;
				day = date.getDate();
				values = new String[] {year+"",month+"",day+""};
			}
			month = Integer.parseInt(values[1]); 
			// Converts the 1-based month to 0-based; a month of 0 or less clamps to 0.
			if((month - 1) >= 0) month -=1;
			else month = 0;
			year = Integer.parseInt(values[0]);  
			day = Integer.parseInt(values[2]);  
			
			DatePickerDialog picker = new DatePickerDialog(context,new DatePickListener(this,dateText),year,month,day);
			picker.show();
		} catch (Exception e) {
			Logger2.logException(e);
		}
    }

    private void setItemView(ContactField field) {
        itemView = inflater.inflate(R.layout.widgetview_edit_contact_list, null);
        typeView = (TextView) itemView.findViewById(R.id.widgetview_edit_contact_list_text_type);
        inputView = (EditText) itemView.findViewById(R.id.widgetview_edit_contact_list_input);
        // Birthday rows skip the focus listener, since they are edited through the date picker.
        if(editType != 7)
			inputView.setOnFocusChangeListener(new InputFocusListener(this));
        if (editType == 1) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if(editType == 2){
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        else if(editType == 7){
        	inputView.setInputType(InputType.TYPE_NULL);
        	inputView.setCursorVisible(false);
        }

        typeView.setTag(field.kind);
        typeView.setText(field.getText());
        inputView.setText(field.value);
        // In add mode the new row takes focus with the cursor placed after its text.
        if (addMode) {
            inputView.requestFocus();
            if (field.value != null)
                inputView.setSelection(field.value.length());
        }
        deleteLayout = (LinearLayout) itemView.findViewById(R.id.widgetview_edit_contact_list_delete_layout);
        moreLayout = (LinearLayout)itemView.findViewById(R.id.widgetview_edit_contact_list_more);
        imageView = (ImageView)itemView.findViewById(R.id.widgetview_edit_contact_list_image);
        // Types 6 and 7 hide the image but keep its space, because INVISIBLE still takes part in
        // layout.
        if(editType == 6 || editType == 7){
        	imageView.setVisibility(View.INVISIBLE);
        	if(editType == 7)
        		bindDateClick(inputView,inputView.getText().toString());
        }
        bindDeleteClick(deleteLayout,itemView);
        // Every row gets the type-picker click, whatever its kind.
        setPhoneTypeLayout(moreLayout);
        addView(itemView, layoutParams);
    }

    private void setPhoneTypeLayout(View layout){
    	layout.setOnClickListener(new PhoneTypeClickListener(this));
    }
    
    /**
     * When skipEmptyInput is true, rows with empty input are dropped; when false, every row is
     * returned in view order.
     */
    public ArrayList collectItems(boolean skipEmptyInput) {
        ArrayList infoVOs = new ArrayList();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            TextView textView = (TextView) itemView.findViewById(R.id.widgetview_edit_contact_list_text_type);

            // Default kind when the label has no tag: 2 for phone rows and 1 otherwise.
            int type = (editType == 1) ? 2 : 1;
            if (textView.getTag() != null)
                type = (Integer) (textView.getTag());

            // The visible label text becomes the field's class name.
            String className = textView.getText().toString().trim();

            EditText editText = (EditText) itemView.findViewById(R.id.widgetview_edit_contact_list_input);
            String value = editText.getText().toString();

            if (skipEmptyInput && StringUtil.isEmpty(value))
                continue;

            // The field class depends on the kind of value being edited
            switch (editType) {
            case 1:
                // Phone values are passed through PhoneNumbers.ensureValidNumber before storing.
                String phoneValue = PhoneNumbers.ensureValidNumber(value);
                ContactItem2 phoneInfo = new ContactItem2(phoneValue, type, className);
                phoneInfo.category = 1;
                infoVOs.add(phoneInfo);
                break;
            case 2:
                EmailField emailField = new EmailField(type, className, value);
                emailField.category = 2;
                infoVOs.add(emailField);
                break;
            case 3:
                UrlField url = new UrlField(type, className, value);
                url.category = 3;
                infoVOs.add(url);
                break;
            case 4:
                UserNameField usernameField = new UserNameField(type, className, value);
                usernameField.category = 4;
                infoVOs.add(usernameField);
                break;
            case 5:
                AddressField addressField = new AddressField(type, className, value);
                addressField.category = 5;
                infoVOs.add(addressField);
                break;
            case 6:
            	NicknameField nickname = new NicknameField(type,className,value);
            	nickname.category = 6;
            	infoVOs.add(nickname);
            	break;
            case 7:
            	BirthdayField birthday = new BirthdayField(type,className,value);
            	birthday.category = 7;
            	infoVOs.add(birthday);
            	break;
            }
        }
        return infoVOs;
    }

    public void updateLineVisibility() {
        // Must run after itemCount is set. With 3 rows and showLastLine false, rows 0 and 1 show
        // their divider and row 2 hides it.
        for (int i = 0; i < itemCount; i++) {
            View itemView = this.getChildAt(i);
            ImageView line = (ImageView) itemView.findViewById(R.id.widgetview_edit_contact_list_line);
            if ((!showLastLine && i + 1 == itemCount))
                line.setVisibility(View.GONE);
            else
                line.setVisibility(View.VISIBLE);
        }
    }

    public void showTypeDialog(TextView textView, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.widgetview_input_view, null);
        EditText inputView = (EditText) dialogView.findViewById(R.id.widgetview_public_input);

        // Custom type names are limited to a single line of at most 4 characters.
        inputView.setSingleLine(true);
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(4);
        inputView.setFilters(new InputFilter[] { filter });

        MessageDialog dialogT = new MessageDialog(context);
        dialogT.setIconType(MessageType.Logo);
        // The label view travels as dialog data, so the OK handler can reach the label the name is
        // for.
        dialogT.setData(textView);
        dialogT.setTitle(R.string.contact_edit_input_user_type);
        dialogT.setContentView(dialogView);
        dialogT.setDismissOnClick(false);
        // The buttons do not close the dialog by themselves; closing is left to the listener built
        // with the type.
        dialogT.setButtonMode(ButtonType.ok_cancel, new TypeDialogListener(this, type));
        dialogT.show();
    }

    /**
     * Existing rows are not removed, so each call appends to what is already shown.
     */
    public void setContactList(ArrayList dataList, ContactField contactVO, int editType, boolean addMode) {
        this.editType = editType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        // The addMode argument only chooses which rows are built; focus behaviour per row reads
        // the addMode field instead.
        if (!addMode) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    ContactField field = (ContactField) dataList.get(i);
                    setItemView(field);
                }
            }
        } else {
            setItemView(contactVO);
        }

        itemCount = getChildCount();
        updateLineVisibility();
        // Only phone lists adjust their delete icons.
        if (editType == 1)
            updateDeleteVisibility();
    }

    public void updateDeleteVisibility() {
        for (int i = 0; i < itemCount; i++) {
            View itemView = getChildAt(i);
            // With exactly one row its delete icon is hidden; with two or more, every row shows
            // it.
            if (itemCount == 1) {
                View deleteView = itemView.findViewById(R.id.widgetview_edit_contact_list_delete_image);
                deleteView.setVisibility(View.GONE);
            } else {
                View deleteView = itemView.findViewById(R.id.widgetview_edit_contact_list_delete_image);
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public ArrayList getPhoneList(){
    	// Returns every row, including empty ones, each built by the editType branch of
    	// collectItems.
    	return collectItems(false);
    }

    public void setCurrentItemIsAdd(boolean value) {
        addMode = value;
    }
}
