/*
 * A content provider whose real work is handing out a binder. onCreate stores the context in a
 * static field of PrefTimestampStore. call returns a Bundle holding BatteryMonitor.INSTANCE when
 * the method name matches a fixed key. Query, insert, update, delete and getType only null-check
 * the uri and return empty results. Both keys are set in the static initializer, before any call
 * can arrive.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.accessibility.BatteryMonitor;
import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.PrefTimestampStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class MonitorProvider extends ContentProvider {
    /**
     * Method name that call compares against, and any other name gets back an empty Bundle.
     */
    public static final String methodKey;
    /**
     * Key under which the binder is put in the returned Bundle, so a client must read it with the
     * same key.
     */
    public static final String binderKey;
    public static final Companion Companion;

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Provider onCreate runs before Application.onCreate, so the store has a context this
        // early in process start.
        PrefTimestampStore.appContext = context;
        return true;
    }

    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reports zero rows affected because the provider holds no rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle result = new Bundle();
        // A mismatched method still gets a non-null, empty Bundle, so callers must check for the
        // binder key rather than for null.
        if (Preconditions.areEqual(methodKey, method)) {
            result.putBinder(binderKey, BatteryMonitor.INSTANCE);
        }


        return result;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        methodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        binderKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        Companion = new MonitorProvider.Companion((DefaultConstructorMarker) null);
    }

    /**
     * Has no members and is created once in the static initializer, with the marker always passed
     * as null.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }


}
