/*
 * Formats an exception with its index and sends the report through Logger.writeLog off the
 * caller's thread.
 */
package unnamed;

final class ExceptionLogThread extends Thread{
    final int index;
    final Exception e;

    ExceptionLogThread(int index,Exception e){
        this.index=index;
        this.e=e;
    }

    @Override
    public void run() {
        Logger.writeLog(Logger.formatException(index, e));
    }
}
