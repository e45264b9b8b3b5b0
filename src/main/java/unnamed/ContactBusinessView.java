/*
 * Lists the contacts of one business type, chosen by the "id" extra, under the "title" extra.
 * bindData reads both extras before initViews, which loads the list and binds it to the adapter.
 * refreshData clears and drops the list.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.BounceListView;

public class ContactBusinessView extends EntityPage {
    private BounceListView listView;
    public TextView titleText;
    public Button backButton;
    OrderedMap businessInfo = null;
    ContactAdapter adapter;
    String title2 = "";
    long id = 0;

    public ContactBusinessView(Context context, EntityActivity activity) {
        super(context, activity);
        setContentLayout(R.layout.ui_view_contact_biness);
    }

    //初始化控件
    private void initViews() {
        titleText = (TextView) findChild(R.id.view_title_text);
        // An empty or missing title falls back to the default heading.
        titleText.setText(StringUtil.isEmpty(title2) ? ResourceUtils.getString2(R.string.contact_lookcon_title_text) : title2);
        // Must run before the adapter is created, since the adapter is built on businessInfo.
        loadBusinessInfo();
        backButton = (Button) findChild(R.id.view_title_back_button);
        listView = (BounceListView) findChild(R.id.ui_view_contact_biness_list);
        //绑定数据
        adapter = new ContactAdapter(getEntityActivity(), businessInfo);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ContactBusinessBackListener(this));
        listView.setOnItemClickListener(new ContactBusinessItemClickListener(this));
    }

    void loadBusinessInfo() {
        // The id is converted through a string to an int, with 0 as the fallback. An id of 12
        // loads type 12.
        businessInfo = ContactUtils.getListByType(StringUtil.toInt(String.valueOf(id), 0));
    }

    //读取标题和id并初始化视图
    @Override
    public void bindData(Object data) {
        title2 = getIntent().getStringExtra("title");
        id = getIntent().getLongExtra("id",0);
        initViews();
        bindListeners();
    }

    @Override
    public void refreshData(Object data) {
        if (businessInfo != null)
            businessInfo.clear();
        businessInfo = null;
    }
}
