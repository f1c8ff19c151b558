/*
 * Lets the user pick a security question from a spinner, type an answer, save both, and then
 * closes the screen. onCreate builds the layout and toolbar. It also adds a text watcher that
 * makes the bottom button clickable only while the answer field holds text, and routes the
 * button's clicks to onSaveClick. onSaveClick writes the question through PrefsStore and the
 * answer into an MmkvStore, shows a toast, and after one second calls finishDelayed on the shared
 * handler. Every view lookup goes through findCachedView, which memoizes hits in viewCache.
 */
package com.oh.app.modules.applock.lockscreen;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppLockGateActivity;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.BezierMath;

public final class SecurityQuestionSetActivity extends AppLockGateActivity {
    /**
     * Keyed by the boxed view id and filled lazily by findCachedView; an id whose lookup returned
     * null is never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public final String labelText = StringDecoder.decode(new byte[] {},
            new byte[] {});
    
    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity, so
     * the delayed finish posted in onSaveClick runs back on that thread.
     */
    public final Handler handler = new Handler();
    
    /**
     * Static, with the activity passed explicitly; the button listener set in onCreate supplies
     * this.
     */
    public static final void onSaveClick(
            SecurityQuestionSetActivity this$0, View view) {
        
        Preconditions.checkNotNull(this$0,
                StringDecoder.decode(new byte[] {},
                new byte[] {}));
        String text = String.valueOf(((AppCompatEditText) this$0
                .findCachedView(R.id.editTextView))
                .getText());
        // Rejects an empty answer here as well, so nothing is saved even if the button is
        // clickable before the watcher has ever run.
        if (text.length() == 0) {
            return;
        }
        // Saves the displayed text of the chosen spinner entry, not its position.
        String selectedQuestion = ((AppCompatSpinner) this$0
                .findCachedView(R.id.spinnerView))
                .getSelectedItem().toString();
        StringDecoder.decode(new byte[] {},
                new byte[] {});
        StringDecoder.decode(new byte[] {},
                new byte[]{});
        
        PrefsStore.setSecurityQuestion(selectedQuestion);
        // Holding the PrefsStore class lock serializes this answer write with any other code that
        // synchronizes on the same class object.
        synchronized (PrefsStore.class) {
            Preconditions.checkNotNull(text,
                    StringDecoder.decode(new byte[] {},
                    new byte[] {}));
            MmkvStore.Companion.create(StringDecoder.decode(new byte[] {},
                    new byte[] {}))
                    .putString(StringDecoder.decode(new byte[] {},
                    new byte[] {}), text);
        }
        Toast.makeText(BaseJunkApplication.appContext,
                StringDecoder.decode(new byte[] {},
                new byte[] {}), Toast.LENGTH_LONG).show();
        Analytics.logDebug(StringDecoder.decode(new byte[] {},
                new byte[] {}));
        // The delay keeps the toast visible before the screen closes; a click at t=0 finishes the
        // activity at about t=1000 ms.
        this$0.handler.postDelayed(() -> finishDelayed(this$0), 1_000L);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question_set);
        Dimens dimens = Dimens.Companion.create(this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        RelativeLayout rootView = ((RelativeLayout) findCachedView(R.id.rootView));
        // Because the status bar was just made transparent, padding the root by
        // Dimens.statusBarHeight keeps the toolbar and content below it.
        rootView.setPadding(0,
                Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
        // exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((AppCompatEditText) findCachedView(R.id.editTextView))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        Preconditions.checkNotNull(s,
                                StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                        // Both branches set all three properties on every edit, so deleting the
                        // last character disables the button and hides its shadow again.
                        boolean enabled = s.length() > 0;
                        SecurityQuestionSetActivity this_ =
                                SecurityQuestionSetActivity.this;
                        if (enabled) {
                            ((AppCompatImageView) this_.findCachedView(
                                    R.id.buttonShadowView)).setVisibility(View.VISIBLE);
                            ((FlashButton) this_.findCachedView(R.id.bottomButton))
                                    .setBackgroundResource( R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                            ((FlashButton) this_.findCachedView(R.id.bottomButton))
                                    .setClickable(true);
                        } else {
                            ((FlashButton) this_.findCachedView(R.id.bottomButton))
                                    .setBackgroundResource(
                                            R.drawable.shape_corner_app_lock_button_disable);
                        ((AppCompatImageView) this_.findCachedView(
                                R.id.buttonShadowView)).setVisibility(View.GONE);
                        ((FlashButton) this_.findCachedView(R.id.bottomButton)).setClickable(false);
                    }
                    
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s,
                            int start, int count, int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        
                    }
                });
        ((FlashButton) findCachedView(R.id.bottomButton))
                .setOnClickListener(v -> SecurityQuestionSetActivity.onSaveClick(this, v));
    }
    
    /**
     * Called only from the handler runnable posted in onSaveClick.
     */
    public static final void finishDelayed(
            SecurityQuestionSetActivity this$0) {
        Preconditions.checkNotNull(this$0,
                StringDecoder.decode(new byte[] {},
                new byte[] {}));
        this$0.finish();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen; every item, including that one, is still passed to
        // the superclass and its result is returned.
        if (BezierMath.getItemId(new byte[] {},
                new byte[] {},
                item)
                == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    // Looks up a view by id, caching views that were found.
    public View findCachedView(int v) {

        View view;
        Integer n = Integer.valueOf(v);
        Map<Integer,View> map = this.viewCache;
        view = map.get(n);
        if (view != null) {
            return view;
        }

        // A cache miss falls through to the normal hierarchy search; e.g. the first R.id.toolbar
        // call stores the view and later calls return it from the map.
        view = this.findViewById(v);

        if (view != null) {
            map.put(n, view);
            return view;
        }
        // Returning null for an id absent from the current layout means callers' casts succeed but
        // the next method call on the result throws.
        return null;
    }
}
