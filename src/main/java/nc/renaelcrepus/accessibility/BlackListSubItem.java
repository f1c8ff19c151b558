/*
 * A row in a call-assistant block list that shows a call label and a remove label and forwards
 * taps on either one to an optional BlackListListener. bindViewHolder sets both click listeners,
 * and each passes this item to onCallClicked or onRemoveClicked. Those handlers call the matching
 * listener method only when a listener is set.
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

public final class BlackListSubItem extends AbstractFlexibleItem {
    /**
     * Optional; while it is null, taps on both labels do nothing.
     */
    public BlackListListener listener;

    /**
     * Reads the listener at tap time, so a listener assigned after binding is still used.
     */
    public static final void onCallClicked(BlackListSubItem item, View ignored) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlackListListener listener = item.listener;
        if (null != listener) {
            listener.onCallRequested(item);
        }
    }

    /**
     * Static holder that only looks up the two labels; each lookup is null-checked, so a layout
     * without either id fails when the holder is built.
     */
    public static final class BlackListSubViewHolder extends FlexibleViewHolder {
        public final TextView callLabel;
        public final TextView removeLabel;

        public BlackListSubViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View viewById = view.findViewById(R.id.call_label);
            Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            callLabel = (TextView) viewById;
            View viewById2 = view.findViewById(R.id.remove_label);
            Preconditions.checkNotNull(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            removeLabel = (TextView) viewById2;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view,
                                                      FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlackListSubViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                                 RecyclerView.ViewHolder holder,
                                 int position,
                                 List payloads) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlackListSubViewHolder viewHolder = (BlackListSubViewHolder) holder;
        // Both listeners are replaced on every bind, so a reused holder always reports the item it
        // currently shows.
        viewHolder.callLabel.setOnClickListener(view -> onCallClicked(this, view));
        viewHolder.removeLabel.setOnClickListener(view -> onRemoveClicked(this, view));
    }

    public static final void onRemoveClicked(BlackListSubItem item, View ignored) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlackListListener listener = item.listener;
        if (null != listener) {
            listener.onRemoveRequested(item);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_black_list_sub_item;
    }

    public interface BlackListListener {
        void onCallRequested(BlackListSubItem item);
        void onRemoveRequested(BlackListSubItem item);
    }

    // region Default
    @Override
    public int hashCode() {
        // Every instance returns the same class-wide hash. This stays consistent with the identity
        // equals below, because equal items are always the same object.
        return BlackListSubItem.class.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }// endregion
}
