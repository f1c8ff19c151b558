/*
 * Provides the header row of a FlexibleAdapter list, with a three-state select-all control. The
 * row's state comes from comparing the size of SelectedPaths.selectedPaths with the size of
 * SelectedPaths.junkItems. These static collections are shared with the rest of the list. A click
 * either clears the selection or selects every junk item. It then reports the new count to the
 * optional onCountChanged listener and redraws the whole adapter so every row reflects the change.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class CpuDetailCategoryItem extends AbstractFlexibleItem {
    @Override
    public int hashCode() {
        // Derived from the superclass hash. equals below uses identity, so two header instances
        // are never equal.
        return 17 * super.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail_category;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter adapter) {
        Preconditions.checkParameterNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (new CpuDetailCategoryItem.ViewHolder(itemView, adapter));
    }


    public static final void toggleAllSelection(FlexibleAdapter adapter, View view) {
        Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All-selected is decided by size alone. With 3 junk items and 3 selected, the selection
        // is cleared and the listener gets 0. With 1 of 3 selected, it becomes all 3 and the
        // listener gets 3. With no junk items and nothing selected the sizes match, so the clear
        // branch runs.
        if (SelectedPaths.selectedPaths.size() == SelectedPaths.junkItems.size()) {
            SelectedPaths.selectedPaths.clear();
            Function1 countListener = SelectedPaths.onCountChanged;
            if (countListener != null)
                countListener.invoke(SelectedPaths.selectedPaths.size());
        } else {
            // Clearing first drops ids that are no longer in junkItems. The selection then holds
            // only the ids of the current items.
            SelectedPaths.selectedPaths.clear();
            for (CpuDetailItem item : SelectedPaths.junkItems) {
                SelectedPaths.selectedPaths.add(item.itemId);
            }
            Function1 countListener = SelectedPaths.onCountChanged;
            if (countListener != null)
                countListener.invoke(SelectedPaths.selectedPaths.size());
        }
        // A full refresh is needed because every item row's checkbox, as well as this header,
        // depends on the shared selection.
        adapter.notifyDataSetChanged();
    }


    /**
     * Looks up the two child views once, per created holder. The not-null checks fail if the
     * layout lacks either id.
     */
    public static final class ViewHolder extends FlexibleViewHolder {
        public final ThreeStateView stateView;
        public final FrameLayout checkboxContainer;

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ThreeStateView foundStateView = (ThreeStateView) view.findViewById(R.id.threeStateView);
            Preconditions.checkNotNull(foundStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = foundStateView;
            FrameLayout foundContainer = (FrameLayout) view.findViewById(R.id.checkboxContainer);
            Preconditions.checkNotNull(foundContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = foundContainer;
        }
    }


    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder) holder;
        Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No selection gives state 1, a partial selection gives state 2, and a full selection
        // gives state 0. For example, 2 of 5 selected gives state 2. An empty junk list always
        // gives state 1.
        int size = SelectedPaths.selectedPaths.size();
        if (size == 0) {
            vh.stateView.setState(1);
        } else if (size != SelectedPaths.junkItems.size()) {
            vh.stateView.setState(2);
        } else {
            vh.stateView.setState(0);
        }
        // The click listener is set again on every bind and captures the adapter passed to this
        // call.
        vh.checkboxContainer.setOnClickListener((v) -> toggleAllSelection(adapter, v));
    }
}
