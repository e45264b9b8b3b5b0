/*
 * Keeps key-value pairs in a HashMap alongside an ArrayList of keys, so values can be looked up by
 * key and also by position in insertion order. Writes update both structures together. Index
 * lookups go through the list first, then the map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OrderedMap {
    /**
     * Holds the keys in order; the position-based methods index into this list.
     */
    private List keys = new ArrayList();
    private HashMap map = null;

    public OrderedMap() {
        this(5);
    }


    public OrderedMap(int capacity) {
    	 // A load factor of 0.85 lets the table fill further before it grows than the default 0.75
    	 // would.
    	 map = new HashMap(capacity, 0.85F);
    }

    public Object removeAt(int index) {
        Object key = this.keyAt(index);
        return key != null ? this.removeKey(key) : null;
    }

    public Object removeKey(Object key) {
        Object v = null;
        if (this.map.containsKey(key)) {
            this.keys.remove(key);
            v = this.map.remove(key);
        }

        return v;
    }

    public void clear() {
        this.keys.clear();
        this.map.clear();
    }

    /**
     * An existing key is first removed from its old position and then inserted at index, so its
     * value is replaced and the key moves. index is checked against the list as it stands after
     * that removal.
     */
    public void putAt(int index, Object key, Object value) {
        if (this.map.containsKey(key)) {
            this.keys.remove(key);
        }

        this.map.put(key, value);
        this.keys.add(index, key);
    }

    public void addAllAt(int index, OrderedMap fromSrc) {
        this.map.putAll(fromSrc.map);
        this.keys.addAll(index, fromSrc.keyList());
    }

    public void addAll(OrderedMap fromSrc) {
        this.map.putAll(fromSrc.map);
        this.keys.addAll(fromSrc.keyList());
    }

    /**
     * True only when the key already mapped to a non-null value.
     */
    public boolean putEntry(Object key, Object value) {
        return this.put(key, value) != null;
    }

    public Object getAt(int index) {
        // An out-of-range index gives null instead of throwing.
        return index >= 0 && this.keys.size() > 0 && index < this.keys.size() ? this.map.get(this.keys.get(index)) : null;
    }

    /**
     * New keys are appended to the list; an existing key keeps its position and only its value
     * changes. Returns the previous value, or null.
     */
    public Object put(Object key, Object value) {
        Object v=null;
        if (!this.map.containsKey(key)) {
            this.keys.add(key);
            v=this.map.put(key, value);
        } else {
            v=this.map.put(key, value);
        }
        return v;
    }

    public List keyList() {
        // Returns the live list, so changes made through it alter the order this map reports
        // without touching the map.
        return this.keys;
    }

    public boolean containsKey(Object key) {
        return this.map.containsKey(key);
    }

    public Object last() {
        return this.keys.size() > 0 ? this.map.get(this.keys.get(this.keys.size() - 1)) : null;
    }

    public Object keyAt(int index) {
        return index >= 0 && this.keys.size() > 0 && index < this.keys.size() ? this.keys.get(index) : null;
    }

    public boolean containsValue(Object value) {
        return this.map.containsValue(value);
    }

    @Override
    public Object clone() {
        return this.copyMap();
    }

    public Object get(Object key) {
        return this.map.get(key);
    }

    /**
     * HashMap.clone makes a shallow copy and drops the key order; clone returns this same copy.
     */
    public HashMap copyMap() {
        return (HashMap)this.map.clone();
    }

    /**
     * Iterates in hash order, not in key-list order.
     */
    public Set entries() {
        return this.map.entrySet();
    }

    public int size() {
        return this.map.size();
    }
    
    
}
