package com.oh.clean.module.common;

/**
 * Receives the finds of the native scanner ({@link com.oh.clean.NativeUtils}): the native code calls
 * {@link #onProgress} once for each file or folder that a scan finds, on the thread that started the scan.
 */
public interface INativeCallback {

    /**
     * Reports one find.
     *
     * @param path         absolute path of the file or folder
     * @param type         file type of the space and APK scans (1 video, 2 image, 3 audio, 4 document,
     *                     5 APK, 6 infrequently used), number of files in a cache folder of the app-cache
     *                     scan, kind of junk of the junk-file scan (1 temp file, 2 log file, 3 empty
     *                     folder, 4 thumbnail folder)
     * @param size         size in bytes (of a folder: the sum of the files in it)
     * @param accessTime   last access time in milliseconds
     * @param modifiedTime last modification time in milliseconds
     */
    void onProgress(String path, int type, long size, long accessTime, long modifiedTime);
}
