/*
 * Models an expandable group header in a FlexibleAdapter list, holding the child items whose
 * selection it summarises. Children arrive through addItem, which also keeps a running total size;
 * the adapter shows them as sub-items while the header is expanded. Each bind counts enabled
 * children to set the three-state checkbox and the size colour, then wires two click handlers. A
 * tap on the row toggles expansion. A tap on the checkbox enables or disables every child,
 * refreshes the adapter and runs the callback given at construction.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class PreviewHeaderItem<T extends AbstractTimedItem> extends AbstractFlexibleItem implements IExpandable {
    public final String title;
    public final Function0<Unit> callback;
    /**
     * Children in insertion order. The same list object is returned as the sub-items, so later
     * additions are visible to the adapter.
     */
    public final List<T> items = new ArrayList<>();
    public boolean expanded;
    /**
     * Sum of every added child's size, enabled or not. With children of 100 and 50 it is 150, even
     * if only the first is enabled.
     */
    public long totalSize;

    public static final class HeaderViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final TextView timeTitleView;
        public final TextView sizeLabel;
        public final ThreeStateLargeView threeStateView;
        public final AppCompatImageView arrowImageView;
        public final View bottomLine;

        public HeaderViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.timeTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.timeTitleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(com.oh.app.common.R.id.sizeLabel);
            Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(com.oh.app.common.R.id.threeStateView);
            Intrinsics.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateLargeView) findViewById3;
            View findViewById4 = view.findViewById(com.oh.app.common.R.id.arrowImageView);
            Intrinsics.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = (AppCompatImageView) findViewById4;
            View findViewById5 = view.findViewById(com.oh.app.common.R.id.bottomLine);
            Intrinsics.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById5;
        }
    }

    public static final void onHeaderClick(HeaderViewHolder holder, PreviewHeaderItem item, View view) {
        int i;
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The toggle runs first, and the arrow and bottom line are then chosen from item.expanded
        // as it reads afterwards.
        holder.toggleExpansion();
        holder.arrowImageView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        if (item.expanded) {
            view = holder.bottomLine;
            // Visibility 4 is View.INVISIBLE, so the line keeps its space while hidden; 0 below is
            // View.VISIBLE.
            i = 4;
        } else {
            view = holder.bottomLine;
            i = 0;
        }
        view.setVisibility(i);
    }

    public static final void onThreeStateClick(HeaderViewHolder holder, PreviewHeaderItem<?> item, FlexibleAdapter itemAdapter, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view's state is read when the click arrives: state 0 enables every child, and any
        // other state disables every child.
        if (holder.threeStateView.getState() == 0) {
            for (AbstractTimedItem<?, ?> abstractTimedItem : item.items) {
                abstractTimedItem.enabled = true;
            }
        } else {
            for (AbstractTimedItem<?, ?> abstractTimedItem2 : item.items) {
                abstractTimedItem2.enabled = false;
            }
        }
        if (itemAdapter != null) {
            // Refreshing the whole data set rebinds the children and this header, so the header
            // recomputes its checkbox state from the new flags.
            itemAdapter.notifyDataSetChanged();
        }
        // The callback runs after the flags change, so it sees the updated selection.
        item.callback.invoke();
    }

    public final void addItem(T t) {
        Intrinsics.checkNotNullParameter(t, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Adding the same child twice lists it twice and counts its size twice.
        this.items.add(t);
        this.totalSize += t.size;
    }

    /**
     * Sums only enabled children. With children of 100 and 50 where only the first is enabled, the
     * result is 100.
     */
    public final long getSelectedSize() {
        long selectedSize = 0L;
        for (T t : this.items) {
            if (t.enabled) {
                selectedSize += t.size;
            }
        }
        return selectedSize;
    }

    public PreviewHeaderItem(String str, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = str;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity, so two headers with the same title and children are still
        // different items to the adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_preview_header;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    @Override
    public List<T> getSubItems() {
        return this.items;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.timeTitleView.setText(this.title);
        // The label shows the total of all children, not the selected size.
        holder.sizeLabel.setText(SizeFormatter.INSTANCE.format(this.totalSize, true));
        Iterator<T> it = this.items.iterator();
        // Counts enabled children. With three children of which two are enabled, the count is 2,
        // which picks state 2 below.
        int selectedCount = 0;
        while (it.hasNext()) {
            if (it.next().enabled) {
                selectedCount++;
            }
        }
        // State 1: nothing selected, 2: some selected, 0: all selected
        if (selectedCount == 0) {
            // A header with no children also lands here, since its count is 0.
            holder.threeStateView.setState(1);
            holder.sizeLabel.setTextColor(CollectionUtils.getColor(R.color.black_light_54_transparent));
        } else {
            // This branch is reached only with at least one enabled child, so the lower bound
            // always holds. The count equals the list size only when every child is enabled.
            if (1 <= selectedCount && selectedCount < this.items.size()) {
                holder.threeStateView.setState(2);
            } else {
                holder.threeStateView.setState(0);
            }
            holder.sizeLabel.setTextColor(CollectionUtils.getColor(R.color.primary_green));
        }
        // Listeners are set on every bind because a recycled holder may have shown another header;
        // each lambda captures this item and this holder.
        holder.threeStateView.setOnClickListener(v -> onThreeStateClick(holder, this, itemAdapter, v));
        holder.arrowImageView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.getContentView().setOnClickListener(v -> onHeaderClick(holder, this, v));
        // Matches what onHeaderClick sets, so a freshly bound row reflects the current expansion
        // state.
        if (this.expanded) {
            holder.bottomLine.setVisibility(4);
        } else {
            holder.bottomLine.setVisibility(0);
        }
    }
}
