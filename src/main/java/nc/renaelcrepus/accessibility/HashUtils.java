package nc.renaelcrepus.accessibility;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * Small helpers the compiled code shares: hash-code steps, text built around a hidden string,
 * menu item ids, animators, paints and dialog window sizes.
 */
public final class HashUtils {

    private HashUtils() {
    }

    // ---- hash codes ----

    /** One step of a generated hashCode: {@code (hash + value.hashCode()) * factor}. */
    public static int combine(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static int combineHash(Object value, int hash, int factor) {
        return combine(value, hash, factor);
    }

    public static int hashCombine(Object value, int hash, int factor) {
        return combine(value, hash, factor);
    }

    /** The calendar key of a day: its two-digit month and day side by side. */
    public static String makeKey(String first, String second) {
        return first + second;
    }

    // ---- arithmetic ----

    /** {@code (a - b) * c + d}: a linear interpolation, or the alpha of two composed colours. */
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static float combineAlpha(float a, float b, float c, float d) {
        return interpolate(a, b, c, d);
    }

    // ---- text around a hidden string ----

    /** Appends the hidden string to the builder and gives the text. */
    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    public static String combine(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String compute(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String transform(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String hash(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String hashName(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String decode(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String build(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    // ---- menu items ----

    /** The id of a menu item; the hidden string names the checked parameter. */
    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(data, key));
        return item.getItemId();
    }

    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int checkedItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int getIdFromItem(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int resolveItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    // ---- animators ----

    /** Runs the animator at an even pace. */
    public static void configure(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void applyAnimatorConfig(ValueAnimator animator) {
        configure(animator);
    }

    public static void applyInterpolator(ValueAnimator animator) {
        configure(animator);
    }

    public static void configureAnimator(ValueAnimator animator) {
        configure(animator);
    }

    public static void setRepeatInterpolator(ValueAnimator animator) {
        configure(animator);
    }

    public static void setupAnimator(ValueAnimator animator) {
        configure(animator);
    }

    /** A float animator over {@code values} that starts after {@code startDelay} ms and runs {@code duration} ms. */
    public static ValueAnimator createFloatAnimator(float[] values, TimeInterpolator interpolator, long startDelay,
                                                    long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    // ---- new objects ----

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> createList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static Paint newPaint(int flags) {
        return new Paint(flags);
    }

    public static Paint createPaint(int flags) {
        return new Paint(flags);
    }

    // ---- dialogs ----

    public static void applyLayout(int marginDp, int width, Window window, int height) {
        CollectionUtils.setWindowLayout(marginDp, width, window, height);
    }
}
