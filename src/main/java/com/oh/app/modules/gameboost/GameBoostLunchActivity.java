/*
 * Plays a boost animation and, as it starts, kills every app AppProcessManager reports as running,
 * on TaskExecutor's executor. When the animation ends, it launches the package named in an intent
 * extra, if that package has a launch intent. The activity closes itself on its second resume or
 * on any stop not already caused by finishing. Stopping also shows a toast, so the screen does not
 * linger once the user or the launched app takes over.
 */
package com.oh.app.modules.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.accessibility.AppProcessManager;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class GameBoostLunchActivity extends DialogBaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_lunch);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));

        Dimens dimens = Dimens.Companion.create(GameBoostLunchActivity.this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);

        {
            ((LottieAnimationView) findCachedView(R.id.boostAnimationView)).setAnimation(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((LottieAnimationView) findCachedView(R.id.boostAnimationView)).setImageAssetsFolder(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            ((LottieAnimationView) findCachedView(R.id.boostAnimationView)).addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // kill the running apps in the background while the animation plays
                    TaskExecutor.executor.execute(( ) -> {
                        // The kill loop runs as a task on TaskExecutor.executor, not in the
                        // animator callback itself. Each app in the returned list gets one killApp
                        // call.
                        List<AppInfo> apps = AppProcessManager.getRunningApps();

                        for (AppInfo app : apps) {
                            AppProcessManager.killApp(app);
                        }
                    });
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // If the activity is already finishing, for example after onStop, nothing is
                    // launched when the animation ends.
                    if (!isFinishing()) {
                        String packageName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A missing extra gives a null package name and skips the lookup.
                        // getLaunchIntentForPackage also returns null for a package with no
                        // launcher entry, and then nothing starts.
                        Intent launchIntent = packageName == null ? null : getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }
                    }
                }

            });
            ((LottieAnimationView) findCachedView(R.id.boostAnimationView)).playAnimation();
        }
        // One analytics debug event is logged per creation, right after the animation is started.
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Counts resumes: the first follows onCreate and gives 1, and any later return to the
     * foreground makes it 2 and closes the activity.
     */
    public int resumeCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount >= 2) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop while not finishing, such as when the launched app covers this screen, shows the
        // toast once and finishes. A stop caused by finish() itself skips both.
        if (!isFinishing()) {
            Toast.makeText(getApplication(), getString(R.string.game_boost_lunch_toast), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up closes the screen; every item, home included, is still passed to the superclass.
        final int HOME = android.R.id.home;
        //noinspection ConstantConditions
        switch (item.getItemId()) {
            case HOME:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Memoizes findViewById by resource id. Null results are not stored, so a missing id is
     * searched for again on each call.
     */
    public View findCachedView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view == null) { return null; }
            viewCache.put(resId, view);
        }
        return view;
    }
}
