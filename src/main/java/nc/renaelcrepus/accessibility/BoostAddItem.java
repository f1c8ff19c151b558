/*
 * Provides a FlexibleAdapter row that shows an app's label and icon beside a checkbox.
 * bindViewHolder fills the views from PrefsHolder by package name and sends checkbox clicks to
 * toggleSelection. toggleSelection reads a delimited package list from ProcessScanner's prefs,
 * splits it on ProcessScanner.DELIMITER, inserts this package at the front or removes it, and
 * writes the joined list back under the same key. initiallyChecked only seeds the checkbox at bind
 * time; clicks change the stored list, not this field.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class BoostAddItem extends AbstractFlexibleItem {
    /**
     * Never updated after construction, so a rebind restores this value even if the stored list
     * has since changed.
     */
    public final boolean initiallyChecked;
    public final String packageName;

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two items for the same package stay distinct to the adapter.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public BoostAddItem(String packageName, boolean checked) {
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
        this.initiallyChecked = checked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_boost_add_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BoostAddViewHolder(view, adapter);
    }

    // Adds the package to the front of the stored list when checked, removes it otherwise
    public static final void toggleSelection(BoostAddViewHolder boostAddViewHolder, BoostAddItem boostAddItem, View view) {
        Preconditions.checkNotNullParameter(boostAddViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(boostAddItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Read inside the click handler, so isChecked already holds the state the click just
        // produced.
        if (boostAddViewHolder.checkBox.isChecked()) {
            ProcessScanner processScanner = ProcessScanner.INSTANCE;
            String packageName = boostAddItem.packageName;
            // A missing ProcessScanner ends with throw null, which raises NullPointerException.
            if (processScanner != null) {
                Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String savedList = processScanner.prefs.getString(processScanner.PREF_KEY, "");
                Preconditions.checkNotNull(savedList);
                // Add does not check for duplicates: with stored list [a, b], checking a gives [a,
                // a, b]. Unchecking later uses ArrayList.remove(Object), which drops only the
                // first a. The cast on the next line needs copyOf to return an ArrayList, or it
                // throws ClassCastException.
                List<String> packages = ListJoiner.copyOf(StringUtils.split(savedList, new String[]{processScanner.DELIMITER}, false, 0, 6));
                ((ArrayList) packages).add(0, packageName);
                processScanner.prefs.putString(processScanner.PREF_KEY, ListJoiner.join(packages, null, null, null, 0, null, null, 63));
                return;
            }
            throw null;
        }
        ProcessScanner processScanner = ProcessScanner.INSTANCE;
        String packageName = boostAddItem.packageName;
        if (processScanner != null) {
            Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String savedList = processScanner.prefs.getString(processScanner.PREF_KEY, "");
            Preconditions.checkNotNull(savedList);
            // Uncheck path: the same read, split and write as above, but with the package removed;
            // a package that is absent leaves the list unchanged.
            List<String> packages = ListJoiner.copyOf(StringUtils.split(savedList, new String[]{processScanner.DELIMITER}, false, 0, 6));
            ((ArrayList) packages).remove(packageName);
            processScanner.prefs.putString(processScanner.PREF_KEY, ListJoiner.join(packages, null, null, null, 0, null, null, 63));
        } else {
            throw null;
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        BoostAddViewHolder boostAddViewHolder = (BoostAddViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(boostAddViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Label and icon are looked up again on every bind.
        boostAddViewHolder.appNameLabel.setText(PrefsHolder.INSTANCE.getAppLabel(this.packageName));
        boostAddViewHolder.iconView.setImageDrawable(PrefsHolder.INSTANCE.getIcon(this.packageName));
        boostAddViewHolder.checkBox.setChecked(this.initiallyChecked);
        // The listener is replaced on each bind and captures this item, so a recycled holder
        // always acts on the item it was bound to last.
        boostAddViewHolder.checkBox.setOnClickListener(clicked -> toggleSelection(boostAddViewHolder, this, clicked));
    }

    public static final class BoostAddViewHolder extends FlexibleViewHolder {
        public final TextView appNameLabel;
        public final CheckBox checkBox;
        public final ImageView iconView;

        public BoostAddViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each view is looked up once per holder; a missing id fails the not-null check before
            // the cast.
            View labelView = view.findViewById(R.id.appNameLabel);
            Preconditions.checkNotNullExpressionValue(labelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.appNameLabel = (TextView) labelView;
            View iconImageView = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNullExpressionValue(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) iconImageView;
            View checkBoxView = view.findViewById(R.id.checkBox);
            Preconditions.checkNotNullExpressionValue(checkBoxView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBox) checkBoxView;
        }
    }
}
