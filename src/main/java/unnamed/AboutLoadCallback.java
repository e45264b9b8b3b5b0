/*
 * Serves as both TaskRunner listeners for AboutView. With fromMessage false it does the loading.
 * It first posts any cached about file through AboutView's handler. It then requests fresh data,
 * rewrites the cache on success and pushes exactly one Boolean-tagged result through the owner
 * before cancelling it. Any other message is treated as such a result: arg1 is the success flag
 * and arg2 is the JSON or error text.
 */
package unnamed;

import org.json.JSONObject;

class AboutLoadCallback implements TaskCallback {
    final AboutView aboutView;

    AboutLoadCallback(AboutView owner) {
        this.aboutView = owner;
    }

    @Override
    public void onResult(TaskMessage message) {
        if (!message.fromMessage) {
            if (StorageManager.isFile2(aboutView.aboutDataPath)) {
                JSONObject json = JsonUtil.parseJson(FileUtil.readFile(
                        aboutView.aboutDataPath));
                if (json != null) {
                    // Goes through the handler instead of calling showAboutInfo directly, so the
                    // cached data is shown on the handler's thread.
                    aboutView.handler.sendMessage(aboutView.handler.obtainMessage(1, json));
                }
            }

            HttpResult result = ApiRequests.getAboutRequest();
            if (result.success) {
                if (result.isCmdOk()) {
                    // The old cache is deleted before the new text is written. makeDir ensures the
                    // user directory exists before the write.
                    if (StorageManager.isFile2(aboutView.aboutDataPath)) {
                        StorageManager.deleteFile(aboutView.aboutDataPath);
                    }

                    FileUtil.makeDir(aboutView.userDir);
                    FileUtil.writeString(aboutView.aboutDataPath, result.text);
                    message.getOwner().pushResult(new TaskMessage(Boolean.TRUE, result.getJson()));
                } else {
                    message.getOwner().pushResult(new TaskMessage(Boolean.FALSE, result.getContent()));
                }
            } else {
                message.getOwner().pushResult(new TaskMessage(Boolean.FALSE, result.text));
            }

            message.getOwner().cancel();
            return;
        }

        // loaded is true only when a cache file existed at loadData time. Only a first load
        // without cache gets the status call and an error message.
        if (!aboutView.loaded) {
            aboutView.uiProperty.showStatus(null, true);
        }

        if (message.getArg1().equals(Boolean.TRUE)) {
            aboutView.showAboutInfo((JSONObject) message.getArg2(), false);
        } else if (!aboutView.loaded) {
            aboutView.uiProperty.showInfo(message.getArg2().toString());
        }
    }
}
