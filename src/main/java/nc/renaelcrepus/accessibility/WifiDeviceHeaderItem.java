/*
 * An expandable top-level header for a list of Wi-Fi devices. It shows a formatted device count
 * and owns a mutable list of WifiSecurityDeviceItem children, which FlexibleAdapter reads through
 * getSubItems. It starts expanded, and the adapter changes that flag through setExpanded. Tapping
 * the header toggles expansion through the holder, then picks the arrow image from the item's
 * expanded flag.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class WifiDeviceHeaderItem extends AbstractFlexibleItem implements IExpandable {
    /**
     * Fixed at construction and shown in the label. It is kept separately from items, so the shown
     * count need not equal items.size().
     */
    public final int deviceCount;
    /**
     * Starts true, so the children are shown the first time the header appears.
     */
    public boolean expanded;
    /**
     * getSubItems returns this same list, so adding to it changes the children the adapter finds.
     */
    public final List<WifiSecurityDeviceItem> items;

    public static final class HeaderHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final AppCompatImageView arrowImageView;
        public final TextView deviceNumLabel;

        /**
         * Looks up the arrow and the count label once per inflated view; a wrong view type fails
         * on the cast.
         */
        public HeaderHolder(View view, FlexibleAdapter<?> adapterHelper) {
            super(view, adapterHelper);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.arrowImageView);
            Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.deviceNumLabel);
            Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceNumLabel = (TextView) findViewById2;
        }
    }

    public WifiDeviceHeaderItem(int i) {
        this.deviceCount = i;
        this.expanded = true;
        this.items = new ArrayList<>();
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    @Override
    public List<WifiSecurityDeviceItem> getSubItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two headers with the same count are still different items.
        return this == obj;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this header as a top-level expandable with no parent.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_wifi_security_device;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapterHelper) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderHolder(view, adapterHelper);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapterHelper, RecyclerView.ViewHolder holder, int i, List list) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HeaderHolder headerHolder = (HeaderHolder) holder;
        TextView textView = headerHolder.deviceNumLabel;
        String string = CollectionUtils.getString(R.string.wifi_security_wifi_connect_device_num);
        Object[] objArr = {Integer.valueOf(this.deviceCount)};
        // The string resource is used as a format pattern, with deviceCount as its only argument.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Preconditions.checkExpressionValueIsNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);
        // Set again on every bind, so a reused holder toggles the header it was last bound to.
        headerHolder.itemView.setOnClickListener(view -> onArrowClick(headerHolder, this, view));
    }

    public static final void onArrowClick(HeaderHolder headerHolder, WifiDeviceHeaderItem wifiDeviceHeaderItem, View view) {
        Preconditions.checkParameterIsNotNull(headerHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(wifiDeviceHeaderItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow is read after toggleExpansion returns, so its image depends on the adapter
        // having already updated expanded. Expanded shows svg_arrow_down and collapsed shows
        // svg_arrow_up.
        headerHolder.toggleExpansion();
        headerHolder.arrowImageView.setImageResource(wifiDeviceHeaderItem.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }
}
