/*
 * Media file record: size, URL, name, local path, MD5 value and a ready flag.
 */
package unnamed;

public class MediaInfo {
    public long size = 0;
    public String url = null;
    public String name = null;
    public String path = null;
    public String md5 = null;
    public boolean ready = false;
}
