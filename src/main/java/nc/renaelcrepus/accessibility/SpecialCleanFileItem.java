/*
 * Shows one junk file as a row in a FlexibleAdapter list, with an icon, a label, the size and a
 * check box. On bind it fills the label once and picks an icon. For some paths it also loads a
 * package archive's icon on TaskExecutor's executor and posts it back to the main thread. Tapping
 * the check container flips checkState and notifies the ActionListener, and tapping the row hands
 * the file to another app through an Intent. The released flag, set by release, stops pending icon
 * loads from touching the item or its holder.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpecialCleanFileItem extends AbstractFlexibleItem implements Releasable {
    public final Context context;
    public final int fileType;
    public final AppJunkInfo junkInfo;
    /**
     * Filled on the background executor by loadIcon. Once it is non-null, bindViewHolder uses it
     * directly and starts no further load.
     */
    public Drawable appIcon;
    public final int defaultIconRes;
    public ActionListener listener;
    public boolean released;
    /**
     * Starts at 1 and is written back by toggleCheck, so each rebind restores the last state the
     * user chose.
     */
    public int checkState = 1;
    /**
     * Null until the first bind fills it. After that it is kept, so later binds skip the
     * formatting.
     */
    public String label;

    public SpecialCleanFileItem(@NonNull Context context, int fileType, @NonNull AppJunkInfo junkInfo) {
        this.context = context;
        this.fileType = fileType;
        this.junkInfo = junkInfo;
        // Takes the path's suffix after the last match of the decoded delimiter, and
        // FileIconMapper maps that suffix to a drawable resource.
        String fileExt = StringUtils.substringAfterLast(junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2);
        defaultIconRes = FileIconMapper.getFileIconRes(fileExt);

    }

    @Override
    public void bindViewHolder(@NonNull FlexibleAdapter rn, @NonNull RecyclerView.ViewHolder viewHolder,
        int relativePosition, @NonNull List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Type 2 items are labelled by last access time, formatted with a decoded pattern. Other
        // items are labelled by file name, so a path ending in /b/c.apk gives c.apk.
        if (fileType == 2) {
            if (TextUtils.isEmpty(label)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                label = dateFormat.format(new Date(junkInfo.lastAccessTime));
            }
        } else {
            if (TextUtils.isEmpty(label)) {
                label = new File(junkInfo.path).getName();
            }
        }

        if (appIcon != null) {
            holder.iconView.setImageDrawable(appIcon);
        } else {
            if (fileType == 2) {
                holder.iconView.setImageResource(R.drawable.svg_file_icon_audio);
            } else {
                holder.iconView.setImageResource(defaultIconRes);

                // Only paths matching one of the two decoded markers get a background icon load.
                // The default icon stays visible until applyIcon replaces it.
                if (StringUtils.contains(junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
                    || StringUtils.contains(junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    TaskExecutor appExecutors = TaskExecutor.INSTANCE;
                    TaskExecutor.executor.execute(() -> loadIcon(this, holder));
                }
            }
        }

        holder.titleView.setText(label);
        holder.subtitleView.setText(SizeFormatter.INSTANCE.format(junkInfo.size, true));

        holder.checkView.setState(checkState);
        // Listeners are set again on every bind so they capture the current holder, since
        // RecyclerView reuses holders across items.
        holder.checkboxContainer.setOnClickListener(view -> toggleCheck(SpecialCleanFileItem.this, holder, view));
        holder.itemView.setOnClickListener(view -> shareFile(SpecialCleanFileItem.this, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull FlexibleAdapter rn) {
        return new ViewHolder(view, rn);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Computed as context hash times 31 plus fileType, so a context hash of 10 with type 2
        // gives 312.
        return context.hashCode() * 31 + fileType;
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_file_detail_item;
    }

    public final class ViewHolder extends FlexibleViewHolder {
        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public ThreeStateView checkView;
        public ViewGroup checkboxContainer;

        public ViewHolder(@NonNull View view, @NonNull FlexibleAdapter<?> rn) {
            super(view, rn, false);

            View icon = view.findViewById(R.id.icon_image_view);
            iconView = (AppCompatImageView) icon;

            View title = view.findViewById(R.id.title_label);
            titleView = (TextView) title;

            View subtitle = view.findViewById(R.id.subtitle_label);
            subtitleView = (TextView) subtitle;

            View check = view.findViewById(R.id.three_state_view);
            checkView = (ThreeStateView) check;

            View container = view.findViewById(R.id.checkbox_container);
            checkboxContainer = (ViewGroup) container;
        }

    }

    // Runs on a background executor; the loaded icon is applied on the main thread.
    public static final void loadIcon(@NonNull SpecialCleanFileItem item, @NonNull ViewHolder holder) {
        // Checked first so that a released item costs no archive parse.
        if (item.released) {
            return;
        }
        try {
            PackageManager pm = item.context.getPackageManager();
            // Parses the file as a package archive. For a file that is not an archive this returns
            // null, and appIcon is left as it was.
            PackageInfo packageInfo =
                pm.getPackageArchiveInfo(item.junkInfo.path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                item.appIcon = packageInfo.applicationInfo.loadIcon(pm);
            }
            // Posted whether or not an icon was found, because view updates must run on the main
            // looper. Any exception from the parse skips the post.
            new Handler(Looper.getMainLooper()).post(() -> applyIcon(item, holder));
        } catch (Exception ignored) {
        }
    }

    public static final void applyIcon(@NonNull SpecialCleanFileItem item, @NonNull ViewHolder holder) {
        // Checked again here, because release may happen between the background load and this
        // main-thread run.
        if (item.released) {
            return;
        }
        Drawable icon = item.appIcon;
        holder.iconView.setImageDrawable(icon);
    }

    public static final void shareFile(@NonNull SpecialCleanFileItem item, @NonNull View view) {
        try {
            Intent shareIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(item.junkInfo.path);
            Uri uri;
            // From Android N a file URI cannot be passed to another app. So a content URI from
            // AppFileProvider is used there, and a plain file URI on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = AppFileProvider.getUriForFile(file);
            } else {
                uri = Uri.fromFile(file);
            }
            // Finds where the extension starts. When found, the text after it selects the MIME
            // type, so a path ending in x.mp3 looks up mp3.
            int lastSegmentStart = StringUtils.lastIndexOf(item.junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false,
                6);
            String extensionMimeType = null;
            if (lastSegmentStart != -1) {
                String extension = item.junkInfo.path.substring(lastSegmentStart + 1);
                extensionMimeType = MimeTypeUtils.getMimeType(extension);
            }
            // If the extension gives no type, falls back to a type looked up by fileType: a
            // decoded key for type 2, an empty key otherwise.
            shareIntent.setDataAndType(uri, TextUtils.isEmpty(extensionMimeType) ?
                MimeTypeUtils.getMimeType(item.fileType == 2 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "") :
                extensionMimeType);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the receiving app read the content URI through the grant rather than needing
            // storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            item.context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(item.context, item.context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
    }

    public static final void toggleCheck(@NonNull SpecialCleanFileItem item, @NonNull ViewHolder holder, @NonNull View view) {
        // Reads the state from the view rather than from checkState. Any non-zero state, such as
        // 2, becomes 0, and 0 becomes 1.
        int state = holder.checkView.getState();
        if (state != 0) {
            state = 0;
        } else {
            state = 1;
        }
        // Stored on the item so a rebind restores it. After the view is updated, the listener, if
        // set, is notified.
        item.checkState = state;
        holder.checkView.setState(state);
        ActionListener u = item.listener;
        if (u != null) {
            u.onAction();
        }
    }
}
