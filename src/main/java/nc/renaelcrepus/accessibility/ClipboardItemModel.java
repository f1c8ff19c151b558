/*
 * Wraps one clipboard entry as a FlexibleAdapter list row. The constructor keeps the entry and two
 * callbacks, createViewHolder looks up the label and check box views, and bindViewHolder fills
 * those views and wires clicks back to the model. The checked flag lives on the model rather than
 * the view, so it survives view recycling and is pushed to the check box on each bind. A check box
 * tap copies the box state back and fires onCheck, while a row tap passes the model to onClick.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ClipboardItemModel extends AbstractFlexibleItem {
    public final ClipboardItemInfo item;
    public final Function0<Unit> onCheck;
    public final Function1<ClipboardItemModel, Unit> onClick;
    /**
     * Selection state, starting false; onCheckChanged writes it and bindViewHolder applies it to
     * the view.
     */
    public boolean checked;
    /**
     * Holder most recently bound to this model; it is replaced on every bind and never cleared
     * here.
     */
    public ClipboardItemModel.ClipboardViewHolder viewHolder;
    public ClipboardItemModel(ClipboardItemInfo item, Function0<Unit> onCheck,
                              Function1<? super ClipboardItemModel, Unit> onClick) {
        super();
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onCheck, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        this.onCheck = onCheck;
        this.onClick = (Function1<ClipboardItemModel, Unit>) onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_clipboard;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean equals(Object other) {
        // Two models are equal only when they are exactly this class and wrap equal entries, which
        // matches hashCode hashing the entry. The checked flag and the callbacks play no part, so
        // a checked and an unchecked model of the same entry compare equal.
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!Preconditions.areEqual(ClipboardItemModel.class, other.getClass())) {
            return false;
        } else {
            if (other instanceof ClipboardItemModel) {
                ClipboardItemModel itemModel = (ClipboardItemModel) other;
                ClipboardItemInfo itemInfo = this.item;
                ClipboardItemInfo otherItemInfo = itemModel.item;
                return Objects.equals(itemInfo, otherItemInfo);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ClipboardItemModel.ClipboardViewHolder holder = (ClipboardItemModel.ClipboardViewHolder) viewHolder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewHolder = holder;
        holder.contentLabel.setText(this.item.text);
        holder.timeLabel.setText(ClipboardHelper.instance.formatTimeAgo(this.item.timestamp));
        // Restores this model's selection onto a holder that may have shown a different row
        // before.
        holder.checkBox.setChecked(this.checked);
        // Both listeners are replaced on every bind, so a recycled holder calls back only into the
        // model bound to it last.
        holder.checkBox.setOnClickListener(it -> onCheckChanged(this, holder, it));
        holder.itemView.setOnClickListener(it -> onItemClick(this, it));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ClipboardItemModel.ClipboardViewHolder(view, adapter);
    }

    /**
     * Copies the check box's checked field into the model, then calls onCheck with no arguments,
     * so the owner learns the new selection only by reading the models.
     */
    public static final void onCheckChanged(ClipboardItemModel $this, ClipboardItemModel.ClipboardViewHolder viewHolder, View it) {
        Preconditions.checkNotNull($this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        $this.checked = viewHolder.checkBox.checked;
        $this.onCheck.invoke();
    }

    public static final void onItemClick(ClipboardItemModel $this, View it) {
        Preconditions.checkNotNull($this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Passes the model itself so the owner can tell which entry was tapped.
        $this.onClick.invoke($this);
    }

    public static final class ClipboardViewHolder extends FlexibleViewHolder {
        public final TextView contentLabel;
        public final TextView timeLabel;
        public final CheckBoxLargeView checkBox;

        public ClipboardViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup fails fast through checkExpressionNotNull when the inflated layout lacks
            // that id.
            View contentLabel = itemView.findViewById(R.id.contentLabel);
            Preconditions.checkExpressionNotNull(contentLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentLabel = (TextView) contentLabel;
            View timeLabel = itemView.findViewById(R.id.timeLabel);
            Preconditions.checkExpressionNotNull(timeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.timeLabel = (TextView) timeLabel;
            View checkBox = itemView.findViewById(R.id.checkBox);
            Preconditions.checkExpressionNotNull(checkBox, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) checkBox;
        }
    }
}
