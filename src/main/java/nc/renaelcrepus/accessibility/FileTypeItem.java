package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;

import com.oh.clean.data.FileTypeInfo;

public abstract class FileTypeItem extends BaseItem<FileTypeItem.FileTypeViewHolder> {
   public int viewType;
   public final FileTypeInfo fileTypeInfo;
   public final Context context;

   public abstract void setSelectionMode(boolean selectionMode);

   public abstract void bindItem(FileTypeData data);

   public FileTypeItem(Context context, FileTypeInfo fileTypeInfo) {
      super();
      Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = context;
      this.fileTypeInfo = fileTypeInfo;
      this.viewType = 1;
   }

   public static class FileTypeViewHolder extends BaseViewHolder2 {
      public FileTypeViewHolder(View itemView, ItemAdapter<?> adapter) {
         super(itemView, adapter, false);
      }
   }
}
