package nc.renaelcrepus.accessibility;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import java.util.Date;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One blocked call in the block history, shown under its day's {@link CallAssistantHistoryItem}:
 * the contact name (or the number), the number and the time, with a check box that marks it for removal.
 */
public final class CallAssistantHistoryChild extends AbstractFlexibleItem<CallAssistantHistoryChild.ChildViewHolder> {
    public final BlockedData.Item item;

    public boolean checked;

    public static final class ChildViewHolder extends FlexibleViewHolder {
        public final TextView titleView;

        public final TextView subtitleView;

        public final TextView timeView;

        public final CheckBox checkBox;

        public ChildViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            this.titleView = view.findViewById(R.id.title_label);
            this.subtitleView = view.findViewById(R.id.subtitle_label);
            this.timeView = view.findViewById(R.id.time_label);
            this.checkBox = view.findViewById(R.id.check_box);
        }
    }

    public CallAssistantHistoryChild(BlockedData.Item item) {
        super();
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_item;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ChildViewHolder holder, int position, List payloads) {
        holder.titleView.setText(TextUtils.isEmpty(this.item.label) ? this.item.phoneNumber : this.item.label);
        holder.subtitleView.setText(this.item.phoneNumber);
        holder.timeView.setText(DateFormat.getTimeFormat(holder.itemView.getContext()).format(new Date(this.item.timestamp)));
        holder.checkBox.setChecked(this.checked);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
