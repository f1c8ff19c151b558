/*
 * Shows one photo or video from a group of similar files as a FlexibleAdapter list item, with a
 * center-cropped thumbnail, a selected/unselected toggle and an optional best flag. Selection is
 * held in two places: the item's selected field and the shared AppCacheState.selectedItems
 * collection. onSelectClick keeps the two in step and reports sumSelectedSize() and the selection
 * count to AppCacheState.listener. Tapping the rest of the row reports the item's position in
 * AppCacheState.items through the same listener's onProgress.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SimilarItemAdapter extends AbstractFlexibleItem {
   public final Context context;
   public final FileInfo group;
   /**
    * Chooses the selected or unselected icon on each bind; it starts true in the constructor, and
    * in this class only onSelectClick flips it.
    */
   public boolean selected;

   /**
    * Decides whether the best flag view is VISIBLE or GONE; it starts true, and nothing in this
    * class changes it.
    */
   public boolean bestFlagVisible;

   /**
    * Finds the three image views once per inflated row, so each bind reuses them instead of
    * searching the view tree again.
    */
   public static final class SimilarItemViewHolder extends FlexibleViewHolder {
      public final AppCompatImageView imageView;

      public final AppCompatImageView selectedStateView;

      public final AppCompatImageView bestFlagView;

      public SimilarItemViewHolder(@NonNull View itemView, @NonNull FlexibleAdapter<?> adapter) {
         super(itemView, adapter, false);
         View view = itemView.findViewById(R.id.image_view);
         // Each lookup is null-checked before the cast, so a layout that lacks one of these ids
         // fails when the holder is built, not later while binding.
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.imageView = (AppCompatImageView) view;
         view = itemView.findViewById(R.id.item_selected_state);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.selectedStateView = (AppCompatImageView) view;
         view = itemView.findViewById(R.id.item_bast_flag);
         Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[] {}));
         this.bestFlagView = (AppCompatImageView) view;
      }
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_photo_video_clean_similar_subitem;
   }
   @NonNull
   @Override
   public RecyclerView.ViewHolder createViewHolder(@NonNull View itemView, @NonNull FlexibleAdapter adapter) {
      Preconditions.checkParameterIsNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[] {}));
      return (RecyclerView.ViewHolder) (new SimilarItemViewHolder(itemView, adapter));
   }
   @Override
   public void bindViewHolder(@NonNull FlexibleAdapter adapter, @NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
      final SimilarItemViewHolder itemHolder = (SimilarItemViewHolder) holder;
      Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(itemHolder, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[] {}));
      ((RequestBuilder) Glide.with(this.context).load(this.group.path).centerCrop()).into(itemHolder.imageView);

      itemHolder.selectedStateView.setImageResource(
          this.selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);

      itemHolder.bestFlagView.setVisibility(this.bestFlagVisible ? View.VISIBLE : View.GONE);

      // Holders are recycled, so the listeners are set again on every bind; the lambdas capture
      // this item, which means a reused row acts on whichever item was bound to it last.
      itemHolder.selectedStateView.setOnClickListener(view -> onSelectClick(this, itemHolder, view));

      itemHolder.itemView.setOnClickListener(view -> onPreviewClick(this, view));
   }

   /**
    * Equality is identity, so two items wrapping the same FileInfo are still separate list
    * entries.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      return (this == other);
   }
   @Override
   public int hashCode() {
      // Every instance returns the same hash, which stays consistent with identity equals while
      // the selected and best flag fields change.
      return SimilarItemAdapter.class.hashCode();
   }

   public SimilarItemAdapter(@NonNull Context context, @NonNull FileInfo group) {
      super();
      Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(group, StringDecoder.decode(new byte[]{}, new byte[] {}));
      this.context = context;
      this.group = group;
      // Both flags start on, so a new item is drawn as selected with the best flag shown until
      // something changes them.
      this.selected = true;
      this.bestFlagVisible = true;
   }

   public static final void onSelectClick(SimilarItemAdapter item, SimilarItemAdapter.SimilarItemViewHolder itemHolder, View it) {
      Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[] {}));
      Preconditions.checkParameterIsNotNull(itemHolder, StringDecoder.decode(new byte[]{}, new byte[] {}));
      // Toggles in place: the field, the shared selectedItems collection and the icon change
      // together, and the listener gets the new figures. For example, deselecting one of three
      // selected files reports sumSelectedSize() and a count of 2.
      if (item.selected) {
         item.selected = false;
         AppCacheState.selectedItems.remove(item.group);
         AppCacheState.ProgressListener listener = AppCacheState.listener;
         if (listener != null) {
            listener.onCleaned(AppCacheState.sumSelectedSize(), AppCacheState.selectedItems.size());
         }
         // The icon is set directly rather than by rebinding, so the row updates without notifying
         // the adapter.
         itemHolder.selectedStateView.setImageResource(R.drawable.svg_unselected_state);
      } else {
         item.selected = true;
         AppCacheState.selectedItems.add(item.group);
         AppCacheState.ProgressListener listener = AppCacheState.listener;
         if (listener != null) {
            listener.onCleaned(AppCacheState.sumSelectedSize(), AppCacheState.selectedItems.size());
         }
         itemHolder.selectedStateView.setImageResource(R.drawable.svg_selected_state);
      }

   }

   public static final void onPreviewClick(SimilarItemAdapter item, View view) {
      Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[] {}));
      AppCacheState.ProgressListener listener = AppCacheState.listener;
      if (listener != null) {
         // The value sent is the index of group in the shared AppCacheState.items list, not this
         // row's adapter position.
         listener.onProgress(AppCacheState.items.indexOf(item.group));
      }

   }
}
