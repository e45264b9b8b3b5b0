/*
 * Pool key whose numeric type decides which fields its hash uses and which fields matchesKey
 * compares. A key is filled by setIntValue or setStrings, and the copy constructor makes another
 * key with the same values and hash plus a slot. next links one key to another.
 */
package unnamed;

final class PoolKey {
    PoolKey next;

    /**
     * Hash code.
     */
    int hash;

    /**
     * Set only by the copy constructor.
     */
    int slot;

    /**
     * Type of key.
     */
    int type;

    int intValue;

    long longValue;

    String stringOne, stringTwo, stringThree;

    PoolKey() {}

    /**
     * Copies every value field and the hash but not next, which stays null.
     */
    PoolKey(int slot, PoolKey key) {
        this.slot = slot;
        this.type = key.type;
        this.intValue = key.intValue;
        this.longValue = key.longValue;
        this.stringOne = key.stringOne;
        this.stringTwo = key.stringTwo;
        this.stringThree = key.stringThree;
        this.hash = key.hash;
    }

    void setIntValue(int i) {
        this.type = 3;
        this.intValue = i;
        // Masking with 0x7FFFFFFF keeps the hash non-negative; for example, i = 5 gives 3 + 5 = 8.
        this.hash = (this.type + i) & 0x7FFFFFFF;
    }

    void setStrings(int type, String s1, String s2, String s3) {
        this.type = type;
        this.stringOne = s1;
        this.stringTwo = s2;
        this.stringThree = s3;
        
        switch (type) {
        case 1:
        case 7:
        case 8:
        case 13:
            // Types 1, 7, 8 and 13 hash only s1, so s2 and s3 may be null for them, but s1 must
            // not be.
            this.hash = (type + s1.hashCode()) & 0x7FFFFFFF;
            break;

        case 12:
            // Type 12 multiplies the hashes of s1 and s2; overflow wraps and the mask clears the
            // sign bit.
            this.hash = (type + s1.hashCode() * s2.hashCode()) & 0x7FFFFFFF;
            break;

        default:
            // Every other type uses all three strings, so none of them may be null.
            this.hash = (type + s1.hashCode() * s2.hashCode() * s3.hashCode()) & 0x7FFFFFFF;
        }
     }

    /**
     * Check if this key matches another key, by this key's type.
     * 
     * @param other key to be checked
     */
    boolean matchesKey(PoolKey other) {
        boolean result = true;
        // Only this key's type is checked; the other key's type is not compared, so keys of
        // different types with equal compared fields match.
        switch (type) {
        case 3:
        case 4:
            // Types 3 and 4 compare only intValue.
            result = other.intValue == intValue;
            break;

        case 5:
        case 6:
        case 15:
            if (other.longValue != longValue)
                result = false;
            break;

        // Type 12 compares s1 and s2, the same fields its hash uses.
        case 12:
            if ( !(other.stringOne.equals(stringOne) && other.stringTwo.equals(stringTwo)) )
            	result = false;
            break;
        // Type 14 compares intValue and stringOne.
        case 14:
            if ( !(other.intValue == intValue && other.stringOne.equals(stringOne)) )
            	result = false;
            break;

        case 1:
        case 7:
        case 8:
        case 13:
            // Types 1, 7, 8 and 13 compare only stringOne; the other key's compared strings must
            // be non-null because equals is called on them.
            result = other.stringOne.equals(stringOne);
            break;

        default:
            if ( !(other.stringOne.equals(stringOne) && other.stringTwo.equals(stringTwo) && other.stringThree.equals(stringThree)) )
            	result = false;
            break;
        }
        return result;
    }
}
