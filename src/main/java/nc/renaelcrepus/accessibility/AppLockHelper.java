/*
 * Static helpers for an app-lock feature: package lookups against two fixed tables, a
 * package-to-name map read from remote config, device checks on screen width, manufacturer, brand
 * and API level, opening the app-lock screen, and finding a bitmap's main colour. The two tables
 * are built once when the class loads and are only read here. Several helpers read
 * BaseJunkApplication.appContext, so that context must be set before they are called.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import android.util.Pair;
import androidx.palette.graphics.Palette;

public final class AppLockHelper {

    /**
     * Checked by isWhitelisted with an exact, case-sensitive contains, so package names must match
     * character for character.
     */
    public static final ArrayList<String> knownPackages = CollectionUtils.toArrayList(new String[]{

    });

    /**
     * Package-to-label table: isKnownPackage tests only its keys, while isPackageLabelMatch
     * compares the stored value against a caller's label.
     */
    public static final HashMap<String, String> packageLabels = CollectionUtils.toMap(
            new Pair<>(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})),
            new Pair<>(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ,new Pair<>(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
    );

    /**
     * Scales dp by the display density and rounds with Math.rint, which rounds halves to the even
     * neighbour: 3 dp at density 1.5 gives 4.5 and becomes 4, while 10 dp at 2.75 gives 27.5 and
     * becomes 28.
     */
    public static final int dpToPx(int dp) {
        Resources resources = BaseJunkApplication.appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (float) Math.rint(dp * metrics.density);
    }

    /**
     * Looks in packageLabels, not knownPackages, so the result depends on the label table's keys
     * only.
     */
    public static final boolean isKnownPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return packageLabels.containsKey(packageName);
    }

    public static final boolean isWhitelisted(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return knownPackages.contains(packageName);
    }

    /**
     * The cut-off is inclusive: a width of 720 from UiUtils.getScreenWidth returns true, and 719
     * returns false.
     */
    public static final boolean isTablet() {
        int screenWidth = UiUtils.getScreenWidth();
        return screenWidth >= 720;
    }

    /**
     * An empty label always gives false, even if the stored label is empty. An unknown package
     * yields a null entry, and TextUtils.equals of a non-empty label with null is false.
     */
    public static final boolean isPackageLabelMatch(String packageName, String label) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String entry = packageLabels.get(packageName);
        boolean valid = label.length() > 0;
        return valid && TextUtils.equals(label, entry);
    }

    /**
     * Builds a package-to-name map from remote config entries, keeping their order through
     * LinkedHashMap. A repeated package keeps its first position but takes the later name. A null
     * list from RemoteConfig ends in a NullPointerException instead of an empty map.
     */
    public static final LinkedHashMap<String, String> buildAppMap() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        // Read the entries from remote config
        ArrayList<Map<String, Object>> configList = (ArrayList<Map<String, Object>>) RemoteConfig.getList(new ArrayList<Map<String, Object>>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (configList == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Iterator<Map<String, Object>> iterator = configList.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> entry = iterator.next();
            // String.valueOf on a missing field returns the text "null", so an entry without a
            // package or name is stored under or as that literal text, not as a null.
            String packageName = String.valueOf(entry.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            String appName = String.valueOf(entry.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            result.put(packageName, appName);
        }
        return result;
    }

    /**
     * Lowercases Build.MANUFACTURER with the default locale and compares it in turn against four
     * fixed names. It returns false as soon as one matches and true only when all four differ.
     * Each step re-reads the manufacturer rather than reusing the first lowercased value.
     */
    public static final boolean isUnsupportedVendor() {
        String manufacturer = Build.MANUFACTURER;
        Preconditions.checkExpressionNotNull(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String formatted = manufacturer.toLowerCase();
        Preconditions.checkExpressionNotNull(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.equals(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String unmatched = Build.MANUFACTURER;
            Preconditions.checkExpressionNotNull(unmatched, StringDecoder.decode(new byte[]{}, new byte[]{}));
            formatted = unmatched.toLowerCase();
            Preconditions.checkExpressionNotNull(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.equals(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                unmatched = Build.MANUFACTURER;
                Preconditions.checkExpressionNotNull(unmatched, StringDecoder.decode(new byte[]{}, new byte[]{}));
                formatted = unmatched.toLowerCase();
                Preconditions.checkExpressionNotNull(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.equals(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    unmatched = Build.MANUFACTURER;
                    Preconditions.checkExpressionNotNull(unmatched, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    formatted = unmatched.toLowerCase();
                    Preconditions.checkExpressionNotNull(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.equals(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}))) return true;
                }
            }
        }
        return false;
    }

    public static final void openAppLock(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A true result from PrefsStore.hasPendingLogin opens the home screen, and a false one
        // opens the guide.
        Intent intent = PrefsStore.hasPendingLogin() ? new Intent(activity, AppLockHomeActivity.class) : new Intent(activity, GuideAppLockActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        // With these flags, an instance already in the task is brought forward and the activities
        // above it are cleared, instead of a second copy being stacked.
        activity.startActivity(intent);
    }

    /**
     * Asks Palette for at most one colour and returns the first swatch's RGB as an opaque colour.
     * It returns 0 for a null or recycled bitmap, for no swatches, or when an exception is caught.
     * Because 0 is also transparent black, a caller cannot tell failure from that colour.
     */
    public static final int dominantColor(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                int color = 0;
                Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                paletteBuilder.maximumColorCount(1);
                Palette palette = paletteBuilder.generate();
                List swatches = Collections.unmodifiableList(palette.getSwatches());
                Preconditions.checkExpressionNotNull(swatches, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (swatches.isEmpty()) {
                    return 0;
                }
                Palette.Swatch swatch = (Palette.Swatch) swatches.get(0);
                color = swatch.getRgb();
                // Keeps the low 24 RGB bits and ORs in 0xFF000000 for full alpha: a swatch of
                // 0x80123456 becomes 0xFF123456, which is negative once cast to int.
                return (int) (4278190080L | (color & 16777215));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return 0;
    }

    public static final boolean hasAutoStartPage() {
        // Only below API 28; for one brand the given component must also resolve
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        // Brands other than this one always get true below API 28.
        if (StringUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND, true)) {
            Intent intent = new Intent().putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), BaseJunkApplication.appContext.getPackageName())
                    .setComponent(ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            boolean resolvable;
            if (intent == null) {
                resolvable = false;
            } else {
                // 65536 = PackageManager.MATCH_DEFAULT_ONLY
                Collection<?> activities = BaseJunkApplication.appContext.getPackageManager().queryIntentActivities(intent, 65536);
                // True only when at least one activity matches the component with the default-only
                // flag, so a missing or renamed settings screen gives false.
                resolvable = !activities.isEmpty();
            }
            return resolvable;
        }
        return true;
    }

}
