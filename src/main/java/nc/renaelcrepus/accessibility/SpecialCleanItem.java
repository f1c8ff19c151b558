/*
 * One row in a special-clean list, built on FlexibleAdapter, that gathers junk entries for a
 * category and shows their combined size. The owner adds entries with addItem while scanning is
 * true, then clears scanning so the row shows the size instead of a progress bar. bindViewHolder
 * copies title, size, category icon and flags into the ViewHolder's six views, and a row click
 * runs launchDetail. That method stores the collected entries in JunkInfoCache and opens an image
 * or file detail screen depending on the category.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpecialCleanItem extends AbstractFlexibleItem implements Releasable {
    public final Context context;
    public final String path;
    public final String sourceTag;
    public final String title;
    public final int category;
    /**
     * Sum of sizes of the entries in junkItems; addItem keeps the two in step.
     */
    public long totalSize;
    /**
     * Starts true in the constructor, so a new row shows a progress bar until the owner sets this
     * to false and rebinds.
     */
    public boolean scanning;
    public final ArrayList<com.oh.clean.data.AppJunkInfo> junkItems;
    public boolean hideBottomLine;

    public final void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }

    /**
     * Ignores an entry whose path matches one already held, so duplicates neither appear twice nor
     * inflate totalSize. Example: paths a (100) and b (50) give 150; adding a again leaves 150.
     * The check is a linear scan over all held entries.
     */
    public final void addItem(AppJunkInfo item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (AppJunkInfo i : junkItems) {
            if (TextUtils.equals(i.path, item.path)) {
                return;
            }
        }
        junkItems.add(item);
        totalSize += item.size;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder) holder;
        Preconditions.checkNotNull(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        vh.titleView.setText(title);
        vh.sizeView.setText(SizeFormatter.INSTANCE.format(totalSize, true));
        // A zero total is drawn in the grey color and any other total in green.
        if (totalSize == 0) {
            vh.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
        } else {
            vh.sizeView.setTextColor(ContextCompat.getColor(context, R.color.primary_green));
        }
        // Categories outside 1 to 5 set no icon here.
        switch (category) {
            case 1:
                vh.iconView.setImageResource(R.drawable.svg_special_clean_video);
                break;
            case 2:
                vh.iconView.setImageResource(R.drawable.svg_special_clean_audio);
                break;
            case 3:
                vh.iconView.setImageResource(R.drawable.svg_special_clean_picture);
                break;
            case 4:
                vh.iconView.setImageResource(R.drawable.svg_special_clean_file);
                break;
            case 5:
                vh.iconView.setImageResource(R.drawable.svg_special_clean_emoji);
                break;
        }
        if (hideBottomLine) {
            vh.bottomLine.setVisibility(View.GONE);
        } else {
            vh.bottomLine.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the size label and right icon taking up layout space while the progress
        // bar shows, so the row does not shift when scanning ends.
        if (scanning) {
            vh.progressBar.setVisibility(View.VISIBLE);
            vh.sizeView.setVisibility(View.INVISIBLE);
            vh.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.progressBar.setVisibility(View.GONE);
            vh.sizeView.setVisibility(View.VISIBLE);
            vh.rightIcon.setVisibility(View.VISIBLE);
        }
        // The listener is set on each bind, so a recycled view always opens the item it currently
        // shows.
        vh.itemView.setOnClickListener(v -> launchDetail(SpecialCleanItem.this, v));
    }

    @Override
    public void release() {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.speical_clean_home_common_item;
    }

    /**
     * Looks up the six child views once per inflated row; each lookup fails through requireNonNull
     * if the layout lacks that id.
     */
    public final class ViewHolder extends FlexibleViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final View bottomLine;
        public final ProgressBar progressBar;
        public final View rightIcon;

        public ViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.icon_image_view);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (AppCompatImageView) findViewById;
            findViewById = itemView.findViewById(R.id.title_label);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.size_label);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.bottom_line_view);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLine = findViewById;
            findViewById = itemView.findViewById(R.id.scan_progress_bar);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            progressBar = (ProgressBar) findViewById;
            findViewById = itemView.findViewById(R.id.right_icon);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rightIcon = findViewById;
        }
    }

    /**
     * All string arguments and the context must be non-null; junkItems starts empty and totalSize
     * at zero.
     */
    public SpecialCleanItem(Context context, int category, String title, String path, String sourceTag) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.category = category;
        this.title = title;
        this.path = path;
        this.sourceTag = sourceTag;
        junkItems = new ArrayList<>();
        scanning = true;
    }

    /**
     * Static so the bind lambda can call it with the item and clicked view; the view argument is
     * not used.
     */
    public static final void launchDetail(SpecialCleanItem item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final JunkInfoCache instance = JunkInfoCache.instance;
        // The entries are placed in the shared cache before the activity starts, so the detail
        // screen can read them from there rather than from the intent.
        JunkInfoCache.replaceCachedJunk(item.junkItems);
        Intent intent;
        // Categories 1, 3, 5, 6 and 7 open the image detail screen; 2, 4 and any other value open
        // the file detail screen. Both screens get the same three extras: category, path and
        // source tag.
        switch (item.category) {
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
                intent = new Intent(item.context, ImageDetailActivity.class);
                final String imageCategoryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.putExtra(imageCategoryKey, item.category);
                final String imagePathKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.putExtra(imagePathKey, item.path);
                final String imageSourceTagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.putExtra(imageSourceTagKey, item.sourceTag);
                break;
            case 2:
            case 4:
            default:
                intent = new Intent(item.context, FileDetailActivity.class);
                final String fileCategoryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.putExtra(fileCategoryKey, item.category);
                final String filePathKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.putExtra(filePathKey, item.path);
                final String fileSourceTagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.putExtra(fileSourceTagKey, item.sourceTag);
                break;
        }
        intent.addFlags(603979776);
        // The extra flag is added only when the context is not an Activity.
        if (!(item.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        item.context.startActivity(intent);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity only: two rows with the same fields are still unequal.
        return (this == obj);
    }

    @Override
    public int hashCode() {
        // Mixes context, category, title, entries, total size and both flags; the value changes
        // whenever addItem, scanning or setHideBottomLine alters those fields.
        return 31 * (31 * (31 * (31 * (31 * (31 * context.hashCode() + category) + title.hashCode()) + junkItems.hashCode()) + Long.hashCode(totalSize)) + Boolean.hashCode(scanning)) + Boolean.hashCode(hideBottomLine);
    }
}
