/*
 * Models an expandable group row in a FlexibleAdapter list. The group has a title and child
 * category items, each with a size and a checked flag. bindViewHolder fills the row from the
 * children: their total size, an arrow for the expansion state, and a three-state checkbox derived
 * from how many are checked. While scanning, only a progress bar is shown instead. A tap on the
 * checkbox area sets every child's flag from the checkbox state and notifies the listener. A tap
 * on the row toggles expansion and swaps the arrow.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

/**
 * equals is identity-based, so the adapter treats each instance as its own row even when title and
 * children match another group.
 */
public final class CleanGroupItem extends AbstractFlexibleItem implements IExpandable, Releasable {
    public final Context context;
    public final String title;
    public final List<SpecialCleanCategoryItem> items;
    /**
     * Read and written by the adapter through isExpanded and setExpanded; bindViewHolder and
     * onArrowClicked use it to choose the arrow drawable.
     */
    public boolean expanded;
    /**
     * Starts true in the constructor; while true, bindViewHolder shows the progress bar and hides
     * the size, arrow and checkbox area.
     */
    public boolean scanning;
    /**
     * Optional and may be null; onCheckAllClicked calls it after changing the children's checked
     * flags.
     */
    public ActionListener listener;


    /**
     * Looks up the row's six views by id once per holder, passing each lookup to a null check
     * before casting it to its view type.
     */
    public final class ItemViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public TextView sizeLabel;
        public TextView subtitleLabel;
        public AppCompatImageView arrowView;
        public ThreeStateView selectionView;
        public ViewGroup checkboxContainer;
        public final ProgressBar progressBar;

        public ItemViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(CleanGroupItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View sizeLabelView = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeLabelView;
            View subtitleLabelView = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(subtitleLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) subtitleLabelView;
            View arrowImageView = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(arrowImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) arrowImageView;
            View threeStateView = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.selectionView = (ThreeStateView) threeStateView;
            View checkboxContainerView = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(checkboxContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkboxContainerView;
            View progressBarView = view.findViewById(R.id.scan_progress_bar);
            Preconditions.checkNotNullExpressionValue(progressBarView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) progressBarView;
        }
    }

    /**
     * Orders by size descending because b is compared to a: a 500-byte item sorts before a
     * 200-byte one, since Long.compare(200, 500) is negative.
     */
    public static final int compareBySize(SpecialCleanCategoryItem a, SpecialCleanCategoryItem b) {
        return Long.compare(b.size, a.size);
    }

    /**
     * The new flag comes from the checkbox state before the tap. State 0 means all children were
     * checked, so they all become unchecked; states 1 (none) and 2 (some) check every child. An
     * empty group returns early without calling the listener. Only the flags change here; the row
     * is not rebound by this method.
     */
    public static final void onCheckAllClicked(CleanGroupItem item, ItemViewHolder holder, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (item.items.isEmpty()) {
            return;
        }

        boolean checked = holder.selectionView.getState() != 0;
        Iterator<SpecialCleanCategoryItem> iterator = item.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().checked = checked;
        }
        ActionListener listener = item.listener;
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * The arrow is picked after toggling, from the value of expanded at that point.
     */
    public static final void onArrowClicked(ItemViewHolder holder, CleanGroupItem item, View view) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggleExpansion();
        AppCompatImageView appCompatImageView = holder.arrowView;
        appCompatImageView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    public CleanGroupItem(Context context, String title) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.items = new ArrayList<SpecialCleanCategoryItem>();
        // New groups start in the scanning state, so the first bind shows the progress bar.
        this.scanning = true;
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy, so children added to items later are what the
     * adapter sees.
     */
    @Override
    public List<SpecialCleanCategoryItem> getSubItems() {
        return this.items;
    }

    /**
     * Sums every child's size, checked or not; an empty group gives 0, which bindViewHolder treats
     * as having nothing to expand.
     */
    public final long getTotalSize() {
        long total = 0L;
        for (SpecialCleanCategoryItem item : this.items) {
            total += item.size;
        }
        return total;
    }

    /**
     * Same sum limited to checked children: sizes 100 and 300 with only the second checked give
     * 300.
     */
    public final long getSelectedSize() {
        List<SpecialCleanCategoryItem> all = this.items;
        long total = 0;
        for (SpecialCleanCategoryItem item : all) {
            if (item.checked)
                total += item.size;
        }
        return total;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_clean_item;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The label shows the total of all children, not the selected size.
        holder.sizeLabel.setText(SizeFormatter.INSTANCE.format(getTotalSize(), true));
        holder.subtitleLabel.setText(this.title);

        AppCompatImageView appCompatImageView = holder.arrowView;
        appCompatImageView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);

        // A zero-size group gets a dimmed size colour and a hidden arrow, and it is collapsed if
        // open because it has no content to show.
        if (getTotalSize() == 0) {
            holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
            holder.arrowView.setVisibility(View.INVISIBLE);

            if (this.expanded) {
                holder.toggleExpansion();
            }
        } else {
            holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.primary_green));
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        ThreeStateView threeStateView = holder.selectionView;
        int count = 0;
        for (SpecialCleanCategoryItem item : this.items) {
            if (item.checked) {
                count++;
            }
        }
        // State 0 means all checked, 1 none and 2 some. With 3 children and 1 checked, the count
        // is neither 0 nor 3, so it stays 2. An empty list counts 0 and gets state 1.
        int state = 2;
        if (count == 0) {
            state = 1;
        } else if (count == this.items.size()) {
            state = 0;
        }
        threeStateView.setState(state);

        // This block runs last, so its visibility choices take precedence over those set above.
        if (this.scanning) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.sizeLabel.setVisibility(View.INVISIBLE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.checkboxContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.sizeLabel.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.checkboxContainer.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, replacing those left on a recycled holder by
        // whatever item it showed before.
        holder.checkboxContainer.setOnClickListener(view -> onCheckAllClicked(this, holder, view));
        holder.getContentView().setOnClickListener(view -> onArrowClicked(holder, this, view));
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return ((((((this.context.hashCode() * 31) + (this.listener == null ? 0 : this.listener.hashCode()))
                * 31) + Boolean.hashCode(this.expanded)) * 31) + this.items.hashCode());
    }
}
