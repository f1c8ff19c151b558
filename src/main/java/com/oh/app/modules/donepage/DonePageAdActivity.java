/*
 * Shows a result screen after a finished task, built from a parcelable parameter object passed in
 * the launching intent. onCreate fills the toolbar title, picks one of three header views from
 * which numeric fields of that object are positive, adds it to the header container and hides the
 * content container off to the side of its final position. The first call to onWindowFocusChanged
 * then fades and slides that content into place, and the close button or the toolbar's up arrow
 * finishes the activity.
 */
package com.oh.app.modules.donepage;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapConverter;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DonePageTimeHeader;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeHeaderView;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import android.view.ViewPropertyAnimator;
import nc.renaelcrepus.accessibility.WifiDoneHeaderView;

/**
 * Views are looked up once in onCreate and kept in fields so that onWindowFocusChanged can animate
 * the same content container later.
 */
public final class DonePageAdActivity extends DialogBaseActivity {
    /**
     * Set on the first focus change, whether focus was gained or lost, so the entrance animation
     * runs at most once per instance.
     */
    public boolean animated;
    public ViewGroup contentContainer;
    public ViewGroup headerContainer;
    public ViewGroup adContainer;
    /**
     * Never left null after onCreate: a missing intent extra is replaced by a freshly built
     * DoneParam, whose field values then decide which header appears.
     */
    public DonePageUtils.DoneParam doneParam;
    /**
     * Read from the intent in onCreate, with an empty string when the extra is absent.
     */
    public String source;

    public DonePageAdActivity() {
        new LinkedHashMap<>();
        this.source = "";
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_done_page_ad);
        // The status bar is made transparent, so the root view is padded below by the status bar
        // height to keep the toolbar from sitting under it.
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        View rootView = this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        int statusBarHeight = Dimens.statusBarHeight;
        rootView.setPadding(0, statusBarHeight, 0, 0);
        View toolbarView = this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        Preconditions.checkNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        // Installing the toolbar as the action bar is what lets the up arrow reach
        // onOptionsItemSelected as the home item.
        this.setSupportActionBar(toolbar);
        ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        View contentView = this.findViewById(R.id.content_container);
        // Each container is checked for null before its cast, so a layout without one of these ids
        // fails at this point.
        Preconditions.checkNotNull(contentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentContainer = (ViewGroup) contentView;
        View headerView = this.findViewById(R.id.header_container);
        Preconditions.checkNotNull(headerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.headerContainer = (ViewGroup) headerView;
        View adView = this.findViewById(R.id.ad_container);
        Preconditions.checkNotNull(adView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adContainer = (ViewGroup) adView;
        DonePageUtils.DoneParam parcelableExtra = (DonePageUtils.DoneParam) this.getIntent()
                .getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Falling back to a default object keeps every later read of doneParam from meeting a
        // missing extra.
        this.doneParam = parcelableExtra == null ? new DonePageUtils.DoneParam() : parcelableExtra;
        String stringExtra = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = stringExtra == null ? "" : stringExtra;
        DonePageUtils.DoneParam titleParam = this.doneParam;
        if (titleParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(titleParam.title);
        ViewGroup content = this.contentContainer;
        if (content == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Content starts invisible and shifted down; onWindowFocusChanged reverses both once the
        // window is shown.
        content.setAlpha(0.0F);
        content = this.contentContainer;
        if (content == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Screen density is cached lazily; -1 means it was not read yet
        if (BitmapConverter.density == -1.0F) {
            BitmapConverter.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // The shift is 44 density-independent pixels turned into pixels, for example 44 times 2.0
        // gives 88 pixels on a density-2 screen.
        content.setTranslationY(44.0F * BitmapConverter.density);
        DonePageUtils.DoneParam param = this.doneParam;
        if (param == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The header shown depends on which kind of result the finished task reported
        RelativeLayout header;
        ViewGroup container;
        // The checks run in order and the first positive field wins: with count 3 and endTime 5
        // the time header is chosen, with count 0 and endTime 5 the network header, and with both
        // at zero or below the size header.
        if (param.count > 0L) {
            DonePageTimeHeader timeHeader = new DonePageTimeHeader(this);
            header = timeHeader;
            DonePageUtils.DoneParam titleSource = this.doneParam;
            if (titleSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            timeHeader.setTitle(titleSource.subtitle);
            DonePageUtils.DoneParam timeSource = this.doneParam;
            if (timeSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The time header takes the subtitle as its title and count as its time value.
            timeHeader.setTime(timeSource.count);
            container = this.headerContainer;
            if (container == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (param.endTime > 0L) {
            WifiDoneHeaderView wifiHeader = new WifiDoneHeaderView(this);
            header = wifiHeader;
            DonePageUtils.DoneParam delaySource = this.doneParam;
            if (delaySource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Three different fields feed the network header: startTime as the delay, endTime as
            // the download speed and updateTime as the upload speed.
            wifiHeader.setNetDelayTime(delaySource.startTime);
            DonePageUtils.DoneParam downloadSource = this.doneParam;
            if (downloadSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiHeader.setNetDownloadSpeed(downloadSource.endTime);
            DonePageUtils.DoneParam uploadSource = this.doneParam;
            if (uploadSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiHeader.setNetUploadSpeed(uploadSource.updateTime);
            container = this.headerContainer;
            if (container == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            SizeHeaderView sizeHeader = new SizeHeaderView(this);
            header = sizeHeader;
            DonePageUtils.DoneParam sizeSource = this.doneParam;
            if (sizeSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The size header reads timestamp as its size, code as its degree and subtitle as its
            // description.
            sizeHeader.setSize(sizeSource.timestamp);
            DonePageUtils.DoneParam degreeSource = this.doneParam;
            if (degreeSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            sizeHeader.setDegree(degreeSource.code);
            DonePageUtils.DoneParam descSource = this.doneParam;
            if (descSource == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            sizeHeader.setDesc(descSource.subtitle);
            container = this.headerContainer;
            if (container == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Only the header chosen above is added, so the header container holds just one of the
        // three view types.
        container.addView(header);

        // The close button goes through the static onCloseClick helper rather than calling finish
        // directly.
        this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hg).setOnClickListener(it -> onCloseClick(this, it));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged can fire many times, for example when a dialog takes focus and
        // gives it back; the flag keeps the content from replaying its entrance.
        if (!this.animated) {
            this.animated = true;
            ViewGroup content = this.contentContainer;
            if (content == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ViewPropertyAnimator animator = content.animate();
            animator.alpha(1.0F);
            animator.translationY(0.0F);
            // Control points (0, 0) and (0.2, 1) give an ease-out curve: the content moves fastest
            // at first and settles gently into place.
            animator.setInterpolator(new PathInterpolator(0.0F, 0.0F, 0.2F, 1.0F));
            // Over 160 milliseconds alpha goes from 0 to 1 and the 44 dp offset set in onCreate
            // shrinks to 0.
            animator.setDuration(160L);
            animator.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the item id resolves to the home (up) id, the activity finishes; the superclass
        // result is returned in every case.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the activity argument for null before finishing it; the view that was clicked is not
     * used.
     */
    public static final void onCloseClick(DonePageAdActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }
}
