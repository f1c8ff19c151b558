/*
 * Builds a 64 by 64 cosine basis once at class load, counts differing bits between two longs, and
 * decides whether two FileInfo records are similar. isSimilar first requires both paths to share a
 * parent folder. It then compares weighted Hamming distances of three long fields against a
 * threshold. The threshold shrinks as the dateModified values drift apart and is larger when the
 * first file passes the isInPublicMedia check.
 */
package nc.renaelcrepus.accessibility;

import android.text.TextUtils;

import java.io.File;

public final class ImageHashComparator {
    public static final ImageHashComparator INSTANCE = new ImageHashComparator();

    public static double[][] dctMatrix;

    public static double[][] dctMatrixTransposed;

    // 64x64 DCT basis matrix and its transpose
    static {
        double[][] matrix = new double[64][];
        for (int i = 0; i < 64; i++) {
            matrix[i] = new double[64];
        }
        dctMatrix = matrix;
        double[][] transposed = new double[64][];
        for (int i = 0; i < 64; i++) {
            transposed[i] = new double[64];
        }
        dctMatrixTransposed = transposed;
        for (int index = 0; index < 64; index++) {
            // Row 0 is constant at sqrt(1/64) = 0.125; rows 1 to 63 scale cos((x + 0.5)·k·π/64) by
            // sqrt(1/32), about 0.177, which gives every row unit length.
            dctMatrix[0][index] = Math.sqrt(1.0d / 64.0d);
        }
        int index2 = 1;
        while (index2 < 64) {
            int y = index2 + 1;
            for (int x = 0; x < 64; x++) {
                dctMatrix[index2][x] = Math.sqrt(1.0d / 32.0d) * Math.cos((x + 0.5d) * (index2 * 3.141592653589793d) / 64.0d);
            }
            index2 = y;
        }
        int index3 = 0;
        while (index3 < 64) {
            int row = index3 + 1;
            for (int col = 0; col < 64; col++) {
                // The transpose swaps row and column; it is filled only after all of dctMatrix is
                // written, because it reads entries from every row.
                dctMatrixTransposed[index3][col] = dctMatrix[col][index3];
            }
            index3 = row;
        }
    }

    public final int hammingDistance(long first, long second) {
        long diff = first ^ second;
        int count = 0;
        // clears the lowest set bit on each pass
        while (diff != 0) {
            // -diff & diff isolates the lowest set bit in two's complement, so the loop runs once
            // per set bit, at most 64 times; for 0b1010 diff goes 0b1010, 0b1000, 0, and the
            // method returns 2.
            diff ^= -diff & diff;
            count++;
        }
        return count;
    }

    public final boolean isSimilar(final FileInfo fileInfo, final FileInfo fileInfo2) {
        Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Preconditions.isEqual(new File(fileInfo.path).getParent(), new File(fileInfo2.path).getParent())) {

            PublicMediaDirs publicMediaDirs = PublicMediaDirs.INSTANCE;
            String str = fileInfo.path;
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));

            boolean inPublicMediaDir;

            if (!TextUtils.isEmpty(str)) {
                File file = new File(str);
                try {
                    String parent = file.getParent();
                    Preconditions.checkNotNullValue(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String lowerParent = parent.toLowerCase();
                    Preconditions.checkNotNullValue(lowerParent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    inPublicMediaDir = StringUtils.contains(lowerParent, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
                            && publicMediaDirs.isInPublicMedia(file);
                } catch (Exception e) {
                    // Any exception while reading or lowercasing the parent path just counts as
                    // not being in a public media folder, which selects the stricter threshold.
                    inPublicMediaDir = false;
                }
            } else {
                inPublicMediaDir = false;
            }

            // The exponent is 1 - 1.5·gap/30, so equal dates give 1.1, a gap of 20 gives 1.1^0 =
            // 1, and wider gaps push the factor toward 0.
            double pow = Math.pow(1.1d, 1 - ((Math.abs(fileInfo.dateModified - fileInfo2.dateModified) * 1.5d) / ((long) 30)));


            // With pow at 1.1 the threshold is 22 for a file in a public media folder and about
            // 14.67 otherwise.
            double v = inPublicMediaDir ? pow * 20 : (pow * 20) / 1.5d;

            // The weights 299, 587 and 114 sum to 1000, so testing against 1000·v asks whether
            // their weighted average distance is below v; an incomplete record short-circuits
            // before any distance is computed.
            final boolean b = (!fileInfo.isIncomplete() && !fileInfo2.isIncomplete() && (hammingDistance(fileInfo.addedTime, fileInfo2.addedTime) * 299 + (hammingDistance(fileInfo.expiredTime, fileInfo2.expiredTime) * 587) + (hammingDistance(fileInfo.totalSize, fileInfo2.totalSize) * 114)) < 1000 * v);

            if (b) {
                return true;
            }
        }
        return false;
    }
}
