package unnamed;

/**
 * Encodes into buffer through android.util.Base64, with the same flags.
 */
class Base64Encoder {
	final int flags;
	final boolean padding;
	final boolean lineBreaks;
	final boolean crlf;
	byte[] buffer;
	int bytesWritten;

	Base64Encoder(int flags, byte[] buffer) {
		this.flags = flags;
		this.buffer = buffer;
		padding = (flags & android.util.Base64.NO_PADDING) == 0;
		lineBreaks = (flags & android.util.Base64.NO_WRAP) == 0;
		crlf = (flags & android.util.Base64.CRLF) != 0;
	}

	boolean encode(byte[] input, int offset, int len, boolean finish) {
		byte[] out = android.util.Base64.encode(input, offset, len, flags);
		System.arraycopy(out, 0, buffer, 0, out.length);
		bytesWritten = out.length;
		return true;
	}
}
