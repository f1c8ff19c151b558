package nc.renaelcrepus.accessibility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/** Cubic Bézier interpolators and the drawable-to-bitmap conversion. */
public final class InterpolatorFactory {

    /** The converter under the name the media scanner uses. */
    public static final Converter converter = new Converter();

    private InterpolatorFactory() {
    }

    /** Cubic Bézier easing curves. */
    public static final class Bezier {

        private Bezier() {
        }

        public static Interpolator create(float x1, float y1, float x2, float y2) {
            return PathInterpolatorCompat.create(x1, y1, x2, y2);
        }
    }

    /** A drawable drawn into a bitmap (as androidx core-ktx's Drawable.toBitmap). */
    public static final class BitmapConverter {

        private BitmapConverter() {
        }

        /**
         * {@code defaults} marks the arguments left at their defaults: 1 width (the intrinsic
         * width), 2 height (the intrinsic height), 4 config (the bitmap's own, else ARGB_8888).
         */
        public static Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int defaults) {
            if ((defaults & 1) != 0) {
                width = drawable.getIntrinsicWidth();
            }
            if ((defaults & 2) != 0) {
                height = drawable.getIntrinsicHeight();
            }
            if ((defaults & 4) != 0) {
                config = null;
            }
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (config == null || bitmap.getConfig() == config) {
                    if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                        return bitmap;
                    }
                    return Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
            Rect oldBounds = drawable.copyBounds();
            Bitmap bitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(oldBounds);
            return bitmap;
        }
    }

    /** {@link BitmapConverter#toBitmap} as an object. */
    public static final class Converter {

        public Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int defaults) {
            return BitmapConverter.toBitmap(drawable, width, height, config, defaults);
        }
    }
}
