/*
 * Shows one storage category as a FlexibleAdapter row: a fixed label and icon, a total size, and
 * up to six preview icons of apps from the apps list, or a progress view while scanning is true.
 * scanning, totalSize and apps are mutable and are read only when the row is bound, so a caller
 * changes them and then has the adapter rebind the item. Tapping the row opens AppManagerActivity
 * through openAppManager. bindViewHolder wraps its body so that any throwable, checked or not, is
 * rethrown unchanged.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpaceAppItem extends AbstractFlexibleItem {
   public final Context context;
   public final String label;
   public final int iconRes;
   public boolean scanning;
   public long totalSize;
   /**
    * The list starts empty and callers fill it. Its first entry feeds the description line, and
    * its first six entries feed the preview icons.
    */
   public final ArrayList<AppStorageInfo> apps;
   /**
    * The no-argument Handler constructor binds to the constructing thread's Looper, so the item
    * must be built on a thread that has one, such as the main thread.
    */
   public final Handler handler;

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      try {
         SpaceAppItem.SpaceAppViewHolder holder = (SpaceAppItem.SpaceAppViewHolder)viewHolder;
         Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Intrinsics.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
         holder.iconView.setImageResource(this.iconRes);
         holder.titleLabel.setText(this.label);
         holder.sizeLabel.setText(SizeFormatter.INSTANCE.format(this.totalSize, true));
         TextView sizeLabel = holder.sizeLabel;
         // Exactly zero bytes gets the black_36_transparent colour; any other value gets
         // space_size_label_positive.
         if (this.totalSize == 0L) {
            sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
         } else {
            sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.space_size_label_positive));
         }

         holder.itemView.setOnClickListener(v -> openAppManager(this, v));
         if (!this.scanning) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the previews show and the progress view
            // takes up no space.
            holder.previewContainer.setVisibility(0);
            holder.progressView.setVisibility(8);
            // The description names only the first app and sums its dataSize, totalSize and
            // cacheSize before formatting. For example, 10 MB of data, a 50 MB total and 5 MB of
            // cache give 65 MB.
            if (!this.apps.isEmpty()) {
               Object first = this.apps.get(0);
               Intrinsics.checkNotNullExpressionValue(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
               AppStorageInfo info = (AppStorageInfo)first;
               holder.descLabel.setText(this.context.getString(R.string.space_description_for_app, info.appName,
                       StringUtils.replace(SizeFormatter.INSTANCE.format(info.dataSize + info.totalSize + info.cacheSize, true), " ", "", false, 4)));
            } else {
               holder.descLabel.setText("");
            }

            int index = 0;

            // The loop covers every preview slot, so slots beyond the app count are cleared. With
            // two apps, slots 0 and 1 get icons and slots 2 to 5 get null, which keeps a recycled
            // holder from showing icons left over from an earlier bind.
            for(int previewCount = holder.previewImages.size(); index < previewCount; ++index) {
               if (index >= this.apps.size()) {
                  holder.previewImages.get(index).setImageDrawable(null);
                  continue;
               }

               PackageManager packageManager = this.context.getPackageManager();
               Drawable iconDrawable;
               try {
                  // 128 is PackageManager.GET_META_DATA. The icon is loaded synchronously on the
                  // binding thread, once for each filled slot.
                  iconDrawable = packageManager.getApplicationInfo(this.apps.get(index).packageName, 128).loadIcon(packageManager);
               } catch (PackageManager.NameNotFoundException e) {
                  // uninstalled since the scan: its slot stays empty
                  iconDrawable = null;
               }
               holder.previewImages.get(index).setImageDrawable(iconDrawable);
            }
         } else {
            // 4 is View.INVISIBLE, so the preview area keeps its space while the progress view is
            // shown.
            holder.previewContainer.setVisibility(4);
            holder.progressView.setVisibility(0);
         }
      } catch (Throwable thrown) {
         // Any throwable from the body, including a ClassCastException from the holder cast,
         // leaves bindViewHolder as itself rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new SpaceAppItem.SpaceAppViewHolder(view, adapter);
   }

   @Override
   public int getLayoutRes() {
      return R.layout.space_clean_home_app_item;
   }

   public SpaceAppItem(Context context, String label, int iconRes) {
      super();
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = context;
      this.label = label;
      this.iconRes = iconRes;
      this.apps = new ArrayList<>();
      this.handler = new Handler();
   }

   public static final void openAppManager(SpaceAppItem item, View view) {
      Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intent intent = new Intent(item.context, AppManagerActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
      intent.addFlags(603979776);
      if (!(item.context instanceof Activity)) {
         // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
         intent.addFlags(268435456);
      }

      item.context.startActivity(intent);
   }

   @Override
   public boolean equals(Object other) {
      return this == other;
   }

   @Override
   public int hashCode() {
      // Each field's hash is folded in with the usual multiply-by-31 step; for example, a running
      // value h becomes h * 31 + label.hashCode(). Because totalSize and apps are mutable, the
      // result changes as a scan updates them.
      int result = this.context.hashCode();
      result = result * 31 + this.label.hashCode();
      result = result * 31 + Long.hashCode(this.totalSize);
      result = result * 31 + this.apps.hashCode();
      result = result * 31 + this.handler.hashCode();
      return result;
   }

   // Rethrows checked exceptions (e.g. NameNotFoundException) without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class SpaceAppViewHolder extends FlexibleViewHolder {
      public final AppCompatImageView iconView;
      public final TextView titleLabel;
      public final TextView sizeLabel;
      public final TextView descLabel;
      public final View previewContainer;
      public final ArrayList<AppCompatImageView> previewImages;
      public final View progressView;

      public SpaceAppViewHolder(View itemView, FlexibleAdapter<?> adapter) {
         super(itemView, adapter, false);
         Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View found = itemView.findViewById(R.id.icon_image_view);
         Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.iconView = (AppCompatImageView)found;
         found = itemView.findViewById(R.id.title_label);
         Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.titleLabel = (TextView)found;
         found = itemView.findViewById(R.id.size_label);
         Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.sizeLabel = (TextView)found;
         found = itemView.findViewById(R.id.desc_label);
         Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.descLabel = (TextView)found;
         found = itemView.findViewById(R.id.preview_image_container);
         Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.previewContainer = found;
         found = itemView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a03);
         Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.progressView = found;
         // The capacity of 6 matches the six lookups below. These lookups are not null-checked, so
         // a missing preview id leaves a null entry that fails only when bindViewHolder calls
         // setImageDrawable on it.
         this.previewImages = new ArrayList<>(6);
         this.previewImages.add(itemView.findViewById(R.id.preview_image_view_1));
         this.previewImages.add(itemView.findViewById(R.id.preview_image_view_2));
         this.previewImages.add(itemView.findViewById(R.id.preview_image_view_3));
         this.previewImages.add(itemView.findViewById(R.id.preview_image_view_4));
         this.previewImages.add(itemView.findViewById(R.id.preview_image_view_5));
         this.previewImages.add(itemView.findViewById(R.id.preview_image_view_6));
      }
   }
}
