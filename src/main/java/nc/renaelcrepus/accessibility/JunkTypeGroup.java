/*
 * Represents one junk category as a top-level, expandable row in a FlexibleAdapter list, owning
 * JunkAppGroup children that addChild links back to it as their listener. bindViewHolder fills the
 * row from the children: the size label sums every child's getTotalSize, and the three-state
 * checkbox shows 0 when all children report state 0, 1 when none do and 2 otherwise. Tapping the
 * checkbox pushes one checked value to all children and calls the parent listener, while a child's
 * notifyListener call is passed up the same way. Tapping the row toggles expansion through the
 * ViewHolder and redraws the arrow and bottom line.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.LoadingView;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class JunkTypeGroup extends AbstractFlexibleItem implements IExpandable, OnChangeListener {

    public final Context context;
    public final String title;
    public final int iconRes;
    public final List<JunkAppGroup> children;

    /**
     * Only affects the bottom line, which can be visible only when this is true and the group is
     * collapsed.
     */
    public boolean showChildren;

    // Selects which of the size, loading and finished views are shown.
    public int displayMode;
    /**
     * onArrowClick reads this only after toggleExpansion, so it sees the value the toggle left.
     */
    public boolean expanded;
    /**
     * Receives notifyListener calls both from checkbox taps and from any child that reports a
     * change; when null, those calls stop at this group.
     */
    public OnChangeListener listener;


    public static final void onArrowClick(final ViewHolder vh, final JunkTypeGroup jg, final View v) {
        Preconditions.checkNotNullParameter(vh, StringDecoder.decode(new byte[]{}, new byte[]{})); Preconditions.checkNotNullParameter(jg, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Expansion is toggled first so the arrow and bottom-line choices below read the updated
        // expanded flag; bindViewHolder applies the same two rules.
        vh.toggleExpansion();
        if(jg.expanded) vh.arrowView.setImageResource(R.drawable.svg_arrow_up);
        else vh.arrowView.setImageResource(R.drawable.svg_arrow_down);
        if(!jg.showChildren || jg.expanded) vh.bottomLine.setVisibility(View.INVISIBLE);
        else vh.bottomLine.setVisibility(View.VISIBLE);
    }

    public static final void onCheckboxClick(final ViewHolder vh, final JunkTypeGroup jg, final View v) {

        Preconditions.checkNotNullParameter(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(jg, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The value comes from the view's state at tap time: any state other than 0 passes true to
        // every child's setChecked, and state 0 passes false.
        final boolean checked = vh.stateView.getState() != 0;
        for(JunkAppGroup jag: jg.children) jag.setChecked(checked);

        final OnChangeListener listener = jg.listener;
        if(listener != null) listener.notifyListener();

    }

    public JunkTypeGroup(final Context context, final String title, final int iconRes) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{})); Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.children = new ArrayList<>();
    }

    public final void addChild(final JunkAppGroup jag) {
        Preconditions.checkNotNullParameter(jag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Setting this group as the child's listener lets the child's change reports reach
        // notifyListener here and then this group's own listener.
        this.children.add(jag);
        jag.listener = this;
    }

    public static final int compareBySizeDesc(final JunkAppGroup jag1, final JunkAppGroup jag2) {
        // Arguments are swapped so larger totals sort first; Long.compare returns the sign
        // directly, with no subtraction of two long sizes that could overflow.
        return Long.compare(jag2.getTotalSize(), jag1.getTotalSize());
    }

    public final void sortChildren() {

        // Children are ordered by total size, largest first; then each child's own list is sorted
        // with JunkAppGroup.compareBySize.
        CollectionsKt.sortWith(children, JunkTypeGroup::compareBySizeDesc);
        for(JunkAppGroup jag: children) CollectionsKt.sortWith(jag.children, JunkAppGroup::compareBySize);

    }

    // Only entries in state 0 (checked) are counted.
    public final long getTotalSize() {

        long totalSize = 0;
        // Example: a child with storageInfo, cacheSize 100 and junk entries of 20 and 30 adds 150
        // when its state is 0 and 0 otherwise; a child with neither storageInfo nor junk entries
        // instead adds the getTotalSize of each nested JunkGroup whose state is 0.
        for(JunkAppGroup jag: children) {
            long childSize = 0;
            for(AppJunkInfo job: jag.junkInfos) {
                childSize += job.size;
            }
            if(jag.storageInfo == null) {
                if(!jag.junkInfos.isEmpty()) {
                    if(jag.getState() != 0) {
                        childSize = 0;
                    }
                }
                else {
                    childSize = 0;
                    for(JunkGroup cjg: jag.children) {
                        // Nested groups are filtered by their own state field, not by the
                        // enclosing child's getState.
                        childSize += (cjg.state != 0 ? 0 : cjg.getTotalSize());
                    }
                }
            }
            else {
                if(jag.getState() != 0) {
                    childSize = 0;
                }
                else {
                    final AppStorageInfo info = jag.storageInfo;
                    Preconditions.checkNotNull(info);
                    // Cache size is added to the junk entry sum only for children that carry
                    // storage info.
                    childSize = info.cacheSize + childSize;
                }
            }
            totalSize += childSize;
        }
        return totalSize;

    }


    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final RecyclerView.ViewHolder viewHolder, final int position, final List payload) {

        final ViewHolder vh = (ViewHolder)viewHolder;
        Preconditions.checkNotNullParameter(vh, StringDecoder.decode(new byte[]{}, new byte[]{})); Preconditions.checkNotNullParameter(payload, StringDecoder.decode(new byte[]{}, new byte[]{}));

        vh.iconView.setImageResource(this.iconRes);
        vh.titleView.setText(this.title);
        long totalSize = 0;
        // Unlike this class's getTotalSize, this sums every child's own getTotalSize whatever the
        // child's check state.
        for(JunkAppGroup jag: this.children) totalSize += jag.getTotalSize();
        vh.sizeView.setText(SizeFormatter.INSTANCE.format(totalSize, true));

        int checkedItemCount = 0;
        for(JunkAppGroup jag: this.children) if(jag.getState() == 0) checkedItemCount += 1;
        // Example: with 3 children, 2 in state 0 gives 2, all 3 gives 0 and none gives 1.
        vh.stateView.setState(checkedItemCount == 0 ? 1 : (checkedItemCount == this.children.size() ? 0 : 2));

        // Click listeners are set on every bind, replacing those of a recycled holder so that taps
        // act on the group now bound.
        vh.checkboxContainer.setOnClickListener(v -> onCheckboxClick(vh, this, v));

        if(this.expanded) vh.arrowView.setImageResource(R.drawable.svg_arrow_up);
        else vh.arrowView.setImageResource(R.drawable.svg_arrow_down);
        // A tap anywhere on the row toggles expansion, not only a tap on the arrow.
        vh.itemView.setOnClickListener(v -> onArrowClick(vh, this, v));

        if(!this.showChildren || this.expanded) vh.bottomLine.setVisibility(View.INVISIBLE);
        else vh.bottomLine.setVisibility(View.VISIBLE);

        // Modes 0 and 1 leave by break and hide scanDoneView afterwards; mode 2 shows it and
        // returns; any other value returns without changing visibility, keeping what an earlier
        // bind set on a recycled holder.
        switch(this.displayMode) {
            case 0:
                vh.arrowView.setVisibility(View.VISIBLE);
                vh.sizeView.setVisibility(View.VISIBLE);
                vh.checkboxContainer.setVisibility(View.VISIBLE);
                vh.loadingView.setVisibility(View.GONE);
                break;
            case 1:
                vh.arrowView.setVisibility(View.GONE);
                vh.sizeView.setVisibility(View.GONE);
                vh.checkboxContainer.setVisibility(View.GONE);
                vh.loadingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                vh.arrowView.setVisibility(View.GONE);
                vh.sizeView.setVisibility(View.GONE);
                vh.checkboxContainer.setVisibility(View.GONE);
                vh.loadingView.setVisibility(View.GONE);
                vh.scanDoneView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        vh.scanDoneView.setVisibility(View.GONE);

    }

    /**
     * Level 0 marks this as a top-level item.
     */
    @Override public int getExpansionLevel() { return 0; }
    @Override public int getLayoutRes() { return R.layout.junk_clean_type_item; }
    @Override public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    /**
     * Identity equality, so two groups with the same title and children are still distinct adapter
     * items.
     */
    @Override public boolean equals(final Object o) { return this == o; }

    @Override public int hashCode() {
        // Combines context, title, expanded flag, children list and listener with multiplier 31,
        // so the value shifts when the group expands or its children change.
        int hash = this.context.hashCode() * 31;
        hash = HashHelper.mix(this.title, hash, 31);
        hash = (Boolean.hashCode(this.expanded) + hash) * 31;
        hash = (this.children.hashCode() + hash) * 31;
        final OnChangeListener listener = this.listener;
        return hash + (listener == null ? 0 : listener.hashCode());
    }

    @Override public boolean isExpanded() { return this.expanded; }
    @Override public void setExpanded(final boolean expanded) { this.expanded = expanded; }

    @Override public void notifyListener() {
        final OnChangeListener listener = this.listener;
        if(listener != null) listener.notifyListener();
    }
    /**
     * Returns the children list itself, so children added through addChild appear in it directly.
     */
    @Override public List<JunkAppGroup> getSubItems() { return this.children; }

    /**
     * Inner class, so each holder keeps a reference to the group that created it in
     * createViewHolder; the constructor's first check is on that reference.
     */
    public final class ViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }


        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final AppCompatImageView arrowView;
        public final TextView sizeView;
        public final LoadingView loadingView;
        public final AppCompatImageView scanDoneView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;
        public final View bottomLine;

        public ViewHolder(final View view, final FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(JunkTypeGroup.this, StringDecoder.decode(new byte[]{}, new byte[]{})); Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each view is looked up by id, checked for null and cast, so junk_clean_type_item
            // must contain all nine ids with these view types for construction to succeed.
            View obj = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (AppCompatImageView)obj;
            obj = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView)obj;
            obj = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrowView = (AppCompatImageView)obj;
            obj = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView)obj;
            obj = view.findViewById(R.id.junk_scan_loading_view);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadingView = (LoadingView)obj;
            obj = view.findViewById(R.id.junk_scan_finished_image_view);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            scanDoneView = (AppCompatImageView)obj;
            obj = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            stateView = (ThreeStateView)obj;
            obj = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkboxContainer = (ViewGroup)obj;
            obj = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLine = obj;
        }
    }

}
