/*
 * Exposes app-lock control through a content provider. The query, type, insert, delete and update
 * operations only reject a null uri and then return null or zero. call() turns a method name plus
 * optional extras into one command on the shared AppLockManager instance. Each branch of call()
 * reads at most one value from the extras and ignores the request when the name, extras or value
 * is missing. Every path returns a newly created Bundle that no branch fills.
 */
package com.oh.app.modules.applock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.AppLockManager;
import nc.renaelcrepus.accessibility.Preconditions;

public final class AppLockProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // The decoded values are discarded; returning true tells Android the provider started
        // successfully.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null uri is rejected before the null cursor is returned, so no rows are ever served
        // from here.
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A null method name is rejected first because the switch below calls method.hashCode(),
        // which would throw a NullPointerException on null.
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The caller receives this same Bundle on every path and nothing is put into it, so the
        // reply carries no indication of whether a command ran.
        Bundle result = new Bundle();

        StringDecoder.decode(new byte[]{}, new byte[]{});

        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), method);

        // Dispatch on the method name's hash, then confirm with equals
        String addLockedPackage;
        // Each case constant is matched against the name's hash and then confirmed with equals,
        // since different names can share a hash; a failed equals returns the empty result with no
        // action.
        switch (method.hashCode()) {
            case -2099036951:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                // The start, stop and screen-listener commands need no extras, so only the method
                // name has to match.
                AppLockManager.instance.startWhenReady();
                return result;
            case -1710405344: {
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                Integer setLockMode;
                // Bundle.getInt yields 0 for a missing key, and null extras give null here. Only
                // explicit values 1 or 2 change the mode: 2 calls setLockMode(2), while 0, 3 or
                // null leave the mode unchanged.
                if (extras == null) {
                    setLockMode = null;
                } else {
                    setLockMode = extras.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (setLockMode == null || setLockMode.intValue() != 2) {
                    if (setLockMode == null || setLockMode.intValue() != 1) {
                        return result;
                    }
                    AppLockManager.instance.setLockMode(1);
                    return result;
                }
                AppLockManager.instance.setLockMode(2);
                return result;
            }
            // Like the case at -230850860, a non-null package string leaves through break to the
            // addLockedPackage call after the switch rather than returning early.
            case -1516916019:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                addLockedPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (addLockedPackage == null) {
                    return result;
                }
                break;
            case -1280782911: {
                // String commands require non-null extras holding a non-null string under the
                // decoded key; otherwise the request is dropped silently and nothing reaches
                // AppLockManager.
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                String addUnlockedPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (addUnlockedPackage == null) {
                    return result;
                }
                AppLockManager.instance.addUnlockedPackage(addUnlockedPackage);
                return result;
            }
            case -694753209: {
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                String removeUnlockedPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (removeUnlockedPackage == null) {
                    return result;
                }
                AppLockManager.instance.removeUnlockedPackage(removeUnlockedPackage);
                return result;
            }
            case -308995325: {
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                String setPendingAllowPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (setPendingAllowPackage == null) {
                    return result;
                }
                AppLockManager.instance.setPendingAllowPackage(setPendingAllowPackage);
                return result;
            }
            case -230850860:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                addLockedPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (addLockedPackage == null) {
                    return result;
                }
                break;
            case -142072732:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                AppLockManager.instance.stopWhenReady();
                return result;
            case 166453473:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                AppLockManager.instance.registerScreenListener();
                return result;
            case 287379460:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                // Missing extras or a missing key both pass false, because getBoolean defaults to
                // false when the key is absent.
                AppLockManager.instance.setTempUnlock(extras == null ? false
                        : extras.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return result;
            case 1684417036: {
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                String setPendingAllowHint = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (setPendingAllowHint == null) {
                    return result;
                }
                AppLockManager.instance.setPendingAllowHint(setPendingAllowHint);
                return result;
            }
            case 1870749359:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                AppLockManager.instance.unregisterScreenListener();
                return result;
            // Unrecognised method names land here and get the empty result with no side effect.
            default:
                return result;
        }
        // Reached only through the two break paths, whose checks guarantee addLockedPackage is
        // non-null here.
        AppLockManager.instance.addLockedPackage(addLockedPackage);
        return result;
    }
}
