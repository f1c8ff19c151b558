/*
 * A FlexibleAdapter header item that shows a ThreeStateLargeView from the item_header_clipboard
 * layout and reports state changes to a callback. The item keeps the last known state, starting at
 * 1; bindViewHolder pushes that state into the view and installs a click listener, and
 * onStateClicked copies the view's state back into the item before passing it to onStateChanged.
 * Equality and hash depend only on the callback, so items sharing a callback compare equal
 * whatever their state.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ThreeStateHeaderItem extends AbstractFlexibleItem {
    /**
     * Called with the new state after each click.
     */
    public final Function1<Integer, Unit> onStateChanged;
    /**
     * Survives view recycling, so a rebound view shows the last chosen state.
     */
    public int state;

    /**
     * Holds the view looked up once at creation so binding does not search the layout again.
     */
    public static final class ThreeStateViewHolder extends FlexibleViewHolder {
        public final ThreeStateLargeView threeStateView;

        public ThreeStateViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.threeStateView);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[0], new byte[0]));
            this.threeStateView = (ThreeStateLargeView) findViewById;
        }
    }

    /**
     * The unchecked cast only narrows the wildcard; every value passed to the callback is an
     * Integer, which a ? super Integer function accepts.
     */
    @SuppressWarnings("unchecked")
    public ThreeStateHeaderItem(Function1<? super Integer, Unit> onStateChanged2) {
        Preconditions.checkNotNullParameter(onStateChanged2, StringDecoder.decode(new byte[0], new byte[0]));
        this.onStateChanged = (Function1<Integer, Unit>) onStateChanged2;
        this.state = 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header_clipboard;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[0], new byte[0]));
        return new ThreeStateViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[0], new byte[0]));
        final ThreeStateViewHolder threeStateViewHolder = (ThreeStateViewHolder) holder;
        // State is set before the listener is installed, so a recycled view first shows this
        // item's state and then reports clicks back to this item.
        threeStateViewHolder.threeStateView.setState(this.state);
        threeStateViewHolder.threeStateView.setOnClickListener(view -> onStateClicked(this, threeStateViewHolder, view));
    }

    /**
     * Reads the new state from the view instead of computing it here, then stores it in the item
     * and forwards it to the callback.
     */
    public static final void onStateClicked(ThreeStateHeaderItem threeStateHeaderItem, ThreeStateViewHolder threeStateViewHolder, View view) {
        Preconditions.checkNotNullParameter(threeStateHeaderItem, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(threeStateViewHolder, StringDecoder.decode(new byte[0], new byte[0]));
        ThreeStateHeaderItem threeStateHeaderItem2 = threeStateHeaderItem;
        int state2 = threeStateViewHolder.threeStateView.getState();
        threeStateHeaderItem2.state = state2;
        threeStateHeaderItem.onStateChanged.invoke(Integer.valueOf(state2));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Requires the exact class, so only another ThreeStateHeaderItem can compare equal.
        if (!Preconditions.areEqual(ThreeStateHeaderItem.class, other.getClass())) {
            return false;
        }
        return other instanceof ThreeStateHeaderItem ? Preconditions.areEqual(this.onStateChanged, ((ThreeStateHeaderItem) other).onStateChanged) : false;
    }

    @Override
    public int hashCode() {
        return this.onStateChanged.hashCode();
    }
}
