/*
 * One pooled string, with its hash and a link to the next entry in the slot chain. Both
 * constructors pass value through String.intern and keep its characters in chars for comparison.
 * The char-array constructor copies the slice first, so later changes to the source array do not
 * affect the entry.
 */
package unnamed;

public final class StringPoolEntry
{
    public final String value;
    
    public final int hash;
    
    public StringPoolEntry next;
    
    public final char[] chars;
    
    public final byte[] bytes;

    
    public StringPoolEntry(String src, int start, int length, int hash, StringPoolEntry next)
    {
    	this.value = src.substring(start, start + length).intern();
    	this.chars = this.value.toCharArray();
		this.next = next;
		this.hash = hash;
		this.bytes = null;
    }
    
    
    /**
     * 建立一个新的，放到池中，这样当重复时，可以反复取出
     * @param src
     * @param start
     * @param length
     * @param hash
     * @param next
     */
    public StringPoolEntry(char[] src, int start, int length, int hash, StringPoolEntry next)
    {
    	this.chars = new char[length];
    	System.arraycopy(src, start, this.chars, 0, length);
    	this.value = new String(this.chars).intern();
		this.next = next;
		this.hash = hash;
		this.bytes = null;
    }
}
