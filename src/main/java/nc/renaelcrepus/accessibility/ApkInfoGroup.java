/*
 * Models an expandable header row for a FlexibleAdapter list that groups ApkItem children, keeps
 * their combined size and shows a three-way checkbox for their selection. addChild and removeChild
 * keep the child list, totalSize and the last item's divider flag in step. addChild also wires
 * each child's selection listener to forward to the group's changeListener. bindViewHolder draws
 * title, size, check state and arrow into a HeaderViewHolder and installs click handlers: a header
 * click toggles expansion, and a checkbox click sets every child's selection and then notifies
 * changeListener.
 */
package nc.renaelcrepus.accessibility;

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

public final class ApkInfoGroup extends AbstractFlexibleItem implements IExpandable {
    /**
     * Items shown under this header; order matters because refreshLastItemFlags marks whichever
     * item is last to hide its divider.
     */
    public final List<ApkItem> children;
    public final Context context;
    /**
     * When true, bindViewHolder hides the header's top spacer; when false the spacer is shown.
     */
    public boolean childrenVisible;
    /**
     * Holds the expansion state rather than a selection: isExpanded and setExpanded read and write
     * it, and the arrow icon points up while it is true.
     */
    public boolean selected;
    /**
     * Running sum of child sizes, adjusted by addChild and removeChild instead of being recomputed
     * from the list.
     */
    public long totalSize;
    public final String title;
    /**
     * Called whenever child selection changes, either through each child's forwarding listener or
     * the checkbox handler; while it is null those notifications are dropped.
     */
    public ChangeListener changeListener;

    // Toggles expansion and updates the arrow
    public static final void onHeaderClicked(HeaderViewHolder headerViewHolder, ApkInfoGroup apkInfoGroup, View view) {
        Preconditions.checkNotNull(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(apkInfoGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow is picked from selected after the toggle, so the icon follows whatever
        // expansion state the toggle leaves behind.
        headerViewHolder.toggleExpansion();
        headerViewHolder.arrowView.setImageResource(apkInfoGroup.selected ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
    }

    // Clears all children when all are selected, otherwise selects all
    public static final void onCheckboxClicked(ApkInfoGroup apkInfoGroup, HeaderViewHolder headerViewHolder, View view) {
        Preconditions.checkNotNull(apkInfoGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty group ignores the click entirely: no child changes and the listener is not
        // called.
        boolean empty = apkInfoGroup.children.isEmpty();
        boolean select = true;
        if (!empty) {
            // State 0 is what computeCheckState reports when every child is selected, so a fully
            // checked group is cleared, while a partial (2) or unchecked (1) group becomes fully
            // checked. The state view is not redrawn here; that is left to whoever handles
            // changeListener.
            if (headerViewHolder.stateView.getState() == 0) {
                select = false;
            }
            Iterator<ApkItem> it = apkInfoGroup.children.iterator();
            while (it.hasNext()) {
                it.next().selected = select;
            }
            ChangeListener listener = apkInfoGroup.changeListener;
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_info_head;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public List<ApkItem> getSubItems() {
        return this.children;
    }

    @Override
    public boolean isExpanded() {
        return this.selected;
    }

    @Override
    public void setExpanded(boolean z) {
        this.selected = z;
    }

    public final void setChildrenVisible(boolean z) {
        this.childrenVisible = z;
    }

    public final void addChild(ApkItem apkInfoItem) {
        Preconditions.checkNotNull(apkInfoItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(apkInfoItem);
        // Duplicates are not rejected: adding the same item twice lists it twice and counts its
        // size twice.
        this.totalSize += apkInfoItem.size;
        // Run after every add so the newly appended item, now last, takes over the hidden divider
        // from the previous last item.
        refreshLastItemFlags();
        // Replaces any selection listener the child already had. The group's changeListener is
        // read when the callback fires, so a listener assigned after addChild still receives
        // events.
        apkInfoItem.selectionListener = new ChangeListener() {
            @Override
            public void onChanged() {
                ChangeListener listener = ApkInfoGroup.this.changeListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
    }

    public final void removeChild(ApkItem apkInfoItem) {
        Preconditions.checkNotNull(apkInfoItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Size is subtracted only when the item was actually in the list, so removing an unknown
        // item leaves totalSize unchanged; List.remove drops just the first occurrence.
        if (this.children.remove(apkInfoItem)) {
            this.totalSize -= apkInfoItem.size;
        }
        // Rewrites the divider flags so that, when the old last item is removed, the new last item
        // hides its divider.
        refreshLastItemFlags();
    }

    /**
     * Maps selection to the codes the header's three-state view uses: 1 when none are selected
     * (also for an empty group), 0 when all are, and 2 otherwise. For example, 3 children with 2
     * selected give 2, and 3 of 3 give 0.
     */
    public final int computeCheckState() {
        int i = 0;
        for (ApkItem apkInfoItem : this.children) {
            if (apkInfoItem.selected) {
                i++;
            }
        }
        return i == 0 ? 1 : i == this.children.size() ? 0 : 2;
    }

    /**
     * Clears every hideDivider flag while remembering the last item visited, then sets the flag on
     * that last item only; an empty list changes nothing.
     */
    public final void refreshLastItemFlags() {
        ApkItem apkInfoItem = null;
        Iterator<ApkItem> it = this.children.iterator();
        while (it.hasNext()) {
            apkInfoItem = it.next();
            apkInfoItem.hideDivider = false;
        }
        if (apkInfoItem != null) {
            apkInfoItem.hideDivider = true;
        }
    }

    public ApkInfoGroup(Context context, String title) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two groups with the same title and children are still distinct items
        // to the adapter.
        return this == o;
    }

    @Override
    public int hashCode() {
        // The hash mixes context, title, children, totalSize and listener, so its value changes
        // whenever children are added or removed, while equals stays identity-based.
        int i = this.context.hashCode() * 31;
        int i1 = HashHelper.mix(this.title, i, 31);
        int i2 = (this.children.hashCode() + i1) * 31;
        int i3 = (Long.hashCode(this.totalSize) + i2) * 31;
        ChangeListener listener = this.changeListener;
        return i3 + (listener == null ? 0 : listener.hashCode());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        Preconditions.checkNotNull(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 8 and 0 are View.GONE and View.VISIBLE, so the spacer disappears while childrenVisible
        // is true.
        headerViewHolder.topSpaceView.setVisibility(this.childrenVisible ? 8 : 0);
        headerViewHolder.titleView.setText(this.title);
        headerViewHolder.sizeView.setText(SizeFormatter.INSTANCE.format(this.totalSize, true));
        // The check state is recomputed from the children on every bind rather than cached.
        headerViewHolder.stateView.setState(computeCheckState());
        // Both click listeners are attached again on each bind so they capture this item and the
        // holder being bound.
        headerViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClicked(this, headerViewHolder, view));
        headerViewHolder.arrowView.setImageResource(this.selected ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        headerViewHolder.itemView.setOnClickListener(view -> onHeaderClicked(headerViewHolder, this, view));
    }

    /**
     * An inner class, so each holder is tied to the ApkInfoGroup instance whose createViewHolder
     * built it.
     */
    public final class HeaderViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowView;
        public final TextView sizeView;
        public final ThreeStateView stateView;
        public final View topSpaceView;
        public final TextView titleView;

        public HeaderViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(ApkInfoGroup.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each child view is looked up by id and passed to checkFound before the cast, so a
            // layout missing any of these ids fails when the holder is created rather than later
            // during a bind.
            View topSpace = view.findViewById(R.id.top_space_view);
            Preconditions.checkFound(topSpace, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.topSpaceView = topSpace;
            View title = view.findViewById(R.id.title_label);
            Preconditions.checkFound(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) title;
            View size = view.findViewById(R.id.size_label);
            Preconditions.checkFound(size, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) size;
            View arrow = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkFound(arrow, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) arrow;
            View state = view.findViewById(R.id.three_state_view);
            Preconditions.checkFound(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) state;
            View checkbox = view.findViewById(R.id.checkbox_container);
            Preconditions.checkFound(checkbox, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkbox;
        }
    }
}
