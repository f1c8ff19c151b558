/*
 * Expandable header row for a group of cleanable file items in a FlexibleAdapter list. It owns the
 * child items and adds up their sizes as they are added. Each bind works out its three-state
 * checkbox from the children's check states. Clicking the checkbox pushes one state down to every
 * child, and clicking the row toggles expansion. Checkbox clicks and change reports from any child
 * both notify the single changeListener. release marks every child as released.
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

public final class JunkGroupHeader extends AbstractFlexibleItem implements IExpandable, Releasable {
    public final Context context;

    /**
     * Set through setExpanded. It is read on bind and on arrow clicks to choose the arrow icon and
     * whether the bottom line shows.
     */
    public boolean expanded;

    public final String title;

    public final ArrayList<SpecialCleanFileItem> children;

    /**
     * Running sum of the sizes of children passed to addChild. It only grows here, so it does not
     * follow later changes to a child's size.
     */
    public long totalSize;

    /**
     * Optional. While it is null, checkbox clicks and child changes go unreported.
     */
    public ActionListener changeListener;

    /**
     * The icon and line are chosen from header.expanded as read after toggleExpansion. Expanded
     * shows the down arrow and hides the line (INVISIBLE, 4, still takes space). Collapsed shows
     * the up arrow and the line (VISIBLE, 0).
     */
    public static final void onArrowClick(HeaderViewHolder holder, JunkGroupHeader header, View view) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggleExpansion();
        holder.arrowImageView.setImageResource(header.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.bottomLine.setVisibility(header.expanded ? 4 : 0);
    }

    public static final void onCheckboxClick(JunkGroupHeader header, HeaderViewHolder holder, View view) {
        Preconditions.checkNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no children there is nothing to push down, so the checkbox, the children and the
        // listener are all left untouched.
        if (header.children.isEmpty()) {
            return;
        }
        // Flip the header state and apply the new state to every child
        int state = holder.threeStateView.getState() != 0 ? 1 : 0;
        // Any nonzero state, including the mixed state 2, becomes 0, and only 0 becomes 1. For
        // example, from state 2: state is 1, the new state is 0, and every child gets checkState
        // 0.
        holder.threeStateView.setState(state ^ 1);
        Iterator<SpecialCleanFileItem> it = header.children.iterator();
        while (it.hasNext()) {
            it.next().checkState = state ^ 1;
        }
        ActionListener listener = header.changeListener;
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * Sorts larger sizes first by comparing second against first. For sizes 10 and 30,
     * Long.compare(30, 10) returns 1, so the size-10 item goes after the size-30 one.
     */
    public static final int compareBySize(SpecialCleanFileItem first, SpecialCleanFileItem second) {
        return Long.compare(second.junkInfo.size, first.junkInfo.size);
    }

    /**
     * Inner holder that looks up the header layout's views once at creation. Its fields are public
     * so the static click handlers can update them.
     */
    public final class HeaderViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final View bottomLine;

        public final TextView titleLabel;

        public final ViewGroup checkboxContainer;

        public final TextView sizeLabel;

        public final ThreeStateView threeStateView;

        public final AppCompatImageView arrowImageView;

        /**
         * Each lookup is checked for null, so a layout missing any of the six ids fails here when
         * the holder is created rather than later on bind.
         */
        public HeaderViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) findViewById3;
            View findViewById4 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById4;
            View findViewById5 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = (AppCompatImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById6;
        }
    }

    public JunkGroupHeader(Context context, String title) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    /**
     * Equality is by identity, so two headers with the same title and children are still distinct
     * items.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // Combines size, children, expanded flag, title and context with multiplier 31. The value
        // changes whenever a child is added, totalSize grows or expansion flips.
        return Long.hashCode(this.totalSize) + ((this.children.hashCode() + ((Boolean.hashCode(this.expanded) + HashUtils.combine(this.title, this.context.hashCode() * 31, 31)) * 31)) * 31);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_file_detail_head;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    /**
     * Besides storing the item, it adds the item's size to totalSize. It also gives the item a
     * listener that forwards changes to this header's changeListener. That listener is read at
     * call time, so one set after addChild still receives the changes.
     */
    public final void addChild(SpecialCleanFileItem item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(item);
        this.totalSize += item.junkInfo.size;
        item.listener = new ActionListener() {
            @Override
            public void onAction() {
                ActionListener listener = JunkGroupHeader.this.changeListener;
                if (listener != null) {
                    listener.onAction();
                }
            }
        };
    }

    /**
     * Reorders in place, largest size first, using compareBySize. getSubItems returns this same
     * list, so the adapter sees the new order.
     */
    public final void sortChildren() {
        CollectionUtils.sort(this.children, JunkGroupHeader::compareBySize);
    }

    @Override
    public List<SpecialCleanFileItem> getSubItems() {
        // Returns the live list rather than a copy, so edits made through it change this header's
        // children and the checkbox count on the next bind.
        return this.children;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleLabel.setText(this.title);
        holder.sizeLabel.setText(SizeFormatter.INSTANCE.format(this.totalSize, true));
        // A group whose total is zero gets the muted color and is collapsed if it was expanded.
        // Any other total gets the green color.
        if (this.totalSize == 0) {
            holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
            if (this.expanded) {
                holder.toggleExpansion();
            }
        } else {
            holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.primary_green));
        }
        ThreeStateView threeStateView = holder.threeStateView;
        // Counts children with checkState 0 to pick the header state: none gives 1, all give 0,
        // and some give 2. For example, states 0, 1, 1 give a count of 1, which is neither 0 nor
        // 3, so the state is 2. With no children the count 0 hits the first test and gives 1.
        Iterator<SpecialCleanFileItem> it = this.children.iterator();
        int stateZeroCount = 0;
        while (it.hasNext()) {
            if (it.next().checkState == 0) {
                stateZeroCount++;
            }
        }
        threeStateView.setState(stateZeroCount == 0 ? 1 : stateZeroCount == this.children.size() ? 0 : 2);
        // Both click listeners are created again on every bind, so they use the holder that is
        // currently showing this header.
        holder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JunkGroupHeader.onCheckboxClick(JunkGroupHeader.this, holder, view);
            }
        });
        holder.arrowImageView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JunkGroupHeader.onArrowClick(holder, JunkGroupHeader.this, view);
            }
        });
        if (this.expanded) {
            // Same rule as onArrowClick: the line is INVISIBLE while expanded and VISIBLE while
            // collapsed.
            holder.bottomLine.setVisibility(4);
        } else {
            holder.bottomLine.setVisibility(0);
        }
    }

    @Override
    public void release() {
        // Only flags the children. The list, totalSize and the forwarding listeners stay in place.
        Iterator<SpecialCleanFileItem> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().released = true;
        }
    }
}
