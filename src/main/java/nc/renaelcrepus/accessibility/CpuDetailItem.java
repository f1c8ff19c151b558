/*
 * Represents one app row with a check box in a FlexibleAdapter list. bindViewHolder fills the
 * row's label and icon from PrefsHolder using itemId, shows the check state from the shared
 * SelectedPaths store, and hides the divider on the last row. Tapping a row goes through
 * onItemClick, which flips the item's selection in SelectedPaths, updates the check image and asks
 * the adapter to rebind every row. Selection lives in SelectedPaths rather than in the item, so
 * rebinding keeps every check box in step with that store.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class CpuDetailItem extends AbstractFlexibleItem {

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity while hashCode depends on itemId, so two items with the same itemId
        // hash alike but are never equal.
        return this == other;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        FlexibleAdapter adapter2 = adapter;
        ItemViewHolder holder2 = (ItemViewHolder) holder;

        holder2.labelView.setText(PrefsHolder.INSTANCE.getAppLabel(itemId));
        holder2.iconView.setImageDrawable(PrefsHolder.INSTANCE.getIcon(itemId));
        if (SelectedPaths.INSTANCE.isSelected(itemId)) {
            holder2.checkStateView.setImageResource(R.drawable.svg_check_box_selected);
        } else {
            holder2.checkStateView.setImageResource(R.drawable.svg_cpu_detail_item_unchecked_box);
        }

        holder2.itemView.setOnClickListener(view -> onItemClick(this, holder2, adapter2, view));
        // Only the last position hides its divider (8 is View.GONE and 0 is View.VISIBLE). In a
        // 5-item list, position 4 gets no line.
        if (position == adapter.getItemCount() - 1) {
            holder2.divider.setVisibility(8);
        } else {
            holder2.divider.setVisibility(0);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return (RecyclerView.ViewHolder)(new ItemViewHolder(view, adapter));
    }

    @Override
    public int hashCode() {
        // Adds 527 to the itemId's hash, so a null itemId throws NullPointerException here.
        return this.itemId.hashCode() + 527;
    }

    public CpuDetailItem(String itemId, AppInfo callback) {
        super();
        this.itemId = itemId;
        this.callback = callback;
    }

    public static final class ItemViewHolder extends FlexibleViewHolder {
        public ItemViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            ImageView icon = (ImageView)view.findViewById(R.id.cpu_detail_item_icon);
            this.iconView = icon;
            TextView label = (TextView)view.findViewById(R.id.cpu_detail_item_label);
            this.labelView = label;
            AppCompatImageView checkState = (AppCompatImageView)view.findViewById(R.id.cpu_detail_item_check_state_view);
            this.checkStateView = checkState;
            View line = view.findViewById(R.id.lineView);
            this.divider = line;
        }

        public final ImageView iconView;
        public final TextView labelView;
        public final AppCompatImageView checkStateView;
        public final View divider;
    }

    public static final void onItemClick(CpuDetailItem item, ItemViewHolder holder, FlexibleAdapter adapter, View view) {
        if (SelectedPaths.INSTANCE.isSelected(item.itemId)) {
            SelectedPaths.INSTANCE.setSelected(item.itemId, false);
            holder.checkStateView.setImageResource(R.drawable.svg_cpu_detail_item_unchecked_box);
        } else {
            SelectedPaths.INSTANCE.setSelected(item.itemId, true);
            holder.checkStateView.setImageResource(R.drawable.svg_check_box_selected);
        }

        // Rebinding every row redraws all check boxes from SelectedPaths, so the image set just
        // above is replaced by the same state.
        adapter.notifyDataSetChanged();
    }

    public final AppInfo callback;
    public final String itemId;
}
