package unnamed;

/**
 * Told by GifDecoder of each decoded frame: whether decoding went well, and the frame's index.
 */
public interface FrameListener {
	void onFrameDecoded(boolean status, int index);
}
