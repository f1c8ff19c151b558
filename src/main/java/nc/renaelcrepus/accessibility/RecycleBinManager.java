package nc.renaelcrepus.accessibility;

import android.os.Parcelable;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RecycleBinManager {
   public static final MmkvStore store;
   public static final String storageKey;
   public static final RecycleBinManager INSTANCE;

   public final void addItems(List<String> urls) {
      Preconditions.checkNotNullParameter(urls, StringDecoder.decode(new byte[]{}, new byte[]{}));
      List<RecycleBinItemInfo> newItems = new ArrayList<>();
      for (String url : urls) {
         File file = new File(url);
         long size = file.length();
         String fileName = MediaFileUtil.relocateFile(file);
         newItems.add(new RecycleBinItemInfo(url, fileName, System.currentTimeMillis(), size));
      }

      Parcelable parcelable = store.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
      Preconditions.checkNotNull(parcelable);
      RecycleBinInfo recycleBinInfo = (RecycleBinInfo)parcelable;
      recycleBinInfo.items.addAll(newItems);
      store.putParcelable(storageKey, recycleBinInfo);
   }

   public final List<RecycleBinItemInfo> getItems() {
      Parcelable parcelable = store.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
      Preconditions.checkNotNull(parcelable);
      return ((RecycleBinInfo)parcelable).items;
   }

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
      INSTANCE = new RecycleBinManager();
      store = MmkvStore.Companion.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
