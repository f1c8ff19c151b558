/*
 * Computes a 64-bit perceptual hash of one colour channel of a small bitmap using a
 * two-dimensional discrete cosine transform. The static initializer builds the basis matrix and
 * its transpose once and also loads a native library. computeHash transforms the pixel grid with
 * them and sets one bit for each coefficient in the low-frequency 8x8 block.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oh.image.ImageUtils;

public final class PerceptualHash {
    // 64x64 DCT basis matrix and its transpose
    public static final double[][] DCT_MATRIX;
    public static final double[][] DCT_MATRIX_T;
    public static final PerceptualHash INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new PerceptualHash();
        double[][] basis = new double[64][];
        for (int i = 0; i < 64; i++) {
            basis[i] = new double[64];
        }
        DCT_MATRIX = basis;
        int i2 = 0;
        while (i2 < 64) {
            // Row 0 is the constant 1/sqrt(64) = 0.125; rows k of 1 and above hold
            // sqrt(2/64)·cos(πk(n+0.5)/64), which together make an orthonormal DCT-II matrix.
            DCT_MATRIX[0][i2] = 1.0d / Math.sqrt(64);
            i2++;
        }
        for (int i3 = 1; i3 < 64; i3++) {
            for (int i4 = 0; i4 < 64; i4++) {
                DCT_MATRIX[i3][i4] = Math.sqrt(2.0d / ((double) 64)) * Math.cos(((((double) i3) * 3.141592653589793d) * (((double) i4) + 0.5d)) / ((double) 64));
            }
        }
        double[][] transposed = new double[64][];
        for (int i5 = 0; i5 < 64; i5++) {
            transposed[i5] = new double[64];
        }
        DCT_MATRIX_T = transposed;
        for (int i6 = 0; i6 < 64; i6++) {
            for (int i7 = 0; i7 < 64; i7++) {
                DCT_MATRIX_T[i6][i7] = DCT_MATRIX[i7][i6];
            }
        }
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Hash of one colour channel, built from the low-frequency 8x8 block of the DCT
    public final long computeHash(Bitmap bitmap, int channel) {
        if (bitmap == null) {
            // -1 marks a missing bitmap. A computed hash can never be -1, because that would need
            // all 63 averaged coefficients to exceed their own mean.
            return -1L;
        }
        double[][] pixels = new double[64][];
        for (int i2 = 0; i2 < 64; i2++) {
            pixels[i2] = new double[64];
        }
        for (int i3 = 0; i3 < 64; i3++) {
            double[] row = pixels[i3];
            int length = row.length;
            for (int i4 = 0; i4 < length; i4++) {
                row[i4] = 0.0d;
            }
        }
        // pixels is indexed [x][y], so width and height must each be at most 64 or the writes go
        // out of bounds; a smaller bitmap leaves the remaining cells at zero. channel picks 0 for
        // red, 1 for green or 2 for blue.
        int width = bitmap.getWidth();
        for (int x = 0; x < width; x++) {
            int height = bitmap.getHeight();
            for (int y = 0; y < height; y++) {
                int[] rgb = new int[3];
                int pixel = bitmap.getPixel(x, y);
                Preconditions.checkNotNull(rgb, StringDecoder.decode(new byte[]{}, new byte[]{}));
                rgb[0] = Color.red(pixel);
                rgb[1] = Color.green(pixel);
                rgb[2] = Color.blue(pixel);
                pixels[x][y] = (double) rgb[channel];
            }
        }
        ImageUtils imageUtils = ImageUtils.INSTANCE;
        // Computes D·P·Dᵀ, the 2-D DCT of the 64x64 grid.
        double[][] coefficients = imageUtils.multiply(imageUtils.multiply(DCT_MATRIX, pixels, 64), DCT_MATRIX_T, 64);
        double d = 0.0d;
        for (int i7 = 0; i7 < 8; i7++) {
            for (int i8 = 0; i8 < 8; i8++) {
                // The DC term [0][0], which scales with the mean pixel value, is left out of the
                // sum, hence the division by 63.
                if (i7 != 0 || i8 != 0) {
                    d += coefficients[i7][i8];
                }
            }
        }
        long hash = 0;
        double average = d / 63;
        for (int i9 = 0; i9 < 8; i9++) {
            for (int i10 = 0; i10 < 8; i10++) {
                // Bits are filled row by row, so [0][0] lands in bit 63 and [7][7] in bit 0; the
                // DC term still gets a bit, compared against the average of the others.
                hash = (hash << 1) + (coefficients[i9][i10] > average ? 1 : 0);
            }
        }
        return hash;
    }
}
