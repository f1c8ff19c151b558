/*
 * Builds an expandable header row for a FlexibleAdapter list that owns a group of ImageDetailItem2
 * children and keeps a running total of their sizes. Binding shows the title, the formatted total,
 * a three-state checkbox derived from the children's check states, and an arrow and bottom line
 * that follow the expanded flag. A checkbox click pushes one state down to every child. Changes to
 * any child, and checkbox clicks, are reported upward through the single section listener.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class CleanImageSection extends AbstractFlexibleItem implements IExpandable, Releasable {
    public ActionListener listener;
    public boolean expanded;
    /**
     * Sum of junkInfo.size over the added items; only addItem changes it.
     */
    public long totalSize;
    public final Context context;
    public final String title;
    public final ArrayList<ImageDetailItem2> items;

    /**
     * The icon and line are chosen from section.expanded as it reads after toggleExpansion
     * returns. Visibility 4 (INVISIBLE) hides the line but keeps its space; 0 shows it.
     */
    public static final void onArrowClick(DetailHolder holder, CleanImageSection section, View view) {
        holder.toggleExpansion();
        holder.arrowView.setImageResource(section.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        View line;
        int visibility;
        if (section.expanded) {
            line = holder.bottomLine;
            visibility = 4;
        } else {
            line = holder.bottomLine;
            visibility = 0;
        }
        line.setVisibility(visibility);
    }

    public static final void onCheckboxClick(CleanImageSection section, DetailHolder holder, View view) {
        // With no children the header state is left untouched and the listener is not called.
        if (section.items.isEmpty()) {
            return;
        }
        int current;
        // Any non-zero state counts as checked, so a mixed header (2) becomes 0: state 2 gives
        // current 1, and the new state is 1^1 = 0 for the header and all items.
        if (holder.selectView.getState() != 0) {
            current = 1;
        } else {
            current = 0;
        }
        // Toggle the header and apply the same check state to every item
        holder.selectView.setState(current ^ 1);
        Iterator<ImageDetailItem2> iterator = section.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().checkState = current ^ 1;
        }
        // Notified once, after every item has been updated.
        ActionListener actionListener = section.listener;
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    @Override
    public void release() {
        for (ImageDetailItem2 item : items) {
            if (item == null) {
                throw null;
            }
        }
    }

    public final void addItem(ImageDetailItem2 newItem) {
        items.add(newItem);
        totalSize += newItem.junkInfo.size;
        // The forwarder reads the section's listener when it fires, not when it is created, so a
        // setListener call made after adding items still receives child events.
        newItem.listener = new ActionListener() {
            @Override
            public void onAction() {
                ActionListener actionListener = CleanImageSection.this.listener;
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        };
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        DetailHolder holder = (DetailHolder) viewHolder;
        // Starts as the mixed state; the count below overrides it only when all items agree.
        int state = 2;
        holder.titleView.setText(title);
        holder.sizeView.setText(SizeFormatter.INSTANCE.format(totalSize, true));
        if (totalSize == 0L) {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
            // An expanded section with nothing in it is toggled through the holder.
            if (expanded) {
                holder.toggleExpansion();
            }
        } else {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.primary_green));
        }
        ThreeStateView selectView = holder.selectView;
        // Example: with three items, one unchecked gives mixed (2), none unchecked gives 1, and
        // all three gives 0. An empty list counts zero unchecked, so it shows as checked (1).
        int uncheckedCount = 0;
        for (ImageDetailItem2 item : items) {
            if (item.checkState == 0) {
                uncheckedCount++;
            }
        }
        // Mixed state (2) unless every item shares the same check state
        if (uncheckedCount == 0) {
            state = 1;
        } else if (uncheckedCount == items.size()) {
            state = 0;
        }
        selectView.setState(state);
        // Click handlers are set on every bind because holders are recycled and must point at the
        // section now bound.
        holder.checkboxContainer.setOnClickListener(clicked -> onCheckboxClick(this, holder, clicked));
        holder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.getContentView().setOnClickListener(clicked -> onArrowClick(holder, this, clicked));
        // Uses the same line rule as onArrowClick: invisible while expanded.
        if (expanded) {
            holder.bottomLine.setVisibility(4);
        } else {
            holder.bottomLine.setVisibility(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new DetailHolder(view, adapter);
    }

    public CleanImageSection(Context context, String title) {
        super();
        this.context = context;
        this.title = title;
        this.items = new ArrayList<>();
    }

    /**
     * Identity equality, so two sections with the same title and items are still distinct list
     * entries.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Mixes mutable fields, so the value changes after addItem, setExpanded or setListener; equals
     * stays consistent because it is identity-based.
     */
    @Override
    public int hashCode() {
        int result = context.hashCode() * 31;
        int withTitle = HashHelper.mix(title, result, 31);
        int withItems = (items.hashCode() + withTitle) * 31;
        int withSize = (Long.hashCode(totalSize) + withItems) * 31;
        int withExpanded = (Boolean.hashCode(expanded) + withSize) * 31;
        ActionListener actionListener = listener;
        return withExpanded + (actionListener == null ? 0 : actionListener.hashCode());
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    public final void setListener(ActionListener actionListener) {
        listener = actionListener;
    }

    @Override
    public void setExpanded(boolean z) {
        expanded = z;
    }

    @Override
    public List<ImageDetailItem2> getSubItems() {
        return items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_image_detail_head;
    }

    public final class DetailHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView selectView;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        /**
         * Each view comes from the header layout by id. A view whose type differs from its field's
         * type throws ClassCastException here.
         */
        public DetailHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            View titleLabel = view.findViewById(R.id.title_label);
            this.titleView = (TextView) titleLabel;
            View sizeLabel = view.findViewById(R.id.size_label);
            this.sizeView = (TextView) sizeLabel;
            View stateView = view.findViewById(R.id.three_state_view);
            this.selectView = (ThreeStateView) stateView;
            View container = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) container;
            View arrowImage = view.findViewById(R.id.arrow_image_view);
            this.arrowView = (AppCompatImageView) arrowImage;
            View line = view.findViewById(R.id.bottom_line);
            this.bottomLine = line;
        }
    }
}
