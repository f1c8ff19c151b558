/*
 * Checks the user's answer to a security question and, on a match, opens PasswordSetActivity.
 * onCreate builds the layout and toolbar and shows the text from PrefsStore.getAccessToken in the
 * question view. It also ties the bottom button's look and clickability to whether the answer
 * field has text. A click runs onVerifyClick, which compares the typed text with
 * PrefsStore.getSessionKey through Preconditions.isEqual. A match shows a toast and, half a second
 * later, calls openPasswordSet; a mismatch shows a different toast and leaves the screen open for
 * another try.
 */
package com.oh.app.modules.applock.lockscreen;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BaseLockActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.BezierMath;

public final class SecurityQuestionVerifyActivity extends BaseLockActivity {
    /**
     * Filled by findCachedView with views that were found, keyed by boxed id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    /**
     * Bound to the creating thread's looper; used only to delay openPasswordSet after a correct
     * answer.
     */
    public final Handler handler = new Handler();
    
    public static final void onVerifyClick(
            SecurityQuestionVerifyActivity this$0, View view) {
        
        Preconditions
                .checkNotNull(this$0, StringDecoder.decode(new byte[] {},
                new byte[] {}));
        // Copies the field's current contents into a String, so the comparison sees the text as it
        // was at click time.
        CharSequence text = String.valueOf(((AppCompatEditText) this$0
                .findCachedView(R.id.editTextView)).getText());
        // An empty field does nothing, with no toast, even if the button is clickable.
        if (text.length() == 0) {
            return;
        }
        // The typed text is passed unchanged, so any trimming or case handling comes only from
        // Preconditions.isEqual.
        if (Preconditions.isEqual(text, PrefsStore.getSessionKey())) {
            Toast.makeText(BaseJunkApplication.appContext,
                    StringDecoder.decode(new byte[] {},
                    new byte[] {}), Toast.LENGTH_LONG).show();
            // The 500 ms delay lets the success toast appear before the screen is replaced.
            this$0.handler.postDelayed(() -> SecurityQuestionVerifyActivity.openPasswordSet(this$0), 500L);
        }
        else {
            Toast.makeText(BaseJunkApplication.appContext,
                    StringDecoder.decode(new byte[] {},
                    new byte[]{}), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question_verify);
        Dimens dimens = Dimens.Companion.create(this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        RelativeLayout rootView = ((RelativeLayout) findCachedView(R.id.rootView));
        rootView.setPadding(0,
                Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findCachedView(R.id.questionView)).setText(PrefsStore.getAccessToken());
        ((AppCompatEditText) findCachedView(R.id.editTextView)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Preconditions.checkNotNull(s,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                // Re-evaluated on each edit, so clearing the field disables the button and hides
                // its shadow again.
                boolean enabled = s.length() > 0;
                SecurityQuestionVerifyActivity this_ =
                        SecurityQuestionVerifyActivity.this;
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
        
        FlashButton bottomButton = (FlashButton) findCachedView(R.id.bottomButton);
        // Passes this activity to the static handler, which needs it for views, the handler and
        // navigation.
        bottomButton.setOnClickListener(v -> {
            SecurityQuestionVerifyActivity.onVerifyClick(this, v);
        });
    }
    
    public static final void openPasswordSet(
            SecurityQuestionVerifyActivity this$0) {
        Preconditions.checkNotNull(this$0,
                StringDecoder.decode(new byte[] {},
                new byte[] {}));
        // With CLEAR_TOP and SINGLE_TOP, an instance of PasswordSetActivity already in the task is
        // reused and the activities above it are removed, instead of a new copy being stacked.
        this$0.startActivity((new Intent(this$0,
                PasswordSetActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing here keeps back navigation from PasswordSetActivity from returning to the
        // question screen.
        this$0.finish();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen without verifying; the item still reaches the
        // superclass afterwards.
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

        // A miss searches the hierarchy once; only a found view is cached, so a later call with
        // the same id returns it from the map.
        view = this.findViewById(v);

        if (view != null) {
            map.put(n, view);
            return view;
        }
        return null;
    }
}
