package nc.renaelcrepus.accessibility;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

// ============================================================================
// WiFi安全头部项
// ============================================================================
public final class WifiSecurityHeaderItem extends AbstractFlexibleItem implements IExpandable {

    public boolean expanded = true;
    public final List<WifiDetailItem> children = new ArrayList<>();

    public static final class HeaderViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final AppCompatImageView arrowImageView;

        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView arrow = (AppCompatImageView) view.findViewById(R.id.arrowImageView);
            Preconditions.checkNotNullValue(arrow, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = arrow;
        }
    }

    public static final void toggleExpanded(HeaderViewHolder holder, WifiSecurityHeaderItem item, View view) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggleExpansion();
        holder.arrowImageView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.itemView.setOnClickListener(v -> toggleExpanded(holder, this, v));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<WifiDetailItem> getSubItems() {
        return this.children;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_wifi_security_network_detail;
    }
}
