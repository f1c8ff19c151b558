package com.oh.app.modules.accacquire;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.Unit;
import nc.renaelcrepus.accessibility.AcquireGuideView;
import nc.renaelcrepus.accessibility.DialogBaseActivity;

/**
 * Shows the progress of the automatic permission acquisition ({@link AcquireGuideView}) while our
 * accessibility service works through the settings screens; AccAcquireListener brings this screen back to
 * the front when the service reports, and resets it when the run failed.
 */
public final class AccAcquireActivity extends DialogBaseActivity {

    /** What the screen shows: the progress guide, while a run goes on. */
    public static final class ViewModel {
        public AcquireGuideView guideView;

        /** The run is over: the guide goes away. */
        public final void reset() {
            AcquireGuideView view = this.guideView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            this.guideView = null;
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ViewModel viewModel = new ViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcquireGuideView guideView = new AcquireGuideView(this);
        guideView.setCloseAction(() -> {
            navigateBack();
            return Unit.INSTANCE;
        });
        this.viewModel.guideView = guideView;
        setContentView(guideView);
    }

    /** Leaves this screen. */
    public final void navigateBack() {
        finish();
    }
}
