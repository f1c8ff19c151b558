/*
 * Abstract flexible-adapter item for one FileTypeInfo. It keeps the context and the info for
 * subclasses, which must supply how selection mode is switched and how the item is bound from a
 * DetailListener.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;

import com.oh.clean.data.FileTypeInfo;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class FileTypeItem extends AbstractFlexibleItem {
   public int viewType;
   public final FileTypeInfo fileTypeInfo;
   public final Context context;

   public abstract void setSelectionMode(boolean selectionMode);

   public abstract void bindItem(DetailListener data);

   public FileTypeItem(Context context, FileTypeInfo fileTypeInfo) {
      super();
      Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = context;
      this.fileTypeInfo = fileTypeInfo;
      // viewType starts at 1 and stays mutable, so it can be changed after construction.
      this.viewType = 1;
   }

   /**
    * Holds no cached views, leaving any lookups to subclasses.
    */
   public static class FileTypeViewHolder extends FlexibleViewHolder {
      public FileTypeViewHolder(View itemView, FlexibleAdapter<?> adapter) {
         super(itemView, adapter, false);
      }
   }
}
