/*
 * Page that shows VIP information, with a button leading to recharge. bindData stores the
 * activity, finds the views, attaches VipClickListener to both buttons and starts a task. Both
 * steps of that task go to VipInfoCallback, which feeds text through VipHandler into
 * functionListText. refreshData does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public class VipView extends EntityPage {
    Activity activity4;
    Button backButton;
    Button vipButton;
    TextView functionListText;
    Handler handler = new VipHandler(this);
    TaskCallback callback3 = new VipInfoCallback(this);
    View.OnClickListener clickListener = new VipClickListener(this);

    public VipView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_user_vip);
    }

    public void initViews() {
        this.backButton = (Button) findChild(R.id.view_title_back_button);
        this.vipButton = (Button) findChild(R.id.ui_view_user_vip_go);
        this.functionListText = (TextView) findChild(R.id.ui_view_user_vip_function_list);
    }

    @Override
    public void bindData(Object data) {
        this.activity4 = getEntityActivity();
        // Must run before bindListeners, which uses the buttons found here.
        initViews();
        bindListeners();
        TaskRunner task = new TaskRunner();
        // The same callback is both listeners, and only its step with fromMessage false acts.
        task.setListeners(this.callback3, this.callback3);
        task.startSecondary();
    }

    public void bindListeners() {
        this.vipButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
    }

    @Override
    public void refreshData(Object data) {
    }
}
