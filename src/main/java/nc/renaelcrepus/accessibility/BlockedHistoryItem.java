/*
 * Adapts one blocked-call record into a FlexibleAdapter list row. The constructor formats the
 * record's timestamp once and keeps the result. bindViewHolder copies the label, number, date and
 * checked flag into the views that the nested ViewHolder looked up once. Equality is by identity
 * only.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class BlockedHistoryItem extends AbstractFlexibleItem {

    public final BlockedData.Item item;
    @SuppressLint("SimpleDateFormat")
    public final String dateText;
    /**
     * This flag is read only at bind time, so a change appears after the row is rebound.
     */
    public boolean checked;

    public BlockedHistoryItem(BlockedData.Item item2) {
        super();
        this.item = item2;
        // The timestamp is taken as epoch milliseconds and formatted in the default locale and
        // time zone at construction. Later time-zone changes do not update dateText.
        this.dateText = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .format(new Date(this.item.timestamp));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder2, int i, List list) {
        ViewHolder viewHolder = (ViewHolder) viewHolder2;
        // TextUtils.isEmpty covers both null and "", so an unlabelled number shows the number
        // twice, as title and subtitle.
        viewHolder.titleLabel.setText(TextUtils.isEmpty(this.item.label) ? this.item.phoneNumber : this.item.label);
        viewHolder.subtitleLabel.setText(this.item.phoneNumber);
        viewHolder.dateLabel.setText(this.dateText);
        // Unchecked maps to state 1 and checked to state 0.
        viewHolder.stateView.setState(!this.checked ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Two items wrapping the same record are still unequal, so the adapter treats each
        // instance as a distinct row.
        return this == obj;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public final TextView dateLabel;
        public final TextView subtitleLabel;
        public final ThreeStateView stateView;
        public final TextView titleLabel;

        public ViewHolder(View itemView, FlexibleAdapter<?> itemAdapter) {
            super(itemView, itemAdapter, false);
            View findViewById = itemView.findViewById(R.id.title_label);
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.subtitle_label);
            this.subtitleLabel = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.date_label);
            this.dateLabel = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.three_state_view);
            this.stateView = (ThreeStateView) findViewById4;
        }
    }

    @Override
    public int hashCode() {
        // All instances share one hash code, which stays consistent with identity equals; hash
        // lookups then rely entirely on equals.
        return BlockedHistoryItem.class.hashCode();
    }
}
