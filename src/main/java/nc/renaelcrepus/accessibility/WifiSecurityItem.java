/*
 * One list row showing a single title string in a FlexibleAdapter list. The item holds the text.
 * createViewHolder builds a ViewHolder that looks up the titleLabel view once, and bindViewHolder
 * copies the text into it. The title is fixed at construction, so a row's text changes only by
 * replacing the item.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class WifiSecurityItem extends AbstractFlexibleItem {

    /**
     * Checked non-null in the constructor and final, so every bind shows the same text for this
     * item.
     */
    public final String title;

    public WifiSecurityItem(String title) {
        Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_security;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder _holder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) _holder;
        // The holder is cast before the null check, so a holder of another type fails with
        // ClassCastException.
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    
        // The text is set on every bind because holders are reused and may still show another
        // item's title.
        holder.titleView.setText(title);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality keeps two items with the same title from being treated as one row.
        return this == other;
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        /**
         * Cached here so binding does no view lookup.
         */
        public final TextView titleView;

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            // The layout must contain a view with id titleLabel, or the null check throws when the
            // holder is created.
            TextView titleLabel = (TextView) view.findViewById(R.id.titleLabel);
            Preconditions.checkNotNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.titleView = titleLabel;
        }
    }
}
