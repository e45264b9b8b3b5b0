/*
 * Decodes standard Base64 text into bytes, using lookup tables that the static block builds once.
 * decode strips whitespace, then turns each group of four alphabet characters into three bytes.
 * Only the last group may end in one or two '=' pads, which shorten the output to two bytes or one
 * byte. Malformed input yields null rather than an exception.
 */
package unnamed;

public final class Base64Codec
{

	/**
	 * 61 is the ASCII code of '=', the Base64 pad character.
	 */
	private static char PAD = 61;

	/**
	 * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet, '='
	 * included.
	 */
	private static byte DECODE_TABLE[] = new byte[128];

	private static char ENCODE_TABLE[] = new char[64];

	public Base64Codec()
	{
	}

	/**
	 * Moves all non-whitespace characters to the front of the array and returns their count.
	 */
	private static int removeWhitespace(char data[])
	{
		int newSize = 0;
		if (data != null)
		{
			int length = data.length;
			for (int i = 0; i < length; i++)
			{
				if (!isWhitespace(data[i]))
				{
					// The array is compacted in place, so entries past the returned count are
					// stale and callers must use the count, not data.length.
					data[newSize++] = data[i];
				}
			}
		}
		return newSize;
	}

	private static boolean isWhitespace(char c)
	{
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	/**
	 * 解码
	 * */
	public static byte[] decode(String s)
	{
		byte result[] = null;
		if (s == null)
			return result;
		char chars[] = s.toCharArray();
		int length = removeWhitespace(chars);
		// Returns null for a null string, a length not divisible by 4, or any invalid character;
		// an empty or all-whitespace string gives an empty array.
		if (length % 4 != 0)
			return result;
		int quads = length / 4;
		if (quads == 0)
			return new byte[0];
		// Sized as if every group were full; padded endings copy into a shorter array below.
		byte decoded[] = new byte[quads * 3];
		int charIndex = 0;
		int byteIndex = 0;
		int quad;
		for (quad = 0; quad < quads - 1; quad++)
		{
			char c1 = chars[charIndex++];
			if (!isBase64Char(c1))
				return result;
			char c2 = chars[charIndex++];
			if (!isBase64Char(c2))
				return result;
			char c3 = chars[charIndex++];
			if (!isBase64Char(c3))
				return result;
			char c4 = chars[charIndex++];
			if (!isBase64Char(c4))
				return result;
			byte b1 = DECODE_TABLE[c1];
			byte b2 = DECODE_TABLE[c2];
			byte b3 = DECODE_TABLE[c3];
			byte b4 = DECODE_TABLE[c4];
			// Each character carries 6 bits, so four characters give 24 bits split into three
			// bytes; the byte cast drops any bits shifted past 8.
			decoded[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decoded[byteIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			decoded[byteIndex++] = (byte) (b3 << 6 | b4);
		}

		// the last quad may end with padding
		char c1 = chars[charIndex++];
		if (!isBase64Char(c1))
			return result;
		char c2 = chars[charIndex++];
		if (!isBase64Char(c2))
			return result;
		byte b1 = DECODE_TABLE[c1];
		byte b2 = DECODE_TABLE[c2];
		char c3 = chars[charIndex++];
		char c4 = chars[charIndex++];
		if (isBase64Char(c3) && isBase64Char(c4))
		{
			byte b3 = DECODE_TABLE[c3];
			byte b4 = DECODE_TABLE[c4];
			decoded[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decoded[byteIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			decoded[byteIndex++] = (byte) (b3 << 6 | b4);
			return decoded;
		}
		// "xx==" yields one byte and requires the low 4 bits of the second value to be zero;
		// otherwise null is returned.
		if (isPadding(c3) && isPadding(c4))
		{
			if ((b2 & 0xf) == 0)
			{
				// After the loop, quad equals quads - 1 and byteIndex equals quad * 3, so the new
				// byte lands right after the full groups.
				result = new byte[quad * 3 + 1];
				System.arraycopy(decoded, 0, result, 0, quad * 3);
				result[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
			}
			return result;
		}
		// "xxx=" yields two bytes and requires the low 2 bits of the third value to be zero. For
		// "TWE=": T=19, W=22 and E=4, so the bytes are 19<<2|22>>4 = 77 and (22&15)<<4|4>>2 = 97,
		// i.e. "Ma".
		if (!isPadding(c3) && isPadding(c4))
		{
			byte b3 = DECODE_TABLE[c3];
			if ((b3 & 3) == 0)
			{
				result = new byte[quad * 3 + 2];
				System.arraycopy(decoded, 0, result, 0, quad * 3);
				result[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
				result[byteIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
				return result;
			}
		}
		// Reached for a pad followed by a non-pad, an invalid third character, or leftover bits
		// that are set; all of these give null.
		return result;
	}

	private static boolean isPadding(char c)
	{
		return c == PAD;
	}

	private static boolean isBase64Char(char c)
	{
		// The < 128 test keeps the table lookup in bounds for non-ASCII characters.
		return c < '\200' && DECODE_TABLE[c] != -1;
	}

	static
	{
		// Every entry starts at -1 so that only the 64 alphabet characters decode.
		for (int i = 0; i < 128; i++)
			DECODE_TABLE[i] = (byte) -1;

		for (int j = 90; j >= 65; j--)
			DECODE_TABLE[j] = (byte) (j - 65);

		for (int k = 122; k >= 97; k--)
			DECODE_TABLE[k] = (byte) (k - 97 + 26);

		for (int l = 57; l >= 48; l--)
			DECODE_TABLE[l] = (byte) (l - 48 + 52);

		// '+' decodes to 62 and '/' decodes to 63.
		DECODE_TABLE[43] = 62;
		DECODE_TABLE[47] = 63;
		for (int i1 = 0; i1 <= 25; i1++)
			ENCODE_TABLE[i1] = (char) (65 + i1);

		int j1 = 26;
		int k1 = 0;
		while (j1 <= 51)
		{
			ENCODE_TABLE[j1] = (char) (97 + k1);
			j1++;
			k1++;
		}
		int l1 = 52;
		int i2 = 0;
		while (l1 <= 61)
		{
			ENCODE_TABLE[l1] = (char) (48 + i2);
			l1++;
			i2++;
		}
		ENCODE_TABLE[62] = 43;
		ENCODE_TABLE[63] = 47;
	}
}
