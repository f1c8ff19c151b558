/*
 * A checkable row that shows a title and a subtitle, with a ThreeStateView mirroring the checked
 * flag. The holder finds the two labels and the state view, and bindViewHolder writes the texts
 * and maps checked to state 0 and unchecked to state 1. No click handling is wired here, so
 * checked changes only when the public field is written, and the view reflects it on the next
 * bind.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ImportNumbersItem extends AbstractFlexibleItem {
    public final String title;
    public final String subtitle;
    /**
     * Starts false, so a new item binds as unchecked (state 1).
     */
    public boolean checked;

    public ImportNumbersItem(String title,
                             String subtitle) {
        super();
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Each view lookup is null-checked before its cast, so a layout lacking any of the three ids
     * fails when the holder is built.
     */
    public static final class ImportNumbersViewHolder extends FlexibleViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final ThreeStateView stateView;

        public ImportNumbersViewHolder(View view,
                                       FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View viewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(viewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleLabel = (TextView) viewById;
            View viewById1 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(viewById1,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            subtitleLabel = (TextView) viewById1;
            View viewById2 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(viewById2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            stateView = (ThreeStateView) viewById2;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view,
                                                      FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ImportNumbersViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                                 RecyclerView.ViewHolder holder,
                                 int position,
                                 List payloads) {
        Preconditions.checkNotNullParameter(holder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImportNumbersViewHolder viewHolder = (ImportNumbersViewHolder) holder;
        viewHolder.titleLabel.setText(title);
        viewHolder.subtitleLabel.setText(subtitle);
        // 0: checked, 1: unchecked
        viewHolder.stateView.setState(!checked ? 1 : 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_import_numbers_item;
    }

    // region Default
    @Override
    public int hashCode() {
        // All instances share one hash code; equality below is identity, so distinct items with
        // the same texts are never equal.
        return ImportNumbersItem.class.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }// endregion
}
