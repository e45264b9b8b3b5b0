package unnamed;

/**
 * Callback carrying an int and three untyped values in one call.
 */
public interface QuadValueListener {
  void onValues(int arg0, Object arg1, Object arg2, Object arg3);
}
