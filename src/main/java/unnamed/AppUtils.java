package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Application helpers.
 */
public class AppUtils {

	/**
	 * Unpacks the zip archive read from is into dir, keeping the entry names. Returns false when
	 * the archive holds no file or a write fails.
	 */
	public static boolean extractTo(InputStream is, String dir) {
		boolean result = false;
		try {
			ZipInputStream zip = new ZipInputStream(is);
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					int n;
					while ((n = zip.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
				result = true;
			}
		} catch (Exception e) {
			Logger2.logException(e);
			result = false;
		}
		return result;
	}
}
