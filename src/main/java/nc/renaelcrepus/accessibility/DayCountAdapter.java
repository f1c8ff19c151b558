/*
 * A list item for a FlexibleAdapter that shows how many days have passed since the app was first
 * launched and the total size cleaned so far. bindViewHolder reads the first-launch time from
 * AppStartup and fills a day template built from the app name. It highlights the day number with a
 * color span, then adds two stored byte totals from MMKV and shows the formatted sum in a second
 * highlighted label. The holder looks up both labels once and keeps them for every later bind.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.Arrays;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class DayCountAdapter extends AbstractFlexibleItem {
    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        DayCountHolder holder = (DayCountHolder) viewHolder;
        Preconditions.requireNonNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        // Must run before reading firstLaunchTime, which the next check requires to be non-null.
        AppStartup.ensureInitialized();
        Number number = AppStartup.firstLaunchTime;
        // Example: a first launch 30 hours ago gives 108000000 / 86400000 = 1 in integer division,
        // plus 1, so the label shows day 2.
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Days since first launch, the first day counting as 1
        String valueOf = String.valueOf(((currentTimeMillis - number.longValue()) / 86400000) + 1);
        Context context = BaseJunkApplication.appContext;
        String appName = context.getString(R.string.app_name);
        Preconditions.checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String dayText = Preconditions.concat(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The span starts at this index in the template but is applied to the formatted text, so
        // it only lines up when nothing before the placeholder changes length during formatting.
        int dayIndex = StringUtils.indexOf(dayText, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
        if (dayIndex >= 0) {
            TextView dayLabel = holder.dayLabel;
            Object[] objArr = {valueOf};
            String format = String.format(dayText, Arrays.copyOf(objArr, 1));
            Preconditions.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SpannableString spanString = new SpannableString(format);
            CollectionUtils.setColorSpan(spanString, R.color.main_bottom_text_color, dayIndex, valueOf.length() + dayIndex);
            dayLabel.setText(spanString);
        } else {
            // When the search finds nothing, the template is shown without formatting or
            // highlighting.
            holder.dayLabel.setText(dayText);
        }
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        JunkScanCache junkScanCache = JunkScanCache.INSTANCE;
        if (junkScanCache == null) {
            // throw null raises a NullPointerException; the instance itself is only checked here,
            // and the stored values are read through static keys.
            throw null;
        }
        // Defaults to 0 when the key has never been written.
        long scanCostSaved = MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).getLong(JunkScanCache.KEY_TOTAL_COST, 0L);
        CleanConfig specialCleanLauncher = CleanConfig.instance;
        if (specialCleanLauncher == null) {
            throw null;
        }
        // The shown total is this stored value plus the scan total, so a fresh install with
        // neither key stored shows a size of 0.
        long totalSize = MmkvStore.Companion.create(CleanConfig.stringConst1).getLong(CleanConfig.stringConst8, 0L) + scanCostSaved;
        String format2 = sizeFormatter.format(totalSize, false);
        TextView sizeLabel = holder.fileSizeLabel;
        Object[] objArr2 = {format2};
        String format3 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(objArr2, 1));
        Preconditions.checkNotNull(format3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpannableString spanString2 = new SpannableString(format3);
        // The highlight starts at a fixed offset of 9, so the template text before its placeholder
        // must be exactly 9 characters. For example, a formatted size "1.2 MB" is colored from
        // index 9 to 15.
        CollectionUtils.setColorSpan(spanString2, R.color.main_bottom_text_color, 9, format2.length() + 9);
        sizeLabel.setText(spanString2);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.requireNonNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DayCountHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two separate instances of this item never compare equal.
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain cleanDayLabel and cleanFileSizeLabel, or the holder's null
        // checks fail.
        return R.layout.item_main_bottom;
    }

    public static final class DayCountHolder extends FlexibleViewHolder {
        public final TextView dayLabel;
        public final TextView fileSizeLabel;

        public DayCountHolder(View itemView, FlexibleAdapter<?> itemAdapter) {
            super(itemView, itemAdapter, true);
            Preconditions.requireNonNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNonNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView dayLabelView = (TextView) itemView.findViewById(R.id.cleanDayLabel);
            TextView fileSizeLabelView = (TextView) itemView.findViewById(R.id.cleanFileSizeLabel);
            // Fails here if the inflated layout lacks either label id.
            Preconditions.checkNotNull(dayLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dayLabel = dayLabelView;
            Preconditions.checkNotNull(fileSizeLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.fileSizeLabel = fileSizeLabelView;
        }
    }
}
