/*
 * Builds a fixed-layout byte packet: data[0] holds the 0x55 marker, bytes 2 to 5 a big-endian
 * session id, byte 6 a one-byte type, bytes from 7 a payload and bytes 27 to 46 a 20-byte key.
 * Static helpers pack and unpack big-endian integers over a byte range.
 */
package unnamed;

public class CallPacket{
    public byte[] data;
    int index = 0;
    int size;
    private static int readInt(byte[] src, int pos1, int pos2) {
        return (int) readLong(src, pos1, pos2);
    }

    private static void writeInt(int value, byte[] dest, int pos1, int pos2) {
        writeLong((long) value, dest, pos1, pos2);
    }

    /**
     * Fills bytes from endp1-1 back to start with the low byte first, so the result is big-endian;
     * e.g. 0x01020304 over 2..6 gives 01 02 03 04. For negative values, -1 % 0x100 is -1, which
     * casts to 0xFF, so two's complement bytes come out.
     */
    private static void writeLong(long n, byte[] bytep, int start, int endp1) {
        for (int i = endp1 - 1; i >= start; --i) {
            bytep[i] = (byte) (n % 0x100L);
            n >>= 8;
        }
    }
    private static long readLong(byte[] bytep, int start, int endp1) {
        long n = 0;
        for (int i = start; i < endp1; ++i) {
            n <<= 8;
            n += bytep[i] & 0xFF;
        }
        return n;
    }
    public CallPacket(int len){
        data = new byte[len];
        size = len;
        data[0] = (byte)0x55;
        if (size < 27) {
        	size = 27;
        }
    }
    public int setType(int type)
    {
    	type &= 0xFF;
        data[6] = (byte) type;
        return type;
    }
    public int getType()
    {
        return (data[6] & 0xFF);
    }

    public int resetType()
    {
        return data[1] = 0;
    }
    public void setSessionId(int id)
    {
        writeInt( id,data, 2, 6 );
    }
    public void setPayload(byte[] cmd, int cmdLen)
    {
        for( int i = 0; i < cmdLen; i++ )
        {
            data[ i + 7 ] = cmd[ i ];
        }
    }
    public void exchangeKey(byte[] key, byte[] send)
    {
        index = 0;
        while( index < 20 )
        {
            data[ index + 27 ] = key[ index ];
            key[ index ] = send[ index ];
            index++;
        }
    }
    public int getSessionId()
    {
        return readInt(data, 2, 6 );
    }
}
