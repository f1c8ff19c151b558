/*
 * Represents one risky-item row in a FlexibleAdapter list, with a pending and a safe appearance,
 * and animates the row away once it is handled. bindViewHolder draws the row from the safe flag
 * and stores the holder in currentHolder. The process button calls onConfirmClick, which sets
 * confirmed and opens the app lock for host. On return, complete clears the flags. If
 * PrefsStore.hasPendingLogin() is true, it marks the item safe and calls animateOut, which fades
 * the button into the check mark and then slides the row left. SlideEndListener finally passes the
 * item to onFinish.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

public  final class DangerousItem extends AbstractFlexibleItem {
    /**
     * Activity used to open the app lock and to dismiss its dialog.
     */
    public final DialogBaseActivity host;
    /**
     * Chooses which of the two layouts bindViewHolder draws. complete sets it to true, and this
     * class never sets it back to false.
     */
    public boolean safe;
    public boolean isExpanded;
    /**
     * Set by onConfirmClick and cleared again by complete.
     */
    public boolean confirmed;  // 是否确认过
    public Dialog dialog;  // 弹窗实例
    /**
     * Holder from the most recent bind. animateOut does nothing while this is still null, before
     * the first bind.
     */
    public ItemViewHolder currentHolder;  // 当前 ViewHolder

    public final Function1<AbstractFlexibleItem<?>, Unit> onItemAction;

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items with equal fields are still separate list entries to the
        // adapter.
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored so that a later animateOut animates the holder from the latest bind.
        currentHolder = holder;


        if (safe) {
            // 已处理状态：隐藏副标题和按钮，显示勾选
            StringBuilder append = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(6);
            // Safe title: the text HashUtils.hash builds from the decoded prefix plus 6. The span
            // covers 7 to 7 + length("6") = 8.
            String string = HashUtils.hash(new byte[]{}, new byte[]{}, append);
            SpannableString spannableString = new SpannableString(string);
            CollectionUtils.applySpan(spannableString, 7, 7 + String.valueOf(6).length());
            holder.titleView.setText(spannableString);

            // INVISIBLE rather than GONE keeps the row's layout size the same in both states.
            holder.subTitleView.setVisibility(View.INVISIBLE);
            holder.processButton.setVisibility(View.INVISIBLE);
            // Alpha 1 equals the end value updateAlpha reaches (2.0 - 1.0 = 1.0), so rebinding
            // after the animation looks the same.
            holder.checkMarkImageView.setAlpha(1.0f);

            // 设置图标
            holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_privacy);
        } else {
            // 待处理状态：显示副标题和处理按钮
            StringBuilder append2 = new StringBuilder().append(6);
            String string2 = HashUtils.hash(new byte[]{}, new byte[]{}, append2);
            SpannableString spannableString2 = new SpannableString(string2);
            // Pending title: the span covers 0 to 0 + length("6") = 1, the leading number.
            CollectionUtils.applySpan(spannableString2,  0, 0 + String.valueOf(6).length());
            holder.titleView.setText(spannableString2);

            holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Hides the check mark by alpha rather than visibility; this is the start value
            // updateAlpha fades it up from.
            holder.checkMarkImageView.setAlpha(0f);

            // 设置图标
            holder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_privacy_dangous);
        }

        // 设置按钮监听器
        holder.processButton.setOnClickListener(it -> onConfirmClick(this, it));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // bindViewHolder casts its holder back to ItemViewHolder, so the type created here must
        // match.
        return new ItemViewHolder(view, adapter);
    }

    public DangerousItem(DialogBaseActivity host, boolean safe, Function1<? super AbstractFlexibleItem<?>, Unit> onItemAction) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onItemAction, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.host = host;
        this.safe = safe;
        // The cast only narrows the static type; the same function object is stored.
        this.onItemAction = (Function1<AbstractFlexibleItem<?>, Unit>)onItemAction;
    }


    // 处理按钮点击：标记已确认并打开应用锁
    public static final void onConfirmClick(DangerousItem item, View it) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Marks the item before leaving for the app lock; complete clears it on return.
        item.confirmed = true;
        AppLockHelper.openAppLock(item.host);  // 打开 AppLock

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 取消点击：关闭弹窗，然后执行回调
    public static final void onCancelClick(DialogBaseActivity host, Function0 finish, View it) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(finish, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is closed before finish runs, so the callback already sees it dismissed.
        host.dismissDialog();  // 关闭弹窗

        finish.invoke();
    }


    // 打开应用锁并关闭弹窗
    public static final void onDismissClick(DialogBaseActivity host, View it) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The order is the reverse of onCancelClick: the app lock opens before the dialog is
        // dismissed.
        AppLockHelper.openAppLock(host);  // 打开 AppLock

        host.dismissDialog();
    }

    // 更新透明度：前半段淡出按钮，后半段淡入勾选
    public static final void updateAlpha(ItemViewHolder holder,ValueAnimator it) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue != null) {
            // The animator runs from 0 to 2. For example, 0.4 gives button alpha 0.6 and leaves
            // the check mark unchanged, while 1.5 pins the button at 0 and gives check-mark alpha
            // 0.5.
            float fValue = (float) animatedValue;
            if (fValue <= 1.0f) {
                holder.processButton.setAlpha(1.0f - fValue);
            } else {
                holder.processButton.setAlpha(0.0f);
                holder.checkMarkImageView.setAlpha(fValue - 1.0f);
            }
        } else {
            // A missing animated value throws instead of being skipped.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Back from the app-lock screen (after this item's button or the "fix all" dialog sent the user there):
     * once a lock is set the item turns safe, slides out, and {@code onFinish} runs.
     */
    public final void complete(Function1<? super AbstractFlexibleItem<?>, Unit> onFinish) {
        confirmed = false;
        isExpanded = false;
        // When this returns false, the item only loses its confirmed and expanded flags, stays
        // unsafe, and onFinish is not called.
        if (PrefsStore.hasPendingLogin()) {
            safe = true;
            animateOut(onFinish);
        }
    }

    // Slide out 动画：先切换透明度，再将条目向左滑出
    public final void animateOut(Function1<? super AbstractFlexibleItem<?>, Unit> onFinish) {
        // Without a bound holder nothing is animated, and onFinish is never called.
        if (currentHolder == null) {
            return;
        }
        final ItemViewHolder holder = currentHolder;
        // The 0 to 2 range lets one animator drive both phases in updateAlpha; the first phase
        // ends when the interpolated value passes 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        Preconditions.checkNotNullExpressionValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        valueAnimator.setDuration(500L);
        // These control points ease the value in and out; the slide below uses the same curve.
        valueAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        valueAnimator.addUpdateListener(it -> DangerousItem.updateAlpha(holder,it));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ViewPropertyAnimator animate = holder.itemView.animate();
                // Slides by the row's full current width; a 1080 px wide row ends at translationX
                // -1080, off screen to the left.
                animate.translationX(-(float) holder.itemView.getWidth());
                animate.setDuration(500L);
                animate.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                // The slide's listener, not the fade's, calls onFinish, so the callback fires only
                // after both phases. setListener also replaces any listener left on this view's
                // animator from an earlier slide.
                animate.setListener(new SlideEndListener(DangerousItem.this, onFinish));
                animate.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        valueAnimator.start();
    }

    /**
     * Animator end callbacks also run after a cancel, so onFinish runs in that case too.
     */
    public final class SlideEndListener implements Animator.AnimatorListener {
        private final DangerousItem item;
        private final Function1<? super AbstractFlexibleItem<?>, Unit> onFinish;

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The cast only widens the static type to match the callback's parameter.
            this.onFinish.invoke((AbstractFlexibleItem<?>) this.item);
        }

        public SlideEndListener(DangerousItem item, Function1<? super AbstractFlexibleItem<?>, Unit> onFinish) {
            this.item = item;
            this.onFinish = onFinish;
        }
    }
}
