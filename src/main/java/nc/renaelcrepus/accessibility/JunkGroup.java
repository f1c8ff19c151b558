/*
 * An expandable adapter header that groups JunkFileItem children under a title. When bound, it
 * shows the summed size of the children and a three-state checkbox. The expansion flag lives in
 * `selected`, and the checkbox value lives in `state`. bindViewHolder pushes `state` into the
 * view. A click on the checkbox container flips `state`, redraws the checkbox and notifies the
 * optional listener. Children arrive through addChild, and the same list is handed to the adapter
 * as sub-items.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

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

public final class JunkGroup extends AbstractFlexibleItem implements IExpandable {
    /**
     * Backs isExpanded and setExpanded. It is not the checkbox value.
     */
    public boolean selected;

    /**
     * May be null. When set, it is notified after every checkbox toggle.
     */
    public OnChangeListener selectionListener;

    public final Context context;

    /**
     * getSubItems returns this list itself, so the adapter sees any child added later through
     * addChild.
     */
    public final List<JunkFileItem> children = new ArrayList<>();
    /**
     * Starts at 1 in the constructor, is rewritten by onCheckboxClicked and is applied to the
     * checkbox on every bind.
     */
    public int state;

    public final String title;

    /**
     * An inner class, so each holder is tied to the group that created it.
     */
    public final class JunkChildViewHolder extends ExpandableViewHolder {

        public AppCompatImageView iconView;

        public TextView titleView;

        public TextView sizeView;

        public ThreeStateView checkboxState;

        public ViewGroup checkboxContainer;

        public JunkChildViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Intrinsics.checkNotNullParameter(JunkGroup.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every lookup must find its view, or the following check throws. The
            // junk_clean_group_item layout therefore has to contain all five ids.
            View viewFindViewById = view.findViewById(R.id.icon_image_view);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.title_label);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.size_label);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.three_state_view);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxState = (ThreeStateView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.checkbox_container);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) viewFindViewById5;
        }
    }

    public JunkGroup(Context context, String title) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        // A new group starts in state 1, which onCheckboxClicked treats as checked.
        this.state = 1;
    }

    /**
     * Adds up junkInfo.size over the children. For example, children of 100 and 250 give 350, and
     * an empty group gives 0.
     */
    public final long getTotalSize() {
        long total = 0;
        Iterator<JunkFileItem> it = this.children.iterator();
        while (it.hasNext()) {
            total += it.next().junkInfo.size;
        }
        return total;
    }

    // Toggles between the unchecked (0) and checked (1) state and notifies the listener.
    public static final void onCheckboxClicked(JunkGroup group, JunkChildViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only a current view state of 0 turns into 1. Any other value becomes 0, so a view
        // showing 1 or 2 resets to 0. The group field is written first so the next bind shows the
        // same value.
        group.state = holder.checkboxState.getState() == 0 ? 1 : 0;
        holder.checkboxState.setState(group.state);
        OnChangeListener onChangeListener = group.selectionListener;
        if (onChangeListener != null) {
            Intrinsics.checkNotNull(onChangeListener);
            onChangeListener.notifyListener();
        }
    }

    public static final void onItemClicked(JunkChildViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity. Two groups with the same title and children count as different
        // items to the adapter.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Mixes context, title, children, selected, state and the listener. The hash therefore
        // changes whenever any of these changes, such as after a toggle or an addChild.
        int result = ((Boolean.hashCode(this.selected) + ((this.children.hashCode() + HashUtils.combineHash(this.title, this.context.hashCode() * 31, 31)) * 31)) * 31 + this.state) * 31;
        OnChangeListener onChangeListener = this.selectionListener;
        return result + (onChangeListener == null ? 0 : onChangeListener.hashCode());
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level header.
        return 0;
    }

    @Override
    public List<JunkFileItem> getSubItems() {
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

    public final void addChild(JunkFileItem item) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_group_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new JunkChildViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final JunkChildViewHolder junkChildViewHolder = (JunkChildViewHolder) viewHolder;
        junkChildViewHolder.iconView.setImageResource(R.drawable.svg_file);
        junkChildViewHolder.titleView.setText(this.title);
        // The size is recomputed from the children on each bind. A child added after binding shows
        // up only once the item is bound again.
        junkChildViewHolder.sizeView.setText(SizeFormatter.INSTANCE.format(getTotalSize(), true));
        junkChildViewHolder.checkboxState.setState(this.state);
        // Recycled holders get fresh click listeners on every bind, each capturing this group and
        // this holder.
        junkChildViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClicked(this, junkChildViewHolder, view));
        junkChildViewHolder.itemView.setOnClickListener(view -> onItemClicked(junkChildViewHolder, view));
    }
}
