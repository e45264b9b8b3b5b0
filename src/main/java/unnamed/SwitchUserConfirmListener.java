package unnamed;

class SwitchUserConfirmListener
        implements MessageDialogListener {

    private final ManagerClickListener clickListener;

    SwitchUserConfirmListener(ManagerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog dialog, Object msg, Object extra) {
        // Runs only on ok: closes the databases, resets the account, cancels notifications, moves
        // to tab 1, closes this page, clears caches and then finishes activities through
        // ActivityStack.
        if (actionChoice.equals(ActionChoice.ok)) {
            // 切换用户
            LoginSession.connecting = true;
            MessageDao.setPriority(2);
            TrackerHolder.closeDatabases();
            CallConfig.resetAccount(true);

            NotificationHelper.cancelAllNotifications();

            AppBootstrap.mainTab
                    .setCurrentTab(1);

            clickListener.view.uiProperty.closePage();

            AvatarCache.getInstance().clearCache();
            SyncManager.getInstance().clear();
            ActivityStack.getInstance().finishAllExcept(true);
        }
    }
}
