package com.oh.device.support;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import nc.renaelcrepus.accessibility.BaseJunkApplication;

/** The app's FileProvider (declared in the manifest with the paths of @xml/file_paths): content Uris for files handed to other apps. */
public final class AppFileProvider extends FileProvider {
    public static final String AUTHORITY = "com.oh.app.fileprovider";

    /** A content Uri of this provider for the file. */
    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(BaseJunkApplication.appContext, AUTHORITY, file);
    }

    /** The same as {@link #getUriForFile(File)}, under the name the installer uses. */
    public static Uri getUri(File file) {
        return getUriForFile(file);
    }
}
