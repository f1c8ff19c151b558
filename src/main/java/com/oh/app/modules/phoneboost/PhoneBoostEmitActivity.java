/*
 * Runs the phone-boost screen from memory sampling to the done page. onCreate reads total and used
 * memory and the running apps, works out before and after usage percentages, then hands work to
 * TaskExecutor.executor, where loadIconsAndPlay keeps up to four app icons, calls
 * AppProcessManager.killApp on every app and posts playBoostAnimations back to the root view.
 * playBoostAnimations starts separate sets for the background colour, rocket, bubbles and lines,
 * plus one combined set in animatorSet for icons, stars, description, percent counter and Lottie
 * view. When the rocket set ends, its callback stores prefs, broadcasts the remaining percentage,
 * opens the done page and finishes; onStop cancels the combined set and the Lottie animation.
 * Every view lookup goes through findCachedView and its viewCache map.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.modules.phoneboost.view.BubbleDownView;
import com.oh.app.modules.phoneboost.view.LineDownView;
import com.oh.app.modules.phoneboost.view.RocketView;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.AppProcessManager;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.BaseInfo;
import nc.renaelcrepus.accessibility.CacheFreshnessChecker;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.CleanResult;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.EndAnimatorListener;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.HashUtils;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.LineDownAnimatorListener;
import nc.renaelcrepus.accessibility.LineDownAnimatorListener2;
import nc.renaelcrepus.accessibility.StoredCodeHolder;
import nc.renaelcrepus.accessibility.MemoryUtils;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.PhoneBoostItem;
import kotlin.random.Random;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PhoneBoostEmitActivity extends DialogBaseActivity {
   /**
    * Combined set of icon, star, description, counter and Lottie animators; null until
    * playBoostAnimations assigns it, which is why onStop checks it before cancelling.
    */
   public AnimatorSet animatorSet;
   /**
    * Memo from view id to view filled by findCachedView; ids whose lookup returns null are never
    * stored, so they are looked up again on every call.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Reads view widths and heights (root, line view, Lottie view) to size movements, so it has to
    * run once layout has happened; loadIconsAndPlay posts it to the root view for that reason.
    * Every delay quoted below is in milliseconds counted from this call, because all sets start
    * here at once.
    */
   public static final void playBoostAnimations(PhoneBoostEmitActivity activity, ArrayList icons, int beforePercent, int afterPercent, long usedMemory, CleanResult cleanedMemory, long totalMemory) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(icons,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(cleanedMemory, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Captured so the rocket end callback can report how long the screen took from the start of
      // the animation to the done page.
      long startTime = System.currentTimeMillis();
      BoostEmitBackgroundView backgroundView = (BoostEmitBackgroundView) activity.findCachedView(R.id.scanBackgroundView);
      // Receives each colour the background view computes and paints the root layout with it, so
      // the area around the background view changes colour in step with it.
      final class UpdateColorCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
         @Override
         public Unit invoke(Integer color) {
            int intValue = ((Number) color).intValue();
            ((ConstraintLayout) activity.findCachedView(R.id.rootView)).setBackgroundColor(intValue);
            return Unit.INSTANCE;
         }

         public UpdateColorCallback() {
            super(1);
         }
      }
      Function1 colorCallback = new UpdateColorCallback();
      if (backgroundView == null) {
         throw null;
      }
      Preconditions.checkNotNullParameter(colorCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
      LinearInterpolator interpolator = new LinearInterpolator();
      // Both colour passes read the same two-colour array and write through the same callback;
      // which colours each pass blends is decided inside BoostEmitBackgroundView.
      int[] colors = {backgroundView.noGarbageColorDark, backgroundView.noGarbageColorLight};
      ValueAnimator firstColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      firstColorAnimator.setDuration(280L);
      firstColorAnimator.setInterpolator(interpolator);
      firstColorAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.updateColorsToHasGarbage(colors, backgroundView, colorCallback, animation));
      ValueAnimator secondColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      secondColorAnimator.setDuration(280L);
      secondColorAnimator.setInterpolator(interpolator);
      secondColorAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.updateColorsToNoGarbage(colors, backgroundView, colorCallback, animation));
      AnimatorSet colorSet = new AnimatorSet();
      backgroundView.animatorSet = colorSet;
      // The two 280 ms passes run back to back after a 1440 ms delay, so the colour change covers
      // 1440 to 2000 ms.
      colorSet.setStartDelay(1440L);
      colorSet.playSequentially(firstColorAnimator, secondColorAnimator);
      colorSet.start();
      RocketView rocketView = (RocketView) activity.findCachedView(R.id.rocketView);
      // Exit step, run through EndAnimatorListener when the whole rocket set ends. If the activity
      // is already finishing, for example after the home button called finish, it does nothing, so
      // the done page is never opened twice.
      final class LaunchEndCallback extends Lambda<Unit> implements Function0<Unit> {
         @Override
         public Unit invoke() {
            if (!activity.isFinishing()) {
               CacheFreshnessChecker record = CacheFreshnessChecker.INSTANCE;
               long currentTimeMillis = System.currentTimeMillis();
               if (record == null) {
                  throw null;
               }
               MmkvStore.Companion.create(CacheFreshnessChecker.PREFS_NAME).putLong(CacheFreshnessChecker.TIME_KEY, currentTimeMillis);
               CacheFreshnessChecker record2 = CacheFreshnessChecker.INSTANCE;
               // Despite the variable name, this is whatever StoredCodeHolder returns; it is
               // stored under the code key next to the time written just before and is not derived
               // from the memory figures.
               int usagePercent = StoredCodeHolder.getStoredCode();
               if (record2 == null) {
                  throw null;
               }
               MmkvStore.Companion.create(CacheFreshnessChecker.PREFS_NAME).putInt(CacheFreshnessChecker.CODE_KEY, usagePercent);
               Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
               intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                     (int) ((usedMemory - cleanedMemory.size) * 100 / totalMemory));
               intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 600000L);
               // Setting the package limits delivery of this broadcast to receivers inside this
               // app.
               intent.setPackage(activity.getPackageName());
               activity.sendBroadcast(intent);
               // The done page gets the cleaned amount; finish follows so that back navigation
               // does not return to the finished animation.
               DonePageLauncher.launch(activity, new PhoneBoostItem(cleanedMemory.size));
               activity.finish();
               // Elapsed time since startTime, i.e. since the animations began, handed to
               // CollectionUtils.recordDuration.
               long duration = System.currentTimeMillis() - startTime;
               StringDecoder.decode(new byte[]{}, new byte[]{});
               StringDecoder.decode(new byte[]{}, new byte[]{});
               CollectionUtils.recordDuration(duration);
               Analytics.init();
            }
            return Unit.INSTANCE;
         }

         public LaunchEndCallback() {
            super(0);
         }
      }
      LaunchEndCallback launchEndCallback = new LaunchEndCallback();
      if (rocketView == null) {
         throw null;
      }
      Preconditions.checkNotNullParameter(launchEndCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
      rocketView.setVisibility(0);
      LinearInterpolator rocketInterpolator = new LinearInterpolator();
      // The launch, bounce, drift, hover and lift ranges chain end to end in dp (350 to 50, 50 to
      // 100, 100 to 70, 70 to 50, 50 to 100), so each phase starts from the value the previous one
      // ends on.
      ValueAnimator launchAnimator = ValueAnimator.ofFloat(CollectionUtils.dpToPx(350), CollectionUtils.dpToPx(50));
      launchAnimator.setInterpolator(rocketInterpolator);
      launchAnimator.setDuration(440L);
      launchAnimator.addUpdateListener(animation -> RocketView.applyLaunch(rocketView, animation));
      // The two numbers in each createFloatAnimator call also chain: 440 + 480 = 920 opens the
      // drift call, then 920 + 240 = 1160, 1160 + 640 = 1800, 1800 + 1570 = 3370, where the
      // progress call starts; lengthening one phase means shifting every pair after it.
      ValueAnimator bounceAnimator = HashUtils.createFloatAnimator(new float[]{CollectionUtils.dpToPx(50), CollectionUtils.dpToPx(100)}, rocketInterpolator, 440L, 480L);
      bounceAnimator.addUpdateListener(animation -> RocketView.applyBounce(rocketView, animation));
      ValueAnimator driftAnimator = HashUtils.createFloatAnimator(new float[]{CollectionUtils.dpToPx(100), CollectionUtils.dpToPx(70)}, rocketInterpolator, 920L, 240L);
      driftAnimator.addUpdateListener(animation -> RocketView.applyDrift(rocketView, animation));
      ValueAnimator hoverAnimator = HashUtils.createFloatAnimator(new float[]{CollectionUtils.dpToPx(70), CollectionUtils.dpToPx(50)}, rocketInterpolator, 1160L, 640L);
      hoverAnimator.addUpdateListener(animation -> RocketView.applyHover(rocketView, animation));
      ValueAnimator liftAnimator = HashUtils.createFloatAnimator(new float[]{CollectionUtils.dpToPx(50), CollectionUtils.dpToPx(100)}, rocketInterpolator, 1800L, 1570L);
      liftAnimator.addUpdateListener(animation -> RocketView.applyLift(rocketView, animation));
      ValueAnimator progressAnimator = HashUtils.createFloatAnimator(new float[]{0.0F, 1.0F}, rocketInterpolator, 3370L, 350L);
      progressAnimator.addUpdateListener(animation -> RocketView.updateProgress(rocketView, animation));
      // The fire value runs 0, 1, 0, 1 and repeats five more times, six passes in all,
      // independently of the flight phases.
      ValueAnimator fireAnimator = HashUtils.createFloatAnimator(new float[]{0.0F, 1.0F, 0.0F, 1.0F}, rocketInterpolator, 560L, 320L);
      fireAnimator.setRepeatCount(5);
      fireAnimator.addUpdateListener(animation -> RocketView.updateFireScale(rocketView, animation));
      AnimatorSet rocketSet = new AnimatorSet();
      rocketView.animatorSet = rocketSet;
      // The end listener is on the set, not on one animator, so the exit callback waits for
      // whichever child finishes last.
      rocketSet.addListener(new EndAnimatorListener(launchEndCallback));
      rocketSet.playTogether(launchAnimator, bounceAnimator, driftAnimator, hoverAnimator, liftAnimator, progressAnimator, fireAnimator);
      rocketSet.start();
      BubbleDownView bubbleView = (BubbleDownView) activity.findCachedView(R.id.bubbleView);
      // Only bubbles from index 1 up are re-seeded below; bubble 0 keeps its current colour,
      // position and delay, yet the next loop still animates every bubble including it.
      int bubbleCount = bubbleView.bubbleCount;
      int nextBubble;
      for (int bubbleIndex = 1; bubbleIndex < bubbleCount; bubbleIndex = nextBubble) {
         nextBubble = bubbleIndex + 1;
         // -1 as an ARGB colour int is 0xFFFFFFFF, opaque white.
         bubbleView.bubbles.get(bubbleIndex).color = -1;
         BubbleDownView.Bubble bubble = bubbleView.bubbles.get(bubbleIndex);
         float radius = bubbleView.bubbles.get(bubbleIndex).radius;
         // x steps a quarter width past the previous bubble plus up to another quarter at random,
         // wraps modulo (width minus diameter) and adds the radius, keeping the bubble inside the
         // view; e.g. width 1000, radius 20, lastX 900, random 0.4: (100 + 900 + 250) % 960 + 20 =
         // 310. viewWidth / 4 is integer division.
         float xBase = bubbleView.lastX + bubbleView.viewWidth / 4;
         float nextFloat = bubbleView.random.nextFloat();
         int width = bubbleView.viewWidth;
         float quarter = 4;
         bubble.x = (nextFloat * width / quarter + xBase) % (width - bubbleView.bubbles.get(bubbleIndex).radius * 2) + radius;
         bubbleView.lastX = bubbleView.bubbles.get(bubbleIndex).x;
         BubbleDownView.Bubble startBubble = bubbleView.bubbles.get(bubbleIndex);
         int height = bubbleView.viewHeight;
         float startYBase = bubbleView.lastY + height / 4;
         float startRandom = bubbleView.random.nextFloat();
         float startHeight = bubbleView.viewHeight;
         // Result lies in [height, 2 × height): the wrapped step is below height and one full
         // height is added on top.
         startBubble.y = (startRandom * startHeight / quarter + startYBase) % startHeight + height;
         BubbleDownView.Bubble baseBubble = bubbleView.bubbles.get(bubbleIndex);
         float baseYBase = bubbleView.lastY + bubbleView.viewHeight / 4;
         float baseRandom = bubbleView.random.nextFloat();
         float baseHeight = bubbleView.viewHeight;
         // Same step as the start y but without the added height, so baseY lies in [0, height);
         // baseY, not y, becomes lastY, so both values of the next bubble step from this baseY.
         baseBubble.baseY = (baseRandom * baseHeight / quarter + baseYBase) % baseHeight;
         bubbleView.lastY = bubbleView.bubbles.get(bubbleIndex).baseY;
         // Random start delay below 3000 ms, spreading bubbles so they do not all begin together.
         bubbleView.bubbles.get(bubbleIndex).startDelay = (long) (bubbleView.random.nextFloat() * 3000);
      }
      ArrayList<Animator> bubbleAnimators = new ArrayList<>();
      for (BubbleDownView.Bubble bubble : bubbleView.bubbles) {
         ValueAnimator bubbleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
         // Each bubble gets its own duration between 4400 and 6400 ms, drawn separately from its
         // delay.
         bubbleAnimator.setDuration((long) (bubbleView.random.nextFloat() * 2000 + 4400));
         bubbleAnimator.setStartDelay(bubble.startDelay);
         bubbleAnimator.setInterpolator(new LinearInterpolator());
         bubbleAnimator.addUpdateListener(animation -> BubbleDownView.updateBubble(bubble, bubbleView, animation));
         bubbleAnimators.add(bubbleAnimator);
      }
      AnimatorSet bubbleSet = new AnimatorSet();
      bubbleView.animatorSet = bubbleSet;
      bubbleSet.playTogether(bubbleAnimators);
      bubbleSet.start();
      LineDownView lineView = (LineDownView) activity.findCachedView(R.id.lineDownView);
      int lineCount = lineView.lineCount;
      int nextLine;
      // Unlike the bubble loop, line setup begins at index 0, so every line is re-seeded.
      for (int lineIndex = 0; lineIndex < lineCount; lineIndex = nextLine) {
         nextLine = lineIndex + 1;
         // nextFloat is below 1, so the peak alpha is 100 to 126 after truncation.
         lineView.lines.get(lineIndex).maxAlpha = (int) (lineView.random.nextFloat() * 27 + 100);
         LineDownView.Line line = lineView.lines.get(lineIndex);
         float lineX = lineView.lines.get(lineIndex).x;
         float xBase = lineView.lastX + lineView.viewWidth / 6;
         float nextFloat = lineView.random.nextFloat();
         float width = lineView.viewWidth;
         line.x = (nextFloat * width / 6 + xBase) % (width - lineView.lines.get(lineIndex).x * 2) + lineX;
         lineView.lastX = lineView.lines.get(lineIndex).x;
         LineDownView.Line startLine = lineView.lines.get(lineIndex);
         // startY becomes a random value between −150 dp and 0.
         float maxOffset = CollectionUtils.dpToPx(-150);
         startLine.startY = lineView.random.nextFloat() * maxOffset;
         // Each line falls into one of four columns by its index
         int column = lineIndex % 4;
         placeColumn: {
            LineDownView.Line columnLine;
            float columnX;
            // Column 0 spans [0, w/5); columns 1, 2 and 3 start at w/5, 3w/5 and 4w/5 and each
            // span one fifth, so the band from 2w/5 to 3w/5 stays empty. Example: width 1000,
            // column 2, random 0.5 gives 3000/5 + 0.5 × 200 = 700.
            if (column != 0) {
               int viewWidth;
               float columnStart;
               if (column != 1) {
                  int scaledWidth;
                  if (column != 2) {
                     if (column != 3) {
                        break placeColumn;
                     }
                     columnLine = lineView.lines.get(lineIndex);
                     viewWidth = lineView.viewWidth;
                     scaledWidth = viewWidth * 4;
                  } else {
                     columnLine = lineView.lines.get(lineIndex);
                     viewWidth = lineView.viewWidth;
                     scaledWidth = viewWidth * 3;
                  }
                  columnStart = scaledWidth;
               } else {
                  columnLine = lineView.lines.get(lineIndex);
                  viewWidth = lineView.viewWidth;
                  columnStart = viewWidth;
               }
               float offset = columnStart / 5.0F;
               float span = viewWidth / 5.0F;
               columnX = lineView.random.nextFloat() * span + offset;
            } else {
               columnLine = lineView.lines.get(lineIndex);
               float span = lineView.viewWidth / 5.0F;
               columnX = lineView.random.nextFloat() * span;
            }
            columnLine.x = columnX;
         }
         // Lines start in groups of four, each later group within a wider delay range
         int spread = 750;
         LineDownView.Line delayedLine;
         long startDelay;
         if ((lineIndex >= 0 && lineIndex < 4 ? 1 : 0) != 0) {
            delayedLine = lineView.lines.get(lineIndex);
            startDelay = (long) (lineView.random.nextFloat() * 750);
         } else {
            long baseDelay;
            if ((4 <= lineIndex && lineIndex < 8 ? 1 : 0) != 0) {
               delayedLine = lineView.lines.get(lineIndex);
               baseDelay = 750;
            } else if ((8 <= lineIndex && lineIndex < 12 ? 1 : 0) != 0) {
               delayedLine = lineView.lines.get(lineIndex);
               baseDelay = 750;
               spread = 1500;
            } else if ((12 <= lineIndex && lineIndex < 16 ? 1 : 0) != 0) {
               delayedLine = lineView.lines.get(lineIndex);
               baseDelay = 750;
               spread = 2250;
            } else {
               // From index 20 on, continue skips only the delay step; column x and startY were
               // already set and the line keeps its earlier startDelay.
               if ((16 <= lineIndex && lineIndex < 20 ? 1 : 0) == 0) {
                  continue;
               }
               delayedLine = lineView.lines.get(lineIndex);
               baseDelay = 750;
               spread = 3000;
            }
            float spreadRange = spread;
            startDelay = baseDelay + (long) (lineView.random.nextFloat() * spreadRange);
         }
         delayedLine.startDelay = startDelay;
      }
      ArrayList<Animator> lineAnimators = new ArrayList<>();
      for (LineDownView.Line line : lineView.lines) {
         // Each line sweeps an int from 0 to the line view's height in 800 ms; the height is read
         // once here, so a view measured at zero height gives a sweep with no range.
         ValueAnimator lineAnimator = ValueAnimator.ofInt(0, lineView.getHeight());
         lineAnimator.setDuration(800L);
         lineAnimator.setStartDelay(line.startDelay);
         lineAnimator.setInterpolator(new LinearInterpolator());
         Preconditions.checkNotNullExpressionValue(lineAnimator, "");
         lineAnimator.addListener(new LineDownAnimatorListener2(line));
         lineAnimator.addListener(new LineDownAnimatorListener(line));
         lineAnimator.addUpdateListener(animation -> LineDownView.updateLine(line, lineView, animation));
         lineAnimators.add(lineAnimator);
      }
      AnimatorSet lineSet = new AnimatorSet();
      lineView.animatorSet = lineSet;
      lineSet.playTogether(lineAnimators);
      lineSet.start();
      // Collects every animator of the combined set; each one carries its own start delay, so
      // their positions on the shared timeline come from those delays alone.
      ArrayList<Animator> animators = new ArrayList<>();
      int size = icons.size();
      int nextIcon;
      // Only icon indexes 0 to 3 have views; higher indexes hit continue, and loadIconsAndPlay
      // already caps the list at four, so an empty list just skips icons and stars.
      for (int iconIndex = 0; iconIndex < size; iconIndex = nextIcon) {
         nextIcon = iconIndex + 1;
         AppCompatImageView starView;
         long starDelay;
         // Per icon: index 0 drops from 75% of root height at delay 0 with its star at 1700; index
         // 1 from 50% at 670, star 2150; index 2 from 60% at 1000, star 2550; index 3 from 90% at
         // 330, star 2100. Each star starts within 200 ms of its icon's shrink at delay + 1580.
         if (iconIndex != 0) {
            if (iconIndex != 1) {
               if (iconIndex != 2) {
                  if (iconIndex != 3) {
                     continue;
                  }
                  AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView4);
                  Preconditions.checkNotNullExpressionValue(iconView,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                  Object icon = icons.get(3);
                  Preconditions.checkNotNullExpressionValue(icon,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                  activity.animateIconDrop(iconView, (Drawable) icon, 330L,
                        -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.9F, animators);
                  starView = (AppCompatImageView) activity.findCachedView(R.id.starView4);
                  Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  starDelay = 2100L;
               } else {
                  AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView3);
                  Preconditions.checkNotNullExpressionValue(iconView,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                  Object icon = icons.get(2);
                  Preconditions.checkNotNullExpressionValue(icon,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                  activity.animateIconDrop(iconView, (Drawable) icon, 1000L,
                        -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.6F, animators);
                  starView = (AppCompatImageView) activity.findCachedView(R.id.starView3);
                  Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  starDelay = 2550L;
               }
            } else {
               AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView2);
               Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
               Object icon = icons.get(1);
               Preconditions.checkNotNullExpressionValue(icon,
                     StringDecoder.decode(new byte[]{},
                     new byte[]{}));
               activity.animateIconDrop(iconView, (Drawable) icon, 670L, -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.5F,
                     animators);
               starView = (AppCompatImageView) activity.findCachedView(R.id.starView2);
               Preconditions.checkNotNullExpressionValue(starView,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
               starDelay = 2150L;
            }
         } else {
            AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView1);
            Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object icon = icons.get(0);
            Preconditions.checkNotNullExpressionValue(icon,
                  StringDecoder.decode(new byte[]{},
                  new byte[]{}));
            activity.animateIconDrop(iconView, (Drawable) icon, 0L, -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.75F, animators);
            starView = (AppCompatImageView) activity.findCachedView(R.id.starView1);
            Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            starDelay = 1700L;
         }
         activity.animateStar(starView, starDelay, animators);
      }
      // Description grows from 0.8 to 1 and rises 30 dp into place over the first 500 ms; it
      // becomes visible when this animator starts.
      ValueAnimator descInAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
      descInAnimator.setDuration(500L);
      Preconditions.checkNotNullExpressionValue(descInAnimator, "");
      descInAnimator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationCancel(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationRepeat(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationStart(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View descLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
            Preconditions.checkNotNullExpressionValue(descLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            descLayout.setVisibility(0);
         }
      });
      descInAnimator.addUpdateListener(animation -> animateDescLayout(activity, animation));
      ValueAnimator descOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
      // Description shrinks and fades from 1 to 0 from 3370 to 3620 ms, starting where the
      // rocket's lift phase ends.
      descOutAnimator.setStartDelay(3370L);
      descOutAnimator.setDuration(250L);
      descOutAnimator.addUpdateListener(animation -> animateDescLayoutOut(activity, animation));
      ((ConstraintLayout) activity.findCachedView(R.id.rootView)).postDelayed(() -> showBoostNumber(activity, beforePercent), 500L);
      // At 500 ms a posted runnable puts beforePercent in the label, replacing the difference
      // onCreate wrote; this animator then counts from before to after between 900 and 3000 ms,
      // e.g. 66 down to 62.
      ValueAnimator numberAnimator = ValueAnimator.ofInt(beforePercent, afterPercent);
      numberAnimator.setStartDelay(900L);
      numberAnimator.setDuration(2100L);
      Preconditions.checkNotNullExpressionValue(numberAnimator, "");
      numberAnimator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationCancel(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationRepeat(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         // When the counter starts, the description label text is replaced with a fixed string.
         @Override
         public void onAnimationStart(Animator animation) {
            Preconditions.checkNotNullParameter(animation,
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) activity.findCachedView(R.id.descLabel))
                  .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      });
      numberAnimator.addUpdateListener(animation -> updateNumberLabel(activity, animation));
      animators.add(descInAnimator);
      animators.add(descOutAnimator);
      animators.add(numberAnimator);
      ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView)).postDelayed(() -> startLottieAnimation(activity), 450L);
      // The Lottie view is shown and played at 450 ms by a posted runnable; this animator later
      // slides it down by its own height while fading it out, from 3250 to 3480 ms. Its height is
      // read now, at setup.
      ValueAnimator lottieAnimator = ValueAnimator.ofFloat(0.0F,
            ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView)).getHeight());
      lottieAnimator.setStartDelay(3250L);
      lottieAnimator.setDuration(230L);
      lottieAnimator.addUpdateListener(animation -> slideLottieView(activity, animation));
      animators.add(lottieAnimator);
      // Stored in animatorSet so that onStop can cancel it.
      AnimatorSet allSet = new AnimatorSet();
      activity.animatorSet = allSet;
      allSet.playTogether(animators);
      allSet.start();
   }

   /**
    * Called from onCreate through TaskExecutor.executor. Each running app's icon is looked up by
    * package name in the icon map from PrefsHolder, and AppProcessManager.killApp is called for
    * every app whether or not it had an icon. Only after the loop does it post playBoostAnimations
    * to the root view, so icon loading has finished before the animation reads the list.
    */
   public static final void loadIconsAndPlay(List apps, ArrayList icons, PhoneBoostEmitActivity activity, int beforePercent, int afterPercent, long usedMemory,
         CleanResult cleanedMemory, long totalMemory) {
      Preconditions.checkNotNullParameter(icons,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(cleanedMemory, StringDecoder.decode(new byte[]{}, new byte[]{}));
      for (AppInfo app : (List<AppInfo>) apps) {
         Drawable drawable = (Drawable) PrefsHolder.INSTANCE.getAppIcons().get(app.packageName);
         // The first four non-null icons in app order are kept, one per icon view; apps without an
         // icon are skipped for display only.
         if (drawable != null && icons.size() < 4) {
            icons.add(drawable);
         }
         AppProcessManager.killApp(app);
      }
      ((ConstraintLayout) activity.findCachedView(R.id.rootView)).post(() -> playBoostAnimations(activity, icons, beforePercent, afterPercent, usedMemory, cleanedMemory, totalMemory));
   }

   /**
    * The extras at the start only decide whether Analytics.init runs; layout, memory sampling and
    * the boost run the same way in every case.
    */
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      String stringExtra = getIntent()
            .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
      String origin = "";
      // When the first extra matches, the origin extra picks one of two branches, and both end in
      // Analytics.init; an unmatched or missing origin skips it, with origin defaulting to empty.
      if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra,
            StringDecoder.decode(new byte[]{}, new byte[]{}))) {
         if (getIntent()
               .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
         }
         String originExtra = getIntent()
               .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (originExtra != null) {
            origin = originExtra;
         }
         if (Preconditions.areEqual(origin,
               StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[]{},
                  new byte[]{});
            Analytics.init();
         } else if (Preconditions.areEqual(origin,
               StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[]{},
                  new byte[]{});
            Analytics.init();
         }
      }
      setContentView(R.layout.activity_phone_boost_emit);
      setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
      Dimens statusBarHelper = Dimens.Companion.create(this);
      statusBarHelper.setTransparentStatusBar();
      statusBarHelper.addDimOverlay();
      Dimens.Companion companion = Dimens.Companion;
      ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
      Dimens.Companion heightCompanion = Dimens.Companion;
      // Top padding equal to the status bar height keeps the content clear of the transparent
      // status bar set up just above.
      rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
      // Used memory is the first MemoryUtils value minus the second; e.g. 6000 and 2000 give total
      // 6000 and used 4000.
      long[] memoryInfo = MemoryUtils.readMemInfo();
      long totalMemory = memoryInfo[0];
      long usedMemory = memoryInfo[0] - memoryInfo[1];
      List<AppInfo> runningApps;
      List apps = runningApps = AppProcessManager.getRunningApps();
      ArrayList<AppInfo> appList = (ArrayList) runningApps;
      // The boost needs at least one running app and non-zero total and used memory; otherwise the
      // done page opens marked already done and the activity finishes without animating. The
      // non-zero total also protects the divisions below.
      if (!appList.isEmpty() && totalMemory != 0L && usedMemory != 0L) {
         CleanResult cleanedMemory = new CleanResult();
         for (AppInfo app : appList) {
            cleanedMemory.size += app.memory;
         }
         // If the summed app memory is zero, the cleaned amount becomes a random 5 to 9 percent of
         // used memory; e.g. nextInt(5) returning 2 gives 7 × 4000 / 100 = 280.
         if (cleanedMemory.size == 0L) {
            cleanedMemory.size = (Random.Default.nextInt(5) + 5) * usedMemory / 100;
         }
         long hundred = 100;
         // Both percentages multiply by 100 before integer division; with used 4000, cleaned 280,
         // total 6000: before = 400000 / 6000 = 66, after = 372000 / 6000 = 62, so the label first
         // shows 4.
         int beforePercent = (int) (usedMemory * hundred / totalMemory);
         int afterPercent = (int) ((usedMemory - cleanedMemory.size) * hundred / totalMemory);
         ((TypefaceTextView) findCachedView(R.id.numberLabel)).setText(String.valueOf(beforePercent - afterPercent));
         ArrayList icons = new ArrayList<>();
         TaskExecutor executorHolder = TaskExecutor.INSTANCE;
         // Icon lookup and app killing run through TaskExecutor.executor instead of inside
         // onCreate; the animations begin only when that task posts back to the root view.
         TaskExecutor.executor.execute(() -> loadIconsAndPlay(apps, icons, this, beforePercent, afterPercent, usedMemory, cleanedMemory, totalMemory));
      } else {
         BaseInfo doneInfo = new PhoneBoostItem(0L);
         doneInfo.alreadyDone = true;
         DonePageLauncher.launch(this, doneInfo);
         finish();
      }
   }

   /**
    * Sets X and Y scale to the same float value, so the star grows evenly from 0 to 1 during its
    * first 150 ms.
    */
   public static final void scaleViewIn(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleX((Float) animatedValue);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{},
               new byte[]{}));
      }
      view.setScaleY((Float) animatedValueY);
   }

   /**
    * Posted from playBoostAnimations at 500 ms to reset the label to the starting percentage
    * before the counter runs.
    */
   public static final void showBoostNumber(PhoneBoostEmitActivity activity, int percent) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ((TypefaceTextView) activity.findCachedView(R.id.numberLabel)).setText(String.valueOf(percent));
   }

   /**
    * Works from the animated fraction, not the value: scale goes 0 to 1 while alpha goes 0.3 to 1,
    * e.g. at fraction 0.5 scale 0.5 and alpha 0.65.
    */
   public static final void fadeScaleInView(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      view.setScaleX(animator.getAnimatedFraction());
      view.setScaleY(animator.getAnimatedFraction());
      view.setAlpha(animator.getAnimatedFraction() * 0.7F + 0.3F);
   }

   /**
    * Drives the star's recovery from 0.6 back to 1 in both axes.
    */
   public static final void scaleViewUp(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleX((Float) animatedValue);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleY((Float) animatedValueY);
   }

   /**
    * Drives the star's final shrink from 1 to 0 in both axes.
    */
   public static final void scaleViewOut(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleX((Float) animatedValue);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{},
               new byte[]{}));
      }
      view.setScaleY((Float) animatedValueY);
   }

   /**
    * Scale follows the value (0.8 to 1) while the Y offset follows the fraction, so the layout
    * starts 30 dp low and ends at 0; at fraction 0.5 it sits 15 dp low.
    */
   public static final void animateDescLayout(PhoneBoostEmitActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ViewGroup scaleXLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{},
               new byte[]{}));
      }
      scaleXLayout.setScaleX((Float) animatedValue);
      ViewGroup scaleYLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      scaleYLayout.setScaleY((Float) animatedValueY);
      ViewGroup translationLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      float distance = CollectionUtils.dpToPx(30);
      translationLayout.setTranslationY((1 - animator.getAnimatedFraction()) * distance);
   }

   /**
    * The counter is built with ofInt, so the value is an Integer; switching it to a float animator
    * would break this cast.
    */
   public static final void updateNumberLabel(PhoneBoostEmitActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TextView numberLabel = (TypefaceTextView) activity.findCachedView(R.id.numberLabel);
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      // The label shows whole percentages with no suffix.
      numberLabel.setText(String.valueOf(((Integer) animatedValue).intValue()));
   }

   /**
    * Moves by fraction × 1 dp right and 5 dp up (negative Y), ending at (1 dp, −5 dp); the view is
    * not moved back here, and the shrink animator starts from that spot.
    */
   public static final void shakeView(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      float distanceX = CollectionUtils.dpToPx(1);
      view.setTranslationX(animator.getAnimatedFraction() * distanceX);
      float distanceY = CollectionUtils.dpToPx(-5);
      view.setTranslationY(animator.getAnimatedFraction() * distanceY);
   }

   /**
    * Shrinks the icon from 1 to 0 in both axes 1580 ms after its delay, before the star appears
    * near it.
    */
   public static final void scaleIconOut(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleX((Float) animatedValue);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{},
               new byte[]{}));
      }
      view.setScaleY((Float) animatedValueY);
   }

   /**
    * Translation follows the value (0 to the Lottie height, moving it down) while alpha is 1 minus
    * the fraction, so it is fully transparent when the slide ends.
    */
   public static final void slideLottieView(PhoneBoostEmitActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ImageView lottieView = (LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView);
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{},
               new byte[]{}));
      }
      lottieView.setTranslationY((Float) animatedValue);
      ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView)).setAlpha(1 - animator.getAnimatedFraction());
   }

   /**
    * The view stays hidden until this posted call makes it visible and starts playback.
    */
   public static final void startLottieAnimation(PhoneBoostEmitActivity activity) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View lottieView = (LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView);
      Preconditions.checkNotNullExpressionValue(lottieView,
            StringDecoder.decode(new byte[]{},
            new byte[]{}));
      lottieView.setVisibility(0);
      ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView)).playAnimation();
   }

   /**
    * The value runs from 1 to 0, so the icon begins at the full negative distance above its place
    * and ends at 0; e.g. distance −900 at value 0.5 gives −450.
    */
   public static final void translateViewY(AppCompatImageView view, float distance, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setTranslationY((Float) animatedValue * distance);
   }

   /**
    * Drives the star's dip from 1 to 0.6 in both axes after the grow-in.
    */
   public static final void scaleViewDown(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleX((Float) animatedValue);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      view.setScaleY((Float) animatedValueY);
   }

   /**
    * One value from 1 to 0 drives scale and alpha together, while the fraction moves the layout
    * down by up to 30% of root height; e.g. root 2000 at fraction 0.5 gives scale 0.5, alpha 0.5,
    * offset 300.
    */
   public static final void animateDescLayoutOut(PhoneBoostEmitActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ViewGroup scaleXLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      scaleXLayout.setScaleX((Float) animatedValue);
      ViewGroup scaleYLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      Object animatedValueY = animator.getAnimatedValue();
      if (animatedValueY == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      scaleYLayout.setScaleY((Float) animatedValueY);
      ViewGroup alphaLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      Object animatedAlpha = animator.getAnimatedValue();
      if (animatedAlpha == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      alphaLayout.setAlpha((Float) animatedAlpha);
      ViewGroup translationLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
      // Root height is read on every frame, so the exit distance follows any later change in root
      // size.
      float distance = ((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.3F;
      translationLayout.setTranslationY(animator.getAnimatedFraction() * distance);
   }

   /**
    * Star alpha drops from 1 to 0 over 50 ms starting 540 ms after its delay.
    */
   public static final void fadeOutView(AppCompatImageView view, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{},
               new byte[]{}));
      }
      view.setAlpha(((Float) animatedValue).floatValue());
   }

   /**
    * The toolbar home item finishes the activity; every item is still passed to the superclass.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Only the set held in animatorSet and the Lottie animation are cancelled here; the background,
    * rocket, bubble and line sets are stored on their own views.
    */
   @Override
   public void onStop() {
      super.onStop();
      AnimatorSet set = animatorSet;
      if (set != null) {
         set.cancel();
      }
      ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).cancelAnimation();
   }

   /**
    * Appends four animators for one icon, all offset by delay: fade and scale in 0 to 500, drop 0
    * to 750, shake 1250 to 1750, shrink 1580 to 1750; e.g. delay 670 puts the shrink at 2250 to
    * 2420. Nothing is started here; the caller starts them through the shared list.
    */
   public final void animateIconDrop(AppCompatImageView view, Drawable drawable, long delay, float distance, ArrayList<Animator> list) {
      view.setImageDrawable(drawable);
      ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      showAnimator.setStartDelay(delay);
      showAnimator.setDuration(500L);
      Preconditions.checkNotNullExpressionValue(showAnimator, "");
      showAnimator.addListener(new PhoneBoostEmitActivity$ShowViewListener(view));
      showAnimator.addUpdateListener(animation -> fadeScaleInView(view, animation));
      ValueAnimator dropAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
      dropAnimator.setStartDelay(delay);
      dropAnimator.setDuration(750L);
      dropAnimator.addUpdateListener(animation -> translateViewY(view, distance, animation));
      ValueAnimator shakeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      // The shake begins 1250 ms after the delay, 500 ms after the drop ends.
      shakeAnimator.setStartDelay(1250 + delay);
      shakeAnimator.setDuration(500L);
      shakeAnimator.addUpdateListener(animation -> shakeView(view, animation));
      ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
      hideAnimator.setStartDelay(delay + 1580L);
      hideAnimator.setDuration(170L);
      hideAnimator.addUpdateListener(animation -> scaleIconOut(view, animation));
      list.add(showAnimator);
      list.add(dropAnimator);
      list.add(shakeAnimator);
      list.add(hideAnimator);
   }

   /**
    * Must be called after setContentView, since before that findViewById finds nothing and nothing
    * is cached. A cached view is returned without a new lookup.
    */
   public View findCachedView(int id) {
      Map<Integer, View> map = viewCache;
      View view = map.get(id);
      // A miss falls back to findViewById; a null result is returned uncached so a later call can
      // try again.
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
    * Appends five star animators offset by delay: grow 0 to 150, dip to 0.6 over 150 to 470,
    * recover 470 to 820, shrink 820 to 990, alpha fade 540 to 590; e.g. delay 1700 ends the shrink
    * at 2690.
    */
   public final void animateStar(AppCompatImageView view, long delay, ArrayList<Animator> list) {
      ValueAnimator inAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      inAnimator.setStartDelay(delay);
      inAnimator.setDuration(150L);
      Preconditions.checkNotNullExpressionValue(inAnimator, "");
      inAnimator.addListener(new PhoneBoostEmitActivity$ShowViewOnStartListener(view));
      inAnimator.addUpdateListener(animation -> scaleViewIn(view, animation));
      ValueAnimator downAnimator = ValueAnimator.ofFloat(1.0F, 0.6F);
      downAnimator.setStartDelay(150 + delay);
      downAnimator.setDuration(320L);
      downAnimator.addUpdateListener(animation -> scaleViewDown(view, animation));
      ValueAnimator upAnimator = ValueAnimator.ofFloat(0.6F, 1.0F);
      upAnimator.setStartDelay(470L + delay);
      upAnimator.setDuration(350L);
      upAnimator.addUpdateListener(animation -> scaleViewUp(view, animation));
      ValueAnimator outAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
      outAnimator.setStartDelay(820L + delay);
      outAnimator.setDuration(170L);
      outAnimator.addUpdateListener(animation -> scaleViewOut(view, animation));
      ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
      fadeAnimator.setStartDelay(540 + delay);
      fadeAnimator.setDuration(50L);
      fadeAnimator.addUpdateListener(animation -> fadeOutView(view, animation));
      list.add(inAnimator);
      list.add(downAnimator);
      list.add(upAnimator);
      list.add(outAnimator);
      list.add(fadeAnimator);
   }
}
