/*
 * A ten-byte probe laid out big-endian in buffer as timestamp, server index and sequence.
 * PingThread fills it before sending and reads it back from replies.
 */
package unnamed;

public class VoipPacket {
   
	public long timestamp = 0; 
	public boolean flag = false;
	// 8-byte timestamp, 1-byte server index, 1-byte sequence
	public int size = 8 + 1 + 1;
	byte[] buffer = new byte[size];

	private static int readInt(byte[] array, int start, int end) {
		return (int) readLong(array, start, end);
	}

	private static void writeInt(int number, byte[] array, int start, int end) {
		writeLong(number, array, start, end);
	}

	// big-endian write into array[start, end)
	private static void writeLong(long number, byte[] array, int start, int end) {
		for (int i = end - 1; i >= start; --i) {
			// Java's remainder of a negative number is negative, but the byte cast still keeps the
			// low 8 bits; for example, -1 writes 0xFF.
			final byte b = (byte) (number % 256);
			array[i] = b;
			number = (number >> 8);
		}
	}

	// big-endian read from array[start, end)
	private static long readLong(byte[] array, int start, int end) {
		long number = 0;
		for (int i = start; i < end; ++i) {
			// Masking with 0xff stops sign extension; for example, bytes 0x01 and 0x2C read as
			// 300.
			number = (number << 8) + (array[i] & 0xff);
		}
		return number;
	}

	public long getTimestamp() {
		return readLong(buffer, 0, 8);
	}

	public void setServerIndex(int sidx) {
		writeInt(sidx, buffer, 8, 9);
	}

	public void setTimestamp(long ts) {
		writeLong(ts, buffer, 0, 8);
	}
	public int getSequence() {
		// One byte, so values read back in the range 0..255.
		return readInt(buffer, 9, 10);
	}
	public void setSequence(int idx) {
		writeInt(idx, buffer, 9, 10);
	}
}
