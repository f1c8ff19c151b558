/*
 * Shows a completion screen whose header is filled from the static DonePageLauncher.pendingData
 * and whose card list is rebuilt from a remote-config list on every resume. onCreate sets up the
 * header, the adapter over the shared items list and a toolbar that fades in as the app bar
 * collapses, then posts an entry animation that runs once layout has given views their positions.
 * onResume refills the same items list and pushes it into the adapter, so onCreate must have
 * created the adapter first. All view lookups go through findViewCached, and onStop cancels the
 * entry animation if it was started.
 */
package com.oh.app.modules.donepage.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.BatterySaverState;
import nc.renaelcrepus.accessibility.BaseInfo;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DonePageCardAdapter;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkScanCache;
import nc.renaelcrepus.accessibility.PhoneBoostItem;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RemoteConfig;
import nc.renaelcrepus.accessibility.SelectedPaths;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SizedItem;
import nc.renaelcrepus.accessibility.SpacingItemDecoration;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

/**
 * Screen activity; every view access below goes through the viewCache map rather than calling
 * findViewById directly.
 */
public final class DonePageLiteListActivity extends DialogBaseActivity {

    /**
     * Built in onCreate over the items list and handed new contents in onResume.
     */
    public FlexibleAdapter<DonePageCardAdapter> adapter;
    /**
     * Null until the posted entry animation runs, which is why onStop checks it before cancelling.
     */
    public AnimatorSet animatorSet;
    /**
     * Filled lazily by findViewCached; ids whose lookup returned null are never stored, so those
     * lookups repeat on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    public String pendingText = "";
    /**
     * The same list instance is given to the adapter and cleared and refilled on each resume.
     */
    public final ArrayList<DonePageCardAdapter> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_lite_list);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        // The status bar is made transparent, so the root view is padded by the status bar height
        // to keep content below it.
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        (findViewCached(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);

        // When no data is pending the title and header texts stay as the layout defines them.
        BaseInfo params = DonePageLauncher.pendingData;
        if (params != null) {
            ((Toolbar) findViewCached(R.id.toolbar)).setTitle(params.title);
            // A finished task shows only its description; otherwise the size number, its unit and
            // a subtitle are shown.
            if (params.alreadyDone) {
                ((TypefaceTextView) findViewCached(R.id.doneDescText)).setVisibility(View.VISIBLE);
                ((TypefaceTextView) findViewCached(R.id.doneDescText)).setText(params.description);
            } else {
                ((TextView) findViewCached(R.id.doneUnitText)).setVisibility(View.VISIBLE);
                ((TypefaceTextView) findViewCached(R.id.doneSizeText)).setVisibility(View.VISIBLE);
                ((TextView) findViewCached(R.id.subTitleLabel)).setVisibility(View.VISIBLE);
                ((TextView) findViewCached(R.id.subTitleLabel)).setText(params.description);

                // formatted size is split into its number and its unit
                List<String> formatNum = null;
                // The formatted value is split on spaces, first part to the number view and second
                // to the unit view; if the formatter returned "12.5 MB" the views would get "12.5"
                // and "MB".
                if (params instanceof SizedItem) {
                    formatNum = StringUtils.split(SizeFormatter.INSTANCE.format(((SizedItem) params).sizeBytes, true), new String[]{" "}, false, 0, 6);
                } else if (params instanceof PhoneBoostItem) {
                    // For this type the timestamp field is passed through the same size formatter.
                    formatNum = StringUtils.split(SizeFormatter.INSTANCE.format(((PhoneBoostItem) params).timestamp, true), new String[]{" "}, false, 0, 6);
                }

                // For other subtypes formatNum stays null, and the size and unit views are shown
                // with whatever text the layout gives them.
                if (formatNum != null) {
                    ((TypefaceTextView) findViewCached(R.id.doneSizeText)).setText(formatNum.get(0));
                    ((TextView) findViewCached(R.id.doneUnitText)).setText(formatNum.get(1));
                }
            }
        }
        // The list is still empty here; onResume supplies the cards.
        adapter = new FlexibleAdapter<>(items, null);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findViewCached(R.id.recyclerView)).setAdapter(adapter);
        ((RecyclerView) findViewCached(R.id.recyclerView)).addItemDecoration(new SpacingItemDecoration());
        boolean recyclerViewFlag = ((RecyclerView) findViewCached(R.id.recyclerView)).hasFixedSize();
        ((Toolbar) findViewCached(R.id.toolbar)).setBackgroundColor(CollectionUtils.getColor(R.color.main_no_garbage_color_dark));
        ((AppBarLayout) findViewCached(R.id.appBarLayout)).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float textDimension;
            // The toolbar background fades in over the first 56dp of collapse; verticalOffset is
            // zero or negative, so with 56dp equal to 168px an offset of -84 gives alpha (int)(0.5
            // * 255) = 127, and from -168 on it is fully opaque.
            textDimension = CollectionUtils.dpToPx(56);
            if (-verticalOffset < textDimension) {
                ((Toolbar) findViewCached(R.id.toolbar)).getBackground().setAlpha((int) ((-verticalOffset / textDimension) * 255));
            } else {
                ((Toolbar) findViewCached(R.id.toolbar)).getBackground().setAlpha(255);
            }
        });
        ((ConstraintLayout) findViewCached(R.id.rootView)).post(() -> {
            // Posted so the views have been laid out before their positions and sizes are read;
            // three 440 ms linear animators run together, each driven by a value falling from 1 to
            // 0.
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(1, 0);
            backgroundAnimator.setDuration(440);
            backgroundAnimator.setInterpolator(linearInterpolator);
            // Offset that moves the image's centre onto startPositionView's centre; the size
            // differences are whole-number divided, so widths 100 and 41 give 59 / 2 = 29.
            float startX = findViewCached(R.id.startPositionView).getX() - ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).getX() + (findViewCached(R.id.startPositionView).getWidth() - ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).getWidth()) / 2;
            float startY = findViewCached(R.id.startPositionView).getY() - ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).getY() + (findViewCached(R.id.startPositionView).getHeight() - ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).getHeight()) / 2;
            backgroundAnimator.addListener(new Animator.AnimatorListener() {
                // The image is made visible only as the animation starts, so it never appears at
                // its resting place beforehand.
                public void onAnimationStart(Animator animator) {
                    ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }
            });
            // As the value falls from 1 to 0 the translation shrinks from the full offset to zero
            // and the scale from 2 to 1; at 0.5 the image is halfway there at scale 1.5.
            backgroundAnimator.addUpdateListener(animator -> {
                ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).setTranslationX(startX * ((Float) animator.getAnimatedValue()));
                ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).setTranslationY(startY * ((Float) animator.getAnimatedValue()));
                float sinY = ((Float) animator.getAnimatedValue()) + 1;
                ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).setScaleX(sinY);
                ((ConstraintLayout) findViewCached(R.id.doneImageLayout)).setScaleY(sinY);
            });
            ValueAnimator layoutAnimator = ValueAnimator.ofFloat(1, 0);
            layoutAnimator.setDuration(440);
            layoutAnimator.setInterpolator(linearInterpolator);
            // The description block starts 50dp to the left and 60dp lower and slides back to its
            // place.
            float startX2 = CollectionUtils.dpToPx(-50);
            float startY2 = CollectionUtils.dpToPx(60);
            layoutAnimator.addListener(new Animator.AnimatorListener() {
                // Made visible on start so it is not shown early at full size.
                public void onAnimationStart(Animator animator) {
                    ((ConstraintLayout) findViewCached(R.id.doneDescLayout)).setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }
            });
            // Translation uses the falling value, while alpha and scale use the animated fraction,
            // which rises from 0 to 1, so the block fades and grows in as it slides.
            layoutAnimator.addUpdateListener(animator -> {
                ((ConstraintLayout) findViewCached(R.id.doneDescLayout)).setTranslationX(startX2 * ((Float) animator.getAnimatedValue()));
                ((ConstraintLayout) findViewCached(R.id.doneDescLayout)).setTranslationY(startY2 * ((Float) animator.getAnimatedValue()));
                ((ConstraintLayout) findViewCached(R.id.doneDescLayout)).setAlpha(animator.getAnimatedFraction());
                ((ConstraintLayout) findViewCached(R.id.doneDescLayout)).setScaleX(animator.getAnimatedFraction());
                ((ConstraintLayout) findViewCached(R.id.doneDescLayout)).setScaleY(animator.getAnimatedFraction());
            });
            ValueAnimator listAnimator = ValueAnimator.ofFloat(1, 0);
            listAnimator.setDuration(440);
            listAnimator.setInterpolator(linearInterpolator);
            // The list height is read once, so the list starts one full own height below its place
            // and slides up.
            int height = ((RecyclerView) findViewCached(R.id.recyclerView)).getHeight();

            listAnimator.addListener(new Animator.AnimatorListener() {
                // The list is shown only when its slide begins.
                public void onAnimationStart(Animator animator) {
                    ((RecyclerView) findViewCached(R.id.recyclerView)).setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }
            });
            listAnimator.addUpdateListener(animator -> {
                ((RecyclerView) findViewCached(R.id.recyclerView)).setTranslationY(height * ((Float) animator.getAnimatedValue()));
            });

            // Kept in the field so onStop can cancel it.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(backgroundAnimator, layoutAnimator, listAnimator);
            animatorSet.start();
        });
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.init();
    }

    /**
     * The card list is rebuilt on every resume, so each card's condition is checked again when the
     * user returns.
     */
    public void onResume() {
        super.onResume();

        // Cards animate in only when the list was empty before this refresh, as on the first
        // resume; later refreshes replace them without animation.
        boolean animate = items.isEmpty();
        items.clear();
        List<?> configList = RemoteConfig.getList(null, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkList(StringDecoder.decode(new byte[]{}, new byte[]{}), configList);
        // A null config list leaves items empty, and the adapter is updated with no cards.
        if (configList != null) {
            for (Object entry : configList) {
                // Non-string entries are skipped.
                if (!(entry instanceof String)) {
                    continue;
                }
                String type = (String) entry;

                // The hash code picks a candidate case and equals confirms it, since different
                // strings can share a hash; unmatched strings add nothing, cards appear in config
                // order, and a repeated entry adds its card again.
                switch (type.hashCode()) {
                    case -1822989053:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Card type 5 is added whenever its name matches, with no further
                            // condition.
                            items.add(new DonePageCardAdapter(this, 5));
                        }
                        break;
                    case -1537940312:
                        // Card type 2 is added only while battery saver is enabled.
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && BatterySaverState.isEnabled()) {
                            items.add(new DonePageCardAdapter(this, 2));
                        }
                        break;
                    case -890866744:
                        // Card type 0 needs its package name to be present in the stored
                        // package-name set.
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && PrefsHolder.INSTANCE.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            items.add(new DonePageCardAdapter(this, 0));
                        }
                        break;
                    case -887595327:
                        // Card type 1 is offered only when the junk scan cache is not fresh.
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && !JunkScanCache.INSTANCE.isCacheScanFresh()) {
                            items.add(new DonePageCardAdapter(this, 1));
                        }
                        break;
                    case -431309474:
                        // Card type 4 is added when either check holds.
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && (SelectedPaths.isNotRunning() || SelectedPaths.isCacheExpired())) {
                            items.add(new DonePageCardAdapter(this, 4));
                        }
                        break;
                    case 1013767008:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Card type 3, like type 5, needs only a name match.
                            items.add(new DonePageCardAdapter(this, 3));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        ((FlexibleAdapter) adapter).updateDataSet(items, animate);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing does not return early; the item is still passed to the superclass.
        if (BezierMath.getItemId(new byte[]{}, new byte[]{}, item) == 16908332) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onStop() {
        super.onStop();
        // The set is null if the posted animation never ran.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Returns the cached view for an id, otherwise looks it up in the content view and caches it
     * only when found, returning null for an id the layout lacks.
     */
    public View findViewCached(int i) {
        Map map = viewCache;
        View view = (View) map.get(i);
        if (view == null) {
            view = this.findViewById(i);
            View corViews = view;
            if (view != null) {
                int viewId = i;
                map.put(viewId, corViews);
                view = corViews;
            } else {
                view = null;
            }
        }
        return view;
    }

}
