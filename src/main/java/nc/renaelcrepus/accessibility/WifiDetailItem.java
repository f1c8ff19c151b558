package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class WifiDetailItem extends AbstractFlexibleItem {
    public final String content;
    public final String title;

    public static final class WifiDetailViewHolder extends FlexibleViewHolder {
        public final TextView contentView;
        public final TextView titleView;

        public WifiDetailViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter, true);
            Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both label ids must exist in the row layout; a missing id makes the expression check
            // fail while the holder is being constructed.
            View findViewById = itemView.findViewById(R.id.titleLabel);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.contentLabel);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = (TextView) findViewById2;
        }
    }

    public WifiDetailItem(String title, String content) {
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(content, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.content = content;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast relies on the holder having come from createViewHolder; a holder of any other
        // type throws ClassCastException.
        WifiDetailViewHolder viewHolder = (WifiDetailViewHolder) holder;
        viewHolder.titleView.setText(this.title);
        viewHolder.contentView.setText(this.content);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new WifiDetailViewHolder(view, adapter);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Equality is by identity, so two items with the same title and content still count as
        // different rows to the adapter.
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        // The adapter inflates this layout for each row that createViewHolder receives.
        return R.layout.item_wifi_security_network_detail;
    }
}
