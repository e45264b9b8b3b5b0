/*
 * StorageManager uses these names as subfolder names, with None meaning no subfolder.
 */
package unnamed;

public enum FileCategory {
	None,
	AppImg,
	App,
	Image,
	Video,
	Sound,
	Media,
	Text;
}
