package nc.renaelcrepus.accessibility;

import android.content.Intent;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AccAcquireListener implements RecycleBinManager.ProgressListener {
    public final AccAcquireActivity activity;

    public AccAcquireListener(AccAcquireActivity accAcquireActivity) {
        this.activity = accAcquireActivity;
    }

    public static final void restartActivity(AccAcquireActivity accAcquireActivity) {
        Preconditions.checkParameter(accAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AcquireGuideView acquireGuideView = accAcquireActivity.viewModel.guideView;
        if (acquireGuideView != null) {
            AcquireGuideView acquireGuideView2 = acquireGuideView;
            if (acquireGuideView2.currentIndex == (acquireGuideView2.items.size() - 1)) {
                acquireGuideView2.postDelayed(() -> AcquireGuideView.runStepNow(acquireGuideView2), 500L);
            } else {
                acquireGuideView2.autoHidePending = true;
            }
        }
        Intent intent = new Intent(accAcquireActivity, AccAcquireActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(872415232);
        accAcquireActivity.startActivity(intent);
        accAcquireActivity.navigateBack();
    }

    public static final void resetAcquireState(AccAcquireActivity accAcquireActivity) {
        Preconditions.checkParameter(accAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        accAcquireActivity.viewModel.reset();
    }

    @Override
    public void onStart() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onProgress(int progress, int total) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AccAcquireActivity accAcquireActivity = this.activity;
        accAcquireActivity.handler.post(() -> restartActivity(accAcquireActivity));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (progress > 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public void onFinish(int progress, boolean success, String path) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCancel() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCount(int code) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        AccAcquireActivity accAcquireActivity = this.activity;
        accAcquireActivity.handler.post(() -> resetAcquireState(accAcquireActivity));
    }
}
