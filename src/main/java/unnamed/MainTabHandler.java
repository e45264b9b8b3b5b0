/*
 * Runs MainTabUI's UI messages by msg.what. Message 1 shows an ok-only MessageDialog with
 * msg.obj's text over ActivityStack's top activity, or over AppBootstrap.mainTab when the stack is
 * empty. Message 2 starts AppPreview with CLEAR_TOP, 3 shows a pending promotion, 4 resets the
 * tabs, 5 shows a due system tip, and 200 toasts msg.obj. Promotions and tips share the flags
 * promotionPending, busy and tipShowing with MainTabReceiver and the dialog callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.util.AppPreview;

public class MainTabHandler extends Handler {
    final MainTabUI mainTabUi;

    public MainTabHandler(MainTabUI tab) {
        mainTabUi = tab;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Object top = ActivityStack.getInstance().peek();
                Context context = top != null ? (Context) top : AppBootstrap.mainTab;
                MessageDialog dialog = new MessageDialog(context);
                dialog.setMessage(msg.obj.toString());
                dialog.setButtonMode(ButtonType.ok);
                dialog.show();
                break;
            case 2:
                Intent promotionIntent = new Intent();
                promotionIntent.setClass(mainTabUi, AppPreview.class);
                promotionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainTabUi.startActivity(promotionIntent);
                break;
            case 3:
                // A promotion needs the tabs running, a pending promotion, no busy state and no
                // tip on screen. If any check fails, the message is dropped and promotionPending
                // is left as it was, so a later message 3 can retry.
                if (mainTabUi.tabState == TaskState.Runing && mainTabUi.promotionPending && !mainTabUi.busy && !mainTabUi.tipShowing) {
                    // Nothing is shown while the login tab is current, and this return also skips
                    // super.handleMessage.
                    if (UiLogin.class.getName().equals(MainTabUI.tabHostOf(mainTabUi).getCurrentTabTag())) {
                        return;
                    }
                    BannerInfo prom = AccountManager.getPromotion(null, true);
                    // Only a banner with a positive id is shown. promotionPending is cleared only
                    // at that point, so a missing or zero-id banner leaves it set for the next
                    // try.
                    if (prom != null && prom.m_id > 0) {
                        mainTabUi.promotionPending = false;
                        PromotionDialog promotionDialog = new PromotionDialog(mainTabUi);
                        promotionDialog.setPromotion(prom);
                        promotionDialog.setOnActionListener(new LinksDialogCallback(this));
                        promotionDialog.show();
                        AlertManager.getInstance().vibrateAlert();
                        break;
                    }
                    break;
                }
                break;
            case 4:
                MainTabUI.resetTabs(mainTabUi);
                break;
            case 5:
                // A tip is considered only when the tabs are running and neither a promotion is
                // pending nor a tip is already showing. A pending promotion therefore always takes
                // precedence.
                if (mainTabUi.tabState != TaskState.Runing || mainTabUi.promotionPending || mainTabUi.tipShowing) {
                    break;
                }
                if (UiLogin.class.getName().equals(MainTabUI.tabHostOf(mainTabUi).getCurrentTabTag())) {
                    return;
                }
                if (AppPreferences.isSystemTipDue()) {
                    NoticeInfo tip = AccountManager.getNotice(null, true);
                    // tipShowing is set before the dialog opens and is cleared by
                    // DetailDialogCallback on any choice. Until then it blocks further tips and
                    // promotions, and the tip id is handed to AppPreferences.showSystemTip.
                    if (tip != null && tip.m_id > 0) {
                        mainTabUi.tipShowing = true;
                        mainTabUi.tipSkipped = false;
                        AppPreferences.showSystemTip(tip.m_id);
                        SystemTipDialog systemTipDialog = new SystemTipDialog(mainTabUi);
                        systemTipDialog.setTipInfo(tip);
                        systemTipDialog.setListener(new DetailDialogCallback(this));
                        systemTipDialog.show();
                        AlertManager.getInstance().vibrateAlert();
                        return;
                    }
                    break;
                }
                break;
            case 200:
                Toast.makeText(mainTabUi, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
