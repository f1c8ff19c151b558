/*
 * Models one collapsible header row for a FlexibleAdapter list, owning the AppLockItem rows shown
 * beneath it. The adapter calls getLayoutRes and createViewHolder to build the row, then
 * bindViewHolder to fill in the title, child count, arrow and divider. A click on the row goes
 * through onHeaderClick, which toggles expansion on the holder and then redraws the arrow and
 * divider from the item's expanded flag. Children are added and removed through addItem and
 * removeItem, and getSubItems hands the adapter that same list.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * A top-level expandable group whose expanded flag is the single source for the arrow icon and the
 * divider's visibility.
 */
public final class AppLockGroupItem extends AbstractFlexibleItem implements IExpandable {
    public final Context context;
    public final String title;
    public final List<AppLockItem> items;


    public boolean expanded;
    /**
     * When true, a divider is drawn under the header, but only while the group is collapsed.
     */
    public boolean showBottomLine;

    /**
     * Caches the four child views of the header layout so that binding does not repeat
     * findViewById.
     */
    public final class GroupViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final TextView titleView;
        public final TextView descriptionView;
        public final AppCompatImageView arrowView;
        public final View bottomLineView;


        public GroupViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
            Preconditions.checkNotNull(AppLockGroupItem.this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Each lookup is checked for null before the cast, so a layout lacking one of these
            // ids fails here at construction rather than later during binding.
            View findViewById = itemView.findViewById(R.id.titleTextView);
            Preconditions.checkExpressionNotNull(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;

            findViewById = itemView.findViewById(R.id.titleDescTextView);
            Preconditions.checkExpressionNotNull(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descriptionView = (TextView) findViewById;

            findViewById = itemView.findViewById(R.id.arrowImageView);
            Preconditions.checkExpressionNotNull(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById;

            findViewById = itemView.findViewById(R.id.bottomLine);
            Preconditions.checkExpressionNotNull(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLineView = (View) findViewById;

        }

    }

    /**
     * Toggles the group's expansion, then refreshes the arrow and the bottom line.
     */
    public static final void onHeaderClick(GroupViewHolder holder, AppLockGroupItem item, View view) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow and divider are read from item.expanded only after the toggle, so they show
        // the state the group has just moved into.
        holder.toggleExpansion();
        holder.arrowView.setImageResource(
                item.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        // Same rule as in bindViewHolder: for example, showBottomLine true and expanded false
        // gives VISIBLE, and any other combination gives GONE.
        holder.bottomLineView.setVisibility(
                (item.showBottomLine && !item.expanded)
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Orders items by label, ignoring case.
     */
    public static final int compareByLabel(AppLockItem first, AppLockItem second) {
        int result = StringUtils.compare(first.label, second.label, true);
        // Clamps the case-insensitive comparison to -1, 0 or 1; for example, a raw result of 5
        // becomes 1, -3 becomes -1 and 0 stays 0.
        return result <= 0 ? result < 0 ? -1 : 0 : 1;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two groups with the same title and context are still different
        // items to the adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        int contextHash = this.context.hashCode();
        // Combines title and context hashes, for example title hash 2 and context hash 7 give 2 *
        // 31 + 7 = 69; objects equal by identity always hash alike.
        return this.title.hashCode() * 31 + contextHash;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level group, not nested in another expandable.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }


    public AppLockGroupItem(Context context, String title) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        // Starts empty, so a new group shows "(0)" until items are added.
        this.items = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_app_lock_home;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int
            position, List payloads) {
        final GroupViewHolder holder = (GroupViewHolder)
                viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleView.setText((title));
        // Shows the current child count in parentheses, for example "(3)" for three items.
        holder.descriptionView.setText("(" + this.items.size() + ")");
        holder.arrowView.setImageResource(
                this.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        holder.bottomLineView.setVisibility(
                (this.showBottomLine && !this.expanded)
                ? View.VISIBLE
                : View.GONE);
        // The listener is set again on every bind because recycled holders may have been bound to
        // another group.
        holder.itemView.setOnClickListener(view -> onHeaderClick(holder, this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GroupViewHolder(view, (FlexibleAdapter<?>) adapter);
    }



    public final void addItem(AppLockItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Duplicates are not checked, so adding the same item twice lists it twice.
        this.items.add(item);
    }

    public final void removeItem(AppLockItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removes only the first equal element and does nothing if the item is absent.
        this.items.remove(item);
    }

    @Override
    public List<AppLockItem> getSubItems() {
        // Returns the live list, so later addItem and removeItem calls change what the adapter
        // sees.
        return this.items;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
