/*
 * Models one row of a FlexibleAdapter list: an icon, a title and a check state, tied to a string
 * key. bindViewHolder copies the item's icon, title and checked flag into an IgnoreViewHolder.
 * When the item has no icon yet, it also hands the item and that holder to an IconLoadTask on
 * TaskExecutor. refreshView is the static entry that writes the icon and title into a holder
 * again, and toggleChecked flips the flag when the row's checkbox is clicked. equals compares
 * identity only, while hashCode mixes the context, key and title.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class IgnoreListItem extends AbstractFlexibleItem {
    public final Context context;
    public final Handler handler;
    public final String key;
    /**
     * When true, refreshView leaves the holder untouched; bindViewHolder does not look at this
     * flag.
     */
    public boolean hidden;
    /**
     * Null until something assigns it; while it stays null, every bind starts another
     * IconLoadTask.
     */
    public Drawable icon;
    public String title;
    /**
     * Changed only by toggleChecked; each bind copies it into the checkbox, so a recycled holder
     * always shows this item's state.
     */
    public boolean checked;

    public IgnoreListItem(Context context, String key) {
        Intrinsics.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.key = key;
        // The no-argument Handler binds to the constructing thread's Looper, so the item must be
        // created on a thread that has one or this constructor throws.
        this.handler = new Handler();
    }

    public static final void toggleChecked(IgnoreListItem item, View view) {
        Intrinsics.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the model flag changes here and the view argument is not used; the checkbox picks
        // up the new value on the next bind.
        item.checked = !item.checked;
    }

    // Shows the current icon and title unless the item is hidden
    public static final void refreshView(IgnoreListItem ignoreListItem, IgnoreViewHolder holder) {
        Intrinsics.checkNotNull(ignoreListItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!ignoreListItem.hidden) {
            holder.iconView.setImageDrawable(ignoreListItem.icon);
            holder.titleView.setText(ignoreListItem.title);
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        IgnoreViewHolder h2 = (IgnoreViewHolder) holder;
        Intrinsics.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(h2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The load is started before the fields are written, so on a first bind the holder shows a
        // null drawable until something sets the icon.
        if (this.icon == null) {
            TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
            TaskExecutor.execute(new IconLoadTask(this, h2));
        }
        h2.iconView.setImageDrawable(this.icon);
        h2.titleView.setText(this.title);
        h2.checkBox.setChecked(this.checked);
        // The listener is replaced on every bind, so a recycled holder toggles only the item it
        // was last bound to.
        h2.checkBox.setOnClickListener((v) -> toggleChecked(this, v));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_add_to_boost_ignore;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new IgnoreViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        // A null title adds 0, and the result changes whenever title is assigned, because title is
        // added last.
        int result = this.context.hashCode() * 31;
        int keyHash = HashHelper.mix(this.key, result, 31);
        String title = this.title;
        return keyHash + (title == null ? 0 : title.hashCode());
    }

    @Override
    public boolean equals(Object object) {
        // Two items with the same key and title are still different items to the adapter.
        return this == object;
    }

    public static final class IgnoreViewHolder extends ExpandableViewHolder {
        public final TextView titleView;
        public final ImageView iconView;
        public final CheckBoxLargeView checkBox;

        public IgnoreViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Intrinsics.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is checked against null, so a layout without these ids fails with an
            // exception while the holder is created, not later during a bind.
            TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            Intrinsics.checkNotNullExpressionValue(titleTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = titleTextView;
            ImageView imageView = (ImageView) view.findViewById(R.id.iconImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = imageView;
            CheckBoxLargeView checkBoxLargeView = (CheckBoxLargeView) view.findViewById(R.id.checkbox);
            Intrinsics.checkNotNullExpressionValue(checkBoxLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = checkBoxLargeView;
        }
    }
}
