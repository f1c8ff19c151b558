/*
 * Turns a byte count into short text: a number followed by a unit label. format scales the value
 * down in steps of 1024, picks a number format by magnitude, and joins number and unit with or
 * without a space. formatDefault supplies the spaced flag from a bit mask.
 */
package nc.renaelcrepus.accessibility;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class SizeFormatter {
    public static final SizeFormatter INSTANCE = new SizeFormatter();

    public final String format(long size, boolean spaced) {
        String unit = StringDecoder.decode(new byte[]{}, new byte[]{});
        float f = (float) size;
        // Step up one unit (divide by 1024) while the value is above 900
        if (f > 900.0f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            f /= 1024.0f;
        }
        String value;
        // Zero and negative sizes take a fixed decoded string instead of a formatted number.
        if (f <= 0.0f) {
            value = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            String expressionText;
            // Values below 10, and values from 10 to under 100, each use their own DecimalFormat
            // pattern with HALF_UP rounding; English symbols keep the decimal separator a dot
            // whatever the device locale.
            if (f < 10.0f) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                value = decimalFormat.format(f);
                expressionText = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNullExpressionValue(value, expressionText);
            } else if (!(f < 100.0f)) {
                if (Float.isNaN(f)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // Values of 100 and above are rounded to a whole number: 500 bytes gives "500".
                value = String.valueOf(Math.round(f));
            } else {
                DecimalFormat decimalFormat2 = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
                decimalFormat2.setRoundingMode(RoundingMode.HALF_UP);
                value = decimalFormat2.format(f);
                expressionText = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNullExpressionValue(value, expressionText);
            }
        }
        // spaced puts one space between number and unit, which FileSizeAnimator relies on to split
        // them.
        return spaced ? value + " " + unit : Preconditions.stringPlus(value, unit);
    }

    /**
     * Bit 2 of mask forces spaced to true; otherwise the given flag is used, so mask 2 gives
     * spaced output even when spaced is false, and mask 0 passes spaced through.
     */
    public static String formatDefault(SizeFormatter target, long size, boolean spaced, int mask) {
        return target.format(size, (mask & 2) != 0 ? true : spaced);
    }
}
