/*
 * Runs an automatic junk clean while playing a timed animation over it. onCreate shows the cached
 * size and checks a permission. Once that check passes, either there or in
 * onRequestPermissionsResult, runCleanTask runs on TaskExecutor.executor. It collects package
 * names and file paths from JunkScanManager's cached results, passes the packages to a
 * JunkCleanManager and deletes the paths. First it posts startScanAnimations to the UI thread.
 * That method plays the border, fan, background, size countdown, seven circles and up to eight
 * flying app icons. Views come from findCachedView, and onStop can cancel the main AnimatorSet.
 * When the final fade ends, the done page opens and the activity finishes.
 */
package com.oh.app.modules.junkclean;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;
import com.oh.app.modules.junkclean.view.FanScanView;
import com.oh.app.modules.junkclean.view.JunkScanBackgroundView;
import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;
import com.oh.app.view.TypefaceTextView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.BezierEvaluator;
import nc.renaelcrepus.accessibility.BezierEvaluator2;
import nc.renaelcrepus.accessibility.BorderAnimatorListener;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.FileUtils;
import nc.renaelcrepus.accessibility.FloatHolder;
import nc.renaelcrepus.accessibility.HexagonAnimatorListener3;
import nc.renaelcrepus.accessibility.JunkCleanManager;
import nc.renaelcrepus.accessibility.JunkScanCache;
import nc.renaelcrepus.accessibility.JunkScanManager;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SizedItem;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StoredCodeHolder;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.UiHelper;
import nc.renaelcrepus.accessibility.ValueHolder;
import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;

public final class JunkCleanAutoCleanActivity extends AppCompatActivity {
    /**
     * Assigned only in startScanAnimations. It stays null until the animations start, which is why
     * onStop checks it before cancelling.
     */
    public AnimatorSet cleanAnimatorSet;
    /**
     * Memo of view lookups keyed by resource id, filled by findCachedView. A LinkedHashMap keeps
     * insertion order, but lookups never depend on that order.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String tag = JunkCleanAutoCleanActivity.class.getSimpleName();
    /**
     * Shared duration in milliseconds for all seven circle animators. With their start delays, the
     * circles end at 1040, 1040, 1280, 1600, 1600, 2040 and 2040 ms.
     */
    public final long animationDuration = 1040L;
    /**
     * Each circle animator gets this through UiHelper.attachAccelerateInterpolation. The linear
     * interpolator below is used for the icon flights.
     */
    public final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean_auto_clean);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));

        // Dimens is set up before the padding line because that line reads its static
        // statusBarHeight.
        Dimens statusHelper = Dimens.Companion.create(this);
        statusHelper.setTransparentStatusBar();
        statusHelper.addDimOverlay();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // The top padding equals Dimens.statusBarHeight, so the layout content starts below that
        // height.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);

        // The formatted size is split on spaces. Element 0 goes to sizeText and element 1 to
        // unitText, so the formatter must return a number and a unit separated by a space. For
        // example, "12.5 MB" would split into "12.5" and "MB". Output without a space would make
        // size.get(1) throw.
        List<String> size = StringUtils.split(SizeFormatter.INSTANCE.format(JunkScanCache.INSTANCE.getLastScanTime(), true), new String[]{" "}, false, 0, 6);

        ((TypefaceTextView) findCachedView(R.id.sizeText)).setText(size.get(0));
        ((TextView) findCachedView(R.id.unitText)).setText(size.get(1));
        // A result of 0 is PackageManager.PERMISSION_GRANTED. When granted, the clean starts at
        // once on the executor. Otherwise, API 23 and above requests permissions, with no clean
        // until onRequestPermissionsResult. Below API 23 nothing starts.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            // The size is read here on the main thread and captured by the task, so the clean and
            // its animation use this value.
            long junkSizeToClean = JunkScanCache.INSTANCE.getLastScanTime();
            TaskExecutor.executor.execute(() -> runCleanTask(this, junkSizeToClean));
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the returned names and results in step. The request code is not checked. Each
        // entry that matches the decoded name and has a result of 0 (granted) submits its own
        // clean task.
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == 0) {
                long junkSizeToClean = JunkScanCache.INSTANCE.getLastScanTime();
                TaskExecutor.executor.execute(() -> runCleanTask(this, junkSizeToClean));
            }
        }
    }

    /**
     * Runs on TaskExecutor.executor, off the UI thread. It gathers icons, queues the animations,
     * and builds two lists: packages for the clean manager and paths to delete. It then stores the
     * cache code and records the size. An exception in any step skips all later steps, including
     * the final two writes.
     */
    public static final void runCleanTask(JunkCleanAutoCleanActivity activity, long junkSizeToClean) {
        // A HashSet holds each Drawable object once, so an icon instance returned for several junk
        // entries is shown only once.
        HashSet<Drawable> iconSet = new HashSet<>();
        HashMap<String, Drawable> iconMap = PrefsHolder.INSTANCE.getAppIcons();
        Iterator<?> iterator = JunkScanCache.INSTANCE.getJunkInfos().iterator();
        while (iterator.hasNext()) {
            // Icons are looked up by the entry's path2, the same field later used as a package
            // name. Entries with no icon in the map are skipped.
            Drawable icon = iconMap.get(((AppJunkInfo) iterator.next()).path2);
            if (icon == null) {
                continue;
            }
            iconSet.add(icon);
        }

        ((ConstraintLayout) activity.findCachedView(R.id.rootView)).post(() -> startScanAnimations(activity, iconSet, junkSizeToClean));

        // package names handed to the clean manager
        ArrayList<String> packageList = new ArrayList<>();

        // Copying the static lists into new ArrayLists makes the loops below iterate a snapshot
        // rather than the shared collections.
        ArrayList<AppJunkInfo> cacheJunkInfos = new ArrayList<>(JunkScanManager.cacheJunkInfos);
        // collectionSizeOrDefault supplies only the initial capacity. A package found in several
        // sources is added once per source and scanned that many times.
        ArrayList<String> cachePackages = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(cacheJunkInfos, 10));
        for (AppJunkInfo info : cacheJunkInfos) {
            cachePackages.add(info.path2);
        }
        packageList.addAll(cachePackages);

        // Residual entries contribute their path2 here as a package name, and their path below as
        // a file to delete.
        List<AppJunkInfo> residualJunk = JunkScanManager.INSTANCE.getResidualJunk();
        ArrayList<String> residualPackages = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(residualJunk, 10));
        for (AppJunkInfo info : residualJunk) {
            residualPackages.add(info.path2);
        }
        packageList.addAll(residualPackages);

        // Storage entries give their packageName directly instead of path2.
        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>(JunkScanManager.storageInfos);
        ArrayList<String> storagePackages = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(storageInfos, 10));
        for (AppStorageInfo info : storageInfos) {
            storagePackages.add(info.packageName);
        }
        packageList.addAll(storagePackages);

        // file paths deleted directly
        ArrayList<String> fileCleanList = new ArrayList<>();

        // getResidualJunk is called a second time, for the path field of each residual entry.
        List<AppJunkInfo> residualFiles = JunkScanManager.INSTANCE.getResidualJunk();
        ArrayList<String> residualPaths = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(residualFiles, 10));
        for (AppJunkInfo info : residualFiles) {
            residualPaths.add(info.path);
        }
        fileCleanList.addAll(residualPaths);

        // Obsolete entries add only paths, never package names.
        ArrayList<AppJunkInfo> obsoleteJunkInfos = new ArrayList<>(JunkScanManager.obsoleteJunkInfos);
        ArrayList<String> obsoletePaths = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(obsoleteJunkInfos, 10));
        for (AppJunkInfo info : obsoleteJunkInfos) {
            obsoletePaths.add(info.path);
        }
        fileCleanList.addAll(obsoletePaths);

        JunkCleanManager cleaner = new JunkCleanManager(null);

        // Each package is checked with checkNotEmpty before scanPackage, so an empty name fails
        // there.
        for (String packageName : packageList) {
            Preconditions.checkNotEmpty(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            cleaner.scanPackage(packageName);
        }

        // The clean service is connected only after every package is scanned, and only when at
        // least one package exists. With no packages, no connection is made.
        if (!packageList.isEmpty()) {
            cleaner.connectCleanService();
        }

        // Empty paths are skipped before checkNotEmpty. Otherwise checkNotEmpty would reject them,
        // and new File("") would target no real file.
        for (String path : fileCleanList) {
            if (path.length() == 0) {
                continue;
            }
            Preconditions.checkNotEmpty(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileUtils.INSTANCE.deleteRecursively(new File(path));
        }

        // Runs only after all packages and files are handled. It stores the StoredCodeHolder code
        // under KEY_CACHE_VERSION in the JunkScanCache.PREFS_NAME store, then records the cleaned
        // size.
        int storedCode = StoredCodeHolder.getStoredCode();
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putInt(JunkScanCache.KEY_CACHE_VERSION, storedCode);
        JunkScanCache.INSTANCE.recordScanCost(junkSizeToClean);
    }

    /**
     * Runs on the UI thread through the post in runCleanTask. The border set and the fan and
     * background views animate on their own. Everything else is gathered into one AnimatorSet,
     * stored in cleanAnimatorSet, whose last animator opens the done page.
     */
    public static final void startScanAnimations(JunkCleanAutoCleanActivity activity, HashSet<Drawable> iconSet, long junkSizeToClean) {
        TwoHexagonBorderView borderView = (TwoHexagonBorderView) activity.findCachedView(R.id.twoHexagonBorderView);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Each border animator takes its value range, the shared linear interpolator and two
        // timing values. Show runs 0 to 0.8, scan runs 0 to 1, and hide runs from 180 dp in pixels
        // down to 0.
        ValueAnimator showAnimator = UiHelper.createFloatAnimator(new float[]{0.0F, 0.8F}, interpolator, 130L, 220L);
        showAnimator.addListener(new BorderAnimatorListener(borderView));
        showAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateScale(borderView, animation));
        ValueAnimator scanAnimator = UiHelper.createFloatAnimator(new float[]{0.0F, 1.0F}, interpolator, 130L, 3110L);
        scanAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateRotation(borderView, animation));
        ValueAnimator hideAnimator = UiHelper.createFloatAnimator(new float[]{CollectionUtils.dpToPx(180), 0.0F}, interpolator, 3760L, 240L);
        hideAnimator.addListener(new HexagonAnimatorListener3(borderView));
        hideAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateRadius(borderView, animation));
        AnimatorSet borderAnimatorSet = new AnimatorSet();
        // The border set is kept on the view, not in cleanAnimatorSet, so onStop does not cancel
        // it.
        borderView.animatorSet = borderAnimatorSet;
        borderAnimatorSet.playTogether(showAnimator, scanAnimator, hideAnimator);
        borderAnimatorSet.start();

        ((FanScanView) activity.findCachedView(R.id.fanView)).startScanAnimation();

        // applies each background colour to the root view
        final class BackgroundColorCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
            BackgroundColorCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Integer color) {
                ((ConstraintLayout) activity.findCachedView(R.id.rootView)).setBackgroundColor(color);
                return Unit.INSTANCE;
            }
        }
        ((JunkScanBackgroundView) activity.findCachedView(R.id.junkScanBackgroundView)).startScanAnimation(new BackgroundColorCallback());

        // Animates from 1 to 0 over 3000 ms. Each frame multiplies the full size by the animated
        // value, so the shown size counts down to zero.
        ValueAnimator junkSegmentAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        junkSegmentAnimator.setDuration(3000L);
        // The count-down style depends on the number in this two-decimal format. Above 100,
        // updateSizeCounter counts whole numbers down in a fixed unit. For example, "350 MB"
        // counts 350 to 0. Otherwise updateSizeAndUnit reformats every frame, so the unit can
        // change as the value shrinks.
        List<String> size = StringUtils.split(SizeFormatter.formatDefault(SizeFormatter.INSTANCE, junkSizeToClean, false, 2), new String[]{" "}, false, 0, 6);
        if (Float.parseFloat(size.get(0)) > 100.0F) {
            junkSegmentAnimator.addUpdateListener(animation -> updateSizeCounter(activity, size, animation));
        } else {
            junkSegmentAnimator.addUpdateListener(animation -> updateSizeAndUnit(junkSizeToClean, activity, animation));
        }

        // With a 3920 ms delay and 80 ms duration, this fade ends at 4000 ms. It sets the alpha of
        // the three texts from 1 to 0.
        ValueAnimator showDoneAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        showDoneAnimator.setStartDelay(3920L);
        showDoneAnimator.setDuration(80L);
        showDoneAnimator.addUpdateListener(animation -> fadeSizeAndUnitTexts(activity, animation));
        showDoneAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel() on a started animator, so the
                // onStop cancel reaches this code too. The isFinishing check skips launching only
                // when the activity is already finishing.
                if (!activity.isFinishing()) {
                    DonePageLauncher.launch(activity, new SizedItem(junkSizeToClean));
                    activity.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        ArrayList<Animator> animatorArray = new ArrayList<>();
        animatorArray.add(junkSegmentAnimator);
        animatorArray.add(showDoneAnimator);
        animatorArray.add(activity.createCircleView1Animator());
        animatorArray.add(activity.createCircleView2Animator());
        animatorArray.add(activity.createCircleView3Animator());
        animatorArray.add(activity.createCircleView4Animator());
        animatorArray.add(activity.createCircleView5Animator());
        animatorArray.add(activity.createCircleView6Animator());
        animatorArray.add(activity.createCircleView7Animator());

        // Limits the icon count to the eight slots iconImage0 to iconImage7. Since i stays below
        // iconSet.size(), tempArray[i] always exists, and an empty set adds no icon animators.
        int limit = iconSet.size() <= 8 ? iconSet.size() : 8;

        Drawable[] tempArray = iconSet.toArray(new Drawable[0]);

        for (int i = 0; i < limit; i++) {
            long delay;
            ImageView iconImage;
            Drawable icon;
            PointF startPoint;
            PointF controlPoint1;
            PointF controlPoint2;
            // Slot i uses view iconImage{i} and icon tempArray[i]. Delays are 0, 0, 400, 600, 800,
            // 1000, 1200 and 1400 ms for slots 0 to 7. All points are dp offsets from the view's
            // current position. startPoint is used as the end value in createIconAnimator. For
            // example, slot 1 at x = 500 px ends at 500 minus 240 dp in pixels.
            switch (i) {
                case 1:
                    delay = 0L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage1);
                    icon = tempArray[1];
                    startPoint = new PointF(iconImage.getX() - CollectionUtils.dpToPx(240), iconImage.getY() + CollectionUtils.dpToPx(260));
                    controlPoint1 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(100), iconImage.getY() - CollectionUtils.dpToPx(20));
                    controlPoint2 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(350), iconImage.getY() + CollectionUtils.dpToPx(180));
                    break;
                case 2:
                    delay = 400L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage2);
                    icon = tempArray[2];
                    startPoint = new PointF(iconImage.getX() - CollectionUtils.dpToPx(300), iconImage.getY() - CollectionUtils.dpToPx(360));
                    controlPoint1 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(40), iconImage.getY() - CollectionUtils.dpToPx(60));
                    controlPoint2 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(350), iconImage.getY() - CollectionUtils.dpToPx(180));
                    break;
                case 3:
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage3);
                    icon = tempArray[3];
                    startPoint = new PointF(iconImage.getX() + CollectionUtils.dpToPx(200), iconImage.getY() + CollectionUtils.dpToPx(300));
                    controlPoint1 = new PointF(iconImage.getX() + CollectionUtils.dpToPx(140), iconImage.getY() - CollectionUtils.dpToPx(60));
                    controlPoint2 = new PointF(iconImage.getX() + CollectionUtils.dpToPx(350), iconImage.getY() + CollectionUtils.dpToPx(180));
                    delay = 600L;
                    break;
                case 4:
                    delay = 800L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage4);
                    icon = tempArray[4];
                    startPoint = new PointF(iconImage.getX() - CollectionUtils.dpToPx(200), iconImage.getY() - CollectionUtils.dpToPx(400));
                    controlPoint1 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(140), iconImage.getY());
                    controlPoint2 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(90), iconImage.getY() - CollectionUtils.dpToPx(180));
                    break;
                case 5:
                    delay = 1000L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage5);
                    icon = tempArray[5];
                    startPoint = new PointF(iconImage.getX() + CollectionUtils.dpToPx(200), iconImage.getY() - CollectionUtils.dpToPx(400));
                    controlPoint1 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(40), iconImage.getY() - CollectionUtils.dpToPx(60));
                    controlPoint2 = new PointF(iconImage.getX() + CollectionUtils.dpToPx(50), iconImage.getY() - CollectionUtils.dpToPx(320));
                    break;
                case 6:
                    delay = 1200L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage6);
                    icon = tempArray[6];
                    startPoint = new PointF(iconImage.getX() + CollectionUtils.dpToPx(100), iconImage.getY() - CollectionUtils.dpToPx(450));
                    controlPoint1 = new PointF(iconImage.getX() + CollectionUtils.dpToPx(200), iconImage.getY() - CollectionUtils.dpToPx(200));
                    controlPoint2 = new PointF(iconImage.getX() + CollectionUtils.dpToPx(200), iconImage.getY() - CollectionUtils.dpToPx(290));
                    break;
                case 7:
                    delay = 1400L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage7);
                    icon = tempArray[7];
                    startPoint = new PointF(iconImage.getX() - CollectionUtils.dpToPx(300), iconImage.getY() + CollectionUtils.dpToPx(300));
                    controlPoint1 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(150), iconImage.getY() + CollectionUtils.dpToPx(30));
                    controlPoint2 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(370), iconImage.getY() + CollectionUtils.dpToPx(230));
                    break;
                // Slot 0 is also the default branch, so any i not listed falls back to iconImage0.
                case 0:
                default:
                    delay = 0L;
                    iconImage = (ImageView) activity.findCachedView(R.id.iconImage0);
                    icon = tempArray[0];
                    startPoint = new PointF(iconImage.getX() + CollectionUtils.dpToPx(70), iconImage.getY() - CollectionUtils.dpToPx(260));
                    controlPoint1 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(40), iconImage.getY() - CollectionUtils.dpToPx(20));
                    controlPoint2 = new PointF(iconImage.getX() - CollectionUtils.dpToPx(70), iconImage.getY() - CollectionUtils.dpToPx(210));
                    break;
            }

            animatorArray.add(activity.createIconAnimator(delay, iconImage, icon, startPoint, controlPoint1, controlPoint2));
        }

        // All animators start together. Their order on screen comes only from each one's start
        // delay, with showDoneAnimator last at 4000 ms. The set is stored so onStop can cancel it.
        AnimatorSet animatorSet = new AnimatorSet();
        activity.cleanAnimatorSet = animatorSet;
        animatorSet.playTogether(animatorArray);
        animatorSet.start();
    }

    /**
     * Each frame scales the full size by the animated value and reformats it. For example, a size
     * of 2,000,000 at value 0.25 formats 500,000. Because of the reformat, both the number and the
     * unit can change as the count falls.
     */
    public static final void updateSizeAndUnit(long junkSizeToClean, JunkCleanAutoCleanActivity activity, ValueAnimator updatedAnimation) {
        float total = junkSizeToClean;
        List<String> size = StringUtils.split(SizeFormatter.INSTANCE.format((long) ((Float) updatedAnimation.getAnimatedValue() * total), true), new String[]{" "}, false, 0, 6);
        ((TypefaceTextView) activity.findCachedView(R.id.sizeText)).setText(size.get(0));
        ((TextView) activity.findCachedView(R.id.unitText)).setText(size.get(1));
    }

    /**
     * The unit stays fixed and the number is truncated to an int. For example, "350.5" at value
     * 0.5 gives 175.25, shown as "175".
     */
    public static final void updateSizeCounter(JunkCleanAutoCleanActivity activity, List<String> sizeStrings, ValueAnimator segmentAnimation) {
        TextView sizeText = (TypefaceTextView) activity.findCachedView(R.id.sizeText);
        float sizeValue = Float.parseFloat(sizeStrings.get(0));
        sizeText.setText(String.valueOf((int) ((Float) segmentAnimation.getAnimatedValue() * sizeValue)));
        ((TextView) activity.findCachedView(R.id.unitText)).setText(sizeStrings.get(1));
    }

    /**
     * Applies the same 1-to-0 alpha to the size, unit and cleaning texts, so they fade together
     * just before the done page opens.
     */
    public static final void fadeSizeAndUnitTexts(JunkCleanAutoCleanActivity activity, ValueAnimator animation) {
        TextView sizeText = (TypefaceTextView) activity.findCachedView(R.id.sizeText);
        sizeText.setAlpha((Float) animation.getAnimatedValue());
        TextView unitText = (TextView) activity.findCachedView(R.id.unitText);
        unitText.setAlpha((Float) animation.getAnimatedValue());
        TextView cleaningText = (TextView) activity.findCachedView(R.id.cleaningText);
        cleaningText.setAlpha((Float) animation.getAnimatedValue());
    }

    /**
     * Moves circle 1 along the Bezier position from its animator. Scale falls from 1.0 to 0.3 and
     * alpha rises from 0.2 to 0.58. At fraction 0.5, scale is 0.65 and alpha is 0.39. The
     * FloatHolder's value is overwritten each frame.
     */
    public static final void animateCircleView1(ValueHolder<PointF> circleViewPosition, JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        circleViewPosition.value = (PointF) valueAnimator.getAnimatedValue();
        ((CircleView) activity.findCachedView(R.id.circleView1)).setX(circleViewPosition.value.x);
        ((CircleView) activity.findCachedView(R.id.circleView1)).setY(circleViewPosition.value.y);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findCachedView(R.id.circleView1)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView1)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView1)).setAlpha(valueAnimator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Same scale and alpha formulas as circle 1, applied to circleView2 at the positions its own
     * two-control-point animator produces.
     */
    public static final void animateCircleView2(ValueHolder<PointF> circleViewPosition, JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        circleViewPosition.value = (PointF) valueAnimator.getAnimatedValue();
        ((CircleView) activity.findCachedView(R.id.circleView2)).setX(circleViewPosition.value.x);
        ((CircleView) activity.findCachedView(R.id.circleView2)).setY(circleViewPosition.value.y);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findCachedView(R.id.circleView2)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView2)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView2)).setAlpha(valueAnimator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Same formulas again, for circleView3. Its animator starts 240 ms later than circles 1 and 2.
     */
    public static final void animateCircleView3(ValueHolder<PointF> circleViewPosition, JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        circleViewPosition.value = (PointF) valueAnimator.getAnimatedValue();
        ((CircleView) activity.findCachedView(R.id.circleView3)).setX(circleViewPosition.value.x);
        ((CircleView) activity.findCachedView(R.id.circleView3)).setY(circleViewPosition.value.y);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findCachedView(R.id.circleView3)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView3)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView3)).setAlpha(valueAnimator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Moves circle 4 in a straight line to an offset of (-10 dp, -45 dp) scaled by the fraction.
     * Scale falls from 1.0 to 0.3 and alpha rises from 0 to 0.8. At fraction 0.5, translation is
     * (-5 dp, -22.5 dp), scale 0.65 and alpha 0.4.
     */
    public static final void animateCircleView4(JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        View view = (CircleView) activity.findCachedView(R.id.circleView4);
        float offsetX = CollectionUtils.dpToPx(-10);
        view.setTranslationX(valueAnimator.getAnimatedFraction() * offsetX);
        View view1 = (CircleView) activity.findCachedView(R.id.circleView4);
        float offsetY = CollectionUtils.dpToPx(-45);
        view1.setTranslationY(valueAnimator.getAnimatedFraction() * offsetY);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findCachedView(R.id.circleView4)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView4)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView4)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Same straight-line pattern as circle 4, with a final offset of (-24 dp, -67 dp).
     */
    public static final void animateCircleView5(JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        View view = (CircleView) activity.findCachedView(R.id.circleView5);
        float offsetX = CollectionUtils.dpToPx(-24);
        view.setTranslationX(valueAnimator.getAnimatedFraction() * offsetX);
        View view1 = (CircleView) activity.findCachedView(R.id.circleView5);
        float offsetY = CollectionUtils.dpToPx(-67);
        view1.setTranslationY(valueAnimator.getAnimatedFraction() * offsetY);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findCachedView(R.id.circleView5)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView5)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView5)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8F);
    }

    /**
     * The x offset of 63.7 dp is fractional, so it goes through dpToPxFloat. The y offset of -36
     * dp uses dpToPx.
     */
    public static final void animateCircleView6(JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        View view = (CircleView) activity.findCachedView(R.id.circleView6);
        float offsetX = CollectionUtils.dpToPxFloat(63.7F);
        view.setTranslationX(valueAnimator.getAnimatedFraction() * offsetX);
        View view1 = (CircleView) activity.findCachedView(R.id.circleView6);
        float offsetY = CollectionUtils.dpToPx(-36);
        view1.setTranslationY(valueAnimator.getAnimatedFraction() * offsetY);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findCachedView(R.id.circleView6)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView6)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView6)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Unlike circles 4 to 6, scale stops at 0.4, not 0.3: (1 - f) * 0.6 + 0.4. The offset is (-54
     * dp, -54 dp).
     */
    public static final void animateCircleView7(JunkCleanAutoCleanActivity activity, FloatHolder circleViewScale, ValueAnimator valueAnimator) {
        View view = (CircleView) activity.findCachedView(R.id.circleView7);
        float offsetX = CollectionUtils.dpToPx(-54);
        view.setTranslationX(valueAnimator.getAnimatedFraction() * offsetX);
        View view1 = (CircleView) activity.findCachedView(R.id.circleView7);
        float offsetY = CollectionUtils.dpToPx(-54);
        view1.setTranslationY(valueAnimator.getAnimatedFraction() * offsetY);
        circleViewScale.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.6 + 0.4);
        ((CircleView) activity.findCachedView(R.id.circleView7)).setScaleX(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView7)).setScaleY(circleViewScale.value);
        ((CircleView) activity.findCachedView(R.id.circleView7)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Moves the icon to the evaluated point. Alpha and scale share one trapezoid: they rise 0 to 1
     * over the first 20% (f * 5), hold at 1 until 75%, then fall to 0 ((f - 0.75) * 4). At f = 0.1
     * the value is 0.5, at f = 0.875 it is 0.5, and at f = 1 it is 0.
     */
    public static final void animateIconFlight(ImageView image, ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        image.setX(point.x);
        image.setY(point.y);
        float alpha;
        if (animation.getAnimatedFraction() < 0.2) {
            alpha = animation.getAnimatedFraction() * 5;
        } else if (animation.getAnimatedFraction() >= 0.75) {
            alpha = 1 - (animation.getAnimatedFraction() - 0.75F) * 4;
        } else {
            alpha = 1.0F;
        }
        image.setAlpha(alpha);
        image.setScaleX(alpha);
        image.setScaleY(alpha);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity. super is still called for every item.
        if (UiHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only cleanAnimatorSet is cancelled here. Before startScanAnimations runs, the field is
        // null and nothing happens.
        AnimatorSet animatorSet = cleanAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Returns null when the id is not in the layout. A null result is not cached, so later calls
     * search again.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                cache.put(resId, view);
            }
        }
        return view;
    }

    /**
     * Builds one icon flight. The icon is set and shown, then moves from the view's current
     * position to startPoint along a BezierEvaluator path with both control points. It uses a
     * linear timing, the given start delay and a 1000 ms duration. Positions are read when this
     * method is called.
     */
    public final Animator createIconAnimator(long time, ImageView imageview, Drawable icon, PointF startPoint, PointF controlPoint1, PointF controlPoint2) {
        imageview.setVisibility(View.VISIBLE);

        imageview.setImageDrawable(icon);

        ValueAnimator animator = ObjectAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), new PointF(imageview.getX(), imageview.getY()), startPoint);
        animator.setInterpolator(linearInterpolator);
        animator.setStartDelay(time);
        animator.setDuration(1000L);

        // A second visibility change at start time, made by ShowViewOnStartListener when the
        // delayed animator begins.
        animator.addListener(new ShowViewOnStartListener(imageview));

        animator.addUpdateListener(animation -> animateIconFlight(imageview, animation));
        return animator;
    }

    /**
     * The circle is set transparent and visible, then moved from its current position to (+161 dp,
     * -97 dp) through a single control point (BezierEvaluator2). There is no start delay, and
     * onAnimationEnd sets its alpha back to 0.
     */
    public final Animator createCircleView1Animator() {
        ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView1);
        view.setVisibility(View.VISIBLE);
        CircleView circleView1 = (CircleView) findCachedView(R.id.circleView1);
        PointF controlPoint = new PointF(circleView1.getX() + CollectionUtils.dpToPx(48), circleView1.getY() - CollectionUtils.dpToPx(70));
        BezierEvaluator2 evaluator = new BezierEvaluator2(controlPoint);
        PointF start = new PointF(circleView1.getX(), circleView1.getY());
        PointF end = new PointF(circleView1.getX() + CollectionUtils.dpToPx(161), circleView1.getY() - CollectionUtils.dpToPx(97));
        ValueAnimator animator = ObjectAnimator.ofObject(evaluator, start, end);
        animator.setDuration(animationDuration);
        // The accelerate interpolator is attached through UiHelper. The returned FloatHolder is
        // passed to animateCircleView1, which overwrites its value every frame.
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(animator, accelerateInterpolator);
        ValueHolder<PointF> position = new ValueHolder<>();
        animator.addUpdateListener(animation -> animateCircleView1(position, this, scale, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return animator;
    }

    /**
     * Like circle 1, but with the two-control-point BezierEvaluator, an end offset of (-130 dp,
     * +55 dp) and no start delay.
     */
    public final Animator createCircleView2Animator() {
        ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView2);
        view.setVisibility(View.VISIBLE);
        CircleView circleView2 = (CircleView) findCachedView(R.id.circleView2);
        PointF controlPoint1 = new PointF(circleView2.getX() - CollectionUtils.dpToPx(70), circleView2.getY() + CollectionUtils.dpToPx(10));
        PointF controlPoint2 = new PointF(circleView2.getX() - CollectionUtils.dpToPx(90), circleView2.getY() + CollectionUtils.dpToPx(30));
        BezierEvaluator evaluator = new BezierEvaluator(controlPoint1, controlPoint2);
        PointF start = new PointF(circleView2.getX(), circleView2.getY());
        PointF end = new PointF(circleView2.getX() - CollectionUtils.dpToPx(130), circleView2.getY() + CollectionUtils.dpToPx(55));
        ValueAnimator animator = ObjectAnimator.ofObject(evaluator, start, end);
        animator.setDuration(animationDuration);
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(animator, accelerateInterpolator);
        ValueHolder<PointF> position = new ValueHolder<>();
        animator.addUpdateListener(animation -> animateCircleView2(position, this, scale, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return animator;
    }

    /**
     * Same shape as circle 2, ending at (+115 dp, +60 dp). The 240 ms delay starts it after
     * circles 1 and 2.
     */
    public final Animator createCircleView3Animator() {
        ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView3);
        view.setVisibility(View.VISIBLE);
        CircleView circleView3 = (CircleView) findCachedView(R.id.circleView3);
        PointF controlPoint1 = new PointF(circleView3.getX() + CollectionUtils.dpToPx(30), circleView3.getY() + CollectionUtils.dpToPx(30));
        PointF controlPoint2 = new PointF(circleView3.getX() + CollectionUtils.dpToPx(120), circleView3.getY() + CollectionUtils.dpToPx(30));
        BezierEvaluator evaluator = new BezierEvaluator(controlPoint1, controlPoint2);
        PointF start = new PointF(circleView3.getX(), circleView3.getY());
        PointF end = new PointF(circleView3.getX() + CollectionUtils.dpToPx(115), circleView3.getY() + CollectionUtils.dpToPx(60));
        ValueAnimator animator = ObjectAnimator.ofObject(evaluator, start, end);
        animator.setDuration(animationDuration);
        animator.setStartDelay(240L);
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(animator, accelerateInterpolator);
        ValueHolder<PointF> position = new ValueHolder<>();
        animator.addUpdateListener(animation -> animateCircleView3(position, this, scale, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return animator;
    }

    /**
     * Circle 4 animates a plain 0-to-1 float. animateCircleView4 turns the fraction into a
     * translation, so no evaluator is needed. It starts after 560 ms.
     */
    public final Animator createCircleView4Animator() {
        ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView4);
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setStartDelay(560L);
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(valueAnimator, accelerateInterpolator);
        valueAnimator.addUpdateListener(progress -> animateCircleView4(this, scale, progress));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return valueAnimator;
    }

    /**
     * Same as circle 4 with the same 560 ms delay, so circles 4 and 5 move together.
     */
    public final Animator createCircleView5Animator() {
        ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView5);
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setStartDelay(560L);
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(valueAnimator, accelerateInterpolator);
        valueAnimator.addUpdateListener(progress -> animateCircleView5(this, scale, progress));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return valueAnimator;
    }

    /**
     * Same float pattern, starting at 1000 ms together with circle 7.
     */
    public final Animator createCircleView6Animator() {
        ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView6);
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setStartDelay(1000L);
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(valueAnimator, accelerateInterpolator);
        valueAnimator.addUpdateListener(progress -> animateCircleView6(this, scale, progress));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return valueAnimator;
    }

    /**
     * Last circle, also delayed 1000 ms. Its end listener hides it at 2040 ms, before the size
     * countdown finishes.
     */
    public final Animator createCircleView7Animator() {
        ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0.0F);
        View view = (CircleView) findCachedView(R.id.circleView7);
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setStartDelay(1000L);
        FloatHolder scale = UiHelper.attachAccelerateInterpolation(valueAnimator, accelerateInterpolator);
        valueAnimator.addUpdateListener(progress -> animateCircleView7(this, scale, progress));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return valueAnimator;
    }
}
