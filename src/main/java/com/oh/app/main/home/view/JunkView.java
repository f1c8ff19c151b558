/*
 * A header panel that shows the scanned junk size as a number counting upward, and recolours
 * nested child views for the has-junk or no-junk state. The constructor inflates the layout and
 * builds scanAnimator, a 0-to-1 animator lasting one second that repeats without end. Each of its
 * frames calls updateSize, which moves currentSize toward totalSize in steps sized by the
 * remaining gap and then rewrites the text through updateSizeText. The scanning flag decides
 * whether reaching the total finishes the ScanView and cancels the animator. Every child lookup
 * goes through findCachedView, which stores findViewById results per id.
 */
package com.oh.app.main.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.JunkScanManager;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class JunkView extends ConstraintLayout {
    public final String encodedText;
    public ValueAnimator scanAnimator;
    /**
     * The size now on screen; updateSize only moves it upward and clamps it at totalSize.
     */
    public long currentSize;
    public long totalSize;
    /**
     * While this is true, reaching totalSize neither finishes the ScanView nor cancels the
     * animator, so the count holds at the total and can continue if totalSize grows.
     */
    public boolean scanning;
    /**
     * Lazily filled map from id to view; an id that is not found is left out, so it is searched
     * again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Called on every animator frame. The step depends on the remaining gap: under 1024 it adds
     * 100, under 1048576 it adds 4096, under 1073741824 it adds 4194304, and otherwise it adds
     * 4294967296. For example, with a total of 5000000 and a current value of 0, the gap falls in
     * the third band, so the value jumps to 4194304; on the next frame the gap is 805696, so the
     * step becomes 4096.
     */
    public static final void updateSize(JunkView this$0, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long diffSize = this$0.totalSize - this$0.currentSize;
        long diff = 1024L;
        // A gap of zero or less also lands here, and the clamps below pull the value back to
        // totalSize.
        if (diffSize < diff) {
            diff = 100;
        } else {
            diff = 1048576L;
            if (diffSize < diff) {
                diff = 4096;
            } else {
                diff = 1073741824L;
                if (diffSize < diff) {
                    diff = 4194304;
                } else {
                    diff = 4294967296L;
                }
            }
        }

        this$0.currentSize += diff;
        // Inside the last 512000 of the total, the value is clamped, and when not scanning the
        // ScanView is finished on every frame spent in this window.
        if (this$0.currentSize >= (this$0.totalSize - 512000)) {
            if (this$0.currentSize > this$0.totalSize) {
                this$0.currentSize = this$0.totalSize;
            }
            if (!this$0.scanning) {
                ((ScanView) this$0.findCachedView(R.id.scanView)).finishScan();
            }
        }

        // With scanning false, reaching the total cancels the repeating animator; with scanning
        // true, the value stays pinned at totalSize and the animator keeps running.
        if (this$0.currentSize >= this$0.totalSize) {
            this$0.currentSize = this$0.totalSize;
            if (!this$0.scanning) {
                this$0.scanAnimator.cancel();
            }
        }
        this$0.updateSizeText(this$0.currentSize);
    }

    /**
     * Switches every layer between the has-junk and no-junk look: the gradient palette, the outer
     * hexagon fill, the inner border and background gradients, and the title and description text
     * colours.
     */
    public final void applyJunkState(boolean hasJunk) {
        // 应用于 junk gradient view
        JunkGradientView junkGradientView = (JunkGradientView) findCachedView(R.id.junkGradientView);
        GradientDrawable gradientDrawable = junkGradientView.background;
        if (hasJunk) {
            gradientDrawable.setColors(junkGradientView.hasGarbageColors);
        } else {
            gradientDrawable.setColors(junkGradientView.noGarbageColors);
        }
        // Setting the background again makes the view show the drawable's new colours.
        junkGradientView.setBackground(junkGradientView.background);

        // 应用于 scan view
        ScanView scanView = (ScanView) findCachedView(R.id.scanView);
        HexagonOuterBackgroundView hexagonOuterBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        int colorResId = hasJunk ? R.color.main_outer_large_hexagon_has_junk_background : R.color.main_outer_large_hexagon_no_junk_background;
        hexagonOuterBackgroundView.fillPaint.setColor(CollectionUtils.getColor(colorResId));
        // Asks for a redraw so the new fill colour appears; postInvalidate can be called from any
        // thread.
        hexagonOuterBackgroundView.postInvalidate();

        // 应用于 inner scan view
        InnerScanView scanInnerView = (InnerScanView) scanView.findCachedView(R.id.scanInnerView);
        // 应用于 inner hexagon border view
        HexagonInnerBorderView hexagonInnerBorderView = (HexagonInnerBorderView) scanInnerView.findCachedView(R.id.hexagonInnerBorderView);
        {
            // Posted to the view's queue, so the inner gradients change after this method returns,
            // not during it.
            hexagonInnerBorderView.post(() -> HexagonInnerBorderView.updateGradient(hasJunk, hexagonInnerBorderView));
        }
        // 应用于 inner hexagon background view
        HexagonInnerBackgroundView hexagonInnerBackgroundView = (HexagonInnerBackgroundView) scanInnerView.findCachedView(R.id.hexagonInnerBackgroundView);
        {
            hexagonInnerBackgroundView.post(() -> HexagonInnerBackgroundView.updateGradient(hasJunk, hexagonInnerBackgroundView));
        }
        if (hasJunk) {
            ((TextView) scanInnerView.findCachedView(R.id.cleanTitle)).setTextColor(scanInnerView.titleHasJunkColor);
            ((TextView) scanInnerView.findCachedView(R.id.cleanSizeDesc)).setTextColor(scanInnerView.descHasJunkColor);
        } else {
            ((TextView) scanInnerView.findCachedView(R.id.cleanTitle)).setTextColor(scanInnerView.titleNoJunkColor);
            ((TextView) scanInnerView.findCachedView(R.id.cleanSizeDesc)).setTextColor(scanInnerView.descNoJunkColor);
        }
    }

    /**
     * State 1 shows the total from JunkScanManager in has-junk colours. State 2 replaces the
     * description with a fixed decoded text in no-junk colours. Both states then start ScanView's
     * scan animation.
     */
    public final void setScanState(int state) {
        switch (state) {
            case 1: {
                updateSizeText(JunkScanManager.totalSize.get());
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setTextColor(CollectionUtils.getColor(R.color.main_junk_view_has_junk_desc_color));
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanTitle)).setTextColor(CollectionUtils.getColor(R.color.main_junk_view_has_junk_title_color));

                break;
            }

            case 2: {
                final byte[] data = new byte[]{};
                final byte[] key = new byte[]{};
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setText(StringDecoder.decode(data, key));
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setTextColor(CollectionUtils.getColor(R.color.main_junk_view_no_junk_desc_color));
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanTitle)).setTextColor(CollectionUtils.getColor(R.color.main_junk_view_no_junk_title_color));
                break;
            }

            default:
                // Any other state returns here, so no text changes and no animation starts.
                return;
        }
        ((ScanView) findCachedView(R.id.scanView)).startScanAnimation();
    }

    /**
     * Clears ScanView's scanning flag first. The ripple is stopped and ScanView's animator
     * cancelled only if that animator exists and is running. This view's own scanAnimator is left
     * alone.
     */
    public final void stopAnimations() {
        ScanView scanView = (ScanView) findCachedView(R.id.scanView);
        scanView.scanning = false;
        Animator scanAnimator = scanView.scanAnimator;
        if (scanAnimator != null && scanAnimator.isRunning()) {
            ((HexagonRippleView) scanView.findCachedView(R.id.hexagonRippleView)).setIsTowRippleShouldRun(false);
            Animator runningAnimator = scanView.scanAnimator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            }
        }
    }

    public final long getTotalSize() {
        return totalSize;
    }

    /**
     * Fades only the gradient layer; the sibling views keep their alpha.
     */
    public final void setBackgroundAlpha(float f) {
        ((JunkGradientView) findCachedView(R.id.junkGradientView)).setAlpha(f);
    }

    /**
     * The Kotlin callback is wrapped in CleanButtonClickListener before ScanView receives it.
     */
    public final void setCleanButtonOnClickListener(Function0<Unit> onClickListener) {
        Preconditions.checkNotNullParameter(onClickListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ScanView) findCachedView(R.id.scanView)).setCleanButtonOnClickListener(new CleanButtonClickListener(onClickListener));
    }

    public final void setTotalSize(long j) {
        totalSize = j;
    }

    /**
     * Returns null when the id is not in this hierarchy. Callers here cast and use the result
     * directly, so every id they pass must exist in the inflated layout.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * The size is formatted by SizeFormatter with the flag set to false, then placed into the
     * string resource as its single format argument.
     */
    public final void updateSizeText(long size) {
        String sizeStr = SizeFormatter.INSTANCE.format(size, false);
        ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setText(getContext().getString(R.string.main_home_scan_bottom_title, sizeStr));
    }

    public final void refreshScanView() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ((ScanView) findCachedView(R.id.scanView)).startScanAnimation();
    }

    /**
     * Inflation must come first, because updateSizeText at the end looks up children of the
     * inflated layout.
     */
    public JunkView(Context context, AttributeSet attributeSets) {
        super(context, attributeSets, 0);
        encodedText = StringDecoder.decode(new byte[]{}, new byte[]{});

        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_junk_view, this, true);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanAnimator = animator;
        HashUtils.applyInterpolator(animator);
        this.scanAnimator.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so the animator repeats until updateSize cancels it or
        // something else does.
        this.scanAnimator.setRepeatCount(-1);
        this.scanAnimator.addUpdateListener(animation -> updateSize(this, animation));
        // Shows a size of zero until the first animator frame.
        updateSizeText(0L);
    }
}
