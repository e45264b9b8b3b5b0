/*
 * Starts contact upload or download from the backup page. It first checks the network and shows a
 * dialog when there is none. Each action shows a non-cancelable progress dialog and runs a
 * TaskRunner that gets the same page callback for both listener slots.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ContactBackupClickListener implements View.OnClickListener {
    final ContactBackupView view;

    ContactBackupClickListener(ContactBackupView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // With no network, neither button does more than show the dialog.
        if (!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.showNetworkDialog(view.getEntityActivity());
        } else {
            switch (v.getId()) {
                //上传
                case R.id.view_contactbackup_up:
                    view.getEntityActivity().getShareDialog().setTitle(R.string.contact_backup_uping);
                    view.getEntityActivity().getShareDialog().setCancelable(false);
                    view.getEntityActivity().getShareDialog().show();
                    TaskRunner uploadTaskRunner = new TaskRunner();
                    uploadTaskRunner.setListeners(view.uploadCallback, view.uploadCallback);
                    uploadTaskRunner.startSecondary();
                    break;
                //下载
                case R.id.view_contactbackup_down:
                    // serverCount comes from the stored value or the sync task. At zero there is
                    // nothing to restore, so a one-second notice is shown instead.
                    if (view.serverCount == 0) {
                        view.getEntityActivity().getLoadingDialog(false).setTextRes(R.string.contact_backup_down_empty).showSeconds(1);
                    } else {
                        view.getEntityActivity().getShareDialog().setTitle(R.string.contact_backup_downing);
                        view.getEntityActivity().getShareDialog().setCancelable(false);
                        view.getEntityActivity().getShareDialog().show();
                        TaskRunner downTaskRunner = new TaskRunner();
                        downTaskRunner.setListeners(view.downloadCallback, view.downloadCallback);
                        downTaskRunner.startSecondary();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
