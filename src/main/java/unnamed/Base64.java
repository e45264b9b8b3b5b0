/*
 * Converts between raw bytes, strings and Base64 text. Each method sizes an output buffer and
 * hands the work to Base64Decoder or Base64Encoder, whose flag-driven options decide padding and
 * line breaks.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64 {
	private Base64() {
	}

	public static String decodeBase64String(String src, int flag) {
		return new String(decodeBase64(src.getBytes(), flag));
	}

	public static byte[] decodeBase64(byte[] input, int flags) {
		return decodeBase64Range(input, 0, input.length, flags);
	}

	public static byte[] decodeBase64Range(byte[] input, int offset, int len, int flags) {
		// len * 3 / 4 is the most bytes that len Base64 characters can yield; for example, 8
		// characters give at most 6 bytes. Padding or skipped characters leave bytesWritten
		// smaller.
		Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);
		if (!decoder.decode(input, offset, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		} else if (decoder.bytesWritten == decoder.buffer.length) {
			return decoder.buffer;
		} else {
			byte[] temp = new byte[decoder.bytesWritten];
			System.arraycopy(decoder.buffer, 0, temp, 0, decoder.bytesWritten);
			return temp;
		}
	}

	public static String encodeBase64String(String src, int flag) {
		try {
			return new String(encodeBase64(src.getBytes(), flag), "UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] encodeBase64(byte[] input, int flags) {
		return encodeBase64Range(input, 0, input.length, flags);
	}

	public static byte[] encodeBase64Range(byte[] input, int offset, int len, int flags) {
		Base64Encoder encoder = new Base64Encoder(flags, null);
		// Example: 5 input bytes give 5 / 3 * 4 = 4 characters for the full group. With padding 4
		// more are added, for a total of 8; without padding 3 more are added, for a total of 7.
		int output_len = len / 3 * 4;
		if (encoder.padding) {
			if (len % 3 > 0) {
				output_len += 4;
			}
		} else {
			switch (len % 3) {
			case 1:
				output_len += 2;
				break;
			case 2:
				output_len += 3;
				break;
			}
		}

		if (encoder.lineBreaks && len > 0) {
			// 57 input bytes per encoded line
			int lines = (len - 1) / 57 + 1;
			output_len += lines * (encoder.crlf ? 2 : 1);
		}

		encoder.buffer = new byte[output_len];
		encoder.encode(input, offset, len, true);
		// The size is computed beforehand so the encoder fills the buffer exactly and it can be
		// returned without trimming.
		assert encoder.bytesWritten == output_len;
		return encoder.buffer;
	}
}
