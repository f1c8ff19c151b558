/*
 * Shows one flagged app as a row in a FlexibleAdapter list: its icon, red title, detection name,
 * date and description, plus two actions. The process button marks the item and hands its package
 * to ResultPageHelper.openUrl. The trust button records the package through ScanPrefs.addEntry,
 * then slides the row off to the left and passes the item to onRemove once the animation ends.
 * Tapping the description header switches between an expanded state, with the extra-info block
 * shown, and a collapsed one, tracked in isExpanded. isInstalled answers from PrefsHolder's cached
 * app map once that is ready, and otherwise from a fresh query.
 */
package nc.renaelcrepus.accessibility;

import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.tna.moc.PrefsHolder;

/**
 * Keeps all data needed to rebind a row, since the same item may be bound to different recycled
 * holders over time.
 */
public final class VirusItem extends AbstractFlexibleItem {
    /**
     * Passed to ResultPageHelper.openUrl when the user starts processing the app.
     */
    public final DialogBaseActivity host;
    public final String packageName;
    public final CharSequence title;
    public final String virusName;
    public final String description;
    public final String date;
    /**
     * Called with this item by notifyRemoved, after the slide-out animation ends.
     */
    public final Function1<AbstractFlexibleItem<?>, Unit> onRemove;
    /**
     * Overwritten with the most recently bound holder on every bindViewHolder call.
     */
    public VirusViewHolder currentHolder;
    /**
     * Starts true. Only toggleExpanded changes it, and bindViewHolder does not apply it to the
     * views.
     */
    public boolean isExpanded;
    public boolean isProcessing;
    public Function0<Unit> animationEndCallback;

    /**
     * Each child view is looked up once at construction and then checked for null, so a layout
     * missing any of these ids makes construction throw rather than fail later while binding.
     */
    public static final class VirusViewHolder extends FlexibleViewHolder {
        public final ImageView iconImage;
        public final ConstraintLayout rootView;
        public final TextView titleText;
        public final Button processButton;
        public final ConstraintLayout descContainer;
        public final LinearLayout descTitleContainer;
        public final TextView descTitleText;
        public final TextView descContentText;
        public final AppCompatImageView arrowImage;
        public final ConstraintLayout moreInfoContainer;
        public final TextView nameText;
        public final TextView dateText;
        public final Button addTrustButton;

        public VirusViewHolder(View itemView, FlexibleAdapter<?> adapterHelper) {
            super(itemView, adapterHelper, false);
            Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(adapterHelper, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView iconImageView = itemView.findViewById(R.id.iconImageView);
            Intrinsics.checkNotNullExpressionValue(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImage = iconImageView;
            ConstraintLayout antivirusItemRootView = itemView.findViewById(R.id.antivirusItemRootView);
            Intrinsics.checkNotNullExpressionValue(antivirusItemRootView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = antivirusItemRootView;
            TextView title = itemView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleText = title;
            Button processButton = itemView.findViewById(R.id.processButton);
            Intrinsics.checkNotNullExpressionValue(processButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.processButton = processButton;
            ConstraintLayout virusDescContainer = itemView.findViewById(R.id.virusDescContainer);
            Intrinsics.checkNotNullExpressionValue(virusDescContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContainer = virusDescContainer;
            LinearLayout virusDescTitleContainer = itemView.findViewById(R.id.virusDescTitleContainer);
            Intrinsics.checkNotNullExpressionValue(virusDescTitleContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleContainer = virusDescTitleContainer;
            TextView virusDescTitle = itemView.findViewById(R.id.virusDescTitle);
            Intrinsics.checkNotNullExpressionValue(virusDescTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleText = virusDescTitle;
            TextView virusDescContent = itemView.findViewById(R.id.virusDescContent);
            Intrinsics.checkNotNullExpressionValue(virusDescContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContentText = virusDescContent;
            AppCompatImageView arrowImageView = itemView.findViewById(R.id.arrowImageView);
            Intrinsics.checkNotNullExpressionValue(arrowImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = arrowImageView;
            ConstraintLayout virusMoreInfoContainer = itemView.findViewById(R.id.virusMoreInfoContainer);
            Intrinsics.checkNotNullExpressionValue(virusMoreInfoContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moreInfoContainer = virusMoreInfoContainer;
            TextView virusNameContent = itemView.findViewById(R.id.virusNameContent);
            Intrinsics.checkNotNullExpressionValue(virusNameContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameText = virusNameContent;
            TextView virusDateContent = itemView.findViewById(R.id.virusDateContent);
            Intrinsics.checkNotNullExpressionValue(virusDateContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateText = virusDateContent;
            Button addTrustButton = itemView.findViewById(R.id.addTrustButton);
            Intrinsics.checkNotNullExpressionValue(addTrustButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addTrustButton = addTrustButton;
        }
    }


    @Override
    public void bindViewHolder(FlexibleAdapter helper, RecyclerView.ViewHolder holder, int position, List list) {
        // The cast assumes the holder came from createViewHolder; any other holder type throws
        // ClassCastException.
        VirusViewHolder vh = (VirusViewHolder) holder;
        Intrinsics.checkNotNullParameter(helper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));

        currentHolder = vh;

        // Bind app icon and title
        vh.iconImage.setImageDrawable(PrefsHolder.INSTANCE.getIcon(packageName));
        vh.titleText.setText(title);
        TextView titleTextView = vh.titleText;
        Resources resources = titleTextView.getResources();
        // The title color is set on every bind, so a recycled row never keeps a color set
        // elsewhere.
        titleTextView.setTextColor(resources.getColor(R.color.primary_red_top));

        // Set click listeners for buttons and expand/collapse
        vh.processButton.setOnClickListener(view -> onProcessClick(this, view));
        // Forced visible on every bind, so a recycled row always shows the description block.
        vh.descContainer.setVisibility(View.VISIBLE);
        vh.rootView.getLayoutParams().height = -2; // Wrap content
        vh.itemView.setTranslationX(0f); // back from an earlier item's slide-out
        vh.nameText.setText(this.virusName);
        vh.dateText.setText(this.date);
        // The lambda captures this bind's holder, so the slide-out animates the view that was
        // showing this item when it was bound.
        vh.addTrustButton.setOnClickListener(view -> onAddTrustClick(this, vh, view));

        // An empty description leaves the content text unchanged instead of clearing it.
        if (description.length() > 0) {
            vh.descContentText.setText(description);
        }
        // Toggling works on the captured holder and on this item's isExpanded, so the two must
        // stay bound together.
        vh.descTitleContainer.setOnClickListener(view -> toggleExpanded(this, vh, view));
    }


    /**
     * The adapter calls this to build a holder for the layout returned by getLayoutRes.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View
                                                    itemView, FlexibleAdapter adapterHelper) {
        Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(adapterHelper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new VirusViewHolder(itemView, adapterHelper);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_virus;
    }


    /**
     * Every argument is null-checked and throws on null, so callers must pass an empty string
     * rather than null for a missing description or date.
     */
    public VirusItem(DialogBaseActivity dialogBaseActivity, String packageName, CharSequence charSequence, String virusName, String description, String date, Function1<? super AbstractFlexibleItem<?>, Unit> onItemRemoved) {
        Intrinsics.checkNotNullParameter(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(charSequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(virusName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(onItemRemoved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = dialogBaseActivity;
        this.packageName = packageName;
        this.title = charSequence;
        this.virusName = virusName;
        this.description = description;
        this.date = date;
        // The raw cast narrows the wildcard type so that invoke can be called with this item.
        this.onRemove = (Function1<AbstractFlexibleItem<?>, Unit>) (Function1) onItemRemoved;
        // New items start expanded, matching the first toggle, which collapses.
        this.isExpanded = true;
    }

    /**
     * Removal is reported before the optional finish callback runs; a null callback, as
     * onAddTrustClick passes, is skipped.
     */
    public static final void notifyRemoved(VirusItem item, Function0 onAnimFinish) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.onRemove.invoke(item);
        if (onAnimFinish != null) {
            onAnimFinish.invoke();
        }
    }

    /**
     * isProcessing is set before the page opens, so it is already true while the hand-off is under
     * way.
     */
    public static final void onProcessClick(VirusItem item, View rootView) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.isProcessing = true;
        ResultPageHelper.openUrl(item.host, item.packageName);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Handles trust add logic and animation, logs analytics event
    public static final void onAddTrustClick(VirusItem item, VirusViewHolder holder, View rootView) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The package is recorded before the animation starts, so the entry does not depend on the
        // end action ever running.
        ScanPrefs.addEntry(item.packageName);
        item.removeWithAnimation(holder, null);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Collapsing adds side padding of CollectionUtils.toDp(12.7f) and toDp(14.7f), makes the
     * header text the stronger grey and the content text the lighter one, points the arrow up and
     * hides the extra-info block. Expanding reverses each of these.
     */
    public static final void toggleExpanded(VirusItem item, VirusViewHolder holder, View rootView) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (item.isExpanded) {
            holder.descTitleContainer.setPadding(CollectionUtils.toDp(12.7f), 0, CollectionUtils.toDp(14.7f), 0);
            item.isExpanded = false;
            TextView textView = holder.descTitleText;
            textView.setTextColor(textView.getResources().getColor(R.color.grey_87_transparent));
            TextView textView2 = holder.descContentText;
            textView2.setTextColor(holder.descTitleText.getResources().getColor(R.color.grey_54_transparent));
            holder.arrowImage.setImageResource(R.drawable.svg_arrow_up);
            holder.moreInfoContainer.setVisibility(View.GONE);
        } else {
            // Expanded rows drop the header padding entirely and swap the two grey shades back.
            holder.descTitleContainer.setPadding(0, 0, 0, 0);
            item.isExpanded = true;
            TextView textView3 = holder.descTitleText;
            textView3.setTextColor(textView3.getResources().getColor(R.color.grey_54_transparent));
            TextView textView4 = holder.descContentText;
            textView4.setTextColor(holder.descTitleText.getResources().getColor(R.color.grey_87_transparent));
            holder.arrowImage.setImageResource(R.drawable.svg_arrow_down);
            holder.moreInfoContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Identity comparison: two items built from the same package and title are still not equal.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }


    /**
     * Identical objects always share a hash, so this stays consistent with identity equals. The
     * value is packageName.hashCode() * 31 plus title.hashCode(), with int overflow wrapping
     * silently.
     */
    @Override
    public int hashCode() {
        return (this.packageName.hashCode() * 31) + this.title.hashCode();
    }

    /**
     * Builds a fresh map on every call, so the cached PrefsHolder map is copied rather than read
     * in place, and the cost grows with the number of installed apps.
     */
    public final boolean isInstalled() {
        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
        HashMap map = new HashMap<>();
        // A latch count of zero means the cached appInfos are ready to use. Any other count falls
        // back to a direct query.
        if (PrefsHolder.readyLatch.getCount() == 0L) {
            map.putAll(PrefsHolder.appInfos);
        } else {
            // Each result is keyed by its packageName; a later entry with the same package
            // replaces an earlier one.
            List<ApplicationInfo> installedPackages = prefsHolder.queryInstalledApps();
            Iterator<ApplicationInfo> iterator = installedPackages.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo appInfo = iterator.next();
                String packageName = appInfo.packageName;
                Intrinsics.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullExpressionValue(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                map.put(packageName, appInfo);
            }
        }
        // Only key membership matters; the ApplicationInfo values are never read.
        return map.keySet().contains(this.packageName);
    }


    // Slides the item out to the left, then reports the removal
    public final void removeWithAnimation(VirusViewHolder holder, Function0<Unit> onAnimFinish) {
        // Slides the row left by its full width, then passes this item to notifyRemoved, which
        // calls onRemove and then onAnimFinish.
        ViewPropertyAnimator animatorBuilder = holder.itemView.animate();
        // A row 1080 wide moves to -1080, just past its left edge. A row not yet laid out has
        // width 0, so it stays put but is still removed after 500 ms.
        animatorBuilder.translationX(-(float) holder.itemView.getWidth());
        animatorBuilder.setDuration(500L);
        // A cubic-bezier curve with control points (0.4, 0) and (0.2, 1): it starts slowly and
        // eases into the end.
        animatorBuilder.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // Removal is reported only from the end action, so the row stays in the list until the
        // slide has finished.
        animatorBuilder.withEndAction(new Runnable() {


            @Override
            public void run() {
                VirusItem.notifyRemoved(VirusItem.this, onAnimFinish);
            }


        });
        animatorBuilder.start();
    }
}
