package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class StreamUtils {
    /**
     * Copies the file, or only its last tailLength bytes when tailLength is positive, to a new
     * temporary file and returns that file's path; null when the file is missing or the copy fails.
     * The caller deletes the copy once it has been sent.
     */
    public static String resolvePath(String path, long tailLength) {
        File file = FileUtil.getFileIfExists(path);
        if (file == null) return null;
        File copy = null;
        try {
            copy = File.createTempFile("upload", ".tmp", file.getParentFile());
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            if (tailLength > 0 && raf.length() > tailLength) raf.seek(raf.length() - tailLength);
            FileOutputStream out = new FileOutputStream(copy);
            byte[] buf = new byte[2048];
            int bytes = raf.read(buf, 0, buf.length);
            while (bytes > 0) {
                out.write(buf, 0, bytes);
                bytes = raf.read(buf, 0, buf.length);
            }
            out.close();
            raf.close();
            return copy.getPath();
        } catch (Exception e) {
            Logger2.logException(e);
            if (copy != null) copy.delete();
            return null;
        }
    }
}
