package nc.renaelcrepus.accessibility;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

/**
 * The program's main grab-bag of small helpers: dp to px, colours and strings of the app's
 * resources, text spans, intent extras, content-provider calls, nested config-map look-ups,
 * Kotlin-like collection and file helpers, and the exit dialogs of the scan and detail pages.
 */
public final class CollectionUtils {

    /** Colour of a highlighted number in a message (the red the blocked-notification bar uses). */
    private static final int HIGHLIGHT_COLOR = 0xFFF44336;

    private CollectionUtils() {
    }

    // ---- dp to px (on the app's display metrics) ----

    private static float density() {
        return BaseJunkApplication.appContext.getResources().getDisplayMetrics().density;
    }

    private static int roundPx(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static float dp(float dp) {
        return dp * density();
    }

    public static int dp(int dp) {
        return roundPx(dp);
    }

    public static int dpInt(int dp) {
        return roundPx(dp);
    }

    public static int dpIntToPx(int dp) {
        return roundPx(dp);
    }

    public static int dpToPixels(int dp) {
        return roundPx(dp);
    }

    public static int dpToPx(float dp) {
        return roundPx(dp);
    }

    public static int dpToPx(int dp) {
        return roundPx(dp);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density();
    }

    public static float dpToPxFromInt(int dp) {
        return dp * density();
    }

    public static int dpToPxInt(int dp) {
        return roundPx(dp);
    }

    public static float dpToPxOffset(int dp) {
        return dp * density();
    }

    public static float floatDpToPx(float dp) {
        return dp * density();
    }

    public static int toDp(float dp) {
        return roundPx(dp);
    }

    public static float toPx(float dp) {
        return dp * density();
    }

    // ---- app resources ----

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseJunkApplication.appContext, colorRes);
    }

    public static int getColor2(int colorRes) {
        return getColor(colorRes);
    }

    public static int loadColor(int colorRes) {
        return getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return BaseJunkApplication.appContext.getString(stringRes);
    }

    public static String getStringRes(int stringRes) {
        return getString(stringRes);
    }

    /** Parses SVG path data into {@code path}. */
    public static void parsePath(String pathData, Path path) {
        path.set(PathParser.createPathFromPathData(pathData));
    }

    public static void loadPath(String pathData, Path path) {
        parsePath(pathData, path);
    }

    // ---- spans ----

    /** Paints the number at [start, end) in the highlight colour. */
    public static void highlightSpan(Spannable text, int start, int end) {
        text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applySpan(Spannable text, int start, int end) {
        highlightSpan(text, start, end);
    }

    public static SpannableString createHighlight(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        highlightSpan(spannable, start, end);
        return spannable;
    }

    /** Paints [start, end) in the colour resource {@code colorRes}. */
    public static void setSpanColor(Spannable text, int colorRes, int start, int end) {
        text.setSpan(new ForegroundColorSpan(getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setColorSpan(Spannable text, int colorRes, int start, int end) {
        setSpanColor(text, colorRes, start, end);
    }

    public static void applySpan(Spannable text, int colorRes, int start, int end) {
        setSpanColor(text, colorRes, start, end);
    }

    /** Sets [start, end) in bold. */
    public static void setSpanStyle(Spannable text, int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyStyleSpan(Spannable text, int start, int end) {
        setSpanStyle(text, start, end);
    }

    // ---- hidden strings fused into a call ----

    /** Appends the hidden string to the builder and gives the text. */
    public static String buildString(byte[] data, byte[] key, StringBuilder builder) {
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    /** The id of a menu item; the hidden string names the checked parameter. */
    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    // ---- intents ----

    /** Puts the page the user came from into the intent. */
    public static void putSource(Intent intent, String source) {
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    }

    public static void addSourceExtra(Intent intent, String source) {
        putSource(intent, source);
    }

    public static void tagIntent(Intent intent, String source) {
        putSource(intent, source);
    }

    public static void markIntent(Intent intent, String source) {
        putSource(intent, source);
    }

    /** The page the user came from, as {@link #putSource} put it ("null" when none was put, as Kotlin's toString of a null). */
    public static String getIntentValue(Intent intent) {
        return String.valueOf(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static String extractIntentData(Intent intent) {
        return getIntentValue(intent);
    }

    public static void putAlertType(Intent intent, String alertType) {
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), alertType);
    }

    // ---- content providers of the app ----

    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        return BaseJunkApplication.appContext.getContentResolver().call(uri, method, arg, extras);
    }

    public static Bundle call(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    /** Calls the provider's method that clears its notification (a provider call, not a row delete). */
    public static Bundle delete(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    public static Bundle deleteByUri(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    // ---- nested config maps (keys are a path through maps) ----

    /** The value at the key path, or null where the path ends early. */
    public static Object findValue(Map<String, ?> map, String... keys) {
        Object current = map;
        for (String key : keys) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    public static Object resolveFloat(Map<String, ?> map, String[] keys) {
        return findValue(map, keys);
    }

    public static int getInt(Map<String, ?> map, int defaultValue, String... keys) {
        Object value = findValue(map, keys);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static int resolveInt(Map<String, ?> map, int defaultValue, String[] keys) {
        return getInt(map, defaultValue, keys);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... keys) {
        Object value = findValue(map, keys);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static boolean resolveBoolean(Map<String, ?> map, boolean defaultValue, String[] keys) {
        return getBoolean(map, defaultValue, keys);
    }

    public static String getString(Map<String, ?> map, String defaultValue, String... keys) {
        Object value = findValue(map, keys);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static String resolveString(Map<String, ?> map, String defaultValue, String[] keys) {
        return getString(map, defaultValue, keys);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Map<String, ?> map, List<T> defaultValue, String... keys) {
        Object value = findValue(map, keys);
        return value instanceof List ? (List<T>) value : defaultValue;
    }

    public static List<?> resolveList(Map<String, ?> map, List<?> defaultValue, String[] keys) {
        return getList(map, defaultValue, keys);
    }

    public static List<?> extractList(Map<String, ?> map, List<?> defaultValue, String... keys) {
        return getList(map, defaultValue, keys);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> resolveMap(Map<String, ?> map, Map<String, ?> defaultValue, String[] keys) {
        Object value = findValue(map, keys);
        return value instanceof Map ? (Map<String, ?>) value : defaultValue;
    }

    /** The config section under {@code key}, empty where there is none. */
    public static Map<String, ?> loadMap(String key) {
        return RemoteConfig.getMap(new HashMap<String, Object>(), key);
    }

    /** Buffers the decrypted config stream for the JSON reader. */
    public static InputStream unwrapStream(InputStream stream) {
        return new BufferedInputStream(stream);
    }

    // ---- Kotlin-like collection helpers ----

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static int getCapacity(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int toSizedList(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    public static <T> List<T> arrayToList(T[] elements) {
        return asList(elements);
    }

    public static <T> List<T> listOf(T[] elements) {
        return asList(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> toArrayList(T[] elements) {
        return toList(elements);
    }

    public static <T> ArrayList<T> newArrayList(T[] elements) {
        return toList(elements);
    }

    public static <T> ArrayList<T> asArrayList(T[] elements) {
        return toList(elements);
    }

    public static <T> Set<T> setOf(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    public static <T> Set<T> asSet(T[] elements) {
        return setOf(elements);
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> toMap(Pair<K, V>... pairs) {
        HashMap<K, V> map = new HashMap<>(pairs.length);
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static <T> Iterator<T> asIterator(T[] elements) {
        return Arrays.asList(elements).iterator();
    }

    public static <T> boolean contains(T[] elements, T element) {
        return indexOf(elements, element) >= 0;
    }

    public static <T> int indexOf(T[] elements, T element) {
        for (int i = 0; i < elements.length; i++) {
            if (Preconditions.areEqual(elements[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        sortWith(list, comparator);
    }

    /**
     * Kotlin's joinToString; {@code defaults} marks the arguments left at Kotlin's defaults (1 separator,
     * 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform).
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, int limit, CharSequence truncated,
                                          Function1<? super T, ? extends CharSequence> transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 8) != 0) {
            limit = -1;
        }
        if ((defaults & 16) != 0) {
            truncated = "...";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, limit, truncated, transform);
    }

    public static long nextLong(Random random, LongRange range) {
        return RandomKt.nextLong(random, range);
    }

    // ---- files and streams ----

    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static String ioReadText(Reader reader) {
        return readText(reader);
    }

    // ---- installed apps ----

    /** The apps among {@code apps} that have a launcher entry, by package name. */
    public static Map<String, ApplicationInfo> filterLaunchable(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, ApplicationInfo> launchable = new HashMap<>();
        for (ApplicationInfo app : apps) {
            try {
                if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                    launchable.put(app.packageName, app);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return launchable;
    }

    /** The labels of the apps, by package name. */
    public static Map<String, String> loadLabelMap(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, String> labels = new HashMap<>();
        for (ApplicationInfo app : apps) {
            labels.put(app.packageName, packageManager.getApplicationLabel(app).toString());
        }
        return labels;
    }

    /** The icons of the installed packages among {@code packageNames}, by package name. */
    public static Map<String, Drawable> loadIconMap(PackageManager packageManager, List<String> packageNames) {
        HashMap<String, Drawable> icons = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                icons.put(packageName, packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return icons;
    }

    // ---- threads ----

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isLoaded() {
        return isMainThread();
    }

    /** Name of the calling thread, for the scan callbacks' log lines. */
    public static String getErrorMessage() {
        return Thread.currentThread().getName();
    }

    /** Whether the usage access that the polling timer waits for has been granted. */
    public static boolean shouldStop() {
        return PermissionChecker.hasUsageStatsAccess();
    }

    // ---- analytics events (reporting is a stand-in here) ----

    public static void addAliveCheckPoint() {
    }

    public static void recordCount(int count) {
    }

    public static void recordLockedAppCount(int count) {
    }

    public static void recordDuration(long millis) {
    }

    public static void recordScanDuration(long millis) {
    }

    // ---- dialogs ----

    /** Sets a dialog window {@code marginDp} narrower than {@code width}, {@code height} high. */
    public static void setWindowLayout(int marginDp, int width, Window window, int height) {
        window.setLayout(width - dp(marginDp), height);
    }

    /**
     * The "leave while scanning?" dialog (the one the junk-clean page builds in place): the first
     * back press shows it; once it was shown, back leaves the page. The item holds the title, the
     * message ({@code summary}) and the texts of the positive ({@code path}) and negative
     * ({@code description}) buttons, in the order the pages construct it.
     */
    public static void showSummaryDialog(ScanStateHolder host, DialogBaseActivity activity, SummaryItem summary) {
        if (host.getExiting()) {
            activity.finish();
            return;
        }
        host.setExiting(true);
        View view = LayoutInflater.from(activity).inflate(com.oh.app.R.layout.dialog_prevent_back, null);
        ((TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a83)).setText(summary.title);
        ((TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.ht)).setText(summary.summary);
        Button positiveButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn);
        Button negativeButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm);
        positiveButton.setText(summary.path);
        negativeButton.setText(summary.description);
        ((AppCompatImageView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hc))
                .setOnClickListener(v -> DialogHelper.onSummaryCloseClick(activity, summary, v));
        positiveButton.setOnClickListener(v -> DialogHelper.onSummaryPositiveClick(activity, summary, v));
        negativeButton.setOnClickListener(v -> DialogHelper.onSummaryNegativeClick(activity, summary, v));
        showDialogView(activity, view);
    }

    /** The "leave without finishing?" dialog of a result page; see {@link #showSummaryDialog}. */
    public static void show(Dismissable host, DialogBaseActivity activity, ResultInfo resultInfo) {
        if (host.isDismissed()) {
            activity.finish();
            return;
        }
        host.setDismissed(true);
        showResultView(activity, resultInfo);
    }

    public static void showResultDialog(StatusHolder host, DialogBaseActivity activity, ResultInfo resultInfo) {
        if (host.isStarted()) {
            activity.finish();
            return;
        }
        host.setStarted(true);
        showResultView(activity, resultInfo);
    }

    static void showResultView(DialogBaseActivity activity, ResultInfo resultInfo) {
        View view = LayoutInflater.from(activity).inflate(com.oh.app.R.layout.dialog_prevent_back, null);
        ((TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a83)).setText(resultInfo.title);
        ((TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.ht)).setText(resultInfo.message);
        Button positiveButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn);
        Button negativeButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm);
        positiveButton.setText(resultInfo.positiveText);
        negativeButton.setText(resultInfo.negativeText);
        positiveButton.setOnClickListener(v -> DialogHelper.onResultPositiveClick(activity, resultInfo, v));
        ((AppCompatImageView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hc))
                .setOnClickListener(v -> DialogHelper.onResultCloseClick(activity, resultInfo, v));
        negativeButton.setOnClickListener(v -> DialogHelper.onResultNegativeClick(activity, resultInfo, v));
        showDialogView(activity, view);
    }

    private static void showDialogView(DialogBaseActivity activity, View view) {
        android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.setContentView(view);
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // sized as the junk-clean page sizes the same dialog
            setWindowLayout(24, UiUtils.getScreenWidth(), window, -2);
        }
    }

    /** On stop, the page's open exit dialog goes away. */
    public static void unregisterCallbacks(Object host, DialogBaseActivity activity) {
        activity.dismissDialog();
    }

    public static void stopListening(Object host, DialogBaseActivity activity) {
        activity.dismissDialog();
    }

    public static void unbind(Object host, DialogBaseActivity activity) {
        activity.dismissDialog();
    }

    public static void unregister(Object host, DialogBaseActivity activity) {
        activity.dismissDialog();
    }
}
