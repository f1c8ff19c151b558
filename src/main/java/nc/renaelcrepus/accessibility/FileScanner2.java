/*
 * Sorts files into numbered types by extension and lists permissions that are not yet granted,
 * using lookup tables built once in the static block. classifyFile lowercases a file's extension
 * and checks it against the suffix sets in the order two, six, five, four, with type 1 as a last
 * case for one more extension, then appends a UsageRecord to the caller's list.
 * listAccessibleRoots checks two permissions and returns the names of those still denied. The
 * static fields are the only shared state and are set only during class initialisation.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FileScanner2 {
    /**
     * Single shared instance; the class holds no per-instance state, so every call reads the same
     * static tables.
     */
    public static final FileScanner2 instance;
    /**
     * classifyFile lowercases the extension before lookup, so entries here and in the sets below
     * only match if they are lowercase.
     */
    public static final Set<String> typeTwoSuffixes;
    public static final Set<String> typeSixSuffixes;
    public static final Set<String> typeFiveSuffixes;
    public static final Set<String> typeFourSuffixes;
    /**
     * Read once when the class loads; storageRoots is derived from it and does not change
     * afterwards.
     */
    public static final File externalRoot;
    public static final List<String> storageRoots;

    static {
        instance = new FileScanner2();
        typeTwoSuffixes = CollectionUtils.setOf(new String[]{});
        typeSixSuffixes = CollectionUtils.setOf(new String[]{});
        typeFiveSuffixes = CollectionUtils.setOf(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})});
        typeFourSuffixes = CollectionUtils.setOf(new String[]{});
        externalRoot = Environment.getExternalStorageDirectory();
        // Each entry starts from a StringBuilder holding the external storage path, which
        // HashUtils.appendDecoded combines with a decoded value.
        storageRoots = CollectionUtils.listOf(new String[]{
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)), HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)), HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)), HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)), HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)), HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)), HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot)),
                HashUtils.appendDecoded(new byte[]{}, new byte[]{}, (new StringBuilder()).append(externalRoot))});
    }

    // Returns the checked permissions that have not been granted yet.
    public final String[] listAccessibleRoots(Context context) {
        // Rejects a null context before any permission lookup.
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> permissions = new ArrayList<>();
        // checkSelfPermission returns 0 when the permission is granted, so any other value adds
        // the name; if the first is granted and the second denied, the result holds one entry.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Passing a typed zero-length array makes toArray return a String[] sized to the list,
        // which is empty when both permissions are granted.
        Object[] array = permissions.toArray(new String[0]);
        if (array != null) {
            String[] result = (String[]) array;
            return result;
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Adds a record for the file, typed by its extension; files of no known type are skipped.
    public final void classifyFile(File file, ArrayList<UsageRecord> records) {
        // Uses the device's default locale for every lowercasing below, so matching follows the
        // locale in effect at call time.
        Locale locale = Locale.getDefault();
        UsageRecord record;
        // The first set containing the extension wins; an extension listed under both two and five
        // would give type 2.
        if (typeTwoSuffixes.contains(CollectionUtils.getExtension(file).toLowerCase(locale))) {
            // Path, name, modification time and length are read from the file system at call time;
            // for a missing file, File returns 0 for both time and length.
            record = new UsageRecord(2, file.getAbsolutePath(), file.getName(), file.lastModified(), file.length());
        } else if (typeSixSuffixes.contains(CollectionUtils.getExtension(file).toLowerCase(locale))) {
            record = new UsageRecord(6, file.getAbsolutePath(), file.getName(), file.lastModified(), file.length());
        } else if (typeFiveSuffixes.contains(CollectionUtils.getExtension(file).toLowerCase(locale))) {
            record = new UsageRecord(5, file.getAbsolutePath(), file.getName(), file.lastModified(), file.length());
        } else if (typeFourSuffixes.contains(CollectionUtils.getExtension(file).toLowerCase(locale))) {
            record = new UsageRecord(4, file.getAbsolutePath(), file.getName(), file.lastModified(), file.length());
        } else {
            String extension = CollectionUtils.getExtension(file).toLowerCase(locale);
            // Any extension other than this one decoded value returns without touching the list.
            if (!Preconditions.areEqual(extension, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            record = new UsageRecord(1, file.getAbsolutePath(), file.getName(), file.lastModified(), file.length());
        }
        // The caller owns the list; nothing removes duplicates, so classifying the same file twice
        // adds two records.
        records.add(record);
    }
}
