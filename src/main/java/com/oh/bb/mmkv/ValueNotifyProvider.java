package com.oh.bb.mmkv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * Provider without data; it only serves as the authority for value notification URIs.
 */
public final class ValueNotifyProvider extends ContentProvider {
    public static final ContentUriBuilder uriBuilder;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        uriBuilder = new ContentUriBuilder(null);
    }

    public static final class ContentUriBuilder {
        public ContentUriBuilder(DefaultConstructorMarker marker) {
        }

        /**
         * Builds a URI from the package name of the given context and the given name.
         */
        public final Uri build(Context context, String name) {
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            Preconditions.checkNotNullExpression(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }
}
