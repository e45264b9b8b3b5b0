/*
 * Callback contract UpdateChecker uses to report the check result, download start and download
 * completion.
 */
package unnamed;

public interface UpdateListener {

    void onCheckResult(boolean received, String version);

    void onDownloadFinished(boolean success, String path);

    void onStart();

}
