/*
 * Shows one installed app as a row in the app-lock list, with its label, its icon and a Lottie
 * lock indicator, and toggles whether that package is locked when the row is tapped. The label is
 * read once from PrefsHolder at construction. The icon and lock state are read on every bind, so
 * the row reflects PrefsStore as it stands when bound. onLockClick rewrites the locked-apps map in
 * PrefsStore and plays the matching animation. When that animation ends or is cancelled, it
 * reports the outcome through the LockStateListener given to setLockListener.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class AppLockItem extends AbstractFlexibleItem {

    /**
     * Holds the four row views, each found once and passed to Preconditions.checkFound when the
     * holder is made; lottieView shows the lock state, while lockStateView is only stored here.
     */
    public final class LockViewHolder extends FlexibleViewHolder {

        public final ImageView iconView;

        public final TextView labelView;

        public final AppCompatImageView lockStateView;

        public final LottieAnimationView lottieView;

        public LockViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageView findViewById = (ImageView) view.findViewById(R.id.iconImageView);
            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = findViewById;
            TextView findViewById2 = (TextView) view.findViewById(R.id.labelTextView);
            Preconditions.checkFound(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelView = findViewById2;
            AppCompatImageView findViewById3 = (AppCompatImageView) view.findViewById(R.id.lockStateView);
            Preconditions.checkFound(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.lockStateView = findViewById3;
            LottieAnimationView findViewById4 = (LottieAnimationView) view.findViewById(R.id.lottieLockStateView);
            Preconditions.checkFound(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.lottieView = findViewById4;
        }
    }

    public final Context context;
    public final String label;
    /**
     * Starts at 0, so the first click always passes the 900 ms check in onLockClick because the
     * current time is far past 900 ms; it is updated only when a click is accepted.
     */
    public long lastClickTime;
    /**
     * The single receiver set by setLockListener; while it is null, state changes are not
     * reported.
     */
    public LockStateListener lockListener;
    public final String packageName;

    /**
     * Called from onLockClick's animation listener with the item and its package name, plus true
     * when the package was taken out of the locked map or false when it was put in.
     */
    public interface LockStateListener {
        void onLockStateChanged(AppLockItem item, String str, boolean z);
    }

    /**
     * A package with no stored label gets "", so label is never null for setText or hashCode.
     */
    public AppLockItem(Context context2, String str) {
        Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context2;
        this.packageName = str;
        String appLabel = PrefsHolder.INSTANCE.getAppLabel(str);
        this.label = appLabel == null ? "" : appLabel;
    }

    /**
     * Identity equality, so each item is its own row even when two items share a package name.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Multiplies the three hashes rather than adding them, and uses only final fields.
     */
    @Override
    public int hashCode() {
        int hashCode = this.context.hashCode();
        int i = this.packageName.hashCode() * 31 * hashCode;
        return this.label.hashCode() * 31 * i;
    }

    /**
     * Each accepted click flips the state read from PrefsStore.isLocked rather than any field on
     * the item, so the stored map decides which branch runs.
     */
    public static final void onLockClick(AppLockItem item, LockViewHolder holder, View view) {
        Class<PrefsStore> storeClass = PrefsStore.class;
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that follow the previous one within 900 ms.
        if (currentTimeMillis - item.lastClickTime >= 900L) {
            // Recorded before the state changes, so repeat taps inside the window are dropped even
            // while the animation is still playing.
            item.lastClickTime = currentTimeMillis;
            if (PrefsStore.isLocked(item.packageName)) {
                String packageName = item.packageName;
                // Locking on PrefsStore.class makes the read, change and save of the map one step
                // for any other code that locks the same class, so concurrent edits cannot drop
                // each other's entries.
                synchronized (storeClass) {
                    Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An empty package name leaves the store unchanged, but the animation and the
                    // listener call below still happen.
                    if (packageName.length() != 0) {
                        LinkedHashMap<String, Long> lockedApps = PrefsStore.getEntries();
                        // Saves only when the package was present, so removing an absent name
                        // writes nothing.
                        if (lockedApps.remove(packageName) != null) {
                            PrefsStore.saveLockedApps(lockedApps);
                        }
                    }
                }
                holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Clears listeners left by an earlier click, so only this click's outcome is
                // reported.
                holder.lottieView.removeAllAnimatorListeners();
                holder.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    // Both cancel and end report the change, so the listener hears the result even
                    // when the animation is cut short.
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        AppLockItem lockItem = item;
                        LockStateListener listener = lockItem.lockListener;
                        if (listener != null) {
                            listener.onLockStateChanged(lockItem, lockItem.packageName, true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        AppLockItem lockItem = item;
                        LockStateListener listener = lockItem.lockListener;
                        if (listener != null) {
                            listener.onLockStateChanged(lockItem, lockItem.packageName, true);
                        }
                    }
                });
            } else {
                String packageName = item.packageName;
                synchronized (storeClass) {
                    Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (packageName.length() != 0) {
                        LinkedHashMap<String, Long> lockedApps = PrefsStore.getEntries();
                        // The value is the lock time in milliseconds; putting a key that already
                        // exists only updates its time and, in a LinkedHashMap, keeps the key's
                        // original position.
                        lockedApps.put(packageName, System.currentTimeMillis());
                        PrefsStore.saveLockedApps(lockedApps);
                    }
                }
                holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                holder.lottieView.removeAllAnimatorListeners();
                holder.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        AppLockItem lockItem = item;
                        LockStateListener listener = lockItem.lockListener;
                        if (listener != null) {
                            listener.onLockStateChanged(lockItem, lockItem.packageName, false);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        AppLockItem lockItem = item;
                        LockStateListener listener = lockItem.lockListener;
                        if (listener != null) {
                            listener.onLockStateChanged(lockItem, lockItem.packageName, false);
                        }
                    }
                });
            }
            // Started after the listener is attached, so the end callback reaches the listener
            // added above.
            holder.lottieView.playAnimation();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new LockViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        LockViewHolder holder = (LockViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.labelView.setText(this.label);
        holder.iconView.setImageDrawable(PrefsHolder.INSTANCE.getIcon(this.packageName));
        // Picks the animation by the current stored state; setProgress(1.0f) then shows its last
        // frame without playing it, so binding never animates.
        if (PrefsStore.isLocked(this.packageName)) {
            holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        holder.lottieView.setProgress(1.0f);
        // The whole row is the tap target, and the handler is set again on each bind so a reused
        // holder acts on this item.
        holder.itemView.setOnClickListener(v -> onLockClick(this, holder, v));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_normal_app_lock_home;
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public final void setLockListener(LockStateListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lockListener = listener;
    }
}
