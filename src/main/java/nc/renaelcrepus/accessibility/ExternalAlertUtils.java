/*
 * Tracks when and how often external alerts are shown, opens the main screen from an alert, and
 * fills an alert view's title, button and image. All state lives in one MmkvStore built during
 * class initialization: one last-shown time shared by all alerts, plus the time and count keys
 * each AlertData supplies. getTodayShowCount reads an alert's stored time and resets its count
 * when that time falls on another day of year, and recordShown builds on that result. The count
 * only grows across calls once saveShownTime has stored a time from the current day. bindAlertView
 * picks its content from the alert's runtime subtype.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.view.CommonGreenButton;

import java.util.Calendar;
import java.util.Date;

public final class ExternalAlertUtils {

    /**
     * Single key-value store shared by every method here; it is created once, at the end of the
     * static block.
     */
    public static final MmkvStore preferences;

    /**
     * Key for the last-shown time that all alerts share, as distinct from each alert's own time
     * key.
     */
    public static final String lastShownKey;

    static {
        // Several decode calls here discard their result. Only the ones assigned below feed the
        // fields.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Assigned before preferences is created, so both finals are set once the class has
        // finished initializing.
        lastShownKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        preferences = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes the same timestamp twice: once to the shared key and once to this alert's time key.
     * getTodayShowCount later reads the second one.
     */
    public static final void saveShownTime(AlertData data, long timeMillis) {
        Preconditions.checkParameterIsNotNull(data, StringDecoder.decode(new byte[]{}, new byte[]{}));
        preferences.putLong(lastShownKey, timeMillis);
        preferences.putLong(data.getTimeKey(), timeMillis);
    }

    /**
     * Builds an intent from a decoded action and category and asks the package manager for the
     * single activity that best matches it, passing flags 0.
     */
    public static final String getHomePackageName() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ResolveInfo resolveInfo = BaseJunkApplication.appContext.getPackageManager().resolveActivity(intent, 0);
        // The ResolveInfo is passed to checkNotNull before its activityInfo field is read.
        Preconditions.checkNotNull(resolveInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        String packageName = "";
        // With no activity info the result is the empty string, the same value returned when the
        // package matches the decoded name below.
        if (activityInfo == null) {
            return "";
        }
        // Only a package that differs from the decoded name is returned. A match leaves
        // packageName at its empty default.
        if (!Preconditions.areEqual(activityInfo.packageName,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            packageName = resolveInfo.activityInfo.packageName;
            Preconditions.checkNotNull(packageName,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return packageName;
    }

    public static final void recordShown(AlertData alert) {
        Preconditions.checkParameterIsNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example: with 2 stored for today the new count is 3. If the stored time is from another
        // day, getTodayShowCount first writes 0 and returns 0, so 1 is stored.
        int count = getTodayShowCount(alert) + 1;
        preferences.putInt(alert.getCountKey(), count);
    }

    /**
     * Has a side effect: on a day change it writes 0 to the alert's count key before returning.
     */
    public static final int getTodayShowCount(AlertData alert) {
        Preconditions.checkParameterIsNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar lastCalendar = Calendar.getInstance();
        Preconditions.checkParameterIsNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no stored time the default 0 means the epoch, which is read in the local time zone.
        long time = preferences.getLong(alert.getTimeKey(), 0L);
        lastCalendar.setTime(new Date(time));
        // Only the day of year is compared, not the year. A timestamp from the same day of year in
        // an earlier year therefore counts as today.
        int lastDay = lastCalendar.get(Calendar.DAY_OF_YEAR);
        Calendar nowCalendar = Calendar.getInstance();
        time = System.currentTimeMillis();
        nowCalendar.setTime(new Date(time));
        int count = 0;
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) == lastDay) {
            count = preferences.getInt(alert.getCountKey(), 0);
        } else {
            // last shown on another day: start the count over
            preferences.putInt(alert.getCountKey(), 0);
        }
        return count;
    }

    /**
     * Does nothing unless the value taken from the intent contains the decoded text. In that case
     * Analytics.init() is called.
     */
    public static final void handleIntent(Intent intent) {
        Preconditions.checkParameterIsNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (StringUtils.contains(CollectionUtils.getIntentValue(intent),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false, 2)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            CollectionUtils.getIntentValue(intent);
            Analytics.init();
        }

    }

    public static final void launchMainActivity(Context context, AlertData alert) {
        Intent intent;
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only CountdownItem alerts whose ruleKey differs from the decoded value update the store
        // before launch.
        if (alert instanceof CountdownItem) {
            CountdownItem item = (CountdownItem) alert;
            if (!Preconditions.areEqual(item.ruleKey,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Stores one more than remainingCount() under the item's own ruleKey. Example: a
                // remainingCount of 4 stores 5.
                preferences.putInt(item.ruleKey, item.remainingCount() + 1);
            }
        }

        intent = new Intent(context, MainActivity.class);
        // Flags are added on top of the explicit MainActivity component set in the constructor.
        intent.addFlags(872415232);
        // The alert key and alert type travel as extras so MainActivity can tell which alert
        // opened it.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                alert.getAlertKey());
        CollectionUtils.putAlertType(intent, alert.getAlertType());
        context.startActivity(intent);
    }

    /**
     * The view must contain externalAlertTitle, jumpButton and imageView with the cast widget
     * types. An alert of none of the six handled subtypes leaves the view unchanged.
     */
    @SuppressLint("")
    public static final void bindAlertView(View view, AlertData timer) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(timer, StringDecoder.decode(new byte[]{}, new byte[]{}));

        CommonGreenButton btn;
        AppCompatImageView imageView;
        String value;
        StringBuilder builder;
        SpannableString title;
        if (timer instanceof PreviewRequestConfig) {
            // The title is the decoded prefix, then the value, then decoded text appended by
            // StringBuilderHelper. The highlight offsets below are fixed numbers plus the value's
            // length.
            String priority = String.valueOf(((PreviewRequestConfig) timer).value);
            TextView titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
            builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(priority);
            title = new SpannableString(
                    StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, builder));
            // For a priority of "80" this highlights characters 3 to 5. If the prefix changes
            // length, the value moves but these offsets do not.
            CollectionUtils.highlightSpan(title, 3, priority.length() + 3);
            // A second two-character highlight sits 8 characters past the end of the first. For
            // "80" it covers 13 to 15.
            CollectionUtils.highlightSpan(title, priority.length() + 11, priority.length() + 13);
            titleView.setText(title);
            btn = (CommonGreenButton) view.findViewById(R.id.jumpButton);
            btn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            imageView.setBackgroundResource(R.drawable.svg_external_alert_phone_boost);
        } else {
            TextView titleView;
            if (timer instanceof TimedConfig) {
                // The duration is formatted by SizeFormatter with false as its second argument,
                // and the result is placed after a decoded prefix.
                value = SizeFormatter.INSTANCE.format(((TimedConfig) timer).durationMs, false);
                titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
                builder = new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value);
                title = new SpannableString(
                        StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, builder));
                // The highlight starts at offset 2 and spans the formatted value's length. A
                // 6-character value covers 2 to 8.
                CollectionUtils.highlightSpan(title, 2, value.length() + 2);
                titleView.setText(title);
                btn = (CommonGreenButton) view.findViewById(R.id.jumpButton);
                btn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
                imageView.setBackgroundResource(R.drawable.svg_external_alert_app_junk);
            } else if (timer instanceof EmptyConfig) {
                titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                title = new SpannableString(value);
                // This title has no inserted value, so the highlight is the fixed range 5 to 9 of
                // the decoded text.
                CollectionUtils.highlightSpan(title, 5, 9);
                titleView.setText(title);
                btn = (CommonGreenButton) view.findViewById(R.id.jumpButton);
                btn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
                imageView.setBackgroundResource(R.drawable.svg_external_alert_battery);
            } else if (timer instanceof PreviewSettings) {
                value = String.valueOf(((PreviewSettings) timer).position);
                titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
                builder = new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value);
                title = new SpannableString(
                        StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, builder));
                // This highlight is one character longer than the value. For position "7" it
                // covers 3 to 5, not 3 to 4.
                CollectionUtils.highlightSpan(title, 3, value.length() + 4);
                titleView.setText(title);
                btn = (CommonGreenButton) view.findViewById(R.id.jumpButton);
                btn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
                imageView.setBackgroundResource(R.drawable.svg_external_alert_notification);
            } else if (timer instanceof DefaultHeaderItem) {
                titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
                // This is the only branch that sets plain text with no highlight.
                titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                btn = (CommonGreenButton) view.findViewById(R.id.jumpButton);
                btn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
                imageView.setBackgroundResource(R.drawable.svg_external_alert_wifi);
            } else if (timer instanceof NamedTimestamp) {
                // Uses the same formatter, offsets and title layout as the TimedConfig branch,
                // applied to timeMillis.
                value = SizeFormatter.INSTANCE.format(((NamedTimestamp) timer).timeMillis, false);
                titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
                builder = new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value);
                title = new SpannableString(
                        StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, builder));
                CollectionUtils.highlightSpan(title, 2, value.length() + 2);
                titleView.setText(title);
                btn = (CommonGreenButton) view.findViewById(R.id.jumpButton);
                btn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
                imageView.setBackgroundResource(R.drawable.svg_external_alert_uninstall);
            }
        }
    }
}
