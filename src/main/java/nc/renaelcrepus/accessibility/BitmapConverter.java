package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.graphics.Bitmap;

/** Bitmaps of drawable resources, and the display values the views cache once (-1 until read). */
public final class BitmapConverter {
    public static float density = -1.0f;
    public static int screenWidth = -1;

    private BitmapConverter() {
    }

    public static Bitmap loadResourceBitmap(Context context, int drawableRes) {
        return BitmapUtils.loadResourceBitmap(context, drawableRes);
    }
}
