/*
 * Applies the results that CallLogLoadThread and CallLogInfoView post to the page's handler, keyed
 * by message code. These view updates run on the handler's thread instead of the loader thread.
 * Codes that are not listed are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalnenor.packet_b.R;

class CallLogHandler extends Handler {
    final CallLogInfoView view;

    CallLogHandler(CallLogInfoView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //数据加载成功
            case 2:
                view.refreshCallItems();
                break;
            case 3:
                view.showPhoneList();
                break;
            case 6:
                view.refreshContactInfo();
                break;
            case 9:
                if (view.moneyLayout != null) {
                    view.moneyLayout.setVisibility(View.GONE);
                }
                break;
            case 10:
                // Code 10 shows displayName, except for a server number, which always shows the
                // default user name.
                if (!view.isSystemNumber) {
                    view.nameText.setText(view.displayName);
                } else {
                    view.nameText.setText(CallConfig.defaultUserName);
                }
                break;
            //加载失败
            case 11:
                // Code 11 means the record could not be loaded, so the error is shown and the page
                // closes.
                view.getEntityActivity().getLoadingDialog(false).setText(ResourceUtils.getString2(R.string.dial_read_oldcall_error)).show();
                view.getEntityActivity().finish();
                break;
            //显示通话日期
            case 13:
                // callRecord may still be null, so the date is set only once a record exists.
                if (view.callRecord != null) {
                    view.callLogLine.setContentRightText(DateUtil.formatDate(view.callRecord.date));
                }
            default:
                break;
        }
    }
}
