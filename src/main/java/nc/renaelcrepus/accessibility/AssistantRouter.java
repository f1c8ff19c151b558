/*
 * Sends small values to a content provider of this app by calling provider methods on a URI built
 * from the app's package name. Each send method packs one value into a Bundle under KEY_STATUS or
 * KEY_VALUE, and the method constant it passes selects what the provider does with it. The
 * constants are filled once in the static initializer, and getContentUri needs
 * BaseJunkApplication.appContext to be set before any send is made.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.os.Bundle;

/**
 * 处理通过ContentProvider实现进程间通信
 */
public final class AssistantRouter {

    public static final String KEY_ROUTE;

    public static final String KEY_EXTRA;

    public static final String METHOD_SEND_STATUS;

    public static final String METHOD_SEND_NAME;

    public static final String METHOD_SEND_NUMBER;

    /**
     * Bundle key for the int passed to sendStatus.
     */
    public static final String KEY_STATUS;

    /**
     * Bundle key shared by sendName and sendNumber; the method name, not the key, tells them
     * apart.
     */
    public static final String KEY_VALUE;

    /** Method of the app lock provider that starts the lock monitor. */
    public static final String CONTENT_PATH;

    /** Method of the app lock provider that waits for usage access to start the lock monitor. */
    public static final String ACTION_SHOW_NAME;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ROUTE = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        METHOD_SEND_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        METHOD_SEND_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        METHOD_SEND_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        CONTENT_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ACTION_SHOW_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Builds a new Uri on every call by joining a prefix, the package name and a suffix; the
     * Kotlin check throws if parse gave null.
     */
    public static final Uri getContentUri() {
        Uri contentUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseJunkApplication.appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullExpressionValue(contentUri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return contentUri;
    }

    public static final void sendStatus(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        // Unlike the other two senders, no exception is caught here, so a failed call reaches the
        // caller.
        CollectionUtils.call(getContentUri(), METHOD_SEND_STATUS, null, bundle);
    }

    public static final void sendName(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALUE, str);
        try {
            CollectionUtils.call(getContentUri(), METHOD_SEND_NAME, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static final void sendNumber(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALUE, str);
        try {
            CollectionUtils.call(getContentUri(), METHOD_SEND_NUMBER, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
