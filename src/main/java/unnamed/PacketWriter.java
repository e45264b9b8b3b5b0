package unnamed;

public class PacketWriter {
    int position;
    byte[] buffer;

    public PacketWriter() {
        this.buffer = new byte[64];
    }

    public PacketWriter(int initialSize) {
        this.buffer = new byte[initialSize];
    }

    private void ensureCapacity(int required) {
        int newCap;
        int target = this.position + required;
        if (this.buffer.length * 2 > target) {
            newCap = this.buffer.length * 2;
        } else {
            newCap = target;
        }
        byte[] newBuf = new byte[newCap];
        System.arraycopy(this.buffer, 0, newBuf, 0, this.position);
        this.buffer = newBuf;
    }

    public PacketWriter writeByte(int value) {
        int p = this.position;
        if (p + 1 > buffer.length) {
            ensureCapacity(1);
        }
        buffer[p] = (byte) value;
        position = p + 1;
        return this;
    }

    PacketWriter writeBytePair(int value1, int value2) {
        int p = this.position;
        if (p + 2 > this.buffer.length) {
            ensureCapacity(2);
        }
        byte[] b = this.buffer;
        int p2 = p + 1;
        b[p] = (byte) value1;
        b[p2] = (byte) value2;
        position = p2 + 1;
        return this;
    }

    // Writes a big-endian 16-bit length followed by the characters; only ASCII 1..127 is accepted.
    public PacketWriter writeAsciiString(String str) {
        int len = str.length();
        int p = this.position;
        if (p + 2 + len > this.buffer.length) {
            ensureCapacity(len + 2);
        }
        byte[] b = this.buffer;
        int p2 = p + 1;
        b[p] = (byte) (len >>> 8);
        p = p2 + 1;
        b[p2] = (byte) len;
        int i = 0;
        while (i < len) {
            char c = str.charAt(i);
            if (c < '\u0001' || c > '\u007f') {
                throw new UnsupportedOperationException();
            }
            b[p] = (byte) c;
            ++i;
            ++p;
        }
        position = p;
        return this;
    }

    public PacketWriter writeBytes(byte[] data, int offset, int count) {
        if (this.position + count > this.buffer.length) {
            ensureCapacity(count);
        }
        if (data != null) {
            System.arraycopy(data, offset, this.buffer, this.position, count);
        }
        this.position += count;
        return this;
    }

    public PacketWriter writeShort(int value) {
        int p = this.position;
        if (position + 2 > buffer.length) {
            ensureCapacity(2);
        }
        byte[] b = buffer;
        int p2 = p + 1;
        b[p] = (byte) (value >>> 8);
        b[p2] = (byte) value;
        position = p2 + 1;
        return this;
    }

    PacketWriter writeByteAndShort(int value1, int value2) {
        int p = this.position;
        if (this.position + 3 > this.buffer.length) {
            ensureCapacity(3);
        }
        byte[] b = this.buffer;
        int p2 = p + 1;
        b[p] = (byte) value1;
        p = p2 + 1;
        b[p2] = (byte) (value2 >>> 8);
        p2 = p + 1;
        b[p] = (byte) value2;
        position = p2;
        return this;
    }

    public PacketWriter writeInt(int value) {
        int p = this.position;
        if (this.position + 4 > this.buffer.length) {
            ensureCapacity(4);
        }
        byte[] b = this.buffer;
        int p2 = p + 1;
        b[p] = (byte) (value >>> 24);
        p = p2 + 1;
        b[p2] = (byte) (value >>> 16);
        p2 = p + 1;
        b[p] = (byte) (value >>> 8);
        p = p2 + 1;
        b[p2] = (byte) value;
        position = p;
        return this;
    }
}
