/*
 * Shows one row of a scan result list and animates it away when the row's action button is tapped.
 * bindViewHolder fills the row's title, subtitle, icon, action button and check mark from the
 * item's type and result, and keeps the bound holder. A tap goes to onActionClick, which may set a
 * preference flag and log an event, then calls startSlideOut. startSlideOut runs a 500 ms
 * animation whose frames go through updateIconAlpha, and SlideOutListener then slides the row off
 * screen. startSlideOut does nothing until a bind has stored a holder.
 */
package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;
import android.view.View;

import com.oh.app.R;

import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import android.view.animation.PathInterpolator;

public final class DangerItemAdapterItem extends AbstractFlexibleItem<ItemViewHolder> {
    public final String type;
    public final boolean result;
    public final Function1<AbstractFlexibleItem<?>, Unit> callback;
    /**
     * Written on every bind and read by startSlideOut. It is null until the adapter first binds
     * this item, and each later bind replaces it, so the animation always targets the latest
     * holder.
     */
    public ItemViewHolder holder;

    public DangerItemAdapterItem(String type, boolean result, Function1<? super AbstractFlexibleItem<?>, Unit> callback) {
        Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.type = type;
        this.result = result;
        // The cast only changes the generic type seen by the field and performs no runtime check.
        this.callback = (Function1<AbstractFlexibleItem<?>, Unit>) (Function1) callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int i, List list) {
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Kept so that a later tap can animate this exact row.
        this.holder = holder;
        String type = this.type;
        // Switches on the hash first, then confirms with equals, because different strings can
        // share a hash. A type that matches no case changes no views, so the row keeps whatever
        // the recycled holder last showed.
        switch (type.hashCode()) {
            case -1338600255:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // A true result means the check passed: the button is hidden and the check
                    // mark fully shown. A false result shows the labelled button and hides the
                    // check mark.
                    if (this.result) {
                        holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.subTitleView.setVisibility(View.VISIBLE);
                        holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.processButton.setVisibility(View.INVISIBLE);
                        holder.checkMarkImageView.setAlpha(1.0f);
                        holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_clipboard);
                        break;
                    } else {
                        holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.subTitleView.setVisibility(View.VISIBLE);
                        holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.processButton.setVisibility(View.VISIBLE);
                        holder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.checkMarkImageView.setAlpha(0.0f);
                        holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_clipboard_dangerous);
                        break;
                    }
                }
                break;
            case 962221:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The subtitle is the number of apps from PrefsHolder followed by a suffix
                    // string, so it changes as that list grows or shrinks.
                    holder.subTitleView.setText(PrefsHolder.INSTANCE.getAllApps().size() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    holder.processButton.setVisibility(View.INVISIBLE);
                    holder.checkMarkImageView.setAlpha(1.0f);
                    holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_virus);
                }
                break;
            case 868670910:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (this.result) {
                        holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.subTitleView.setVisibility(View.VISIBLE);
                        holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.processButton.setVisibility(View.INVISIBLE);
                        holder.checkMarkImageView.setAlpha(1.0f);
                        holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history);
                        break;
                    } else {
                        holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        holder.checkMarkImageView.setAlpha(0.0f);
                        holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history_dangous);
                        break;
                    }
                }
                break;
            // This type has no result branch and is always shown in its dangerous form, with a
            // labelled button and a hidden check mark.
            case 937170626:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    holder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    holder.checkMarkImageView.setAlpha(0.0f);
                    holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_save_battery_screen_dangous);
                }
                break;
        }

        // Attached for every type, even when the button is invisible. Each bind replaces the
        // listener, so a tap acts on the item most recently bound to this holder.
        holder.processButton.setOnClickListener((view) -> onActionClick(this, view));
    }

    /**
     * Only two types record anything, each by setting its own ScanPrefs flag and logging a debug
     * event. Other types just animate.
     */
    public static final void onActionClick(DangerItemAdapterItem this$0, View it) {
        Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String eventName;
        if (Preconditions.areEqual(this$0.type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ScanPrefs.setFlagOne(true);
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            Analytics.logDebug(eventName);
        } else if (Preconditions.areEqual(this$0.type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ScanPrefs.setFlagThree(true);
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            Analytics.logDebug(eventName);
        }

        // Runs for every type, whether or not a flag was set above.
        this$0.startSlideOut();
    }

    public final void startSlideOut() {
        ItemViewHolder it = this.holder;
        if (it != null) {
            // The value runs from 0 to 2 so that one animator can drive two phases: 0 to 1 fades
            // the button out and 1 to 2 fades the check mark in.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 2.0F);
            animator.setDuration(500L);
            // The curve shapes the animated value and not only its timing, and the row slide uses
            // the same curve.
            animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
            animator.addUpdateListener(animation -> updateIconAlpha(it, animation));
            Preconditions.checkExpressionNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The row slide starts only when this fade ends, so the two phases run one after the
            // other, about one second in total.
            animator.addListener(new SlideOutListener(it, this));
            animator.start();
        }

    }

    /**
     * Maps the animated value to alphas. At 0.25 the button's alpha is 0.75. At 1.5 the button is
     * 0 and the check mark 0.5. At 2 the check mark is fully shown. The check mark is not touched
     * while the value is at or below 1.
     */
    public static final void updateIconAlpha(ItemViewHolder holder, ValueAnimator it) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            float fraction = ((Float) animatedValue).floatValue();
            if (fraction <= 1.0F) {
                holder.processButton.setAlpha(1.0F - fraction);
            } else {
                holder.processButton.setAlpha(0.0F);
                holder.checkMarkImageView.setAlpha(fraction - 1.0F);
            }

        }
    }

    /**
     * Identity comparison makes every instance distinct, even when two items share the same type
     * and result.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }
}
