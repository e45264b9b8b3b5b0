/*
 * Static helpers for decoding, scaling, rounding, graying and PNG-encoding Android bitmaps.
 * Decoding goes through decodeFileWithOptions, which turns any exception into a logged null.
 * decodeScaledFile first reads only the image bounds, picks a subsample factor, then passes any
 * oversize result to scaleBitmap. Several methods take a boolean that recycles the input bitmap
 * once the output exists, so a caller passing true must not use the original afterwards;
 * isInvalidBitmap is the shared null-or-recycled check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils
{
    /**
     * Draws an opaque rounded rectangle with corner radius f onto a new ARGB bitmap of the
     * source's size, then draws the source with SRC_IN so only pixels inside that rectangle keep
     * the source's colour; the paint colour matters only for its full alpha. When flag is true the
     * source is recycled after it has been drawn into the copy.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float f, boolean flag)
    {
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        android.graphics.Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if(flag)
            bitmap.recycle();
        return bitmap1;
    }

    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;
        if(drawable != null)
        {
            int i = drawable.getIntrinsicWidth();
            int j = drawable.getIntrinsicHeight();
            android.graphics.Bitmap.Config config;
            // Opacity -1 is PixelFormat.OPAQUE, so drawables with any transparency get ARGB_8888
            // and fully opaque ones the smaller RGB_565, which has no alpha channel.
            if(drawable.getOpacity() != -1)
                config = android.graphics.Bitmap.Config.ARGB_8888;
            else
                config = android.graphics.Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(i, j, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, i, j);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String s)
    {
        return decodeFileWithOptions(s, null);
    }

    /**
     * Any exception from decoding is logged and reported as null, so callers only need a null
     * check; options may be null.
     */
    public static Bitmap decodeFileWithOptions(String s, android.graphics.BitmapFactory.Options options)
    {
        Bitmap bitmap;
        try
        {
            bitmap = BitmapFactory.decodeFile(s, options);
        }
        catch(Exception exception)
        {
            bitmap = null;
            Logger2.logException(exception);
        }
        return bitmap;
    }

    /**
     * Scales proportionally so the longer side matches the corresponding target dimension: a
     * 2000x1000 bitmap with a 500x500 target gives f = 0.25 and a 500x250 result. Nothing is
     * scaled when the size already matches or f is not positive, and invalid input returns null.
     * flag recycles the source only once a distinct scaled copy exists.
     */
    public static Bitmap scaleBitmap(ScreenSize sizeholder, Bitmap bitmap, boolean flag, boolean flag1)
    {
        if(isInvalidBitmap(bitmap))
        {
            bitmap = null;
        } else
        {
            int i = bitmap.getWidth();
            int j = bitmap.getHeight();
            if(i != sizeholder.width || j != sizeholder.height)
            {
                float f;
                if(i > j)
                    f = ((float) sizeholder.width * 1.0F) / (float)i;
                else
                    f = ((float) sizeholder.height * 1.0F) / (float)j;
                // when flag1 is set the bitmap is never enlarged
                if((!(f > 1.0F) || !flag1) && f > 0.0F)
                {
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int)((float)i * f), (int)((float)j * f), true);
                    if(flag && bitmap1 != bitmap)
                        recycleBitmap(bitmap);
                    bitmap = bitmap1;
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads only the bounds, decodes with a subsample factor near the source-to-target ratio, then
     * shrinks any result still larger than the target; errors are logged and give null.
     */
    public static Bitmap decodeScaledFile(ScreenSize sizeholder, String s)
    {
        Bitmap bitmap;
        try
        {
            int k;
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.outWidth = sizeholder.width;
            // With inJustDecodeBounds set, the decode returns no bitmap but fills outWidth and
            // outHeight with the file's real size.
            options.inJustDecodeBounds = true;
            decodeFileWithOptions(s, options);
            int i = options.outWidth;
            int j = options.outHeight;
            if((i == sizeholder.width) && (j == sizeholder.height))
            {
                options.inSampleSize = 1;
            } else
            {
                if(i > j)
                {
                    // l works out to about the target width, so k is about the ratio of source
                    // width to target width: a 4000x2000 file with a 1000x400 target gives l =
                    // 1000 and k = 4.
                    int l = (int)(((float)sizeholder.width / (float)i) * (float)i);
                    k = options.outWidth / l;
                } else
                {
                    int l = (int)(((float)sizeholder.height / (float)j) * (float)j);
                    k = options.outHeight / l;
                }
                // round the sample size up when the target would be undershot
                if(k <= 0)
                    k = 1;
                else
                if(k != 1 && (sizeholder.width * k < i || sizeholder.height * k < j))
                    k++;
                // Continuing the example, 400 * 4 = 1600 is below 2000, so k becomes 5. An image
                // smaller than the target yields k <= 0, which is raised to 1, so it decodes at
                // full size.
                options.inSampleSize = k;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(s, options);
            // The subsampled result can still exceed the target, so it is scaled again and the
            // subsampled copy recycled.
            if(bitmap != null && (bitmap.getWidth() > sizeholder.width || bitmap.getHeight() > sizeholder.height))
                bitmap = scaleBitmap(sizeholder, bitmap, true, false);
        }
        catch(Exception exception)
        {
            bitmap = null;
            Logger2.logException(exception);
        }
        return bitmap;
    }

    public static Drawable loadGrayDrawable(int i)
    {
        return toGrayscale(ResourceUtils.getDrawable2(i));
    }

    /**
     * Ignores null and already recycled bitmaps, so repeated calls on the same bitmap do nothing.
     */
    public static void recycleBitmap(Bitmap bitmap)
    {
        if(!isInvalidBitmap(bitmap))
            bitmap.recycle();
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored. The bitmap may be recycled right after
     * compress because its bytes are already in the stream.
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean flag)
    {
        ByteArrayOutputStream bytearrayoutputstream;
        byte abyte0[];
        bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
        if(flag)
            recycleBitmap(bitmap);
        abyte0 = bytearrayoutputstream.toByteArray();
        try
        {
            bytearrayoutputstream.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return abyte0;
    }

    public static Drawable toGrayscale(Drawable drawable)
    {
        if(drawable != null)
        {
            // mutate gives this drawable its own state, so the colour filter does not also gray
            // other drawables loaded from the same resource.
            drawable.mutate();
            ColorMatrix colormatrix = new ColorMatrix();
            // Saturation 0 turns each pixel into a shade of gray while keeping its alpha.
            colormatrix.setSaturation(0.0F);
            drawable.setColorFilter(new ColorMatrixColorFilter(colormatrix));
        }
        return drawable;
    }

    public static boolean isInvalidBitmap(Bitmap bitmap)
    {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Loads a resource bitmap, encodes it as PNG and recycles it; returns null when that bitmap is
     * null or already recycled.
     */
    public static byte[] loadPngBytes(int i)
    {
        byte abyte0[] = null;
        Bitmap bitmap = ResourceUtils.getBitmap(i);
        if(!isInvalidBitmap(bitmap))
            abyte0 = compressToPng(bitmap, true);
        return abyte0;
    }
}
