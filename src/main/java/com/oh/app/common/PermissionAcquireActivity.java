/*
 * Presents a screen that asks the user to grant each category in CleanerConstants.CATEGORIES that
 * AdManager reports as DENIED, then moves on to a follow-up screen. The open button collects the
 * denied categories and passes one shared iterator to AdManager.requestPermission together with a
 * PermissionResultListener, so the requests walk that list in order. Each onResume updates the
 * tracked items and, once no category is DENIED, shows a toast and calls finishAndNavigate. Close,
 * back and the home menu item also go through finishAndNavigate, which either routes the stored
 * nextIntent or opens MainActivity.
 */
package com.oh.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.CleanTaskInfo;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.PermissionResultListener;
import nc.renaelcrepus.accessibility.CleanerConstants;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ShortcutRouter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PermissionAcquireActivity extends DialogBaseActivity {
   /**
    * Holds the permission rows whose state onResume refreshes; it starts empty, and with no rows
    * the update loop does nothing.
    */
   public ArrayList<CleanTaskInfo> items = (ArrayList)(new ArrayList());
   /**
    * Read from the launching intent in onCreate; when it is null, finishAndNavigate falls back to
    * MainActivity.
    */
   public Intent nextIntent;
   public Map<Integer, View> _$_findViewCache = (Map)(new LinkedHashMap());

   /**
    * These flags reuse an existing instance at the top of the task instead of stacking a new one,
    * so that instance resumes and onResume checks the permissions again.
    */
   public static final void bringToFront(PermissionAcquireActivity activity) {
      if (activity == null) {
         throw null;
      }
      Intent intent = new Intent(activity, PermissionAcquireActivity.class);
      // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
      intent.addFlags(603979776);
      activity.startActivity(intent);
   }

   /**
    * The caller must pass an iterator with at least one element left, or next() throws
    * NoSuchElementException. The listener receives the same iterator, so each request consumes
    * exactly one element.
    */
   public static final void requestNextPermission(PermissionAcquireActivity activity, Iterator iterator) {
      if (activity == null) {
         throw null;
      }
      AdManager.INSTANCE.requestPermission(activity, (AdManager.EventType) iterator.next(), new PermissionResultListener(iterator, activity));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_acc_acquire);
      this.nextIntent = (Intent) this.getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
      Dimens statusBarHelper = Dimens.Companion.create(this);
      statusBarHelper.setTransparentStatusBar();
      statusBarHelper.addDimOverlay();
      ConstraintLayout rootView = (ConstraintLayout)this._$_findCachedViewById(R.id.root_view);
      int statusBarHeight = Dimens.statusBarHeight;
      // Top padding equal to the status bar height keeps the content below the transparent status
      // bar.
      rootView.setPadding(0, statusBarHeight, 0, 0);
      ((AppCompatImageView)this._$_findCachedViewById(R.id.close_view)).setOnClickListener(view -> onCloseClick(this, view));

      ((AppCompatButton)this._$_findCachedViewById(R.id.open_button)).setOnClickListener(view -> onOpenButtonClick(this, view));
   }

   public static final void onOpenButtonClick(PermissionAcquireActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Suppose CATEGORIES holds three types and only the second and third are DENIED. Then
      // matched becomes [second, third], and the second is requested first.
      ArrayList<AdManager.EventType> matched = new ArrayList<>();
      Iterator<AdManager.EventType> permissions = CleanerConstants.CATEGORIES.iterator();

      AdManager manager;
      while(permissions.hasNext()) {
         AdManager.EventType type = permissions.next();
         manager = AdManager.INSTANCE;
         boolean matches = false;
         Preconditions.checkNotNullExpressionValue(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (AdManager.checkPermission$default(manager, activity, type, null, 4) == AdManager.PermissionResult.DENIED) {
            matches = true;
         }

         if (matches) {
            matched.add(type);
         }
      }

      Iterator<AdManager.EventType> iterator = matched.iterator();
      Preconditions.checkNotNullExpressionValue(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // When no category is denied, the click does nothing.
      if (iterator.hasNext()) {
         manager = AdManager.INSTANCE;
         manager.requestPermission(activity, iterator.next(), new PermissionResultListener(iterator, activity));
      }
   }

   public static final void onCloseClick(PermissionAcquireActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.finishAndNavigate();
      Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onResume() {
      super.onResume();
      AdManager manager = AdManager.INSTANCE;
      manager.refresh();
      Iterator<CleanTaskInfo> itemIterator = this.items.iterator();

      while(itemIterator.hasNext()) {
         CleanTaskInfo item = itemIterator.next();
         item.setState(AdManager.checkPermission$default(AdManager.INSTANCE, this, item.type, null, 4));
      }

      Iterator<AdManager.EventType> iterator = CleanerConstants.CATEGORIES.iterator();
      // Becomes true as soon as any category is still DENIED; the activity leaves only when the
      // flag stays false after the loop.
      boolean anyGranted = false;

      while(iterator.hasNext()) {
         AdManager.EventType type = iterator.next();
         manager = AdManager.INSTANCE;
         if (AdManager.checkPermission$default(manager, this, type, null, 4) == AdManager.PermissionResult.DENIED) {
            anyGranted = true;
         }
      }

      if (!anyGranted) {
         // A duration of 0 is Toast.LENGTH_SHORT.
         Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
         this.finishAndNavigate();
      }
   }

   @Override
   public void onBackPressed() {
      this.finishAndNavigate();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = HashUtils.getIdFromItem(new byte[]{}, new byte[]{}, item);
      // 16908332 is android.R.id.home, the toolbar's up button. The event is still passed on to
      // the superclass afterwards.
      if (itemId == 16908332) {
         this.finishAndNavigate();
      }

      return PermissionAcquireActivity.super.onOptionsItemSelected(item);
   }

   public final void finishAndNavigate() {
      // The isFinishing guard stops a second call from starting the next screen twice, for example
      // a back press after onResume has already left.
      if (!this.isFinishing()) {
         Intent intent = this.nextIntent;
         if (intent != null) {
            Preconditions.checkNotNull(intent);
            ShortcutRouter.handleIntent(this, intent);
            this.finish();
            this.overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
         } else {
            // Without a next intent the user lands on MainActivity, with a boolean extra set to
            // true.
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            this.startActivity(mainIntent);
            this.overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            this.finish();
         }
      }

   }


   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this._$_findViewCache;
      View view = cache.get(id);
      // A missing view is not cached, so every later call for that id searches the view hierarchy
      // again.
      if (view == null) {
         View found = this.findViewById(id);
         if (found == null) {
            return null;
         }

         cache.put(id, found);
         view = found;
      }

      return view;
   }

}
