/*
 * Declares a content provider that serves no data. It reports a successful start, and every query,
 * type lookup, insert, delete and update returns null or zero after passing its Uri to the
 * Preconditions check, while call() hands back a new empty Bundle. No state is kept, so calls need
 * no order.
 */
package com.oh.app.userpresent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class UserPresentProvider extends ContentProvider {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final boolean onCreate() {
        // Returning true tells the system the provider loaded; there is nothing to open.
        return true;
    }
    @Override
    public final Cursor query(final Uri uri, final String[] array, final String s, final String[] array2, final String s2) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null Cursor means no rows, so callers get no data for any Uri.
        return null;
    }
    @Override
    public final String getType(final Uri uri) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }
    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }
    @Override
    public final int delete(final Uri uri, final String s, final String[] array) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reports zero rows affected, since nothing is stored to remove.
        return 0;
    }
    @Override
    public final int update(final Uri uri, final ContentValues contentValues, final String s, final String[] array) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }
    @Override
    public final Bundle call(final String method, final String s, final Bundle bundle) {
        Preconditions.checkParameterIsNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fresh empty Bundle rather than null, so a caller can read keys from the result and
        // simply find none.
        return new Bundle();
    }
}
