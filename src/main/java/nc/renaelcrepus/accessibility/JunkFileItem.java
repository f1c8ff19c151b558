/*
 * Turns one AppJunkInfo into a row of a FlexibleAdapter list that shows its name and formatted
 * size. The adapter inflates the layout from getLayoutRes and passes the view to createViewHolder,
 * which builds the inner holder. The holder looks up the two labels once. bindViewHolder then
 * fills those cached labels from junkInfo each time a position is shown, so a recycled row shows
 * whichever item is bound last.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class JunkFileItem extends AbstractFlexibleItem {

    public final Context context;

    public final AppJunkInfo junkInfo;

    public JunkFileItem(final Context context, final AppJunkInfo junkInfo) {
        super();
        this.context = context;
        this.junkInfo = junkInfo;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder came from createViewHolder; any other holder type throws
        // ClassCastException.
        JunkFileHolder fileHolder = (JunkFileHolder) holder;
        Preconditions.checkNotNull(fileHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fileHolder.titleLabel.setText(junkInfo.name);
        fileHolder.sizeLabel.setText(SizeFormatter.INSTANCE.format(junkInfo.size, true));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new JunkFileHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_file_item;
    }

    @Override
    public boolean equals(final Object other) {
        // Only the same instance counts as equal, so two items wrapping the same junk info are
        // still distinct rows to the adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times the context hash plus the junkInfo hash. Because equal items are the
        // same instance, this stays consistent with equals, although distinct items can share a
        // hash.
        return this.context.hashCode() * 31 + this.junkInfo.hashCode();
    }

    // Nested JunkFileHolder Class
    public final class JunkFileHolder extends FlexibleViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;

        /**
         * Resolves both labels once per holder, so binding never repeats findViewById.
         */
        public JunkFileHolder(final View view, final FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final View titleView = view.findViewById(R.id.title_label);
            // The layout must contain title_label and size_label, and both are checked before the
            // cast to TextView.
            Preconditions.checkNotNullResult(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleView;
            final View sizeView = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullResult(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeView;
        }
    }
}
