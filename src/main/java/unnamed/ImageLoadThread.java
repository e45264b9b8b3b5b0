/*
 * Background thread started by ContactUtils.loadContactAvatar. It asks WalletApi to cache the icon
 * at the IconInfo path and, only when the result is 1, posts an ImageSetTask to the view; other
 * results and exceptions leave the placeholder.
 */
package unnamed;

import android.widget.ImageView;

final class ImageLoadThread extends Thread {

    final IconInfo contact;
    final ImageView imageView;

    ImageLoadThread(IconInfo contact, ImageView imageView) {

        this.contact = contact;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        try {
            int result = WalletApi.cacheImage(contact.m_icoPath);
            if (1 == result) {
                imageView.post(new ImageSetTask(this));
            }
        } catch (Exception e) {
        }
    }
}
