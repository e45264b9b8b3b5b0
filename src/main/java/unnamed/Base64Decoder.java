package unnamed;

/**
 * Decodes base-64 into buffer through android.util.Base64, with the same flags.
 */
class Base64Decoder {
	final int flags;
	byte[] buffer;
	int bytesWritten;

	Base64Decoder(int flags, byte[] buffer) {
		this.flags = flags;
		this.buffer = buffer;
	}

	/** false when the input is no valid base-64 */
	boolean decode(byte[] input, int offset, int len, boolean finish) {
		byte[] out;
		try {
			out = android.util.Base64.decode(input, offset, len, flags);
		} catch (IllegalArgumentException e) {
			return false;
		}
		System.arraycopy(out, 0, buffer, 0, out.length);
		bytesWritten = out.length;
		return true;
	}
}
