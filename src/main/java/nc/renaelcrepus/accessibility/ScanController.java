/*
 * Serves two roles that share one set of fields: a FlexibleAdapter row that shows a category's
 * icon, title, total size and up to four image previews, and a controller that runs a file-type
 * scan through the clean service. As a row, files are gathered by addFile, bindViewHolder fills an
 * ImageItemHolder and starts a preview chain, and each Glide result posts back through handler to
 * load the next file. A click opens SpaceDetailActivity. As a scanner, the Handler-only
 * constructor is used, and startScan shares a per-scan stop flag among its callback objects and a
 * 60 second timeout, so the finishing step runs its body only once.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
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
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * As an AbstractFlexibleItem, the adapter calls getLayoutRes and createViewHolder to build a row,
 * then bindViewHolder each time the row is shown.
 */
public final class ScanController extends AbstractFlexibleItem {

    /**
     * Used for Glide requests, label colors and starting the detail screen; it is null when the
     * scan-only constructor is used.
     */
    public final Context context;
    public final String title;
    public final int iconRes;
    public final String description;

    /**
     * Kept newest first by modifiedTime, with no two entries sharing a name. Index order is also
     * preview order, and entry 0 supplies the extra sent to the detail screen.
     */
    public final List<FileTypeInfo> files;
    /**
     * Zero selects the gray size color and is the only case in which bind makes the description
     * visible.
     */
    public long totalSize;
    /**
     * While true, bind shows the progress bar in place of the previews and starts no image loads.
     */
    public boolean loading;
    /**
     * Once true, loadPreview returns at once, so any preview chain still running stops at its next
     * step.
     */
    public boolean destroyed;

    /**
     * new Handler() binds to the constructing thread's Looper, so either constructor must run on a
     * thread that has one. Glide results are posted here, and the next load then starts on that
     * looper.
     */
    public final Handler handler;

    public ScanController(Context context, String title, int iconRes, String description) {
        super();
        // iconRes is a primitive and needs no check; the three references fail fast here.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        this.files = new ArrayList<>();
        this.handler = new Handler();
    }

    /**
     * Loads file index into imageView, center-cropped, with a listener that continues the chain.
     * It stops when destroyed, when there is no slot left or when index passes the end of files.
     * Example with five files where file 1 fails: preview1 gets file 0, preview2 fails on file 1
     * and retries with file 2, preview3 gets file 3, preview4 gets file 4, and the chain then
     * ends.
     */
    public void loadPreview(int index, AppCompatImageView imageView, ImageItemHolder itemHolder) {
        if (this.destroyed) {
            return;
        }
        if (imageView == null || index >= this.files.size()) {
            return;
        }

        RequestBuilder<Drawable> imageRequestBuilder = Glide.with (this.context)
                .load(this.files.get(index).name);
        RequestListener<Drawable> listener =
                this.getImageRequestListener(index, imageView, itemHolder);
        // Attached before into() so this request's own outcome drives the next step.
        imageRequestBuilder.listener(listener);

        ((RequestBuilder) imageRequestBuilder.centerCrop()).into(imageView);
    }

    private RequestListener<Drawable> getImageRequestListener(int index,
                                                                   AppCompatImageView imageView,
                                                                   ImageItemHolder itemHolder) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target,
                                        boolean isFirstResource) {
                Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Runs the retry later on handler's looper rather than inside Glide's callback.
                handler.post(() -> showPreviewLater(ScanController.this, index, imageView, itemHolder));
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                Preconditions.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(dataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.post(() -> showNextPreview(imageView, itemHolder, ScanController.this,
                        index));
                // Returning false lets Glide set the drawable on imageView itself.
                return false;
            }
        };
    }

    // After a successful load, the next file goes into the next preview slot.
    private static void showNextPreview(AppCompatImageView view,
                                        ImageItemHolder itemHolder,
                                        ScanController scanController, int index) {

        Preconditions.checkNotNull(itemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(scanController, StringDecoder.decode(new byte[]{}, new byte[]{}));

        AppCompatImageView nextView;
        // Slots advance preview1 to preview2 to preview3 to preview4, in step with the file index.
        if (view == itemHolder.preview1) {
            nextView = itemHolder.preview2;
        } else if (view == itemHolder.preview2) {
            nextView = itemHolder.preview3;
        } else if (view == itemHolder.preview3) {
            nextView = itemHolder.preview4;
        } else {
            // After preview4, or for a view that is not one of the slots, null makes loadPreview
            // stop the chain.
            nextView = null;
        }
        scanController.loadPreview(index + 1, nextView, itemHolder);
    }

    // After a failed load, the next file is tried in the same preview slot.
    private static void showPreviewLater(ScanController scanController, int index, AppCompatImageView imageView,
                                         ImageItemHolder itemHolder) {

        Preconditions.checkNotNull(scanController, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The slot stays the same and the index moves on, so a run of failures walks down the list
        // until one file loads or the list ends.
        scanController.loadPreview(index + 1, imageView, itemHolder);
    }

    /**
     * Compares names with TextUtils.equals, which is null-safe and treats two null names as equal;
     * a duplicate leaves the list unchanged. A new file goes before the first entry with a
     * strictly older modifiedTime, so ties land after existing ones. Example: times [30, 20, 10]
     * plus a new 20 gives [30, 20, 20, 10].
     */
    public void addFile(FileTypeInfo info) {

        Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Iterator<FileTypeInfo> iterator = this.files.iterator();
        FileTypeInfo fileItem;

        // Skip files already in the list; otherwise insert in descending order.
        do {
            // An exhausted iterator means no entry shares the name, so the file is new.
            if (!iterator.hasNext()) {

                int size = this.files.size();
                boolean inserted = false;

                for (int i = 0; i < size; ++i) {
                    if (info.modifiedTime > this.files.get(i).modifiedTime) {
                        this.files.add(i, info);
                        inserted = true;
                        break;
                    }
                }

                // Reached when the list is empty or every entry is as new or newer, so the file
                // goes last.
                if (!inserted) {
                    this.files.add(info);
                }

                this.totalSize += info.modifiedTime;

                return;
            }

            fileItem = iterator.next();

        } while (!TextUtils.equals(fileItem.name, info.name));

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                                 RecyclerView.ViewHolder holder, int position, List payload) {

        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payload, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The cast holds because createViewHolder always builds an ImageItemHolder.
        AppCompatImageView appCompatImageView = ((ImageItemHolder) holder).icon;
        appCompatImageView.setImageResource(this.iconRes);

        ((ImageItemHolder) holder).title.setText(this.title);
        ((ImageItemHolder) holder).size.setText(SizeFormatter.INSTANCE.format(this.totalSize,
                true));

        ((ImageItemHolder) holder).size.setTextColor(ContextCompat.getColor(this.context,
                this.totalSize == 0L ? R.color.black_36_transparent : R.color.space_size_label_positive));
        ((ImageItemHolder) holder).desc.setText(this.description);
        ((ImageItemHolder) holder).itemView.setOnClickListener(some -> openDetail(ScanController.this, some));

        // The description is hidden while loading. When not loading and the size is nonzero, its
        // visibility is left as it was.
        if (this.loading) {
            ((ImageItemHolder) holder).imagesContainer.setVisibility(View.INVISIBLE);
            ((ImageItemHolder) holder).progressBar.setVisibility(View.VISIBLE);
            ((ImageItemHolder) holder).desc.setVisibility(View.GONE);
        } else {
            ((ImageItemHolder) holder).imagesContainer.setVisibility(View.VISIBLE);
            ((ImageItemHolder) holder).progressBar.setVisibility(View.GONE);

            if (this.totalSize == 0L) {
                ((ImageItemHolder) holder).desc.setVisibility(View.VISIBLE);
            }
            // Each bind restarts the chain at file 0 in the first slot.
            this.loadPreview(0, ((ImageItemHolder) holder).preview1, (ImageItemHolder) holder);
        }
    }

    /**
     * Does nothing when files is empty. Otherwise it sends the first file's count as the extra.
     */
    public static void openDetail(ScanController some, View view) {

        Preconditions.checkNotNull(some, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!some.files.isEmpty()) {
            Intent intent = new Intent(some.context, SpaceDetailActivity.class);

            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    some.files.get(0).count);

            // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP reuse an existing detail
            // screen instead of stacking a new one.
            intent.addFlags (0x24000000);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context.
            if (!(some.context instanceof Activity)) {
                intent.addFlags(0x10000000);
            }

            some.context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_home_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {

        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return new ImageItemHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, so two rows with the same data are still separate items.
        return this == obj;
    }

    @Override
    public int hashCode() {

        int result = this.context.hashCode();
        result = 31 * result + this.title.hashCode();

        result = 31 * result + Long.hashCode(this.totalSize);
        result = 31 * result + this.files.hashCode();
        return 31 * result + this.handler.hashCode();
    }

    // ---- The scan of the clean service's APK / file-type scan (was ScanController.2.java), used by the APK manager ----

    /** Receives the files that the clean service's file-type scan finds, and its end. */
    public interface ScanListener {
        /**
         * Called once for each file the scan reports.
         */
        void onFileFound(FileTypeInfo fileTypeInfo);

        /**
         * When it comes from finishFn, it is delivered at most once per scan.
         */
        void onScanFinished();
    }

    /** Where the listener is called; null calls it on the binder thread. */
    public Handler callbackHandler;
    /** Main-thread handler for the scan's timeout. */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The binder callback of the running scan, null when none runs. */
    public CleanEngine.Stub callback;
    /**
     * When true, startScan refuses to start, and finishFn returns without notifying the listener.
     */
    public boolean cancelled;

    /** A scan controller only (no list item): the APK manager's scan of the clean service. */
    public ScanController(Handler callbackHandler) {
        this.context = null;
        this.title = null;
        this.iconRes = 0;
        this.description = null;
        this.files = new ArrayList<>();
        this.handler = new Handler();
        this.callbackHandler = callbackHandler;
    }

    /**
     * Returns at once when the controller is cancelled or a scan is already running.
     */
    public final void startScan(final ScanListener listener) {
        // callback stays non-null from the start of a scan until finishFn clears it, which blocks
        // overlapping scans.
        if (this.cancelled || this.callback != null) {
            return;
        }

        // One flag per scan, shared by finishFn and the callback adapter, so a late event from an
        // older scan cannot finish a newer one.
        final BooleanFlag stopped = new BooleanFlag();
        stopped.value = false;
        // Finishes the scan once, on error or timeout.
        Runnable finishFn = new Runnable() {
            @Override
            public final void run() {
                if (cancelled || stopped.value) {
                    return;
                }
                stopped.value = true;
                // Drops the pending 60 second timeout, which is the only message this code posts
                // to mainHandler.
                mainHandler.removeCallbacksAndMessages(null);
                // Clearing callback lets a later startScan pass the guard.
                callback = null;
                Handler handler = callbackHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onScanFinished();
                        }
                    });
                } else {
                    listener.onScanFinished();
                }
            }
        };

        // callback is assigned before the service is reached, so a second startScan made meanwhile
        // is refused.
        this.callback = new CallbackAdapter(this, stopped, listener, finishFn);
        SessionCallback sessionCallback = new SessionCallback(finishFn, this.callback);

        Preconditions.checkParameterIsNotNull(sessionCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A cached service is used right away. Otherwise the service is bound with
        // BIND_AUTO_CREATE, which creates it if needed, and sessionCallback is handed to the
        // connection wrapper.
        ScanSession session = CleanerHolder.service;
        if (session != null) {
            sessionCallback.invoke(session);
        } else {
            PendingServiceCall wrapper = new PendingServiceCall(sessionCallback);
            Context context = BaseJunkApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);

            Context context2 = BaseJunkApplication.appContext;
            Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context2.bindService(intent, new RecycleBinServiceConnection(wrapper), Context.BIND_AUTO_CREATE);
        }

        // 60000 ms is 60 seconds. If the scan has not finished by then, finishFn ends it; if it
        // has, the stop flag makes this a no-op.
        this.mainHandler.postDelayed(new ScanTimeoutRunnable(finishFn), 60000L);
    }

    /**
     * Looks up every row view once. The layout must contain all ten ids, and each lookup is
     * checked before its cast.
     */
    public static final class ImageItemHolder extends FlexibleViewHolder {

        public final AppCompatImageView icon;
        public final TextView title;
        public final TextView size;
        public final TextView desc;
        public final AppCompatImageView preview1;
        public final AppCompatImageView preview2;
        public final AppCompatImageView preview3;
        public final AppCompatImageView preview4;
        public final View imagesContainer;
        public final ProgressBar progressBar;

        public ImageItemHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);

            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View findViewById = view.findViewById(R.id.icon_image_view);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.icon = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.title_label);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.title = (TextView) findViewById;
            findViewById = view.findViewById(R.id.size_label);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.size = (TextView) findViewById;
            findViewById = view.findViewById(R.id.desc_label);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.desc = (TextView) findViewById;
            findViewById = view.findViewById(R.id.preview_image_view_1);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.preview1 = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.preview_image_view_2);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.preview2 = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.preview_image_view_3);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.preview3 = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.preview_image_view_4);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.preview4 = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.preview_image_container);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.imagesContainer = findViewById;
            // The progress bar id comes from a different R class than the other views.
            findViewById = view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a03);

            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.progressBar = (ProgressBar) findViewById;
        }
    }
}
