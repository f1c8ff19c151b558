/*
 * Drives a storage scan through a ScanSession, either the one already held in
 * CleanerHolder.service or one obtained by binding CleanService with a PendingServiceCall that
 * carries the task; every public method repeats this reuse-or-bind step. startScan registers a
 * ScanResultCallback as pendingCallback, hands it to the session through ScanConnectionTask and
 * arms a 30-second timeout. Results flow through ScanResultCallback to the caller's ScanCallback,
 * posted onto callbackHandler when one is given. A single finish runnable, guarded by a per-scan
 * BooleanFlag and the cancelled field, delivers onScanFinished at most once, whether it is fired
 * by an error, the timeout or ScanConnectionTask.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * JunkCleanManager — 管理应用存储扫描生命周期的控制器。
 * 职责：绑定 CleanService、启动扫描任务、处理超时、管理回调释放。
 */
public final class JunkCleanManager {

    /**
     * When null, results and the finish notice run on whatever thread reports them; otherwise they
     * are posted to this handler.
     */
    public final Handler callbackHandler;
    /**
     * Holds only the scan timeout and is cleared with removeCallbacksAndMessages(null), which
     * would also drop anything else posted to it.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a scan is running; finishing or cancel clears it.
     */
    public AppStorageCallback.Stub pendingCallback;
    public boolean cancelled;

    public JunkCleanManager(Handler handler) {
        this.callbackHandler = handler;
    }

    public interface ScanCallback {
        void onAppScanned(AppStorageInfo info);
        void onScanFinished();
    }

    /**
     * 启动存储扫描，30 秒超时。
     * @param callback 接收扫描结果
     */
    public final void startScan(ScanCallback callback) {
        // Only one scan at a time: a call while pendingCallback is set is ignored, not queued, and
        // after cancel every call returns here.
        if (cancelled || pendingCallback != null) return;

        // A fresh flag for each scan, shared by finishRunnable and ScanResultCallback, so a
        // finished scan stops forwarding results even if the service keeps reporting.
        BooleanFlag cancelFlag = new BooleanFlag();
        cancelFlag.value = false;

        Runnable finishRunnable = () -> {
            // The first of error, timeout or completion sets the flag and later calls return.
            // Clearing the timeout and pendingCallback here lets a new scan start.
            if (cancelled || cancelFlag.value) return;
            cancelFlag.value = true;
            timeoutHandler.removeCallbacksAndMessages(null);
            pendingCallback = null;
            if (callbackHandler != null) {
                callbackHandler.post(() -> callback.onScanFinished());
            } else {
                callback.onScanFinished();
            }
        };

        ScanResultCallback resultCallback = new ScanResultCallback(this, cancelFlag, callback, finishRunnable);
        pendingCallback = resultCallback;
        ScanConnectionTask bindTask = new ScanConnectionTask(finishRunnable, resultCallback);
        ScanSession service = CleanerHolder.service;
        if (service != null) {
            bindTask.invoke(service);
        } else {
            // 服务尚未连接：绑定后再执行任务
            PendingServiceCall pendingTask = new PendingServiceCall(bindTask);
            Context context = AppContext.appContext;
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = AppContext.appContext;
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running;
            // the task is handed to the connection wrapped in a PendingServiceCall.
            bindContext.bindService(intent, new RecycleBinServiceConnection(pendingTask), 1);
        }

        // The timeout is built around finishRunnable, and finishRunnable removes it from
        // timeoutHandler. Whichever ends the scan first therefore disarms the other; with no error
        // or completion within 30,000 ms the caller still gets onScanFinished.
        timeoutHandler.postDelayed(new ScanTimeoutRunnable(finishRunnable), 30_000L);
    }

    /**
     * 连接 CleanService 并执行连接任务。
     */
    public final void connectCleanService() {
        // Same reuse-or-bind step as startScan, but with the shared ConnectTask and without a
        // timeout or callback tracking.
        Function1<ScanSession, Unit> task = ConnectTask.INSTANCE;
        ScanSession service = CleanerHolder.service;
        if (service != null) {
            task.invoke(service);
        } else {
            PendingServiceCall pendingTask = new PendingServiceCall(task);
            Context context = AppContext.appContext;
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = AppContext.appContext;
            bindContext.bindService(intent, new RecycleBinServiceConnection(pendingTask), 1);
        }
    }

    /**
     * 扫描指定包名。
     * @param packageName 目标包名
     */
    public final void scanPackage(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Function1<ScanSession, Unit> task = new ScanPackageTask(packageName);
        ScanSession service = CleanerHolder.service;
        if (service != null) {
            task.invoke(service);
        } else {
            PendingServiceCall pendingTask = new PendingServiceCall(task);
            Context context = AppContext.appContext;
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = AppContext.appContext;
            bindContext.bindService(intent, new RecycleBinServiceConnection(pendingTask), 1);
        }
    }

    /**
     * 取消扫描。
     */
    public final void cancel() {
        // Once this is set, finishRunnable and reportStorageInfo return early, so no new
        // notification is started after cancel.
        cancelled = true;
        timeoutHandler.removeCallbacksAndMessages(null);
        // The callback is taken and cleared first, so CancelAndBindTask receives exactly the one
        // startScan registered; when no scan is pending, nothing is sent.
        AppStorageCallback.Stub callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            Function1<ScanSession, Unit> task = new CancelAndBindTask(callback);
            ScanSession service = CleanerHolder.service;
            if (service != null) {
                task.invoke(service);
            } else {
                PendingServiceCall pendingTask = new PendingServiceCall(task);
                Context context = AppContext.appContext;
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = AppContext.appContext;
                bindContext.bindService(intent, new RecycleBinServiceConnection(pendingTask), 1);
            }
        }
    }

    /**
     * ScanResultCallback — 扫描进度的回调接收器。
     * 将底层扫描事件桥接到上层 ScanCallback 接口。
     *
     * @constructor outer JunkCleanManager 外部引用，用于判断取消状态和访问 Handler
     * @constructor cancelFlag 结束标记，结束后不再转发结果
     * @constructor scanCallback 上层扫描回调
     * @constructor onFinished 出错时执行的结束操作
     */
    public final class ScanResultCallback extends AppStorageCallback.Stub {
        public final JunkCleanManager outer;

        public final BooleanFlag cancelFlag;

        public final ScanCallback scanCallback;

        public final Runnable onFinished;

        @Override
        public void reportStorageInfo(AppStorageInfo info) {
            Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Results that arrive after cancel, or after finishRunnable has run, are dropped.
            if (outer.cancelled || cancelFlag.value) return;
            if (callbackHandler != null) {
                // 有 Handler 时切换到其线程通知
                callbackHandler.post(new ReportStorageTask(this, info));
            } else {
                scanCallback.onAppScanned(info);
            }
        }

        @Override
        public void reportError(CleanError error) {
            // Any error ends the whole scan through the shared finish path, so the caller sees
            // onScanFinished rather than the error itself.
            onFinished.run();
        }

        public ScanResultCallback(JunkCleanManager manager, BooleanFlag flag, ScanCallback callback, Runnable finish) {
            this.outer = manager;
            this.cancelFlag = flag;
            this.scanCallback = callback;
            this.onFinished = finish;
        }
    }
}
