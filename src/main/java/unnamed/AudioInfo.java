package unnamed;

/**
 * One song of the music list: its id, the address or file it plays from, and its title.
 */
public class AudioInfo {
	public long id;
	public String path;
	public String title;
	public String name;
	public long playedMillis;
	public long duration;
	public long size;
}
