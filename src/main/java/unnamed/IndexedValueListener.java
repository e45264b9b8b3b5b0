/*
 * Callback that receives a position together with an untyped value.
 */
package unnamed;

public interface IndexedValueListener {
  void onIndexedValue(int index, Object value);
}
