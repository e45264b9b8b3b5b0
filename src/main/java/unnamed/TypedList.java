/*
 * A List that forwards every List operation to a backing list, either a new ArrayList or one
 * passed in and used directly. It also carries a transient tag, a generic Type, and getters that
 * convert elements through ValueConverter. equals and hashCode are those of the backing list, so a
 * TypedList equals a plain list with the same elements. clone copies the elements into a new
 * ArrayList, sharing the elements but not the structure, and leaves the tag and type unset.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class TypedList extends AbstractJsonObject
    implements Serializable,
        Cloneable,
        List,
        RandomAccess,
        ItemCollection {
  /**
   * All list behaviour, including bounds errors and whether changes are allowed, comes from this
   * list.
   */
  private final List delegate;
  /**
   * Declared transient, so Java serialization writes neither the tag nor the generic type.
   */
  protected transient Object tag;
  protected transient Type genericType;
  public TypedList() {
    delegate = new ArrayList(10);
  }

  /**
   * The given list is used as it is, so changes made through either side show up in both.
   */
  public TypedList(List delegate) {
    this.delegate = delegate;
  }

  /**
   * Converts the element at index through ValueConverter; get throws for an index out of range.
   */
  public Integer getInteger(int index) {
    return ValueConverter.toInteger(get(index));
  }

  public void setGenericType(Type genericType) {
    this.genericType = genericType;
  }

  @Override
  public void add(int index, Object object) {
    delegate.add(index, object);
  }

  @Override
  public boolean add(Object object) {
    return delegate.add(object);
  }

  @Override
  public boolean addAll(int index, Collection collection) {
    return delegate.addAll(index, collection);
  }

  @Override
  public boolean addAll(Collection collection) {
    return delegate.addAll(collection);
  }

  public Long getLong(int index) {
    return ValueConverter.toLong(get(index));
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public Type getGenericType() {
    return genericType;
  }

  @Override
  public void clear() {
    delegate.clear();
  }

  @Override
  public Object clone() {
    return new TypedList(new ArrayList(delegate));
  }

  @Override
  public boolean contains(Object object) {
    return delegate.contains(object);
  }

  @Override
  public boolean containsAll(Collection collection) {
    return delegate.containsAll(collection);
  }

  @Override
  public boolean equals(Object object) {
    // Compares the backing list with the argument, so a plain list with equal elements in the same
    // order gives true.
    return delegate.equals(object);
  }

  @Override
  public Object get(int index) {
    return delegate.get(index);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public int indexOf(Object object) {
    return delegate.indexOf(object);
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @Override
  public Iterator iterator() {
    return delegate.iterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    return delegate.lastIndexOf(object);
  }

  @Override
  public ListIterator listIterator() {
    return delegate.listIterator();
  }

  @Override
  public ListIterator listIterator(int index) {
    return delegate.listIterator(index);
  }

  @Override
  public Object remove(int index) {
    return delegate.remove(index);
  }

  @Override
  public boolean remove(Object object) {
    return delegate.remove(object);
  }

  @Override
  public boolean removeAll(Collection collection) {
    return delegate.removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    return delegate.retainAll(collection);
  }

  @Override
  public Object set(int index, Object object) {
    return delegate.set(index, object);
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @Override
  public List subList(int start, int end) {
    // The view is over the backing list itself, and it is not a TypedList.
    return delegate.subList(start, end);
  }

  @Override
  public Object[] toArray() {
    return delegate.toArray();
  }

  @Override
  public Object[] toArray(Object[] array) {
    return delegate.toArray(array);
  }
}
