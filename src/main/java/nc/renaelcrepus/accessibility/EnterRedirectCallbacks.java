/*
 * Watches one activity for a broadcast whose reason extra matches one of three decoded values,
 * then opens EnterActivity 200 ms after the next DialogBaseActivity resumes. The constructor
 * registers both the lifecycle callbacks and the receiver, and onActivityDestroyed undoes both
 * once the watched activity is destroyed. The redirectPending flag is the only state the receiver
 * and the resume callback share, and the first qualifying resume consumes it.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

public final class EnterRedirectCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The receiver sets this flag and onActivityResumed clears it, so one or more matching
     * broadcasts lead to at most one redirect per qualifying resume.
     */
    public boolean redirectPending;
    public Activity activity;
    public final BroadcastReceiver receiver;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public EnterRedirectCallbacks(Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A null intent or an action other than the decoded one returns early and leaves
                // the pending flag unchanged.
                if (intent == null) {
                    return;
                }
                if (!Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction())) {
                    return;
                }
                String reason = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkParameterIsNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
                // Only certain reasons mark a redirect as pending
                if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), reason)
                        || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), reason)
                        || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), reason)) {
                    EnterRedirectCallbacks.this.redirectPending = true;
                }
            }
        };
        // Both registrations are undone only in onActivityDestroyed for the watched activity, so
        // they last as long as that activity.
        BaseJunkApplication.instance.registerActivityLifecycleCallbacks(this);
        this.activity.registerReceiver(this.receiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static final void openEnterActivity(Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, EnterActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new Intent());
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 872415232 is NEW_TASK | SINGLE_TOP | CLEAR_TOP, which brings an existing EnterActivity
        // to the front and clears the activities above it.
        intent.addFlags(872415232);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_fade_in_short, R.anim.enter_fade_out_short);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When other activities are destroyed nothing happens; only the watched activity ends the
        // registrations.
        if (Preconditions.areEqual(activity, this.activity)) {
            BaseJunkApplication.instance.unregisterActivityLifecycleCallbacks(this);
            this.activity.unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Resumes of other activity types neither trigger nor clear a pending redirect.
        if (!(activity instanceof DialogBaseActivity)) {
            return;
        }
        if (this.redirectPending) {
            this.redirectPending = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // The Handler binds to the calling thread's Looper, the main thread for lifecycle
            // callbacks, and the delayed open uses the resumed activity, not the watched one.
            new Handler().postDelayed(() -> openEnterActivity(activity), 200L);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
