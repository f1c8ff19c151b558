/*
 * Turns one string-keyed config map into a launch Intent. The constructor reads the sort order,
 * action, component class and package, category and a package flag. It also turns two split
 * strings into a data URI and a single key/value extra, substituting this app's package name when
 * the second part matches a fixed string. buildIntent then applies only the fields that are set,
 * and toString joins the fields.
 */
package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class DeepLinkConfig {
    public String className;
    public String packageName;
    public String action;
    public String dataUri;
    public String category;
    public boolean usePackageFilter;
    public String extraPair;
    /**
     * Read with a default of -1 when the map has no value for it.
     */
    public int sortOrder = -1;

    public DeepLinkConfig(Map<String, ?> config) {
        sortOrder = CollectionUtils.getInt(config, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        action = CollectionUtils.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        className = CollectionUtils.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageName = CollectionUtils.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        category = CollectionUtils.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        usePackageFilter = CollectionUtils.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String throughTimestamp = CollectionUtils.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A non-empty value must split into at least two parts, or dataArr[1] throws
        // ArrayIndexOutOfBoundsException; a value whose second part does not match keeps its whole
        // original text.
        if (!TextUtils.isEmpty(throughTimestamp)) {
            String[] dataArr = throughTimestamp.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String timestamp = dataArr[1];
            // A matching second part is replaced by this app's own package name
            dataUri = TextUtils.equals(timestamp, StringDecoder.decode(new byte[]{}, new byte[]{})) ?
                    dataArr[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseJunkApplication.appContext.getPackageName()
                    :
                    throughTimestamp;
        }
        // Same split-and-replace rule as the data URI, producing the key/value text that
        // buildIntent splits again.
        String intentData = CollectionUtils.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(intentData)) {
            String[] extraArr = intentData.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String placeholder = extraArr[1];
            extraPair = TextUtils.equals(placeholder, StringDecoder.decode(new byte[]{}, new byte[]{})) ?
                    extraArr[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseJunkApplication.appContext.getPackageName()
                    :
                    intentData;
        }
    }

    public Intent buildIntent() {
        String value = "";
        Intent deeplinkIntent = new Intent(action);
        // An explicit component is set only when className is present, and it is paired with
        // packageName.
        if (className != null) {
            deeplinkIntent.setComponent(new ComponentName(packageName, className));
        }
        if (!TextUtils.isEmpty(category)) {
            deeplinkIntent.addCategory(category);
        }
        // The package is set only when usePackageFilter is false; when it is true, resolution is
        // left to the action, category and data.
        if (!usePackageFilter) {
            deeplinkIntent.setPackage(packageName);
        }
        String data = dataUri;
        if (data != null) {
            deeplinkIntent.setData(Uri.parse(data));
        }
        // These are FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS; the first lets
        // the intent start from a non-Activity context.
        deeplinkIntent.addFlags(268435456);
        deeplinkIntent.addFlags(8388608);

        // extraPair is cut at the first separator into key and value; with no separator, indexOf
        // gives -1, substring(0, -1) throws, key becomes empty and no extra is added.
        if (extraPair != null && !extraPair.isEmpty()) {
            String key;
            try {
                key = extraPair.substring(0, extraPair.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } catch (Exception e) {
                e.printStackTrace();
                key = "";
            }
            try {
                value = extraPair.substring(extraPair.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!key.isEmpty() && !value.isEmpty()) {
                // Numeric values are passed as int extras
                if (TextUtils.isDigitsOnly(value)) {
                    try {
                        deeplinkIntent.putExtra(key, Integer.parseInt(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    deeplinkIntent.putExtra(key, value);
                }
            }
        }
        return deeplinkIntent;

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(sortOrder)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(action)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(className)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(packageName)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(dataUri)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(extraPair);
        // The built text is passed to BezierMath.appendDecoded, whose result is returned.
        return BezierMath.appendDecoded(new byte[]{-90, 3}, new byte[]{-122, 126}, builder);
    }
}
