/*
 * Checks a remote endpoint for a newer build of the running app, downloads that build's APK into
 * the cache directory, and verifies it before reporting success. checkForUpdate and download hand
 * their work to TaskExecutor.executor. The background methods fetchUpdateInfo and downloadInternal
 * use the shared OkHttpClient and post every result to the main looper through mainHandler and the
 * static notify helpers. currentCall is the shared state that lets download skip a request while
 * another download is active, and downloadInternal clears it when done. The length stored under
 * cacheLengthKey links a finished download to a later isValidApk check.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Ref;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import kotlin.jvm.internal.Ref;

public final class UpdateDownloader {

    public static final String logTag;
    /**
     * Preferences key under which downloadInternal records the server-reported content length;
     * isValidApk later compares the file size against it.
     */
    public static final String cacheLengthKey;
    /**
     * Format string filled with a version code and then a version name to build the APK file name
     * inside the cache directory.
     */
    public static final String apkNameFormat;
    public static final UpdateDownloader INSTANCE = new UpdateDownloader();
    /**
     * Created once in the static initializer and shared by the download path, which writes it, and
     * isValidApk, which reads it.
     */
    public static final MmkvStore preferences;
    public static final OkHttpClient httpClient = new OkHttpClient.Builder().build();
    /**
     * All callbacks are posted here, so listeners run on the main thread even though the network
     * work runs on the executor.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Written on the executor thread and read by download on the caller's thread, hence volatile.
     */
    public static volatile Call currentCall;
    /**
     * Read by downloadInternal and fetchUpdateInfo when posting results; the setters below can
     * only clear it, never set it.
     */
    public static Function2<? super Boolean, ? super String, Unit> resultCallback;
    public static Function2<? super Long, ? super Long, Unit> progressCallback;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        cacheLengthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        apkNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        preferences = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Each two-argument notify helper runs on the main thread and passes a success flag and a
     * message to the callback; of these, only notifyFileVerified passes true.
     */
    public static void notifyCached(Function2 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void notifyCheckFailed(Function2 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void notifyRequestFailed(Function2 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void notifyFileFailed(Function2 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void notifyFileVerified(Function2 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        callback.invoke(Boolean.TRUE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void notifyInstallFailed(Function2 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds the target file as cacheDir plus apkNameFormat filled with the new version code and
     * name, so the callback receives exactly the arguments download expects.
     */
    public static void notifyUpdateAvailable(Function5 callback, UpdateInfo result, Context context) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String apkDownloadUrl = result.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        String apkName = String.format(apkNameFormat, result.getVersionCode(), result.getVersionName());
        Preconditions.checkNotEmpty(apkName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.TRUE, apkDownloadUrl, new File(cacheDir, apkName), result.getVersionCode(), result.getVersionName());
    }

    public static void notifyNoUpdate(Function5 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // The no-update result carries a null File and version code 0, so a receiver must test the
        // flag before using the other values.
        callback.invoke(Boolean.FALSE, "", null, 0, "");
    }

    public static void notifyProgress(Function2 callback, Ref.LongRef totalBytes, long fileBytes) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(totalBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // totalBytes is the LongRef the download loop keeps mutating, so the value read here is
        // whatever it holds when the posted runnable runs, which can be ahead of the count at
        // posting time.
        callback.invoke(totalBytes.element, fileBytes);
    }

    // The argument is ignored; the stored callback is always cleared.
    public final void setProgressCallback(Function2<? super Long, ? super Long, Unit> callback) {
        progressCallback = null;
    }

    // The argument is ignored; the stored callback is always cleared.
    public final void setResultCallback(Function2<? super Boolean, ? super String, Unit> callback) {
        resultCallback = null;
    }

    public final Function2<Boolean, String, Unit> getResultCallback() {
        return (Function2<Boolean, String, Unit>) resultCallback;
    }

    public final Function2<Long, Long, Unit> getProgressCallback() {
        return (Function2<Long, Long, Unit>) progressCallback;
    }

    /**
     * Checks run in order: the file exists, its size matches the stored length, and the parsed
     * archive matches the expected version code, version name and signature. A failure in the
     * archive check deletes the file.
     */
    public final boolean isValidApk(File apkFile, int versionCode, String versionName) {
        Preconditions.checkNotNull(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!apkFile.exists()) {
            return false;
        }

        // When no length was ever stored, the default -1 can never equal a file length, so the
        // file is rejected.
        if (apkFile.length() != preferences.getLong(cacheLengthKey, -1L)) {
            return false;
        }

        boolean result;
        try {
            // For an unparsable file, getPackageArchiveInfo can return null. The dereference below
            // then throws into the catch, which returns false without deleting the file.
            PackageInfo packageInfo = AppContext.appContext.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (packageInfo.versionCode != versionCode || !Preconditions.isEqual(packageInfo.versionName, versionName) || !isSignedLikeInstalledApp(packageInfo)) {
                // Deletion happens only on a version or signature mismatch, not on a size mismatch
                // or an exception.
                apkFile.delete();
                return false;
            }
            result = true;
        } catch (Exception e) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            result = false;
        }

        return result;
    }

    public final void download(final String downloadUrl, final File destination, final int newVersionCode, final String newVersionName) {
        Preconditions.checkNotNull(downloadUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(destination, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(newVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), destination.getAbsolutePath());
        // A non-null currentCall that is not cancelled means a download is running, so this
        // request is dropped with no callback. A cancelled call lets a new download start.
        if (currentCall != null) {
            Call call = currentCall;
            Preconditions.checkNotNullValue(call);
            if (!call.isCanceled()) {
                return;
            }
        }

        // All I/O runs off the caller's thread; results arrive only through the stored callbacks
        // via mainHandler.
        TaskExecutor.executor.execute(() -> downloadInternal(downloadUrl, destination, newVersionCode, newVersionName));
    }

    /**
     * The given callback is posted at most once, either as update available or as no update. When
     * the configured URL is empty, only the stored two-argument callback is notified.
     */
    public final void checkForUpdate(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> resultCallback) {
        Preconditions.checkNotNull(resultCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        TaskExecutor.executor.execute(() -> fetchUpdateInfo(resultCallback));
    }

    public static void fetchUpdateInfo(Function5 resultCallback) {
        Preconditions.checkNotNull(resultCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Response response = null;

        try {
            String url = RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            Preconditions.checkNotEmpty(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The return here skips the final notifyNoUpdate post, so the Function5 callback gets
            // nothing on this path.
            if (url.length() == 0) {
                Function2 callback = UpdateDownloader.resultCallback;
                if (callback != null) {
                    mainHandler.post(() -> notifyCached(callback));
                }

                return;
            }

            Call checkRequest = httpClient.newCall((new Request.Builder()).url(url).get().build());

            Context appContext = AppContext.getAppContext();
            // The installed package's version is the baseline that the remote version must exceed.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);

            File cacheDir = AppContext.getAppContext().getCacheDir();
            // Any cached APK named after the currently installed version is deleted before the
            // request is sent.
            String apkName = String.format(apkNameFormat, packageInfo.versionCode, packageInfo.versionName);
            Preconditions.checkNotEmpty(apkName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            File cacheFile = new File(cacheDir, apkName);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            // Synchronous execute is acceptable because this method runs on the executor thread.
            response = checkRequest.execute();
            if (response.code() == 200 && response.body() != null) {
                Gson gson = new Gson();
                ResponseBody responseBody = response.body();
                Preconditions.checkNotNullValue(responseBody);
                UpdateInfo result = gson.fromJson(responseBody.string(), UpdateInfo.class);

                StringDecoder.decode(new byte[]{}, new byte[]{});
                result.getVersionCode();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                result.getVersionName();

                // Only a strictly higher version code counts. With installed 41, remote 42 posts
                // an update and remote 41 falls through to no update. A non-200 code, a null body
                // or a parse error also ends in no update.
                if (result.getVersionCode() > packageInfo.versionCode) {
                    // The return skips the no-update post below, while the finally block still
                    // closes the response.
                    mainHandler.post(() -> notifyUpdateAvailable(resultCallback, result, appContext));
                    return;
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; control continues to the no-update post after the
            // finally block.
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }

        }

        mainHandler.post(() -> notifyNoUpdate(resultCallback));
    }

    public static void downloadInternal(String downloadUrl, File destination, int expectedVersionCode, String expectedVersionName) {
        try {
            Preconditions.checkNotNull(downloadUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(destination, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(expectedVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Response response = null;

            try {
                Request request = (new Request.Builder()).url(downloadUrl).get().build();
                // currentCall is set before execute so that a concurrent download call sees the
                // request as active and returns early.
                currentCall = httpClient.newCall(request);
                Call downloadCall = currentCall;
                Preconditions.checkNotNullValue(downloadCall);
                response = downloadCall.execute();
            } catch (Exception e) {
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                currentCall = null;
                Function2 failedCallback = UpdateDownloader.INSTANCE.getResultCallback();
                if (failedCallback != null) {
                    mainHandler.post(() -> notifyRequestFailed(failedCallback));
                }
            }

            if (response != null) {
                // A non-200 code or a missing body clears currentCall and reports notifyFileFailed
                // without writing to the destination.
                if (response.code() == 200 && response.body() != null) {
                    ResponseBody responseBody = response.body();
                    Preconditions.checkNotNullValue(responseBody);
                    BufferedSource source = responseBody.source();
                    BufferedSink sink = Okio.buffer(Okio.sink(destination));

                    try {
                        ResponseBody responseBody2 = response.body();
                        Preconditions.checkNotNullValue(responseBody2);

                        // contentLength returns -1 when the server sends no length. That -1 is
                        // stored, and since the byte count is at least 0, the comparison further
                        // down then reports a request failure.
                        long totalFileLength = responseBody2.contentLength();
                        Ref.LongRef doneResult = new Ref.LongRef();
                        // The length is stored before any bytes arrive, so isValidApk compares the
                        // file size against what the server announced, not against what was
                        // received.
                        preferences.putLong(cacheLengthKey, totalFileLength);
                        while (true) {
                            // Each read moves up to 4096 bytes into the sink's buffer, and -1
                            // marks the end. For a 10000-byte body this could be 4096, 4096, 1808,
                            // then -1, with a progress post after each chunk.
                            long bytesRead = source.read(sink.getBuffer(), 4096L);
                            if (bytesRead != -1) {
                                doneResult.element += bytesRead;
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                Function2 progressCallback = UpdateDownloader.INSTANCE.getProgressCallback();

                                if (progressCallback != null) {
                                    mainHandler.post(() -> notifyProgress(progressCallback, doneResult, totalFileLength));
                                }

                                continue;
                            }

                            sink.getBuffer().writeAll(source);
                            // The flush writes the buffered bytes to the destination file before
                            // it is verified.
                            sink.flush();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});

                            Function2 callback2;
                            // If fewer or more bytes arrived than announced, the file is left on
                            // disk and reported as a request failure.
                            if (doneResult.element != totalFileLength) {
                                callback2 = UpdateDownloader.INSTANCE.getResultCallback();
                                if (callback2 != null) {
                                    mainHandler.post(() -> notifyRequestFailed(callback2));
                                }
                            } else {
                                // The same checks as isValidApk: version code, version name and
                                // signature. A mismatch deletes the file and reports
                                // notifyInstallFailed; a match reports notifyFileVerified.
                                PackageInfo packageInfo = AppContext.getInstance().getPackageManager().getPackageArchiveInfo(destination.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

                                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
                                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
                                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), expectedVersionCode);
                                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), expectedVersionName);
                                if (packageInfo.versionCode != expectedVersionCode || !Preconditions.isEqual(packageInfo.versionName, expectedVersionName) || !isSignedLikeInstalledApp(packageInfo)) {
                                    destination.delete();
                                    callback2 = UpdateDownloader.INSTANCE.getResultCallback();
                                    if (callback2 != null) {
                                        mainHandler.post(() -> notifyInstallFailed(callback2));
                                    }
                                } else {
                                    callback2 = UpdateDownloader.INSTANCE.getResultCallback();
                                    if (callback2 != null) {
                                        mainHandler.post(() -> notifyFileVerified(callback2));
                                    }
                                }
                            }
                            // The loop body runs this completion branch once, after end of stream,
                            // and then leaves the loop.
                            break;
                        }
                    } catch (Exception e) {
                        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                        Function2 callback3 = UpdateDownloader.INSTANCE.getResultCallback();
                        if (callback3 != null) {
                            mainHandler.post(() -> notifyCheckFailed(callback3));
                        }
                    } finally {
                        // This cleanup runs on every path that got a body. Callbacks were copied
                        // into locals before posting, so clearing the stored ones here does not
                        // cancel notifications already queued.
                        sink.close();
                        source.close();
                        response.close();
                        UpdateDownloader.INSTANCE.setProgressCallback(null);
                        UpdateDownloader.INSTANCE.setResultCallback(null);
                        // Clearing currentCall is what allows the next download call to start.
                        currentCall = null;
                    }

                } else {
                    currentCall = null;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Function2 resultCallback = UpdateDownloader.INSTANCE.getResultCallback();
                    if (resultCallback != null) {
                        mainHandler.post(() -> notifyFileFailed(resultCallback));
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Checks that an archive is this app's package, signed with the same certificates as the installed app.
    private static boolean isSignedLikeInstalledApp(PackageInfo archiveInfo) {
        // An archive with no signatures is rejected outright, before the installed package is
        // queried.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            Context appContext = AppContext.getAppContext();
            PackageInfo installedInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // The package name must match, and Arrays.equals compares the Signature arrays element
            // by element in order, so the same certificates in a different order fail.
            return appContext.getPackageName().equals(archiveInfo.packageName)
                    && installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Rethrows checked exceptions from the I/O calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable propagates as is;
        // the RuntimeException return type lets call sites write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
