package nc.renaelcrepus.accessibility;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;

/**
 * Another name of the shared helpers (see {@link HashUtils}): text around a hidden string,
 * menu item ids, hash steps, animators, paints, dialog window sizes and animation holders.
 */
public final class BezierMath {

    private BezierMath() {
    }

    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return HashUtils.appendDecoded(data, key, builder);
    }

    public static String appendDecodedAndBuild(byte[] data, byte[] key, StringBuilder builder) {
        return HashUtils.appendDecoded(data, key, builder);
    }

    public static int combine(Object value, int hash, int factor) {
        return HashUtils.combine(value, hash, factor);
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static int resolveId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static int resolveMenuId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static void configure(ValueAnimator animator) {
        HashUtils.configure(animator);
    }

    public static void prepare(ValueAnimator animator) {
        HashUtils.configure(animator);
    }

    public static ValueAnimator createValueAnimator(float[] values, TimeInterpolator interpolator, long startDelay,
                                                    long duration) {
        return HashUtils.createFloatAnimator(values, interpolator, startDelay, duration);
    }

    /** Gives the animator its interpolator and a fresh holder for the circle's scale. */
    public static ScaleHolder scaleHolderFor(ValueAnimator animator, TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return new ScaleHolder();
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> createList() {
        return new ArrayList<>();
    }

    public static Paint newPaint(int flags) {
        return new Paint(flags);
    }

    public static Paint createPaint(int flags) {
        return new Paint(flags);
    }

    public static void setWindowLayout(int marginDp, int width, Window window, int height) {
        CollectionUtils.setWindowLayout(marginDp, width, window, height);
    }

    public static void setDialogLayout(int marginDp, int width, Window window, int height) {
        CollectionUtils.setWindowLayout(marginDp, width, window, height);
    }

    public static void applyWidth(int marginDp, int width, Window window, int height) {
        CollectionUtils.setWindowLayout(marginDp, width, window, height);
    }

    public static void applyWindowLayout(int marginDp, int width, Window window, int height) {
        CollectionUtils.setWindowLayout(marginDp, width, window, height);
    }
}
