/*
 * Declares access to one value in many forms. These include text forms (some through a
 * StringInternPool), numeric, decimal and byte forms, its kind, offset and length, flags, filter
 * matching, clearing and release.
 */
package unnamed;

import java.math.BigDecimal;

public interface ValueAccessor {
	String getString(StringInternPool stringInternPool);
	
	void clear();
	void setFlags(int newFlags);
	boolean matches(ValueFilter filter);
	
	int getKind();
	
	String getEscapedString(StringInternPool pool);
	void setKind(int kind);
	int getOffset();
	int getLength();
	String getText();
	
	Number getNumber(boolean negative);
	Number getValue();
	BigDecimal getDecimal();
	float getFloat();
	String getRawString();
	boolean isNull();
	boolean isEmpty();
	int getInt();
	long getLong();
	byte[] getBytes();
	void release();
}
