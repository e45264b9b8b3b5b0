/*
 * Returns a canonical String for a slice of a String or a char array. The slice's hash is masked
 * to a slot, and each slot has a quick-check key (keys and charKeys) plus a chain of
 * StringPoolEntry with the newest at the head. A lookup tries the quick key, then walks the chain.
 * A miss adds an entry unless 8 same-hash mismatches were met or 1024 entries exist; in that case
 * a fresh String that is not kept is returned. Entries are never removed.
 */
package unnamed;

/**
 * 这里的hash都是固定的，相同数字，只有保存，没有删除时候
 *
 */
public class StringInternPool {
	
	private final StringPoolEntry[] entries;
	private final String[] keys;
	private final char[][] charKeys;
	private final int mask;
	private int entryCount = 0;

	public StringInternPool()
	{
		// 128 slots.
		this( 0x80);
	}

	public StringInternPool(int maxEntries){
		// maxEntries is expected to be a power of two so the mask keeps the low bits: with 128 the
		// mask is 127, and hash 1000 maps to slot 104. Negative hashes also land in range.
		this.mask = maxEntries - 1;
		this.entries = new StringPoolEntry[maxEntries];
		this.keys = new String[maxEntries];
		this.charKeys = new char[maxEntries][];
	}
	
	/**
	 * Matches String.hashCode over the slice, overflow included: "ab" gives 97*31+98 = 3105.
	 */
	public static final int hashOf(String key, int start, int length){
		int sum = 0;
		int i = 0;

		while (i < length) {
			sum = sum * 31 + key.charAt(start++);
			i++;
		}
		
		return sum;
	}
	
	public static final int hashOf(char[] key, int start, int length){
		int sum = 0;
		int i = 0;

		while (i < length) {
			sum = sum * 31 + key[start++];
			i++;
		}
		
		return sum;
	}
	
	public String intern(String key, int start, int length){
		int hash = hashOf(key, start, length);
		return internWithHash(key, start, length, hash);
	}

	/**
	 * hash must equal hashOf for the slice, because chain entries are compared by hash before
	 * their characters.
	 */
	public String internWithHash(String key, int start, int length, int hash){
		
		int mapped = this.mask & hash;
		String cached = this.keys[mapped];

		// Stays true only when the slot has no quick key: a length or character mismatch clears
		// it, and a match returns at once.
		boolean keyEqual = true;

		//先查槽位中的首个字符串
		if (cached != null){
			if (cached.length() == length){
				
				char[] keysArray = this.charKeys[mapped];

				for (int i = 0; i < length; i++){
					
					if (key.charAt(start +i) != keysArray[i]){
						keyEqual = false;
						break;
					}
				}
				
				if (keyEqual){
					return cached;
				}
			}
			else{
				keyEqual = false;
			}
		}
		
		//再查冲突链
		StringPoolEntry entry = this.entries[mapped];
		int collision = 0;

		while (entry != null){

			char[] entryChars = entry.chars;

			// Only entries with the same length and hash count as collisions when their characters
			// differ.
			if ((length == entryChars.length) && 
				(hash == entry.hash))
			{
				boolean entryEqual = true;
				for (int i = 0; i < length; i++){
					
					if (key.charAt(start + i) != entryChars[i]){
						entryEqual = false;
						break;
					}
				}
				
				if (entryEqual){
					return entry.value;
				}
				else{
					collision++;
				}
			}
			
			entry = entry.next;
		}
		
		String result;
		
		//冲突过多或条目过多时不再放入池中
		if ((collision >= 8) || (this.entryCount >= 1024)){
			// substring makes a copy on each call, so identical slices here come back as distinct
			// instances.
			String str = key.substring(start, start + length);
			result = str;
		}
		else{
			
			StringPoolEntry lastEntry = this.entries[mapped];
			// The new entry becomes the head of the chain.
			StringPoolEntry newEntry = new StringPoolEntry(key, start, length, hash, lastEntry);
			this.entries[mapped] = newEntry;
			
			// The first string stored in an empty slot becomes its quick key for good.
			if (keyEqual){
				this.keys[mapped] = newEntry.value;
				this.charKeys[mapped] = newEntry.chars;
			}
			
			this.entryCount++;
			result = newEntry.value;
		}
		
		return result;
	}
	
	public String intern(char[] key, int start, int length){
		int hash = StringInternPool.hashOf(key, start, length);
		return this.internWithHash(key, start, length, hash);
	}
	
	/**
	 * Same steps as the String version, with the fallback copy built by new String.
	 */
	public String internWithHash(char[] key, int start, int length, int hash){
		int mapped = this.mask & hash;
		String cached = this.keys[mapped];
		boolean keyEqual = true;

		//先查槽位中的首个字符串
		if (cached != null){
			if (cached.length() == length){
				
				char[] keysArray = this.charKeys[mapped];

				for (int i = 0; i < length; i++){
					
					if (key[start +i] != keysArray[i]){
						keyEqual = false;
						break;
					}
				}
				
				if (keyEqual){
					return cached;
				}
			}
			else{
				keyEqual = false;
			}
		}
		
		//再查冲突链
		StringPoolEntry entry = this.entries[mapped];
		int collision = 0;

		while (entry != null){

			char[] entryChars = entry.chars;

			if ((length == entryChars.length) && 
				(hash == entry.hash))
			{
				boolean entryEqual = true;
				for (int i = 0; i < length; i++){
					
					if (key[start + i] != entryChars[i]){
						entryEqual = false;
						break;
					}
				}
				
				if (entryEqual){
					return entry.value;
				}
				else{
					collision++;
				}
			}
			
			entry = entry.next;
		}
		
		String result;
		
		//冲突过多或条目过多时不再放入池中
		if ((collision >= 8) || (this.entryCount >= 1024)){
			String str = new String(key, start, length);
			result = str;
		}
		else{
			
			StringPoolEntry lastEntry = this.entries[mapped];
			StringPoolEntry newEntry = new StringPoolEntry(key, start, length, hash, lastEntry);
			this.entries[mapped] = newEntry;
			
			if (keyEqual){
				this.keys[mapped] = newEntry.value;
				this.charKeys[mapped] = newEntry.chars;
			}
			
			this.entryCount++;
			result = newEntry.value;
		}
		
		return result;
	}
}
