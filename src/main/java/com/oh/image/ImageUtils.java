package com.oh.image;

/**
 * Image maths done in the app's native library (src/main/c, loaded by PerceptualHash): the square
 * matrix product used for the discrete cosine transform of the perceptual photo hash.
 */
public final class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    /** The product a × b of two n × n matrices. */
    public final native double[][] multiply(double[][] a, double[][] b, int n);
}
