package nc.renaelcrepus.accessibility;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageScanner {
    public final AppFilter repository;
    public final Context context;
    public final StorageInfoProvider pendingTasks;
    public final StorageScanWorker<String, AppStorageInfo> worker;
    public final Callback callback;
    public boolean scanning;

    public interface Callback {
        void onInfo(AppStorageInfo appStorageInfo);

        void onError(CleanError error);
    }

    public AppStorageScanner(AppFilter repository, Callback callback) {
        Preconditions.checkParameter(repository, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.repository = repository;
        this.callback = callback;

        Context applicationContext = BaseJunkApplication.appContext;
        Preconditions.checkExpression(applicationContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = applicationContext;
        this.pendingTasks = new StorageInfoProvider();
        
        this.worker = new StorageScanWorker(12) {
            @Override
            public void onResult(boolean required, Object o) {
                AppStorageInfo result = (AppStorageInfo) o;
                if (result != null) {
                    AppStorageScanner.this.callback.onInfo(result);
                } else if (required) {
                    AppStorageScanner.this.callback.onError(null);
                }
            }
        };
    }
}
