/*
 * Formats exceptions and messages into a labelled text block of index, optional tag, message and
 * stack trace. writeLog passes that block, together with a device info string, to
 * ApiRequests.debugInfo. The asynchronous variants start a new thread for each call, and each
 * thread ends in writeLog.
 */
package unnamed;

import android.util.Log;

public class Logger {

    static String getInfoString(){
        StringBuilder sb = AppDialogUtil.buildDeviceInfo(true);
        sb.insert(0,"Info：");
        return sb.toString();
    }

    /**
     * The result ends with the stack label and no newline, so callers append the stack trace
     * directly. A null message becomes an empty string.
     */
    private static StringBuilder buildHeader(int Index, String message, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append("索引:").append(Index).append("\n");

        if (tag != null) {
            sb.append("\n标记:").append(tag).append("\n");
        }

        sb.append("信息:").append(message == null ? "" : message).append("\n");
        sb.append("椎栈:");
        return sb;
    }

    public static void logException(int index, Exception e) {
        logException(index, e, true);
    }

    /**
     * When bAsync is false, the report is sent on the calling thread and blocks it.
     */
    public static void logException(int index, Exception e, boolean bAsync) {
        if (bAsync) {
            new ExceptionLogThread(index, e).start();
        } else {
            writeLog(formatException(index, e));
        }
    }

    /**
     * Always asynchronous, but e must not be null, because getMessage is called here before the
     * thread starts.
     */
    public static void logErrorWithTag(int index, String tag, Exception e) {
        writeLogAsync(buildHeader(index, e.getMessage(), tag).append(Log.getStackTraceString(e)).toString());
    }

    public static void logThrowable(int index, Throwable t) {
        new ThrowableLogThread(index, t).start();
    }

    static void writeLogAsync(final String log) {
        new MessageLogThread(log).start();
    }

    /**
     * Any failure while building device info or sending is ignored, so logging never throws to the
     * caller.
     */
    public static void writeLog(String log){
        try {
            ApiRequests.debugInfo(getInfoString(), log);
        }catch(Exception ignore){

        }
    }

    static String formatException(int index, Exception e) {
        return buildHeader(index, e.getMessage(), null).append(Log.getStackTraceString(e)).toString();
    }

    static String formatThrowable(int index, Throwable t) {
        return buildHeader(index, t.getMessage(), null).append(Log.getStackTraceString(t)).toString();
    }
}
