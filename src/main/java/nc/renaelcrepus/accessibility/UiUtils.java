/*
 * Holds static helpers for views: converting a Drawable to a Bitmap, plus screen width and
 * dp-to-pixel conversion read from the application context's display metrics, each cached in a
 * static field on first use.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class UiUtils {
    //像素缓存
    public static Integer sScreenWidthPixels;
    /**
     * Boxed so null means not yet read; dpToPx fills it on its first call.
     */
    public static Float sDensity;

    /**
     * Returns null for null input, the drawable's own bitmap when it is a BitmapDrawable holding
     * one, and otherwise a new bitmap drawn at the intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap.Config config;
        // Opaque drawables need no alpha channel, so they get the two-byte RGB_565 format; any
        // other opacity gets four-byte ARGB_8888.
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        //避免OOM
        if (DebugMode.isDebug()) {
            // Given the choice above, only ARGB_8888 or RGB_565 reaches this switch; the shift
            // turns a 1 MiB budget into a pixel limit.
            int bppShift;
            switch (config) {
                case ARGB_8888:
                    bppShift = 2;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bppShift = 1;
                    break;
                case ALPHA_8:
                    bppShift = 0;
                    break;
                default:
                    bppShift = 2;
                    break;
            }
            long total = width * height;
            // For ARGB_8888 the limit is 1048576 >> 2 = 262144 pixels, so a 600 by 500 drawable
            // (300000 pixels) throws in debug mode, while RGB_565 allows 524288.
            if (total > (1024 * 1024) >> bppShift) {
                throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // A zero or negative intrinsic size, reported by drawables without one, becomes 1 so
        // createBitmap always gets a valid dimension.
        final Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Width is read once; setting sScreenWidthPixels back to null makes the next call read the
     * current metrics again.
     */
    public static int getScreenWidth() {
        if (sScreenWidthPixels == null) {
            sScreenWidthPixels = AppContext.appContext.getResources().getDisplayMetrics().widthPixels;

        }

        return sScreenWidthPixels;
    }

    /**
     * Example: with a cached density of 2.75, 16 dp becomes 44 pixels.
     */
    public static float dpToPx(float dp) {
        if (sDensity == null) {
            sDensity = AppContext.appContext.getResources().getDisplayMetrics().density;
        }
        return dp * sDensity;
    }

}
