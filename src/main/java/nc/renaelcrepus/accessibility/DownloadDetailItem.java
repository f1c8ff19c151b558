/*
 * A list row for one usage record in a flexible-adapter RecyclerView. The adapter asks
 * createViewHolder for a DetailViewHolder that caches the row's views, and bindViewHolder fills
 * them from the record, the inherited size and the inherited enabled flag. A click on the row's
 * checkbox copies its state into enabled and hands the item to the listener given at construction,
 * so the selection is kept in the item and not in the recycled view.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;
import com.oh.app.view.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class DownloadDetailItem extends AbstractTimedItem {
   public final UsageRecord info;
   public final Function1<DownloadDetailItem, Unit> listener;
   /**
    * Built once per item with the pattern and default locale fixed at construction, so a later
    * locale change does not reach items that already exist.
    */
   public final SimpleDateFormat dateFormat;

   /**
    * Looks up the five child views once per inflated row so rebinding does not repeat
    * findViewById; each lookup is passed to a null check as soon as it is made.
    */
   public static final class DetailViewHolder extends FlexibleViewHolder {
      public final AppCompatImageView iconView;
      public final TextView titleView;
      public final TextView sizeView;
      public final TextView subTitleView;
      public final CheckBoxLargeView checkBox;

      public DetailViewHolder(View itemView, FlexibleAdapter<?> adapter) {
         super(itemView, adapter, false);
         Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View view = itemView.findViewById(R.id.titleLabel);
         Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.titleView = (TextView)view;
         TypefaceTextView sizeLabel = (TypefaceTextView)itemView.findViewById(R.id.sizeLabel);
         Preconditions.checkNotNullExpressionValue(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.sizeView = sizeLabel;
         view = itemView.findViewById(R.id.subTitleLabel);
         Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.subTitleView = (TextView)view;
         CheckBoxLargeView checkBoxView = (CheckBoxLargeView)itemView.findViewById(R.id.checkBox);
         Preconditions.checkNotNullExpressionValue(checkBoxView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.checkBox = checkBoxView;
         AppCompatImageView iconImageView = (AppCompatImageView)itemView.findViewById(R.id.iconImageView);
         Preconditions.checkNotNullExpressionValue(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.iconView = iconImageView;
      }
   }

   // Copies the checkbox state into the item and notifies the listener.
   public static final void onCheckBoxClicked(DownloadDetailItem item, DetailViewHolder holder, View view) {
      // The view's checked flag is the source of truth, and the item is updated before the
      // listener runs so the callback already sees the new value.
      item.enabled = holder.checkBox.checked;
      item.listener.invoke(item);
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new DownloadDetailItem.DetailViewHolder(view, adapter);
   }

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
      Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      DownloadDetailItem.DetailViewHolder vh = (DownloadDetailItem.DetailViewHolder)holder;
      vh.titleView.setText(this.info.title);
      // size is inherited from AbstractTimedItem, not taken from the record.
      vh.sizeView.setText(SizeFormatter.INSTANCE.format(this.size, true));
      vh.subTitleView.setText(this.dateFormat.format(this.info.startTime));
      vh.checkBox.setChecked(this.enabled);
      // Reattached on every bind because holders are reused for other items; the lambda captures
      // this item, so a click updates the item currently shown in that row.
      vh.checkBox.setOnClickListener(view -> onCheckBoxClicked(this, vh, view));
      // The record id picks the file-type icon: 1 apk, 2 zip, 4 text, 5 music, 6 video. Id 3 and
      // any other value set no icon, leaving the image view as it was.
      switch(this.info.id) {
      case 1:
         vh.iconView.setImageResource(R.drawable.svg_download_file_type_apk);
         break;
      case 2:
         vh.iconView.setImageResource(R.drawable.svg_download_file_type_zip);
         break;
      case 3:
      default:
         break;
      case 4:
         vh.iconView.setImageResource(R.drawable.svg_download_file_type_text);
         break;
      case 5:
         vh.iconView.setImageResource(R.drawable.svg_download_file_type_music);
         break;
      case 6:
         vh.iconView.setImageResource(R.drawable.svg_download_file_type_video);
      }

   }

   @Override
   public boolean equals(Object other) {
      // Identity equality, so two items built from the same record are still separate rows to the
      // adapter.
      return this == other;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_download_info_detail;
   }

   public DownloadDetailItem(UsageRecord info, Function1<? super DownloadDetailItem, Unit> listener) {
      super(info);
      Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.info = info;
      // The unchecked cast narrows a contravariant listener so it can be stored; calling it with a
      // DownloadDetailItem stays valid for any listener that accepts a supertype.
      this.listener = (Function1<DownloadDetailItem, Unit>) listener;
      this.dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
   }

}
