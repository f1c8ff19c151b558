/*
 * Represents one photo album as a row in a FlexibleAdapter list. The constructor stores the
 * album's name, path and picture list. createViewHolder wraps the inflated
 * item_photo_video_clean_album layout in an AlbumViewHolder, and bindViewHolder fills that holder
 * with the name, the picture count and a center-cropped Glide load of the first picture. Tapping a
 * bound row runs openPreview, which starts ImagePreviewActivity with the album name and path as
 * two string extras. The holder looks up its three views once, so binding only sets values on
 * them.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class AlbumItem extends AbstractFlexibleItem {
   public final String albumName;
   public final String albumPath;
   /**
    * The picture count comes from this list's size and the cover from its first element, so
    * binding needs at least one entry; an empty list makes get(0) throw.
    */
   public final ArrayList<FileInfo> pictures;

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      // The cast relies on createViewHolder having built an AlbumViewHolder for this item's
      // layout.
      AlbumItem.AlbumViewHolder holder = (AlbumItem.AlbumViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.albumNameLabel.setText(this.albumName);
      holder.pictureNumLabel.setText(String.valueOf(this.pictures.size()));
      ((RequestBuilder)Glide.with(holder.coverImage).load(this.pictures.get(0).path).centerCrop()).into(holder.coverImage);
      // Each bind replaces the click listener and captures this item, so a recycled holder always
      // opens the album it was last bound to.
      holder.itemView.setOnClickListener(v -> openPreview(holder, this, v));
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new AlbumItem.AlbumViewHolder(view, adapter);
   }

   public AlbumItem(String albumName, String albumPath, ArrayList<FileInfo> pictures) {
      super();
      Intrinsics.checkNotNullParameter(albumName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(albumPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.albumName = albumName;
      this.albumPath = albumPath;
      this.pictures = pictures;
   }

   /**
    * The context comes from the holder's itemView, and the view argument goes unused. The
    * receiving activity gets only the album name and path, not the picture list.
    */
   public static final void openPreview(AlbumItem.AlbumViewHolder holder, AlbumItem item, View view) {
      Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Context context = holder.itemView.getContext();
      Intent intent = new Intent(holder.itemView.getContext(), ImagePreviewActivity.class);
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.albumName);
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.albumPath);
      context.startActivity(intent);
   }

   @Override
   public boolean equals(Object other) {
      // Identity equality: two items holding the same album data still count as different, so the
      // adapter treats each new instance as a new row.
      return this == other;
   }

   @Override
   public int hashCode() {
      return super.hashCode();
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_photo_video_clean_album;
   }

   public static final class AlbumViewHolder extends FlexibleViewHolder {
      public final TextView albumNameLabel;
      public final TextView pictureNumLabel;
      public final ImageView coverImage;

      public AlbumViewHolder(View itemView, FlexibleAdapter<?> adapter) {
         super(itemView, adapter, true);
         Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Each lookup is null-checked right away, so a layout without one of these ids fails
         // while the holder is built rather than on the first bind.
         TextView nameLabel = (TextView)itemView.findViewById(R.id.albumNameLabel);
         Intrinsics.checkNotNullExpressionValue(nameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.albumNameLabel = nameLabel;
         TextView numLabel = (TextView)itemView.findViewById(R.id.pictureNumLabel);
         Intrinsics.checkNotNullExpressionValue(numLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.pictureNumLabel = numLabel;
         ImageView imageView = (ImageView)itemView.findViewById(R.id.imageView);
         Intrinsics.checkNotNullExpressionValue(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.coverImage = imageView;
      }
   }
}
