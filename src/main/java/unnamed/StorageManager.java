/*
 * Works out where the app keeps its temp, log, user, picture and bind files, and builds file paths
 * inside those folders. init must run first: it sets the internal files root, then refreshDirs
 * places the folders on external storage when that is wanted and mounted, or under the internal
 * root otherwise, and finally init empties the temp folder. Every folder string ends in /, so a
 * path is a folder plus a file name. Bind files sit under bindFileDir/<key hashCode>/<category>/,
 * and lookups that miss retry another root.
 */
package unnamed;

import android.os.Environment;

import java.util.UUID;

public class StorageManager extends FileUtil {
	/**
	 * Internal files root with a trailing /, set by init.
	 */
	protected static String appDir;
	private static String sdAppDir;
	private static String userPicturesDir;
	private static String tempDir;
	private static String logsDir;
	private static String bindFileDir;
	private static String assetDir;
	private static String userDir;
	private static boolean sdCardEnabled = false;
	/**
	 * Whether external storage should be used when mounted; sdCardEnabled records whether it is
	 * actually in use.
	 */
	private static boolean sdCardWanted = true;

	/**
	 * Returns the text after the last /, or an empty string when there is no /, so a.txt gives an
	 * empty string.
	 */
	public static String getFileName(String sPath) {
		String sFileName = "";

		if (!StringUtil.isEmpty(sPath)) {
			int slashPos = sPath.lastIndexOf("/");
			if (slashPos > -1) {
				sFileName = sPath.substring(slashPos + 1);
			}
		}

		return sFileName;
	}

	/**
	 * Builds bindFileDir + key hashCode + / + category + /, so key k with Image gives
	 * .../107/Image/ (hashCode can also be negative). The category folder is made only when
	 * makeDir on the key folder returns true. Thumbnails add an h_ prefix, e.g.
	 * .../107/Image/h_a.jpg.
	 */
	public static String getHashDir(String sMetaKey, FileCategory type) {
		String dir = bindFileDir + sMetaKey.hashCode() + "/" + type.toString()
				+ "/";
		if (createHashDir(sMetaKey)) {
			makeDir(dir);
		}
		return dir;
	}

	public static String getHashFilePath(String sMetaKey, FileCategory type,
			String sFileName) {
		return buildHashFilePath(sMetaKey, type, sFileName, false);
	}

	public static String buildHashFilePath(String sMetaKey, FileCategory type,
			String sFileName, boolean bThumb) {
		return getHashDir(sMetaKey, type) + (bThumb ? "h_" : "") + sFileName;
	}

	/**
	 * Gives a name such as Temp_ followed by a random UUID, so separate calls do not collide.
	 */
	public static String newUniqueName(StorageLocation location) {
		return location.toString() + "_" + UUID.randomUUID().toString();
	}

	public static String getPath2(StorageLocation location, String filename,
			boolean mustExisting) {
		return resolveFile(location, FileCategory.None, filename, mustExisting);
	}

	public static String getDir(StorageLocation location, FileCategory type) {
		return resolveDir(location, type, false);
	}

	public static String getFilePath(StorageLocation location,
			FileCategory type, String sFileName) {
		return getDir(location, type) + sFileName;
	}

	/**
	 * A null or empty name gives null. The two app locations return at once with no fallback;
	 * Logs, SdCard and BindFile start from a null path.
	 */
	public static String resolveFile(StorageLocation location,
			FileCategory type, String sFileName, boolean mustExisting) {

		if (sFileName == null || "".equals(sFileName)) {
			return null;
		}

		String path;
		switch (location) {
		case UserPicrute:
			path = getDir(location, type) + sFileName;
			break;
		case AppAssetFile:
		case AppPathFile:
			path = getDir(location, type) + sFileName;
			if (mustExisting && !isFile2(path)) {
				path = null;
			}
			return path;
		case Temp:
			path = getDir(location, type) + sFileName;
			break;
		case USER:
			path = getDir(location, type) + sFileName;
			break;
		default:
			path = null;
			break;
		}

		// Fall back to the alternate storage root when the file is missing
		if (mustExisting && !isFile2(path)) {
			// For USER on external storage, a missing USER/Image folder makes checkImageDir rerun
			// init before the retry.
			if (sdCardEnabled) {
				if (location == StorageLocation.USER) {
					checkImageDir(true);
				}
			}
			// forceDefaultSd changes only the UserPicrute folder, so the other locations recheck
			// the same folder.
			path = resolveDir(location, type, true) + sFileName;
			if (!isFile2(path)) {
				path = null;
			}
		}

		return path;
	}

	/**
	 * Logs, AppPathFile, Temp and USER map to their folder plus the category name and /, unless
	 * the category is None. AppAssetFile gives assetDir and BindFile gives null.
	 */
	static String resolveDir(StorageLocation location, FileCategory type,
			boolean forceDefaultSd) {
		String result = "";

		switch (location) {
		case UserPicrute: {
			// With forceDefaultSd, the picture folder comes from the root not in use: internal uh/
			// when external storage is enabled; otherwise the SdCard value, which is empty then,
			// plus uh/.
			if (forceDefaultSd) {
				if (sdCardEnabled) {
					result = StorageManager.appDir + "uh/";
				} else {
					result = getDir(StorageLocation.SdCard, FileCategory.None)
							+ "uh/";
				}
			} else {
				result = userPicturesDir;
			}
			break;
		}
		case Logs:
			result = logsDir
					+ (type.equals(FileCategory.None) ? "" : type.toString()
							+ "/");
			break;
		case AppAssetFile:
			result = assetDir;
			break;
		case AppPathFile:
			result = appDir
					+ (type.equals(FileCategory.None) ? "" : type.toString()
							+ "/");
			break;
		case Temp:
			result = tempDir
					+ (type.equals(FileCategory.None) ? "" : type.toString()
							+ "/");
			break;
		case USER:
			result = userDir
					+ (type.equals(FileCategory.None) ? "" : type.toString()
							+ "/");
			break;
		case BindFile:
			result = null;
			break;
		case SdCard: {
			// While external storage is disabled, SdCard maps to an empty string.
			if (sdCardEnabled) {
				// The external root is worked out once and cached in sdAppDir.
				if (sdAppDir == null || "".equals(sdAppDir)) {
					sdAppDir = Environment.getExternalStorageDirectory()
							.toString() + "/" + getPackageName() + "/";
					// If that folder does not exist yet, a fixed folder at the external root is
					// renamed to it first.
					if (!StorageManager.isExisting(sdAppDir, false)) {
						String str = Environment.getExternalStorageDirectory()
								.toString() + "/com.dalnenor/";
						StorageManager.renameFile(str, sdAppDir, false);
					}
					// If the folder cannot be made, the empty string is returned.
					if (!makeDir(sdAppDir))
						return result;
				}
				result = sdAppDir;
			}
			break;
		}
		}

		return result;
	}

	static void createSubDirs(String baseDir, boolean rebuild) {
		// Makes one folder per FileCategory, eight in all, including None.
		for (FileCategory type : FileCategory.values()) {
			makeDir(baseDir + type.toString() + "/");
		}
	}

	public static void setUseSdCard(boolean flag) {
		sdCardWanted = flag;
		// Folders are rebuilt only when the wish differs from the current state; wanting external
		// storage while no card is mounted therefore refreshes on every call.
		if (sdCardEnabled != flag) {
			refreshDirs(false);
		}
	}

	/**
	 * Sets the roots and clears the contents of the temp folder; it always returns true.
	 */
	public static boolean init() {
		appDir = AppBootstrap.app.getFilesDir().toString() + '/';
		assetDir = "";
		refreshDirs(true);
		FileUtil.clearDirContents(tempDir);
		return true;
	}

	static String getPackageName() {
		return AppBootstrap.app.getPackageName();
	}

	/**
	 * Cuts at the last dot of the file name, so b.tar.gz gives b.tar.
	 */
	public static String getFileNameWithoutExt(String sPath) {
		String sFileName = getFileName(sPath);

		if (!StringUtil.isEmpty(sFileName)) {
			int posDot = sFileName.lastIndexOf(".");
			if (posDot > -1) {
				sFileName = sFileName.substring(0, posDot);
			}
		}

		return sFileName;
	}

	public static String getExistingFilePath(String sMetaKey,
			FileCategory type, String sFileName) {
		return findExistingHashFile(sMetaKey, type, sFileName, false);
	}

	/**
	 * Looks in the current bind folder first; when external storage is in use, it then checks the
	 * same layout under the internal root, and otherwise returns null. getHashDir may create
	 * folders along the way.
	 */
	public static String findExistingHashFile(String sMetaKey,
			FileCategory type, String sFileName, boolean bThumb) {
		if (sFileName == null || "".equals(sFileName)) {
			return null;
		}

		String path = getHashDir(sMetaKey, type) + (bThumb ? "h_" : "")
				+ sFileName;

		if (!isFile2(path)) {
			if (sdCardEnabled) {
				path = appDir + StorageLocation.BindFile.toString() + "/"
						+ sMetaKey.hashCode() + "/" + type.toString() + "/"
						+ (bThumb ? "h_" : "") + sFileName;
				if (isFile2(path)) {
					return path;
				}
			}
			path = null;
		}

		return path;
	}

	public static String newMediaFile(StorageLocation location,
			FileCategory type) {
		// The extension is the category name Media, e.g. Temp_<uuid>.Media.
		return getFilePath(location, type,
				newUniqueName(location) + "."
						+ FileCategory.Media.toString());
	}

	/**
	 * When USER/Image is missing, forceInit reruns init and returns its result; without forceInit
	 * the result is false.
	 */
	private static boolean checkImageDir(boolean forceInit) {
		if (getDirIfExists(userDir + FileCategory.Image.toString() + "/") == null) {
			return forceInit ? init() : false;
		}
		return true;
	}

	public static String newTempMediaPath() {
		return getTempPath(newUniqueName(StorageLocation.Temp) + "."
				+ FileCategory.Media.toString());
	}

	public static String getTempPath(String sFileName) {
		return getFilePath(StorageLocation.Temp, FileCategory.None, sFileName);
	}

	public static boolean isSdCardEnabled() {
		return sdCardEnabled;
	}

	private static boolean refreshDirs(boolean forceInit) {
		// Starting disabled means a missing mount or an empty external root leaves the internal
		// layout in force.
		sdCardEnabled = false;
		if (sdCardWanted && Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// The flag must be set before getDir(SdCard), which returns an empty string while it
			// is false.
			sdCardEnabled = true;
			if (!StringUtil.isEmpty(getDir(StorageLocation.SdCard,
					FileCategory.None))) {
				tempDir = getDir(StorageLocation.SdCard, FileCategory.None)
						+ StorageLocation.Temp.toString() + "/";
				makeDir(tempDir);
				userPicturesDir = getDir(StorageLocation.SdCard,
						FileCategory.None) + "uh/";
				makeDir(userPicturesDir);
				userDir = getDir(StorageLocation.SdCard, FileCategory.None)
						+ StorageLocation.USER.toString() + "/";
				if (makeDir(userDir)) {
					createSubDirs(userDir, forceInit);
				}
				bindFileDir = getDir(StorageLocation.SdCard, FileCategory.None)
						+ StorageLocation.BindFile.toString() + "/";
				if (makeDir(bindFileDir)) {
				}
				logsDir = getDir(StorageLocation.SdCard, FileCategory.None)
						+ StorageLocation.Logs.toString() + "/";
				makeDir(logsDir);
			} else {
				// If the external root could not be made, storage falls back to the internal
				// layout.
				sdCardEnabled = false;
			}
		}

		if (!sdCardEnabled) {
			getDir(StorageLocation.SdCard, FileCategory.None);
		}

		String path;
		// Each internal folder is reassigned and created only when its path has changed, so
		// repeated refreshes skip makeDir.
		if (!sdCardEnabled) {
			path = appDir + "uh/";
			if (!path.equals(userPicturesDir)) {
				userPicturesDir = path;
				makeDir(userPicturesDir);
			}
			path = appDir + StorageLocation.Temp.toString() + "/";
			if (!path.equals(tempDir)) {
				tempDir = path;
				makeDir(tempDir);
			}
			path = appDir + StorageLocation.USER.toString() + "/";
			if (!path.equals(userDir)) {
				userDir = path;
				if (makeDir(userDir)) {
					createSubDirs(userDir, forceInit);
				}
			}
			path = appDir + StorageLocation.BindFile.toString() + "/";
			if (!path.equals(bindFileDir)) {
				bindFileDir = path;
				if (makeDir(bindFileDir)) {
				}
			}
			path = appDir + StorageLocation.Logs.toString() + "/";
			if (!path.equals(logsDir)) {
				logsDir = path;
				makeDir(logsDir);
			}
		}

		return sdCardEnabled;
	}

	/**
	 * Makes the key folder bindFileDir + key hashCode + / and returns makeDir's result.
	 */
	static boolean createHashDir(String sMetaKey) {
		String dir = bindFileDir + sMetaKey.hashCode() + "/";
		return FileUtil.makeDir(dir);
	}

}
