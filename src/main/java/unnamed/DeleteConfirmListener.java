/*
 * When OK is pressed in the delete confirmation, it cancels the app's download, resets its stored
 * status, removes it from the list and refreshes the list. It then deletes the cached package file
 * if one resolves and posts code 4 once the list is empty. Other buttons do nothing.
 */
package unnamed;

class DeleteConfirmListener implements MessageDialogListener {
	final MenuItemListener owner;

	@Override
	public void onButtonClick(ActionChoice action, MessageDialog dialog,
			Object obj, Object obj1) {
		if (action.equals(ActionChoice.ok)) {
			AppRef app = (AppRef) dialog.getData();
			DownloadManager.getInstance().cancelTask(1,
					app.id);
			ContactDao.resetStatus(app.id);
			owner.owner.appList.removeKey(app.id);
			owner.owner.appAdapter.notifyDataSetChanged();
			String s3 = StorageManager.resolveFile(StorageLocation.USER,
					FileCategory.App, DownloadStore.cacheKey(app), true);
			if (!StringUtil.isEmpty(s3))
				StorageManager.deleteFile(s3);
			if (owner.owner.appList.size() <= 0)
				owner.owner.uiHandler.sendEmptyMessage(4);
		}
	}

	DeleteConfirmListener(MenuItemListener listener) {
		owner=listener;
	}
}
