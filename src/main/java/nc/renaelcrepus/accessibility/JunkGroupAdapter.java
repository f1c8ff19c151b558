/*
 * An expandable, top-level header row for a FlexibleAdapter list that groups FileTypeItem children
 * under a title. Each addItem call adds a child's fileTypeInfo.modifiedTime value to a running
 * total, which the header shows. It also hooks the child so that any change to the child is
 * relayed to the group's changeListener. The header's three-state checkbox is worked out from the
 * children's viewType values. Clicking the checkbox pushes a selection mode to every child and
 * then notifies the listener. Clicking the row toggles expansion through the view holder and
 * redraws the arrow and the bottom line.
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
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class JunkGroupAdapter extends AbstractFlexibleItem implements IExpandable {

    public final Context context;
    public final String title;
    public final List<FileTypeItem> items;
    /**
     * Sum of modifiedTime over every item passed to addItem. Nothing here ever lowers it, and a
     * value of 0 greys out the size text.
     */
    public long totalSize;
    /**
     * Written by the adapter through setExpanded. Both bindViewHolder and onHeaderClick read it to
     * pick the arrow icon and the bottom-line visibility.
     */
    public boolean expanded;
    /**
     * May be null. It is fired by each child's change callback and by the header checkbox click.
     */
    public DetailListener changeListener;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public List<FileTypeItem> getSubItems() {
        return items;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GroupViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        holder.titleView.setText(title);
        holder.sizeView.setText(SizeFormatter.INSTANCE.format(totalSize, true));
        // An empty total is drawn in the translucent black colour, and any non-zero total in
        // primary green.
        holder.sizeView.setTextColor(ContextCompat.getColor(context, totalSize == 0L ? R.color.black_36_transparent : R.color.primary_green));
        holder.checkView.setState(getCheckState());
        // Click listeners are set again on every bind because recycled holders may have been bound
        // to another group before.
        holder.checkContainer.setOnClickListener(v -> onCheckClick(this, holder, v));
        holder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.itemView.setOnClickListener(v -> onHeaderClick(holder, this, v));
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so an expanded group hides its bottom line
        // but keeps the space it takes in the layout.
        holder.bottomLine.setVisibility(expanded ? 4 : 0);
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_head_item;
    }

    public JunkGroupAdapter(Context context, String str) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = str;
        this.items = new ArrayList();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by identity, so two groups with the same title are still separate list
        // items.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Chains every field with a multiplier of 31, so the result changes whenever items are
        // added, the total grows, expansion toggles or the listener changes.
        int result = context.hashCode() * 31;
        result = HashHelper.mix(title, result, 31);
        result = (items.hashCode() + result) * 31;
        result = (Long.hashCode(totalSize) + result) * 31;
        result = (Boolean.hashCode(expanded) + result) * 31;
        DetailListener listener = changeListener;
        return result + (listener == null ? 0 : listener.hashCode());
    }

    public final void addItem(FileTypeItem fileTypeItem) {
        Preconditions.checkNotNull(fileTypeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(fileTypeItem);
        // The total grows by the item's modifiedTime. For example, adding items with 100 and then
        // 250 gives a totalSize of 350.
        totalSize = totalSize + fileTypeItem.fileTypeInfo.modifiedTime;
        // The relay reads changeListener at the moment a change happens, so a listener set after
        // addItem still receives changes from children added earlier.
        fileTypeItem.bindItem(new DetailListener() {
            @Override
            public void onChanged() {
                DetailListener listener = changeListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    public final void setAllChecked(boolean z) {
        // Unlike onCheckClick, this only updates the children and does not notify changeListener.
        for (FileTypeItem s : this.items) {
            s.setSelectionMode(z);
        }
    }

    public final void sortItems() {
        // Orders the children in descending modifiedTime order, using compareBySize.
        CollectionUtils.sort(this.items, JunkGroupAdapter::compareBySize);
    }

    public final void setChangeListener(DetailListener listener) {
        this.changeListener = listener;
    }

    public static final int compareBySize(FileTypeItem s, FileTypeItem s2) {
        // The arguments are compared in swapped order, which makes the order descending: an item
        // with 500 sorts before one with 200.
        return Long.compare(s2.fileTypeInfo.modifiedTime, s.fileTypeInfo.modifiedTime);
    }

    // 1 when no item is unchecked, 2 when only some are, otherwise 0
    public final int getCheckState() {
        int state = 0;
        int uncheckedCount = 0;
        for (FileTypeItem item : items) {
            // A viewType of 0 counts as unchecked. For example, three items with one at 0 give an
            // uncheckedCount of 1, so the state is 2 (partial).
            if (item.viewType == 0) {
                uncheckedCount++;
            }
        }
        // An empty group has no unchecked items, so it reports state 1.
        if (uncheckedCount == 0) {
            state = 1;
        } else if (uncheckedCount != items.size()) {
            state = 2;
        }
        return state;
    }

    /**
     * Holds the header row's views, looked up once per inflated layout.
     */
    public final class GroupViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;
        public final ViewGroup checkContainer;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        public GroupViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup passes through a non-null check before its cast, so a layout missing any
            // of these ids fails here, when the holder is built.
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkView = (ThreeStateView) findViewById3;
            View findViewById4 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkContainer = (ViewGroup) findViewById4;
            View findViewById5 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById6;
        }
    }

    public static final void onHeaderClick(GroupViewHolder groupViewHolder, JunkGroupAdapter junkGroupAdapter, View view) {
        Preconditions.checkNotNull(groupViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(junkGroupAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The expanded flag is read only after the toggle, so the arrow and the bottom line match
        // the new expansion state.
        groupViewHolder.toggleExpansion();
        groupViewHolder.arrowView.setImageResource(junkGroupAdapter.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        groupViewHolder.bottomLine.setVisibility(junkGroupAdapter.expanded ? 4 : 0);
    }

    public static final void onCheckClick(JunkGroupAdapter junkGroupAdapter, GroupViewHolder groupViewHolder, View view) {
        Preconditions.checkNotNull(junkGroupAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(groupViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On an empty group the click is ignored, so neither the header state nor the listener
        // changes.
        if (junkGroupAdapter.items.isEmpty()) {
            return;
        }
        // A header at 1 or 2 gives a state of 1, so the view is set to 0 and every item receives
        // true. A header at 0 becomes 1 and every item receives false.
        int state = groupViewHolder.checkView.getState() != 0 ? 1 : 0;
        groupViewHolder.checkView.setState(state ^ 1);
        for (FileTypeItem selectionMode : junkGroupAdapter.items) {
            selectionMode.setSelectionMode(state != 0);
        }
        // The listener fires only after all the children have been updated, so it sees their final
        // state.
        DetailListener listener = junkGroupAdapter.changeListener;
        if (listener != null) {
            listener.onChanged();
        }
    }
}
