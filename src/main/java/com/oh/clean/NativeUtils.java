package com.oh.clean;

import com.oh.clean.module.common.INativeCallback;

import nc.renaelcrepus.accessibility.StringDecoder;

public final class NativeUtils {

    public static final NativeUtils INSTANCE;

    public final native void nativeCancelScanApk(long ptr);

    public final native void nativeCancelScanAppCache(long ptr);

    public final native void nativeCancelScanJunkFile(long ptr);

    public final native void nativeCancelScanSpace(long ptr);

    public final native long nativeCreateScanApk(String path, int flags);

    public final native long nativeCreateScanAppCache(String path, int flags);

    public final native long nativeCreateScanJunkFile(String path, int flags);

    public final native long nativeCreateScanSpace(String path, int flags);

    public final native long nativeGetDirSize(String path);

    public final native long nativeGetFileSize(String path);

    public final native void nativeStartScanApk(long ptr, INativeCallback callback);

    public final native void nativeStartScanAppCache(long ptr, INativeCallback callback);

    public final native void nativeStartScanJunkFile(long ptr, INativeCallback callback);

    public final native void nativeStartScanSpace(long ptr, INativeCallback callback);

    static {
        NativeUtils nativeUtils = new NativeUtils();
        INSTANCE = nativeUtils;
        // Loads the native library that implements the scanning methods.
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
