/*
 * Three decode modes, each carrying an int value from 0 to 2.
 */
package unnamed;

public enum GifDecodeState {
	WAIT_FINISH(0),		// 等待解码完成
	SYNC_DECODER(1),	// 与解码线解码中
	COVER(2);			// 覆盖解码
	final int value;
	GifDecodeState(int value) {
		this.value = value;
	}
}
