/*
 * Runs on the ImageView's thread once ImageLoadThread has cached the icon. It resolves the cached
 * file from the icon path's base name and sets the decoded bitmap. When no path comes back or
 * decoding throws, the current image stays.
 */
package unnamed;

class ImageSetTask implements Runnable {

    final ImageLoadThread loader;

    ImageSetTask(ImageLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        try {
            String namePart = StorageManager.getFileNameWithoutExt(loader.contact.m_icoPath);
            String path = StorageManager.resolveFile(StorageLocation.USER,
                    FileCategory.Image, namePart, true);
            if (path != null) {
                loader.imageView.setImageBitmap(BitmapUtils
                        .decodeFile(path));
            }
        } catch (Exception e) {
        }
    }
}
