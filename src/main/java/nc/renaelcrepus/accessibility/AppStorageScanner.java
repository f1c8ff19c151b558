package nc.renaelcrepus.accessibility;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageScanner {
    public final PackageFilter repository;
    public final Context context;
    public final CacheRecorder pendingTasks;
    public final StorageScanState<String, AppStorageInfo> infoCache;
    public final Callback callback;
    public boolean scanning;

    public interface Callback {
        void onInfo(AppStorageInfo appStorageInfo);

        void onError(CleanError error);
    }

    public AppStorageScanner(PackageFilter repository, Callback callback) {
        Preconditions.checkParameter(repository, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.repository = repository;
        this.callback = callback;

        Context applicationContext = BaseJunkApplication.appContext;
        Preconditions.checkExpression(applicationContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = applicationContext;
        this.pendingTasks = new CacheRecorder();
        
        this.infoCache = new StorageScanState(12) {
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
