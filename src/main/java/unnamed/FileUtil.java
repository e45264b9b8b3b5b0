/*
 * Creates, reads, writes, renames and deletes files and directories by path, turning most I/O
 * failures into false, null or a log entry instead of exceptions. Paths go through toFile, which
 * maps null or "" to null, and the existence checks build on it. Text is read with a default
 * charset from AppBootstrap unless one is given. The write methods delete the target file when
 * writing throws.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * null gives false. An existing regular file is kept and true is returned, unless erase is
	 * set; then it is deleted so it is recreated empty. Otherwise parent directories are made
	 * first so createNewFile can succeed.
	 */
	public static Boolean createFile(File file, boolean erase) {
		if (file == null) {
			return false;
		}

		try {
			if( file.exists() && file.isFile() ){
				if(erase){
					file.delete();
				}else{
					return true;
				}
			}else{
				File pFile = file.getParentFile();
				if(pFile!=null){
					pFile.mkdirs();
				}
			}
			
			file.createNewFile();
			return true;
		} catch (Exception e) {
			Logger2.logException(e);
		}

		return false;
	}

	public static String readString(InputStream stream) {
		return readString(stream, AppBootstrap.charsetName);
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and decodes it. The stream is left open for the
	 * caller to close. A null stream, or any read or decoding failure, gives null.
	 */
	public static String readString(InputStream stream, String charset) {
		String value = null;
		if (stream != null) {
			if (charset == null || charset.equals("")) {
				charset = AppBootstrap.charsetName;
			}

			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int bytes = -1;
				while ((bytes = stream.read(buffer)) != -1) {
					bos.write(buffer, 0, bytes);
				}

				value = new String(bos.toByteArray(), charset);
			} catch (Exception e) {
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception e) {
					}
				}
			}
		}

		return value;
	}

	public static boolean saveBitmap(Bitmap bm, String path, int radius, boolean fit) {
		if (bm != null) {
			FileOutputStream out = null;
			File file = null;
			try {
				file = new File(path);
				out = new FileOutputStream(file);
				// With fit, the bitmap gets rounded corners and is saved as PNG, where the quality
				// value has no effect; the temporary rounded copy is recycled either way. Without
				// fit, it is saved as JPEG at quality 85.
				if (fit) {
					Bitmap radiuBm = BitmapUtils.roundCorners(bm, radius, false);
					if (radiuBm.compress(Bitmap.CompressFormat.PNG, 85, out)) {
						BitmapUtils.recycleBitmap(radiuBm);
						return true;
					} else {
						BitmapUtils.recycleBitmap(radiuBm);
						return false;
					}
				} else {
					if (bm.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
						return true;
					}
				}
			} catch (Exception e) {
				// A failed save removes the partly written file; the stream is closed in finally
				// in every case.
				try {
					if (file != null && file.exists() && file.isFile()) {
						file.delete();
					}
				} catch (Exception ignored) {
				}
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	public static boolean writeString(String path, String value) {
		boolean written = false;
		if (value != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
				// Uses the platform default charset, while writeTextSafe writes UTF-8. If writing
				// fails, the file at path is deleted.
				out.write(value.getBytes());
				out.flush();
				out.close();
				written = true;
			} catch (Exception e1) {
				try {
					deleteFile(path);
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return written;
	}

	public static boolean renameFile(String src, String dst, boolean isFile) {
		boolean b = false;
		try {
			File srcFile = toFile(src);
			if ( srcFile == null || !srcFile.exists() || ( isFile ? srcFile.isFile() : srcFile.isDirectory() ) ) {
				File dstFile = new File(dst);
				boolean renamed = srcFile.renameTo(dstFile);
				// Success needs the rename to report true and the destination to exist as the
				// requested kind, file or directory.
				if (renamed && dstFile.exists()) {
					if ( isFile ? dstFile.isFile() : dstFile.isDirectory() ) {
						b = true;
					}
				}
			}
		} catch (Exception e) {

		}

		return b;
	}

	public static Boolean isExisting(String url, boolean isFile) {
		File file = isFile ? getFileIfExists(url) : getDirIfExists(url);
		try {
			return file != null ? true : false;
		} finally {
		}
	}

	public static String readFileText(String path, String charset) {
		String str = null;
		File file = getFileIfExists(path);
		if (file != null) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				str = readString(in, charset);
			} catch (Exception e) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return str;
	}

	/**
	 * Deletes the files in the folder and empties each subdirectory recursively, but the
	 * subdirectories themselves stay. deleteSelf therefore removes the folder only when it has no
	 * subdirectories.
	 */
	public static void clearDir(String path, boolean deleteSelf) {
		File folder = toFile(path);
		if (folder != null) {
			File[] files = folder.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					try {
						if (files[i].isFile()) {
							files[i].delete();
						}
					} catch (SecurityException e) {
					}

					if (files[i].isDirectory()) {

						clearDirContents(files[i].getPath());
					}
				}
			}

			if (deleteSelf) {
				try {
					folder.delete();
				} catch (SecurityException e) {
					Logger2.logException(e);
				}
			}
		}
	}

	public static boolean writeTextSafe(String path, String text) {
		boolean re = false;
		// Empty text writes nothing and returns false. Otherwise the file is recreated through
		// StorageManager and written as UTF-8, and the path is deleted if anything throws.
		if (!StringUtil.isEmpty(text)) {
			try {
				File file = new File(path);
				if ( StorageManager.createFile(file, true) ) {
					BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(file) );
					try {
						bos.write( text.getBytes("UTF-8") );
					} finally {
						bos.close();
					}
					re = true;
				}
			} catch (Exception e) {
				Logger2.logException(e);
				try {
					StorageManager.deleteFile(path);
				} catch (Exception e1) {
					Logger2.logException(e1);
				}

			}
		}

		return re;
	}

	public static Boolean createNewFile(String url) {
		File file = new File(url);
		return createFile(file, false);
	}

	public static Boolean isFile2(String path) {
		return isExisting(path, true);
	}

	public static File getFileIfExists(String url) {
		File file = toFile(url);
		// Returns the File only when it names an existing regular file, otherwise null.
		// getDirIfExists does the same for directories.
		return file == null || !file.exists() || !file.isFile() ? null : file;
	}

	public static File getDirIfExists(String url) {
		File file = toFile(url);
		return file == null || !file.exists() || !file.isDirectory() ? null : file;
	}

	public static File toFile(String url) {
		return url == null || url.equals("") ? null : new File(url);
	}

	public static Boolean makeDir(String url) {
		File file = toFile(url);
		if (file.exists() && file.isDirectory()) {
			return true;
		}
		// mkdir creates only the last path element, so the parent directory must already exist.
		return file.mkdir();
	}

	public static void clearDirContents(String path) {
		clearDir(path, false);
	}

	/**
	 * Returns true for any non-empty path, whether or not a regular file was there to delete. Only
	 * null, "" or an exception gives false.
	 */
	public static boolean deleteFile(String filePath) {
		boolean deleted = false;
		try {
			File file = toFile(filePath);
			if (file != null) {
				if (file.isFile()) {
					file.delete();
				}
				deleted = true;
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}

		return deleted;
	}

	public static String readFile(String path) {
		return readFileText(path, AppBootstrap.charsetName);
	}

	public static String writeToTempFile(String content) {
		// Returns the new temporary path on success, or null when the content is empty or writing
		// fails.
		String file = StorageManager.newTempMediaPath();
		if (!writeTextSafe(file, content)) {
			file = null;
		}
		return file;
	}
}
