package unnamed;

/**
 * A width and height in pixels.
 */
public class ScreenSize {
	public int width;
	public int height;

	public ScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
