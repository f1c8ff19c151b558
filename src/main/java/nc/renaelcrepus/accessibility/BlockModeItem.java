/*
 * Represents one row of a FlexibleAdapter list that shows a title, a subtitle and an on/off
 * switch. The adapter inflates the layout named by getLayoutRes, wraps it through createViewHolder
 * in a BlockModeViewHolder that looks up the three child views once, then calls bindViewHolder to
 * copy title, subtitle and the checked flag onto them. Title and subtitle are fixed at
 * construction, while checked can change, and a new value appears on screen only after the row is
 * bound again.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class BlockModeItem extends AbstractFlexibleItem {
    public static final class BlockModeViewHolder extends FlexibleViewHolder {
        public final TextView titleView;

        public final TextView subtitleView;

        public final SwitchCompat toggleSwitch;

        public BlockModeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The casts assume title_label and subtitle_label are TextViews and toggle_switch_view
            // is a SwitchCompat in the inflated layout; any other view type fails with a
            // ClassCastException while the holder is built.
            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View subtitleLabel = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(subtitleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) subtitleLabel;
            View toggleView = view.findViewById(R.id.toggle_switch_view);
            Preconditions.checkNotNullExpressionValue(toggleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.toggleSwitch = (SwitchCompat) toggleView;
        }
    }

    public final String subtitle;

    /**
     * Read only in bindViewHolder; nothing in this class writes the switch's state back into this
     * field.
     */
    public boolean checked;

    public final String title;

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_mode_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlockModeViewHolder(view, adapter);
    }

    public BlockModeItem(String title, String subtitle) {
        super();
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder itemDefinition, int position, List list) {
        BlockModeViewHolder viewHolder = (BlockModeViewHolder) itemDefinition;
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleView.setText(this.title);
        viewHolder.subtitleView.setText(this.subtitle);
        viewHolder.toggleSwitch.setChecked(this.checked);
    }

    @Override
    public boolean equals(Object d) {
        return this == d;
    }

    @Override
    public int hashCode() {
        return BlockModeItem.class.hashCode();
    }
}
