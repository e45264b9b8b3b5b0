/*
 * Formats any Throwable, errors included, with its index and sends it through Logger.writeLog on
 * its own thread.
 */
package unnamed;

final class ThrowableLogThread extends Thread{
    final int index;
    final Throwable t;

    ThrowableLogThread(int index, Throwable t){
        this.index=index;
        this.t=t;
    }

    @Override
    public void run() {
        Logger.writeLog(Logger.formatThrowable(index, t));
    }
}
