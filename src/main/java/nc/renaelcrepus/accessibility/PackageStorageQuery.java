/*
 * Queries and acts on per-package storage through PackageManager methods that are found by
 * reflection. The constructor looks up three methods, each in its own try, so a failed lookup only
 * leaves that field null. isExcluded and getStorageInfo each call one of these methods with a
 * binder observer. They then block the calling thread for up to one second on a lock condition
 * until the observer signals. Results come back through a captured holder. When the method is
 * missing, the wait times out or the call throws, they return false or null.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.oh.clean.data.AppStorageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class PackageStorageQuery implements StorageInfoSource {

    public final Context context;

    public Method getSizeMethod;

    public Method clearUserDataMethod;

    public Method deleteCacheMethod;

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public PackageStorageQuery(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The package manager methods used below are looked up by reflection.
        try {
            // getMethod matches on the name and the exact parameter types, here String and
            // IPackageStatsObserver. A mismatch throws, and the catch below handles it.
            Method method = context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, IPackageStatsObserver.class);
            this.getSizeMethod = method;
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed lookup the stack trace is printed and the field stays null, which
            // makes getStorageInfo return null right away.
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        try {
            Method method2 = context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, IPackageDataObserver.class);
            this.clearUserDataMethod = method2;
            if (method2 != null) {
                method2.setAccessible(true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e2;
        }
        try {
            Method method3 = context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, IPackageDataObserver.class);
            this.deleteCacheMethod = method3;
            if (method3 != null) {
                method3.setAccessible(true);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e3;
        }
    }

    @Override
    public boolean isExcluded(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Method method = this.deleteCacheMethod;
        if (method == null) {
            return false;
        }
        // A one-element array lets the anonymous observer write the result back into this method's
        // frame. The default of false is kept if no callback arrives.
        final boolean[] zArr = {false};
        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition conditionNewCondition = reentrantLock.newCondition();
        try {
            method.invoke(this.context.getPackageManager(), packageName, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName2, boolean succeeded) {
                    Intrinsics.checkNotNullParameter(packageName2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The result is stored before signalling, so the waiting thread reads it after
                    // it wakes.
                    zArr[0] = succeeded;
                    reentrantLock.lock();
                    conditionNewCondition.signal();
                    reentrantLock.unlock();
                }
            });
            // Waits at most one second for the observer callback.
            reentrantLock.lock();
            // The boolean returned by await is ignored. On timeout, zArr[0] keeps whatever the
            // callback stored, or false if it never ran.
            conditionNewCondition.await(1L, TimeUnit.SECONDS);
            reentrantLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        // False is returned when the method is missing, on timeout, on an exception, or when the
        // observer reports failure.
        return zArr[0];
    }

    @Override
    public AppStorageInfo getStorageInfo(final String packageName) {
        Intrinsics.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Method method = this.getSizeMethod;
        if (method == null) {
            return null;
        }
        // The list serves as a result slot. It stays empty unless a successful callback adds
        // exactly one AppStorageInfo.
        final ArrayList arrayList = new ArrayList(1);
        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition conditionNewCondition = reentrantLock.newCondition();
        try {
            method.invoke(this.context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
                    Intrinsics.checkNotNullParameter(packageStats, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A failed query adds nothing, but it still signals so the caller stops
                    // waiting early.
                    if (succeeded) {
                        AppStorageInfo appStorageInfo2 = new AppStorageInfo();
                        appStorageInfo2.setPackageName(packageName);
                        // The app name comes from PrefsHolder.getAppLabel for the same package
                        // name.
                        appStorageInfo2.setAppName(PrefsHolder.INSTANCE.getAppLabel(packageName));
                        appStorageInfo2.cacheSize = packageStats.cacheSize;
                        appStorageInfo2.dataSize = packageStats.codeSize;
                        appStorageInfo2.totalSize = packageStats.dataSize;
                        arrayList.add(appStorageInfo2);
                    }
                    reentrantLock.lock();
                    conditionNewCondition.signal();
                    reentrantLock.unlock();
                }
            });
            // Waits at most one second for the observer callback.
            reentrantLock.lock();
            conditionNewCondition.await(1L, TimeUnit.SECONDS);
            reentrantLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        // An empty list covers every failure path: no method, a reported failure, a timeout or an
        // exception. All of them yield null.
        if (!arrayList.isEmpty()) {
            return (AppStorageInfo) arrayList.get(0);
        }
        return null;
    }
}
