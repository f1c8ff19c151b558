/*
 * Models one collapsible header row in a FlexibleAdapter list of battery-saver advice. It owns its
 * child BatterySaverAdviceItem list and reports it as its sub-items. It draws a title, an expand
 * arrow and a three-state checkbox that sums up the children's checked flags. bindViewHolder
 * derives the checkbox state from the children and wires two click handlers. The checkbox handler
 * rewrites every child's checked flag and then calls changeCallback, while the header handler
 * toggles expansion through the view holder and redraws the arrow and bottom line. The expanded
 * flag is shared with the adapter through isExpanded and setExpanded.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class BatterySaverHeaderItem extends AbstractFlexibleItem implements IExpandable {
    public final Context context;
    public final String title;
    /**
     * Invoked after a checkbox click has rewritten the children's checked flags, so the owner can
     * react to the new selection.
     */
    public final Function0<Unit> changeCallback;
    /**
     * Children in display order; getSubItems hands out this same list, so items added later
     * through addItem are also seen as sub-items.
     */
    public final List<BatterySaverAdviceItem> items;
    /**
     * Read and written by the adapter through isExpanded and setExpanded; it picks the arrow
     * drawable in both bindViewHolder and onHeaderClicked.
     */
    public boolean expanded;
    /**
     * Only read in onHeaderClicked, where the line is shown only when this is true and the header
     * is collapsed.
     */
    public boolean bottomLineEnabled;

    public BatterySaverHeaderItem(Context context, String title, Function0<Unit> changeCallback) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(changeCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.changeCallback = changeCallback;
        this.items = new ArrayList<>();
    }

    public final void addItem(BatterySaverAdviceItem item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(item);
    }

    // implementation of interface ExpandableItem
    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean value) {
        expanded = value;
    }

    // implementation of interface ExpandableItem
    @Override
    public List<BatterySaverAdviceItem> getSubItems() {
        // Returns the field itself rather than a copy, so later changes to items show through
        // here.
        return items;
    }

    /**
     * Inner holder, so each instance is tied to its enclosing header item; it caches the five
     * views that binding and the click handlers touch.
     */
    public final class BatterySaverHeaderViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final TextView titleView;
        public final AppCompatImageView arrowView;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView threeStateView;
        public final View bottomLine;

        public BatterySaverHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(BatterySaverHeaderItem.this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is null-checked before its cast, so a layout missing any of these ids
            // fails here, when the holder is built, rather than later during binding.
            View viewById = view.findViewById(R.id.typeTitle);
            Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) viewById;
            View viewById2 = view.findViewById(R.id.arrowImageView);
            Preconditions.checkNotNull(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrowView = (AppCompatImageView) viewById2;
            View viewById3 = view.findViewById(R.id.checkboxContainer);
            Preconditions.checkNotNull(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkboxContainer = (FrameLayout) viewById3;
            View viewById4 = view.findViewById(R.id.threeStateView);
            Preconditions.checkNotNull(viewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            threeStateView = (ThreeStateView) viewById4;
            View viewById5 = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNull(viewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLine = viewById5;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BatterySaverHeaderViewHolder(view, adapter);
    }

    // Checkbox click: every child becomes checked unless the box is currently fully checked
    public static final void onCheckboxClicked(BatterySaverHeaderViewHolder holder,
                                               BatterySaverHeaderItem item, View ignored) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Acquire current state from three-state-view
        int state = holder.threeStateView.getState();
        // A fully checked box (state 0) gives false, so a full selection is cleared; states 1 and
        // 2 give true. The header's own three-state view is not changed here; its state is only
        // recomputed from the children in bindViewHolder.
        boolean checked = (state != 0);
        // Update data items
        for (BatterySaverAdviceItem child : item.items) {
            child.checked = checked;
        }
        // Reflect changes through adapter and caller
        item.changeCallback.invoke();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                                 RecyclerView.ViewHolder holder,
                                 int position,
                                 List payloads) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BatterySaverHeaderViewHolder viewHolder = (BatterySaverHeaderViewHolder) holder;
        // Update header title
        viewHolder.titleView.setText(title);
        // Update expand arrow
        AppCompatImageView arrowView = viewHolder.arrowView;
        int background = expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down;
        arrowView.setImageResource(background);
        // Update three-state check-box
        ThreeStateView threeStateView = viewHolder.threeStateView;
        // Counts checked children: for example, 3 children with 2 checked gives 2, which is
        // neither 0 nor 3, so state 2 (partly checked) is chosen below.
        int selectionCount = 0;
        for (BatterySaverAdviceItem item : items) {
            if (item.checked)
                ++selectionCount;
        }
        // 0: all checked, 1: none checked, 2: partly checked
        int state;
        // An empty child list also lands here and shows as none checked (state 1), never as all
        // checked.
        if (selectionCount == 0) {
            state = 1;
        }
        else {
            state = selectionCount == items.size() ? 0 : 2;
        }
        threeStateView.setState(state);
        // Set listeners
        viewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClicked(viewHolder, this, view));
        viewHolder.itemView.setOnClickListener(view -> onHeaderClicked(viewHolder, this, view));
        // Update bottom line visibility
        viewHolder.bottomLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks this header as a top-level expandable.
        return 0;
    }

    // If already expanded, then collapse, and vice versa
    public static final void onHeaderClicked(BatterySaverHeaderViewHolder holder,
                                             BatterySaverHeaderItem item, View ignored) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Toggle expanded value
        holder.toggleExpansion();
        // Update expand arrow
        AppCompatImageView arrowView = holder.arrowView;
        int background = item.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down;
        arrowView.setImageResource(background);
        // Update bottom line visibility
        int visibility = (item.bottomLineEnabled && !item.expanded) ? View.VISIBLE : View.INVISIBLE;
        holder.bottomLine.setVisibility(visibility);
    }

    /**
     * Returns the packageName of each checked child, not a title, in child order; the list is
     * empty when no child is checked.
     */
    public final ArrayList<String> getSelectedTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (BatterySaverAdviceItem item : items) {
            if (item.checked) {
                titles.add(item.packageName);
            }
        }
        return titles;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_battery_saver_header;
    }

    // region Default
    @Override
    public int hashCode() {
        // Mixes in the context, title, expanded flag, child list and callback, multiplying by 31
        // at each step. Because expanded and items change over time, the hash of one item changes
        // with them.
        int hash = context.hashCode() * 31;
        hash = HashUtils.combineHash(title, hash, 31);
        hash = (Boolean.hashCode(expanded) + hash) * 31;
        hash = (items.hashCode() + hash) * 31;
        return changeCallback.hashCode() + hash;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two headers with the same title and children are still distinct
        // items.
        return this == other;
    }// endregion
}
