package nc.renaelcrepus.accessibility;

import java.io.File;

/**
 * Tells whether two photos of the photo manager look alike: both in the same folder, with colour hashes
 * close enough, where the allowed distance shrinks as their dates move apart and is wider in the camera
 * and pictures folders.
 */
public final class ImageSimilarity {
    public static final ImageSimilarity instance = new ImageSimilarity();

    private ImageSimilarity() {
    }

    public final boolean isSimilar(MediaRecord first, MediaRecord second) {
        Preconditions.checkNotNullParameter(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(second, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!Preconditions.areEqual(new File(first.path).getParent(), new File(second.path).getParent())) {
            return false;
        }
        if (first.isIncomplete() || second.isIncomplete()) {
            return false;
        }
        boolean inMediaFolder = MediaDirectoryChecker.INSTANCE.isInMediaFolder(new File(first.path));
        // scannedSize holds the photo's date (seconds), see PhotoManagerActivity
        double closeness = Math.pow(1.1d, 1 - ((Math.abs(first.scannedSize - second.scannedSize) * 1.5d) / 30));
        double limit = inMediaFolder ? closeness * 20 : (closeness * 20) / 1.5d;
        ImageHashComparator hashes = ImageHashComparator.INSTANCE;
        int distance = hashes.hammingDistance(first.mediaId, second.mediaId) * 299
                + hashes.hammingDistance(first.albumId, second.albumId) * 587
                + hashes.hammingDistance(first.bucketId, second.bucketId) * 114;
        return distance < 1000 * limit;
    }
}
