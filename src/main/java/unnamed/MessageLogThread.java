/*
 * Sends an already formatted log string through Logger.writeLog on a separate thread.
 */
package unnamed;

final class MessageLogThread extends Thread{
    final String log;

    MessageLogThread(String log){
        this.log=log;
    }

    @Override
    public void run() {
        Logger.writeLog(log);
    }
}
