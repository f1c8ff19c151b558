/*
 * Models one category row on a special-clean screen. The row holds a title, a size, a checked flag
 * and a list of AppJunkInfo records, which the code here only feeds into hashCode. bindViewHolder
 * writes the title, formats the size with SizeFormatter and colours it, shows checked as
 * ThreeStateView state 0 or 1, and wires the checkbox container to onCheckboxClicked. That handler
 * flips checked based on the view's current state, updates the view at once, and then notifies the
 * optional ActionListener. release has an empty body.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpecialCleanCategoryItem extends AbstractFlexibleItem implements Releasable {
    public final String title;
    public final ArrayList<AppJunkInfo> junkInfos;
    public final Context context;
    /**
     * Shown as state 0 when true and as state 1 when false.
     */
    public boolean checked;
    /**
     * Starts at 0; a zero size is drawn in the black_36_transparent colour chosen in
     * bindViewHolder.
     */
    public long size;
    /**
     * Optional; when it is null, a checkbox click still updates the item and the view but notifies
     * no one.
     */
    public ActionListener listener;

    public static final void onCheckboxClicked(SpecialCleanCategoryItem item, SpecialCleanCategoryViewHolder viewHolder, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // State 0 is checked, so any other state turns into checked
        boolean nowChecked = viewHolder.stateView.getState() != 0;
        item.checked = nowChecked;
        // Writes the new state straight to the view, so the tap shows without waiting for a
        // rebind.
        viewHolder.stateView.setState(nowChecked ? 0 : 1);
        ActionListener listener = item.listener;
        if (listener != null) {
            // Called after item.checked is updated, so the listener sees the new value.
            listener.onAction();
        }
    }

    @Override
    public void release() {
    }

    /**
     * Inner holder tied to its enclosing item; each of the five lookups is null-checked, so a
     * layout missing any id fails when the holder is built.
     */
    public final class SpecialCleanCategoryViewHolder extends FlexibleViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView stateView;
        public final FrameLayout checkboxContainer;

        public SpecialCleanCategoryViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(SpecialCleanCategoryItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconImageView = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (AppCompatImageView)iconImageView;

            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView)titleLabel;

            View sizeLabel = view.findViewById(R.id.size_label);
            Preconditions.checkNotNull(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView)sizeLabel;

            View threeStateView = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            stateView = (ThreeStateView)threeStateView;

            View checkboxContainer = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNull(checkboxContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout)checkboxContainer;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new SpecialCleanCategoryViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder baseHolder, int position, List payLoads) {
        Preconditions.checkNotNullParameter(baseHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payLoads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpecialCleanCategoryViewHolder viewHolder = (SpecialCleanCategoryViewHolder)baseHolder;
        viewHolder.titleView.setText(title);
        viewHolder.sizeView.setText(SizeFormatter.INSTANCE.format(size, true));
        TextView sizeView = viewHolder.sizeView;
        Context context = this.context;
        // A size of 0 picks black_36_transparent and any other size picks primary_green; the
        // colour is resolved against the item's own context.
        int colorResId = (size == 0L) ? R.color.black_36_transparent : R.color.primary_green;
        sizeView.setTextColor(ContextCompat.getColor(context, colorResId));
        viewHolder.stateView.setState(!checked ? 1 : 0);
        // Replaced on each bind, so the lambda holds the holder this item is currently bound to.
        viewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClicked(this, viewHolder, view));
    }

    // region Default
    @Override
    public int hashCode() {
        // Includes the mutable checked, size, junkInfos and listener values, so the hash changes
        // when they do; a null listener adds 0.
        int code = context.hashCode() * 31;
        code = HashUtils.combineHash(title, code, 31);
        code = (Boolean.hashCode(checked) + code) * 31;
        code = (Long.hashCode(size) + code) * 31;
        code = (junkInfos.hashCode() + code) * 31;
        return code + ( listener == null ? 0 : listener.hashCode() );
    }

    @Override
    public boolean equals(Object other) {
        // Identity only: two categories with equal fields are still different items.
        return this == other;
    }// endregion

    public SpecialCleanCategoryItem(Context context, String title) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        // junkInfos starts empty, while checked stays false, size 0 and listener null until they
        // are set from outside.
        this.junkInfos = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_category_item;
    }
}
