/*
 * Builds one row of a FlexibleAdapter list for a category of junk files. It collects AppJunkInfo
 * entries and keeps a running total of their size, then draws a title, the size, a category icon,
 * a scan spinner and up to four preview images. Entries arrive through addItem, and each bind
 * redraws the row from that current state. Previews are loaded with Glide one at a time, each
 * callback posting the next step to the main handler; release stops that chain and thumbnail
 * updates. Clicking the row caches the entries and opens ImageDetailActivity.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.oh.app.R;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpecialCleanHomeItem extends AbstractFlexibleItem implements Releasable {
    public final Context context;
    /**
     * Chooses icon and detail title: 1 gets the video icon, 6 and 7 a background-loaded thumbnail
     * and the short-video title, anything else the picture icon.
     */
    public final int category;
    public final String title;
    public final String subtitle;
    public final String sourceTag;
    /**
     * Sorted by size, largest first, with no two entries sharing a path; addItem keeps both rules.
     */
    public final List<AppJunkInfo> items;
    /**
     * Grows by the size of each entry that addItem accepts; a rejected duplicate adds nothing.
     */
    public long totalSize;
    /**
     * Starts true in the constructor; while true the row shows the spinner and hides the size text
     * and right icon.
     */
    public boolean scanning;
    /**
     * While null, every bind of a category 6 or 7 row queues a LoadIconTask and clears the icon.
     */
    public Drawable thumbnail;
    /**
     * Set by release and checked by showThumbnail and loadPreview, so callbacks that arrive later
     * stop touching views.
     */
    public boolean released;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the item must be
     * built on a thread that has one; preview callbacks post through it.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Looks up each of the eleven child views once by id and casts it; the layout must contain
     * every id with a matching view type, or a cast fails here.
     */
    public final class ItemHolder extends FlexibleViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ProgressBar progressBar;
        public final View rightIcon;
        public final View bottomLine;
        public final ViewGroup imageContainer;
        public final AppCompatImageView previewView1;
        public final AppCompatImageView previewView2;
        public final AppCompatImageView previewView3;
        public final AppCompatImageView previewView4;

        public ItemHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterIsNotNull(SpecialCleanHomeItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final View iconImageViewView = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExpressionValueIsNotNull(iconImageViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (AppCompatImageView) iconImageViewView;
            final View titleLabelView = view.findViewById(R.id.title_label);
            Preconditions.checkExpressionValueIsNotNull(titleLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) titleLabelView;
            final View sizeLabelView = view.findViewById(R.id.size_label);
            Preconditions.checkExpressionValueIsNotNull(sizeLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView) sizeLabelView;
            final View scanProgressBarView = view.findViewById(R.id.scan_progress_bar);
            Preconditions.checkExpressionValueIsNotNull(scanProgressBarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            progressBar = (ProgressBar) scanProgressBarView;
            final View rightIconView = view.findViewById(R.id.right_icon);
            Preconditions.checkExpressionValueIsNotNull(rightIconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rightIcon = rightIconView;
            final View bottomLineViewView = view.findViewById(R.id.bottom_line_view);
            Preconditions.checkExpressionValueIsNotNull(bottomLineViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLine = bottomLineViewView;
            final View imageViewContainerView = view.findViewById(R.id.image_view_container);
            Preconditions.checkExpressionValueIsNotNull(imageViewContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageContainer = (ViewGroup) imageViewContainerView;
            final View previewImageView1View = view.findViewById(R.id.preview_image_view_1);
            Preconditions.checkExpressionValueIsNotNull(previewImageView1View, StringDecoder.decode(new byte[]{}, new byte[]{}));
            previewView1 = (AppCompatImageView) previewImageView1View;
            final View previewImageView2View = view.findViewById(R.id.preview_image_view_2);
            Preconditions.checkExpressionValueIsNotNull(previewImageView2View, StringDecoder.decode(new byte[]{}, new byte[]{}));
            previewView2 = (AppCompatImageView) previewImageView2View;
            final View previewImageView3View = view.findViewById(R.id.preview_image_view_3);
            Preconditions.checkExpressionValueIsNotNull(previewImageView3View, StringDecoder.decode(new byte[]{}, new byte[]{}));
            previewView3 = (AppCompatImageView) previewImageView3View;
            final View previewImageView4View = view.findViewById(R.id.preview_image_view_4);
            Preconditions.checkExpressionValueIsNotNull(previewImageView4View, StringDecoder.decode(new byte[]{}, new byte[]{}));
            previewView4 = (AppCompatImageView) previewImageView4View;
        }
    }

    /**
     * Does nothing after release, so a thumbnail that finishes loading after the row is gone
     * leaves the view alone.
     */
    public static final void showThumbnail(SpecialCleanHomeItem item, ItemHolder h) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!item.released) {
            h.iconView.setImageDrawable(item.thumbnail);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_external_item;
    }

    public SpecialCleanHomeItem(Context context, int category, String title, String subtitle, String sourceTag) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.category = category;
        this.title = title;
        this.subtitle = subtitle;
        this.sourceTag = sourceTag;
        this.items = new ArrayList<>();
        this.scanning = true;
    }

    /**
     * Identity equality: two items with identical fields are still separate rows to the adapter.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    /**
     * Mixes in totalSize and items, so the value changes after each addItem even though equals
     * only compares identity.
     */
    @Override
    public int hashCode() {
        int result = context.hashCode();
        result = 31 * result + category;
        result = 31 * result + title.hashCode();
        result = 31 * result + Long.hashCode(totalSize);
        result = 31 * result + items.hashCode();
        result = 31 * result + mainHandler.hashCode();
        return result;
    }

    /**
     * Drops an entry whose path matches one already held (TextUtils.equals counts two null paths
     * as equal), then inserts it before the first strictly smaller entry. Example: sizes [500,
     * 200, 100] and a new 300 go in at index 1, giving [500, 300, 200, 100]; a new 200 passes the
     * existing 200 (not greater) and lands before 100, so equal sizes keep arrival order. Both the
     * duplicate check and the insertion scan the list linearly.
     */
    public final void addItem(AppJunkInfo item) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (final AppJunkInfo i : items) {
            if (TextUtils.equals(i.path, item.path)) {
                return;
            }
        }

        // Keep the list sorted by size, largest first
        boolean added = false;
        for (int i = 0, imax = items.size(); i < imax; i++) {
            if (item.size > items.get(i).size) {
                items.add(i, item);
                added = true;
                break;
            }
        }
        // No smaller entry was found, which includes an empty list, so the new entry goes at the
        // end.
        if (!added) {
            items.add(item);
        }
        totalSize += item.size;
    }

    /**
     * Only sets the flag; Glide requests already started are not cancelled here, but their
     * callbacks end the chain at the next loadPreview.
     */
    @Override
    public void release() {
        released = true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        Preconditions.checkParameterIsNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemHolder(v, adapter);
    }

    /**
     * Redraws the whole row from current state on every bind: size text, grey colour at zero bytes
     * and green otherwise, icon by category, spinner or size depending on scanning, and previews
     * only when entries exist.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ItemHolder h = (ItemHolder) holder;
        Preconditions.checkParameterIsNotNull(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        h.titleView.setText(title);
        h.sizeView.setText(SizeFormatter.INSTANCE.format(totalSize, true));
        h.sizeView.setTextColor(ContextCompat.getColor(context, totalSize == 0 ? R.color.black_36_transparent : R.color.primary_green));
        if (category == 1) {
            h.iconView.setImageResource(R.drawable.svg_special_clean_video);
        } else if (category == 6 || category == 7) {
            // These categories show a thumbnail that is loaded in the background
            if (thumbnail == null) {
                // Queued to run off the main thread; thumbnail is still null in this pass, so the
                // setImageDrawable below clears the icon for now.
                TaskExecutor.INSTANCE.execute(new LoadIconTask(this, h));
            }
            h.iconView.setImageDrawable(thumbnail);
        } else {
            h.iconView.setImageResource(R.drawable.svg_special_clean_picture);
        }
        if (scanning) {
            h.progressBar.setVisibility(View.VISIBLE);
            h.sizeView.setVisibility(View.INVISIBLE);
            h.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            h.progressBar.setVisibility(View.GONE);
            h.sizeView.setVisibility(View.VISIBLE);
            h.rightIcon.setVisibility(View.VISIBLE);
        }


        // The listener is set again on every bind, so a recycled holder always opens the item it
        // currently shows.
        h.itemView.setOnClickListener(v -> openDetail(SpecialCleanHomeItem.this, v));

        if (items.isEmpty()) {
            h.imageContainer.setVisibility(View.GONE);
            h.bottomLine.setVisibility(View.VISIBLE);
        } else {
            h.imageContainer.setVisibility(View.VISIBLE);
            h.bottomLine.setVisibility(View.GONE);

            // Starts the chain with entry 0 in the first preview view; the Glide callbacks fill
            // any later views.
            this.loadPreview(0, h.previewView1, h);
        }
    }

    /**
     * Each call loads one entry, and its callback makes the next call, so a chain has at most one
     * request in flight. The chain stops once released is set, when the view slot is null after
     * all four views are used, or when index runs past the last entry. Example with entries A, B,
     * C where B fails: A goes into view 1, B is tried in view 2 and fails, then C is tried in view
     * 2.
     */
    public final void loadPreview(int index, AppCompatImageView imageView, ItemHolder h) {
        if (released) {
            return;
        }
        if (imageView != null && index < items.size()) {
            RequestBuilder builder = Glide.with(context).load(items.get(index).path);
            // On success the next item goes into the next preview view; on failure the next item is tried in the same view.
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    Preconditions.checkParameterIsNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkParameterIsNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkParameterIsNotNull(dataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Posting moves the next step onto the main thread; returning false lets Glide
                    // still place the image into the target.
                    mainHandler.post(() -> fallbackPreview(imageView, h, SpecialCleanHomeItem.this, index));
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    Preconditions.checkParameterIsNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkParameterIsNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Returning false leaves normal failure handling to Glide, while the post
                    // moves on to the next entry.
                    mainHandler.post(() -> loadNextPreview(SpecialCleanHomeItem.this, index, imageView, h));
                    return false;
                }

                // Runs after a success and moves to the next view in the order 1, 2, 3, 4, passing
                // null after view 4 so the next call stops.
                private void fallbackPreview(final AppCompatImageView imageView, ItemHolder h, SpecialCleanHomeItem item, int index) {
                    Preconditions.checkParameterIsNotNull(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    item.loadPreview(index + 1, imageView == h.previewView1 ?
                            h.previewView2 : (imageView == h.previewView2 ?
                            h.previewView3 : (imageView == h.previewView3 ? h.previewView4 : null)), h);
                }

                // Runs after a failure and reuses the same view for the next entry, so a broken
                // file leaves no empty slot.
                private void loadNextPreview(SpecialCleanHomeItem item, int index, final AppCompatImageView imageView, ItemHolder h) {
                    Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkParameterIsNotNull(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    item.loadPreview(index + 1, imageView, h);
                }
            };
            builder.listener(listener);
            ((RequestBuilder) builder.centerCrop()).into(imageView);
        }
    }

    /**
     * The entries go to JunkInfoCache, not into the intent; the intent carries the category, a
     * title and the source tag. Categories 6 and 7 use a separate title key and a title formatted
     * from the short-video string with this item's title; any other category sends the subtitle.
     */
    public static final void openDetail(SpecialCleanHomeItem item, View v) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkInfoCache.instance.replaceCachedJunk(item.items);
        Intent intent = new Intent(item.context, ImageDetailActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.category);
        String titleKey;
        String titleValue;
        if (item.category != 6 && item.category != 7) {
            titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            titleValue = item.subtitle;
        } else {
            titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            titleValue = item.context.getString(R.string.special_clean_detail_toolbar_title_short_video, item.title);
        }
        intent.putExtra(titleKey, titleValue);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.sourceTag);
        // CLEAR_TOP with SINGLE_TOP reuses an ImageDetailActivity already in the task instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android refuses to start an activity from a non-Activity context unless NEW_TASK is set.
        if (!(item.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        item.context.startActivity(intent);
    }
}
