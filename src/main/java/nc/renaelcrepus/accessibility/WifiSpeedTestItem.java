/*
 * A FlexibleAdapter row that shows a network speed label for one Wi-Fi name, with a button that
 * opens WifiSecurityTestSpeedActivity. The constructor keeps the name, and createViewHolder builds
 * a WifiSpeedTestViewHolder that caches the label and the button. bindViewHolder formats the label
 * and attaches the click handler. A click goes through onTestSpeedClick, which starts the activity
 * from the button's context and then logs with Analytics.logDebug.
 */
package nc.renaelcrepus.accessibility;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import java.util.Arrays;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class WifiSpeedTestItem extends AbstractFlexibleItem {
    public final String wifiName;

    public WifiSpeedTestItem(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.wifiName = str;
    }

    public static final void onTestSpeedClick(WifiSpeedTestViewHolder wifiSpeedTestViewHolder, View view) {
        Preconditions.checkNotNull(wifiSpeedTestViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The activity is started with a bare Intent and no extras, so nothing from this row,
        // including wifiName, is passed to it.
        wifiSpeedTestViewHolder.testButton.getContext().startActivity(new Intent(wifiSpeedTestViewHolder.testButton.getContext(), WifiSecurityTestSpeedActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void bindViewHolder(
            FlexibleAdapter itemAdapter,
            RecyclerView.ViewHolder viewHolder,
            int position,
            List list) {
        WifiSpeedTestViewHolder wifiSpeedTestViewHolder = (WifiSpeedTestViewHolder) viewHolder;
        Preconditions.checkNotNull(wifiSpeedTestViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = wifiSpeedTestViewHolder.speedLabel;
        // The resource pattern is formatted with the default locale and wifiName as its only
        // argument; Arrays.copyOf with length 1 yields an equal one-element array, so the name
        // fills the pattern's first placeholder.
        String string =
                String.format(
                        AppDataLoader.getString(R.string.wifi_security_wifi_network_speed),
                        Arrays.copyOf(new Object[] {this.wifiName}, 1));
        Preconditions.checkNotNullValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(string);
        // The listener is set again on each bind, so a recycled holder never keeps a handler from
        // an earlier binding; it captures the holder, not this item.
        wifiSpeedTestViewHolder.testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WifiSpeedTestItem.onTestSpeedClick(wifiSpeedTestViewHolder, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new WifiSpeedTestViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality; hashCode is not overridden, so Object's identity hash stays
        // consistent with it.
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_speed;
    }

    public static final class WifiSpeedTestViewHolder extends FlexibleViewHolder {
        public final TextView speedLabel;
        public final Button testButton;

        public WifiSpeedTestViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.networkSpeedLabel);
            Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must declare networkSpeedLabel as a TextView and testSpeedButton as a
            // Button, or these casts throw ClassCastException when the holder is created.
            this.speedLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.testSpeedButton);
            Preconditions.checkNotNullValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.testButton = (Button) findViewById2;
        }
    }
}
