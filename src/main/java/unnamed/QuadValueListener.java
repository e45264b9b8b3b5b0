package unnamed;

/**
 * Callback carrying four untyped values in one call.
 */
public interface QuadValueListener {
  void onValues(Object arg0, Object arg1, Object arg2, Object arg3);
}
