/*
 * Singleton that keeps a list of files moved into a recycle bin in a key-value store. addItems
 * relocates each given path through MediaFileUtil and wraps it in a RecycleBinItemInfo. It then
 * reads the stored RecycleBinInfo, or an empty one, appends the new entries and writes the whole
 * object back under one key. getItems reads that same key. The two listener interfaces describe
 * callbacks for a remote session and its result list.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RecycleBinManager {
   /**
    * Every read and write in this class goes through storageKey in this store.
    */
   public static final MmkvStore store;
   public static final String storageKey;
   public static final RecycleBinManager INSTANCE;
   public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

   /** Told how a run of the remote session goes. */
   public interface ProgressListener {
      void onStart();

      void onProgress(int total, int current);

      void onFinish(int total, boolean completed, String message);

      void onCancel();

      void onCount(int count);
   }

   /** Receives the result list of a remote call. */
   public interface ResultListener {
      void onResult(List<String> result);
   }

   /** Set while a remote session runs. */
   public final AtomicBoolean running = new AtomicBoolean(false);

   /**
    * Bound to the main looper at construction, so anything posted to it runs on the UI thread.
    */
   public Handler handler = new Handler(Looper.getMainLooper());

   public final void addItems(List<String> urls) {
      Preconditions.checkNotNullParameter(urls, StringDecoder.decode(new byte[]{}, new byte[]{}));
      List<RecycleBinItemInfo> newItems = new ArrayList<>();
      for (String url : urls) {
         File file = new File(url);
         // Size is read before relocateFile, so it is the size at the original path; File.length
         // gives 0 for a missing file.
         long size = file.length();
         String fileName = MediaFileUtil.relocateFile(file);
         // url keeps the original location and fileName the name returned by relocateFile; each
         // entry gets its own timestamp taken inside the loop.
         newItems.add(new RecycleBinItemInfo(url, fileName, size, System.currentTimeMillis()));
      }

      // The empty default means the first call creates the list; an empty urls list still writes
      // the stored value back unchanged.
      Parcelable parcelable = store.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
      Preconditions.checkNotNull(parcelable);
      RecycleBinInfo recycleBinInfo = (RecycleBinInfo)parcelable;
      recycleBinInfo.items.addAll(newItems);
      store.putParcelable(storageKey, recycleBinInfo);
   }

   public final List<RecycleBinItemInfo> getItems() {
      Parcelable parcelable = store.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
      Preconditions.checkNotNull(parcelable);
      // When nothing is stored yet, this is the empty default list, never null.
      return ((RecycleBinInfo)parcelable).items;
   }

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // storageKey and store are both assigned during class initialisation, so they are set before
      // any caller can reach INSTANCE's methods.
      storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
      INSTANCE = new RecycleBinManager();
      store = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
