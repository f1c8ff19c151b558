/*
 * A checkable list row for one app in a FlexibleAdapter list, drawn with one of two layouts chosen
 * by mode. Tapping the row's checkbox flips the item's checked flag and then calls the supplied
 * callback, so the owner can react to the new selection. On each bind the checkbox is set from
 * that flag, and the icon and label come from PrefsHolder by package name. The package name itself
 * is the label when PrefsHolder has none.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class BatterySaverAdviceItem extends AbstractFlexibleItem {
    public final Context context;
    public boolean checked;
    /**
     * Invoked with no arguments after every toggle; the owner has to read checked itself to learn
     * the new state.
     */
    public final Function0<Unit> listener;
    public final String packageName;
    /**
     * 0 picks the close-app layout and its views; any other value picks the running-app layout,
     * and bind fills views only for 1. Also returned as the view type, so the adapter keeps
     * holders of the two layouts apart.
     */
    public final int mode;
    /**
     * Built once in the constructor and reused by every bind, so rebinding allocates no new
     * listener.
     */
    public final View.OnClickListener clickListener;

    /**
     * Holds view fields for both layouts, though an inflated row has only one set. findViewById
     * returns null for the other set, which is why bind touches only the fields of its own mode.
     */
    public static final class AdviceViewHolder extends FlexibleViewHolder {
        public final ImageView closeIcon;
        public final TextView closeAppName;
        public final CheckBoxLargeView closeCheckBox;
        public final TextView runningAppName;
        public final AppCompatImageView runningIcon;
        public final CheckBoxLargeView runningCheckBox;

        public AdviceViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.adviceCloseIconImageView);
            this.closeIcon = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.adviceCloseAppNameTitle);
            this.closeAppName = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.adviceCloseCheckbox);
            this.closeCheckBox = (CheckBoxLargeView) findViewById3;
            View findViewById4 = view.findViewById(R.id.adviceRunningAppNameTitle);
            this.runningAppName = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.adviceRunningIconImageView);
            this.runningIcon = (AppCompatImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.adviceRunningCheckbox);
            this.runningCheckBox = (CheckBoxLargeView) findViewById6;
        }
    }

    public BatterySaverAdviceItem(int i, Context context, String str, boolean z, Function0<Unit> fq) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(fq, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.mode = i;
        this.context = context;
        this.packageName = str;
        this.listener = fq;
        this.checked = z;
        this.clickListener = view -> toggleChecked(this, view);
    }

    /**
     * Static so the constructor's lambda can pass the item in explicitly. The flag flips before
     * the callback runs, so the callback sees the new value.
     */
    public static final void toggleChecked(BatterySaverAdviceItem batterySaverAdviceItem, View view) {
        Intrinsics.checkNotNullParameter(batterySaverAdviceItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        batterySaverAdviceItem.checked = !batterySaverAdviceItem.checked;
        batterySaverAdviceItem.listener.invoke();
    }

    @Override
    public int getLayoutRes() {
        return this.mode == 0 ? R.layout.item_battery_saver_advice_close_app : R.layout.item_battery_saver_advice_running_app;
    }

    @Override
    public int getItemViewType() {
        return this.mode;
    }

    /**
     * Equality is identity, so two items for the same package are distinct. hashCode still keeps
     * its contract, because an object equal to itself has the same package and context.
     */
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        AdviceViewHolder adviceViewHolder = (AdviceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(adviceViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The icon is skipped when its view is absent, but the title and checkbox views must exist
        // or checkNotNull throws.
        if (this.mode == 0) {
            ImageView imageView = adviceViewHolder.closeIcon;
            if (imageView != null) {
                imageView.setImageDrawable(PrefsHolder.INSTANCE.getIcon(this.packageName));
            }
            TextView textView = adviceViewHolder.closeAppName;
            Intrinsics.checkNotNull(textView);
            String appLabel = PrefsHolder.INSTANCE.getAppLabel(this.packageName);
            // Falls back to the raw package name when no label is known, so the title is never
            // left empty from a missing label.
            if (appLabel == null) {
                appLabel = this.packageName;
            }
            textView.setText(appLabel);
            CheckBoxLargeView checkBoxLargeView = adviceViewHolder.closeCheckBox;
            Intrinsics.checkNotNull(checkBoxLargeView);
            checkBoxLargeView.setChecked(this.checked);
            // Setting the listener on every bind means a recycled holder always toggles the item
            // it now shows.
            adviceViewHolder.closeCheckBox.setOnClickListener(this.clickListener);
        }
        // Same steps as mode 0, but using the running-app views.
        if (this.mode == 1) {
            AppCompatImageView appCompatImageView = adviceViewHolder.runningIcon;
            if (appCompatImageView != null) {
                appCompatImageView.setImageDrawable(PrefsHolder.INSTANCE.getIcon(this.packageName));
            }
            TextView textView2 = adviceViewHolder.runningAppName;
            Intrinsics.checkNotNull(textView2);
            String appLabel2 = PrefsHolder.INSTANCE.getAppLabel(this.packageName);
            if (appLabel2 == null) {
                appLabel2 = this.packageName;
            }
            textView2.setText(appLabel2);
            CheckBoxLargeView checkBoxLargeView2 = adviceViewHolder.runningCheckBox;
            Intrinsics.checkNotNull(checkBoxLargeView2);
            checkBoxLargeView2.setChecked(this.checked);
            adviceViewHolder.runningCheckBox.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AdviceViewHolder(view, adapter);
    }

    public int hashCode() {
        // Adds the package hash to 31 times the context hash; with a package hash of 10 and a
        // context hash of 2, the result is 10 + 62 = 72.
        return this.packageName.hashCode() + (this.context.hashCode() * 31);
    }
}
