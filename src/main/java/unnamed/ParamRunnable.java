package unnamed;

/**
 * A thread that carries one value for its run method.
 */
public class ParamRunnable extends Thread {
    public Object param;
}
