/*
 * Represents one device seen on a Wi-Fi network as a FlexibleAdapter list row. The adapter
 * inflates the layout from getLayoutRes and gets a ViewHolder from createViewHolder, which caches
 * the four child views. bindViewHolder then fills those views from the item's final fields. The
 * row shows the name, a prefixed IP text, a label shown only when isMyDevice is true, and an icon
 * chosen by device type.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class WifiSecurityDeviceItem extends AbstractFlexibleItem {

    /**
     * Finds the row's views once at creation, so each bind only sets text, visibility and image.
     */
    public static final class ViewHolder extends FlexibleViewHolder {
        
        /**
         * The device name label.
         */
        public final TextView deviceNameLabel;
        
        /**
         * The my device label.
         */
        public final TextView myDeviceLabel;
        
        /**
         * The device ip label.
         */
        public final TextView deviceIpLabel;
        
        /**
         * The icon image view.
         */
        public final ImageView iconImageView;

        /**
         * Instantiates a new view holder.
         *
         * @param convertView the convert view
         * @param helper the helper
         */
        public ViewHolder(final View convertView, final FlexibleAdapter<?> helper) {
            super(convertView, helper, true);
            Preconditions.checkNotNullParameter(convertView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(helper, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is checked for null before its cast, so a layout missing one of these
            // ids fails here with an exception instead of later during binding.
            View findViewById = convertView.findViewById(R.id.deviceNameLabel);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceNameLabel = (TextView) findViewById;
            View findViewById2 = convertView.findViewById(R.id.myDeviceLabel);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.myDeviceLabel = (TextView) findViewById2;
            View findViewById3 = convertView.findViewById(R.id.deviceIpLabel);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceIpLabel = (TextView) findViewById3;
            View findViewById4 = convertView.findViewById(R.id.iconImageView);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The view is cast to AppCompatImageView, so the layout must declare that type or a
            // subclass at this id, or a ClassCastException is thrown.
            this.iconImageView = (AppCompatImageView) findViewById4;
        }
    }

    /**
     * The device type.
     */
    public final int deviceType;
    
    /**
     * The device name.
     */
    public final String deviceName;
    
    /**
     * The ip address.
     */
    public final String ipAddress;
    
    /**
     * The is my device.
     */
    public final boolean isMyDevice;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutRes() {
        // The layout must contain all four ids the ViewHolder looks up.
        return R.layout.item_wifi_security_device;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindViewHolder(final FlexibleAdapter helper, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        // Expects the holder built by createViewHolder; a holder of any other type fails this
        // cast.
        ViewHolder vh = (ViewHolder) holder;
        Preconditions.checkNotNullParameter(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        vh.deviceNameLabel.setText(this.deviceName);
        // The IP text is a prefix followed by the stored address.
        vh.deviceIpLabel.setText(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), this.ipAddress));
        TextView myDeviceLabel = vh.myDeviceLabel;
        boolean z = this.isMyDevice;
        // 0 and 8 are View.VISIBLE and View.GONE, so for another device the label is hidden and
        // takes no space in the row.
        int i = 0;
        if (!z) {
            i = 8;
        }
        myDeviceLabel.setVisibility(i);
        // Types 0, 1 and 2 select the phone, PC and unknown icons; any other value leaves the
        // image view unchanged, so a recycled holder keeps whatever icon it showed before.
        switch (this.deviceType) {
            case 0: /* TYPE_PHONE */
                vh.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_phone);
                return;
            case 1: /* TYPE_PC */
                vh.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_pc);
                return;
            case 2: /* TYPE_UNKNOWN */
                vh.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_unknown);
                return;
            default:
                return;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter helper) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(helper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Builds a new holder for each inflated view; the adapter then refills it through
        // bindViewHolder for each row it displays.
        return new ViewHolder(view, helper);
    }

    /**
     * Instantiates a new wifi security device item.
     *
     * @param deviceType the device type
     * @param deviceName the device name
     * @param ipAddress the ip address
     * @param isMyDevice the is my device
     */
    public WifiSecurityDeviceItem(int deviceType, String deviceName, String ipAddress, boolean isMyDevice) {
        super();
        // A null name or address is rejected at construction, so bindViewHolder sets them without
        // further checks.
        Preconditions.checkNotNullParameter(deviceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(ipAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
        this.isMyDevice = isMyDevice;
    }

    /**
     * Items are equal only when they are the same instance.
     *
     * @param other the other
     * @return true if other is this item
     */
    @Override
    public boolean equals(final Object other) {
        // Two items with identical fields are still distinct, so an equality lookup in the adapter
        // matches only this exact instance.
        return this == other;
    }
}
