/*
 * Models one category row on the space-clean home list: an icon, a title, a description and a
 * running size total for the files collected into it. A scanning flag swaps the preview area for a
 * progress bar. Callers rebuild a category's contents with clearFiles followed by addFile calls.
 * bindViewHolder reads the fields only when it runs, so the row must be rebound before a new size
 * or scanning state appears. Tapping a row that holds at least one file opens SpaceDetailActivity
 * and passes the first file's count as an extra.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpaceCleanItemAdapter extends AbstractFlexibleItem {
   public final Context context;
   public final String title;
   public final int iconRes;
   public final String description;
   /**
    * Holds at most one entry per name, which addFile enforces; it starts empty and clearFiles
    * empties it again.
    */
   public final List<FileTypeInfo> files;
   /**
    * Kept in step with files: clearFiles resets it to zero, and it grows only when addFile
    * actually appends an entry.
    */
   public long totalSize;
   /**
    * Read only in bindViewHolder, so a change takes effect on the next bind.
    */
   public boolean scanning;

   /**
    * Caches the six child views of the row layout once per inflation.
    */
   public static final class SpaceCleanItemViewHolder extends FlexibleViewHolder {
      public final AppCompatImageView iconView;
      public final TextView titleView;
      public final TextView sizeView;
      public final TextView descView;
      public final View previewContainer;
      public final ProgressBar progressBar;

      public SpaceCleanItemViewHolder(@NonNull View itemView, @NonNull FlexibleAdapter<?> adapter) {
         super(itemView, adapter, false);
         View view = itemView.findViewById(R.id.icon_image_view);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.iconView = (AppCompatImageView) view;
         view = itemView.findViewById(R.id.title_label);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.titleView = (TextView) view;
         view = itemView.findViewById(R.id.size_label);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.sizeView = (TextView) view;
         view = itemView.findViewById(R.id.desc_label);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.descView = (TextView) view;
         view = itemView.findViewById(R.id.preview_image_container);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.previewContainer = view;
         // This id comes from a different R class than the other lookups, so that view must also
         // exist in this row's layout, or the null check below fails.
         view = itemView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a03);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.progressBar = (ProgressBar) view;
      }
   }

   @Override
   public int getLayoutRes() {
      return R.layout.space_clean_home_text_item;
   }
   @NonNull
   @Override
   public RecyclerView.ViewHolder createViewHolder(@NonNull View itemView, @NonNull FlexibleAdapter adapter) {

      Preconditions.checkParameterIsNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[] {}));
      return (RecyclerView.ViewHolder) (new SpaceCleanItemViewHolder(itemView, adapter));
   }
   @Override
   public void bindViewHolder(@NonNull FlexibleAdapter adapter, @NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

      SpaceCleanItemViewHolder itemHolder = (SpaceCleanItemViewHolder) holder;
      Preconditions.checkParameterIsNotNull(itemHolder, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[] {}));
      itemHolder.iconView.setImageResource(this.iconRes);
      itemHolder.titleView.setText(this.title);
      itemHolder.sizeView.setText(SizeFormatter.INSTANCE.format(this.totalSize, true));
      itemHolder.descView.setText(this.description);
      // A total of exactly zero is drawn in black_36_transparent, and any other total in
      // space_size_label_positive.
      itemHolder.sizeView.setTextColor(ContextCompat.getColor(this.context, this.totalSize == 0L ? R.color.black_36_transparent : R.color.space_size_label_positive));
      itemHolder.itemView.setOnClickListener(view -> onOpenDetail(this, view));
      // While scanning, the preview is INVISIBLE, so it keeps its layout space, and the progress
      // bar shows. Once scanning ends, the progress bar becomes GONE and the preview returns.
      if (this.scanning) {
         itemHolder.previewContainer.setVisibility(View.INVISIBLE);
         itemHolder.progressBar.setVisibility(View.VISIBLE);
      } else {
         itemHolder.previewContainer.setVisibility(View.VISIBLE);
         itemHolder.progressBar.setVisibility(View.GONE);
      }
   }

   @Override
   public boolean equals(@Nullable Object other) {
      return (this == other);
   }
   @Override
   public int hashCode() {
      // Equality is identity, but this hash is built from context, title, totalSize and files. It
      // therefore changes whenever addFile or clearFiles runs, while an item still matches its own
      // hash at any given moment.
      return (31 * (31 * (31 * context.hashCode() + this.title.hashCode()) +
                   Long.hashCode(this.totalSize)) +
         this.files.hashCode()
      );
   }


   public final void clearFiles() {
      this.files.clear();
      this.totalSize = 0L;
   }
   public final void addFile(@NonNull FileTypeInfo file) {
      Preconditions.checkParameterIsNotNull(file, StringDecoder.decode(new byte[]{}, new byte[] {}));
      // A linear search for a file with the same name. If none matches, the loop appends the file
      // and returns; if one matches, it ends without adding, so name duplicates are dropped. For
      // example, with files named a and b, adding b changes nothing, while adding c appends it and
      // raises totalSize. TextUtils.equals treats two null names as equal, so a second unnamed
      // file is dropped too.
      Iterator iterator = this.files.iterator();
      FileTypeInfo info;
      do {
         if (!iterator.hasNext()) {
            this.files.add(file);
            this.totalSize += file.modifiedTime;
            return;
         }
         info = (FileTypeInfo) iterator.next();
      } while(!TextUtils.equals(info.name, file.name));
   }

   public SpaceCleanItemAdapter(@NonNull Context context, @NonNull String title, int iconRes, @NonNull String description) {
      super();
      Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(description, StringDecoder.decode(new byte[]{}, new byte[] {}));
      this.context = context;
      this.title = title;
      this.iconRes = iconRes;
      this.description = description;
      this.files = (List) (new ArrayList());
   }

   public static final void onOpenDetail(SpaceCleanItemAdapter item, View it) {
      Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[] {}));
      // An empty category ignores the tap, which also keeps get(0) below from ever running on an
      // empty list.
      if (!item.files.isEmpty()) {
         Intent intent = new Intent(item.context, SpaceDetailActivity.class);
         // Only the first file's count is sent; the rest of the list stays in this item.
         intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[] {}), ((FileTypeInfo) item.files.get(0)).count);
         // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
         int newIntentFlags = 603979776;

         intent.addFlags(newIntentFlags);
         // Starting an activity from a context that is not an Activity requires
         // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
         if (!(item.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }
         item.context.startActivity(intent);
      }
   }
}
