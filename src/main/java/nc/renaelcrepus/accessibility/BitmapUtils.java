/*
 * Turns drawables into bitmaps and composites one ARGB color over another. loadResourceBitmap
 * resolves a drawable resource and passes it to toBitmap with ARGB_8888. It returns null, rather
 * than throwing, when the lookup fails or finds nothing. toBitmap reuses a bitmap the drawable
 * already holds and otherwise renders the drawable onto a fresh canvas.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

public final class BitmapUtils {
    public static float density = -1.0f;
    public static int cachedColorIndex = -1;

    public static final Bitmap toBitmap(Drawable drawable, Bitmap.Config config) {
        Preconditions.requireNonNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A BitmapDrawable that already holds a bitmap returns that same object, so no new bitmap
        // is allocated and changes to the result reach the drawable.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // The size cap only applies in debug mode. There, a drawable over 1587600 pixels (for
        // example 1300×1300 = 1690000) throws OutOfMemoryError instead of being drawn; outside
        // debug mode any size is rendered.
        if (!DebugMode.isDebug() || intrinsicWidth * intrinsicHeight <= 1587600) {
            // Bitmap.createBitmap rejects a width or height of zero or less, so a drawable
            // reporting no intrinsic size (-1) gets a 1×1 bitmap instead.
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth <= 0 ? 1 : intrinsicWidth, intrinsicHeight <= 0 ? 1 : intrinsicHeight, config);
            Canvas canvas = new Canvas(createBitmap);
            // Without these bounds the drawable would draw at its previous bounds, possibly
            // leaving the bitmap blank or clipped.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return createBitmap;
        }
        throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Treats i2 as the color on top and i as the one beneath it. Each channel weighs the top color
     * by its alpha and the bottom by its alpha times the top's remaining transparency, then
     * divides by the combined alpha.
     */
    public static final int blendColors(int i, int i2) {
        float alpha = Color.alpha(i) / 255.0f;
        float alpha2 = Color.alpha(i2) / 255.0f;
        int red = Color.red(i);
        int red2 = Color.red(i2);
        int green = Color.green(i);
        int green2 = Color.green(i2);
        int blue = Color.blue(i);
        int blue2 = Color.blue(i2);
        float combineAlpha = HashUtils.combineAlpha(1.0f, alpha2, alpha, alpha2);
        // f is the share of the bottom color that shows through: with an opaque top color (alpha2
        // = 1) it is 0, so the bottom contributes nothing.
        float f = (1 - alpha2) * alpha;
        int i3 = (int) (((((float) red2) * alpha2) + (((float) red) * f)) / combineAlpha);
        int i4 = (int) (((((float) green2) * alpha2) + (((float) green) * f)) / combineAlpha);
        int i5 = (int) (((((float) blue2) * alpha2) + (f * ((float) blue))) / combineAlpha);
        float f2 = combineAlpha * 255.0f;
        // Only the combined alpha is checked for NaN; the channel values were already cast to int
        // above.
        if (!Float.isNaN(f2)) {
            return Color.argb(Math.round(f2), i3, i4, i5);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }

    public static final Bitmap loadResourceBitmap(Context context, int i) {
        // Any exception from the resource lookup, such as an unknown id, is turned into a null
        // result.
        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Drawable drawable;
        try {
            Resources resources = context.getResources();
            drawable = ResourcesCompat.getDrawable(resources, i, null);
        } catch (Exception e) {
            return null;
        }
        return drawable == null ? null : toBitmap(drawable, Bitmap.Config.ARGB_8888);
    }
}
