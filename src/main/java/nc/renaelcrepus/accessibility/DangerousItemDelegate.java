package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.oh.app.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The antivirus detail page's call-blocking item, listed when the call assistant is off or misses a
 * permission. Its button asks for the call assistant's permissions; the page then turns the call
 * assistant on as far as they were granted ({@link #checkPermission()}) and lets the item finish
 * ({@link #complete}).
 */
public final class DangerousItemDelegate extends AbstractFlexibleItem<ItemViewHolder> {
    public final DialogBaseActivity host;
    public boolean safe;
    /** The user asked for the permissions from this item's own button. */
    public boolean pendingRemoval;
    public final Function1<AbstractFlexibleItem<?>, Unit> onRemoved;
    public ItemViewHolder holder;

    @SuppressWarnings("unchecked")
    public DangerousItemDelegate(DialogBaseActivity host, boolean safe, Function1<? super AbstractFlexibleItem<?>, Unit> onRemoved) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onRemoved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = host;
        this.safe = safe;
        this.onRemoved = (Function1<AbstractFlexibleItem<?>, Unit>) (Function1<?, ?>) onRemoved;
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
        this.holder = holder;
        holder.iconImageView.setImageResource(R.drawable.png_main_call_assistant);
        holder.titleView.setText(R.string.h5_antivirus_call_title);
        holder.subTitleView.setVisibility(View.VISIBLE);
        holder.subTitleView.setText(R.string.h5_antivirus_call_subtitle);
        holder.processButton.setText(R.string.h5_antivirus_call_action);
        holder.processButton.setVisibility(this.safe ? View.INVISIBLE : View.VISIBLE);
        holder.checkMarkImageView.setAlpha(this.safe ? 1.0f : 0.0f);
        holder.processButton.setOnClickListener(view -> requestPermissions());
    }

    /** Whether the call assistant has every permission it needs. */
    public final boolean checkPermission() {
        return CallAssistantManager.INSTANCE.getMissingPermissions(this.host, false).isEmpty();
    }

    /** Asks for the missing permissions; the answer arrives in the page's onRequestPermissionsResult. */
    public final void requestPermissions() {
        this.pendingRemoval = true;
        List<String> missing = CallAssistantManager.INSTANCE.getMissingPermissions(this.host, false);
        if (missing.isEmpty()) {
            CallAssistantManager.INSTANCE.setCallAssistantEnabled(true);
            complete(this.onRemoved);
            return;
        }
        this.host.requestPermissions(missing.toArray(new String[0]), 0);
    }

    /** Once the permissions are there, the item turns safe, slides out, and {@code onFinish} runs. */
    public final void complete(Function1<AbstractFlexibleItem<?>, Unit> onFinish) {
        this.pendingRemoval = false;
        ItemViewHolder current = this.holder;
        if (!checkPermission() || current == null) {
            return;
        }
        this.safe = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 2.0f);
        animator.setDuration(500L);
        animator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animator.addUpdateListener(update -> DangerItemAdapterItem.updateIconAlpha(current, update));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                current.itemView.animate()
                        .translationX(-(float) current.itemView.getWidth())
                        .setDuration(500L)
                        .setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f))
                        .withEndAction(() -> onFinish.invoke(DangerousItemDelegate.this))
                        .start();
            }
        });
        animator.start();
    }
}
