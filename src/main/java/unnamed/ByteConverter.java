/*
 * Turns small little-endian byte arrays into short or int values and decodes byte arrays as
 * UTF-16LE or UTF-8 text. Bad input gives 0 or an empty string instead of an exception.
 */
package unnamed;

public class ByteConverter {

	/**
	 * Maps a signed byte to 0..255; for example, -1 becomes 255.
	 */
	private static int unsignedByte(byte b) {
		int v=b;
		if(v<0) {
			v+=256;
		}
		return v;
	}

	/**
	 * Only a length-2 array is accepted, and only d[0] is read, so {5, 9} gives 5. Any other
	 * length gives 0.
	 */
	public static short readByteAsShort(byte[] d) {
		int v = 0x00;
		if (d.length == 2) {
			try {
				v = unsignedByte(d[0]);
			} catch (Exception e) {
			}
			v = (short) v;
		}

		return (short) v;
	}

	public static int readIntLE(byte[] d) {
		int value = 0x00;
		if (d.length == 4) {
			try {
				int v0 = unsignedByte(d[0]);
				int v1 = unsignedByte(d[1]);
				int v2 = unsignedByte(d[2]);
				int v3 = unsignedByte(d[3]);
				
				// Example: {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513. A length other than 4
				// gives 0.
				value = (v0) | (v1 << 8) | (v2 << 16) | (v3 << 24);
				
			} catch (Exception e) {
			}
		}

		return value;
	}

	public static String decodeUtf16Le(byte[] data) {
		String str = "";
		try {
			try {
				StringBuffer sbf = new StringBuffer("");
				// Each pair is read as low byte then high byte, so {0x41, 0x00} gives "A". With an
				// odd length the last read throws, the exception is caught, and "" is returned.
				for (int i = 0; i < data.length;) {
					char a = (char) (data[i++] & 255);
					char b = (char) (data[i++] & 255);
					b <<= 8;
					b &= 0xFF00;
					
					char c = (char) (a | b);
					sbf.append(c);
				}

				str = sbf.toString();
			} catch (Exception e) {
			}

		} finally {
		}

		return str;
	}

	public static String decodeUtf8(byte[] data) {
		try {
			String str = "";
			try {
				str = new String(data, "UTF-8");
			} catch (Exception e) {
				Logger2.logException(e);
			}
			return str;
		} finally {
		}
	}

	public static short readShortLE(byte[] d) {
		int value = 0x00;
		if (d.length == 2) {
			try {
				value = unsignedByte(d[0]);
				// Example: {0x34, 0x12} gives 0x1234, and {0xFF, 0xFF} gives -1 after the cast to
				// short.
				value |= unsignedByte(d[1]) << 8;
			} catch (Exception e) {
			}
			value = (short) value;
		}
		return (short) value;
	}
}
