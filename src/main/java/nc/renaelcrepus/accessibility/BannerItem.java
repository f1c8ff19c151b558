/*
 * A FlexibleAdapter row for the main banner. getLayoutRes names the layout the adapter inflates,
 * and createViewHolder wraps that view in a BannerViewHolder that caches its banner_container
 * ViewGroup. The attach, bind and detach callbacks only cast the holder and call
 * StringDecoder.decode, so they leave the inflated view as it is. The constructor checks the
 * Context it is given but does not keep it.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class BannerItem extends AbstractFlexibleItem {
    @Override
    public void onViewAttached(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        // The cast expects the holder built by createViewHolder; a holder of any other class
        // throws ClassCastException here, and the same cast in bindViewHolder and onViewDetached
        // behaves alike.
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void bindViewHolder(
            FlexibleAdapter itemAdapter,
            RecyclerView.ViewHolder viewHolder,
            int position,
            List list) {
        Preconditions.checkNotNull(
                (BannerViewHolder) viewHolder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The adapter is passed on to the holder so FlexibleViewHolder can tie the row back to
        // this adapter.
        return new BannerViewHolder(view, itemAdapter);
    }

    @Override
    public void onViewDetached(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public BannerItem(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity, so two separate BannerItem instances are never equal even though
        // no field tells them apart.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same class-wide hash; this still agrees with equals, since an
        // object compared with itself trivially shares it.
        return BannerItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_banner;
    }

    public static final class BannerViewHolder extends FlexibleViewHolder {
        public final ViewGroup bannerContainer;

        public BannerViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkNotNull(
                    view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(
                    itemAdapter,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.banner_container);
            Preconditions.checkNotNullValue(
                    findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must declare banner_container as a ViewGroup or a subclass, otherwise
            // this cast throws ClassCastException when the holder is created.
            this.bannerContainer = (ViewGroup) findViewById;
        }
    }
}
