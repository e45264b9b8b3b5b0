/*
 * Tracks branch offsets that are written before their target is known. Until resolution,
 * putBranchOffset writes a -1 placeholder and stores a (code, position) pair in data.
 * resolveReferences then sets bit 2 of flags, records the target in offset and patches each stored
 * slot in the byte array. After that, putBranchOffset writes offset - code directly.
 */
package unnamed;

public class BranchFixups {
	/**
	 * Number of ints used in data; each reference takes two slots, so the count stays even.
	 */
	private int count;
	private int[] data;
	int offset;
	int flags;

	private void addReference(int code, int position) {
		if(this.data == null) {
			this.data = new int[6];
		}
		if(this.count >= this.data.length) {
			// Grows by six slots, room for three more pairs, copying the used entries.
			int[] grown = new int[this.data.length + 6];
			System.arraycopy(this.data, 0, grown, 0, this.data.length);
			this.data = grown;
		}
		int index = this.count;
		this.count = index + 1;
		this.data[index] = code;
		index = this.count;
		this.count = index + 1;
		this.data[index] = position;
	}

	// While the target is unresolved a placeholder is written and remembered for resolveReferences
	void putBranchOffset(MethodWriter writer, PacketWriter valueWriter, int code) {
		if((this.flags & 2) == 0) {
			this.addReference(code, valueWriter.position);
			valueWriter.writeShort(-1);
		} else {
			// Example: with offset 120 and code 100 the short written is 20.
			valueWriter.writeShort(this.offset - code);
		}
	}

	boolean resolveReferences(MethodWriter writer, int position, byte[] bytes) {
		this.flags |= 2;
		this.offset = position;
		boolean resolved = false;
		int i = 0;
		while(i < this.count) {
			int srcI = this.data[i++];
			int dstI = this.data[i++];
			int delta;
			// A negative code gets a four-byte big-endian value of code + position + 1; code -5
			// with target 100 writes 96.
			if(srcI < 0) {
				delta = srcI + position + 1;
				bytes[dstI++] = ((byte) (delta >>> 24));
				bytes[dstI++] = ((byte) (delta >>> 16));
				bytes[dstI++] = ((byte) (delta >>> 8));
				bytes[dstI++] = ((byte) delta);
			} else {
				delta = position - srcI;
				// Example: target 40000 from code 0 gives 40000, which is out of short range, so
				// the byte before the slot is rewritten and true is returned; only the low 16 bits
				// are still stored.
				if((delta < -32768) || (delta > 32767)) {
					// offset does not fit in a short: shift the opcode so the instruction is marked for a wide offset
					int code = bytes[(dstI - 1)] & 0xff;
					if(code <= 168) {
						bytes[(dstI - 1)] = ((byte) (code + 49));
					} else {
						bytes[(dstI - 1)] = ((byte) (code + 20));
					}
					resolved = true;
				}
				int next = dstI + 1;
				bytes[dstI] = ((byte) (delta >>> 8));
				bytes[next] = ((byte) delta);
			}
		}
		return resolved;
	}
}
