/*
 * Reacts to one broadcast action by forgetting a package's blocked notifications and then
 * refreshing the notification bar. The package name comes from the intent's data uri. It is first
 * removed from BlockedNotificationStore on the calling thread. A task on TaskExecutor.executor
 * then deletes that package's rows through BlockedNotificationProvider's uri and calls
 * NotificationOrganizerBarProvider.HELPER.refresh(). Failures in that background step are printed,
 * not thrown.
 */
package com.oh.app.modules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BlockedNotificationStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {
    public final String tag;

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
        if (intent != null) {
            String action = intent.getAction();
            // Empty actions, and any action other than the decoded one, are ignored.
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // If the decoded boolean extra is true, handling stops. A missing extra
                    // defaults to false, so handling goes on.
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        return;
                    }

                    Uri data = intent.getData();
                    if (data == null) {
                        return;
                    }

                    // The scheme-specific part of the data uri is taken as the package name; an
                    // empty part ends handling.
                    String schemeSpecificPart = data.getSchemeSpecificPart();
                    if (TextUtils.isEmpty(schemeSpecificPart)) {
                        return;
                    }

                    String packageName = schemeSpecificPart;
                    Preconditions.checkExpressionNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The store entry is removed synchronously, while the provider rows are
                    // removed later on the executor. The two are not updated atomically.
                    BlockedNotificationStore.removeBlockedPackage(packageName);
                    TaskExecutor appExecutors = TaskExecutor.INSTANCE;
                    TaskExecutor.executor.execute(() -> {
                        removeBlockedNotification$NotificationOrganizerReceiver(packageName, this);
                    });
                }
            }
        }
    }

    /**
     * Runs on the executor thread. receiver must be non-null; packageName is used only as the
     * delete argument.
     */
    public static final void removeBlockedNotification$NotificationOrganizerReceiver(String packageName, NotificationOrganizerReceiver receiver) {
        Preconditions.checkParameterNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.appContext;
            Preconditions.checkExpressionNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The selection is a decoded string that takes packageName as its single argument.
            int deleteCount = contentResolver.delete(uriFactory.getNotificationUri(context),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{packageName});
            // The deleted-row count is only passed to checkValue; the bar refresh runs whether
            // zero or many rows were removed.
            Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), deleteCount);
            NotificationOrganizerBarProvider.HELPER.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tag gets a decoded string once per receiver instance.
     */
    public NotificationOrganizerReceiver() {
        this.tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
