/*
 * Shows a Wi-Fi security report built from the static state held by WifiInfoHelper. onCreate fills
 * a FlexibleAdapter list in this order: a speed-test row, a device group (this phone plus each
 * discovered device), a group of four security rows, and, only when location is enabled, a group
 * of connection details. It also records the scan time. While the ad container holds views, back
 * and home are handled differently: back fades the container out and then closeAdContainer clears
 * it. Every view lookup goes through findCachedView.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ScanTimeRecorder;
import nc.renaelcrepus.accessibility.SecurityHeaderItem;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringQuad;
import android.view.ViewPropertyAnimator;
import nc.renaelcrepus.accessibility.WifiDetailItem;
import nc.renaelcrepus.accessibility.WifiDeviceHeaderItem;
import nc.renaelcrepus.accessibility.WifiInfoHelper;
import nc.renaelcrepus.accessibility.WifiSecurityDeviceItem;
import nc.renaelcrepus.accessibility.WifiSecurityHeaderItem;
import nc.renaelcrepus.accessibility.WifiSecurityItem;
import nc.renaelcrepus.accessibility.WifiSpeedTestItem;

public final class WifiSecurityDetailActivity extends DialogBaseActivity {
  /**
   * Filled lazily by findCachedView and keyed by resource id; ids whose lookup returned null are
   * never stored, so they are looked up again on the next call.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  @Override
  public void onBackPressed() {
    // A non-empty ad container means an overlay is showing, so back dismisses it first instead of
    // leaving the screen.
    if (((FrameLayout) findCachedView(R.id.adContainerLayout)).getChildCount() > 0) {
      ViewPropertyAnimator v = ((FrameLayout) findCachedView(R.id.adContainerLayout)).animate();
      v.alpha(0);
      v.setDuration(300);
      // The container is cleared only after the 300 ms fade ends, so its views disappear once they
      // are fully transparent.
      v.withEndAction(() -> closeAdContainer(this));
      v.start();
    }
    else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wifi_security_detail);
    setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
    // The status bar is made transparent, so the main content and toolbar container are padded by
    // its height to sit below it.
    Dimens statusBarHelper = Dimens.Companion.create(this);
    statusBarHelper.setTransparentStatusBar();
    statusBarHelper.addDimOverlay();
    ((CoordinatorLayout) findCachedView(R.id.mainContentView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
    ((FrameLayout) findCachedView(R.id.toolbarContainer)).setPadding(0, Dimens.statusBarHeight, 0, 0);

    WifiInfoHelper wifiInfo = WifiInfoHelper.instance;
    // When Wi-Fi is not connected, the name label keeps whatever text the layout gives it.
    if (wifiInfo.isWifiConnected()) {
      ((TextView) findCachedView(R.id.wifiNameLabel)).setText(getString(R.string.wifi_security_wifi_name, wifiInfo.getSsidKey()));
    }
    ArrayList items = new ArrayList();
    items.add(new WifiSpeedTestItem(WifiInfoHelper.downloadSpeedText));

    // The +1 counts this phone, which is added below, so 3 discovered devices give 4.
    int totalSize = WifiInfoHelper.devices.size() + 1;
    WifiDeviceHeaderItem deviceHeader = new WifiDeviceHeaderItem(totalSize);
    // The first device row is this phone, with type 0, its model name, its own IPv4 address and
    // true; discovered devices pass false.
    deviceHeader.items.add(new WifiSecurityDeviceItem(0, Build.MODEL, wifiInfo.getIpv4Address(), true));

    for (StringQuad entry : WifiInfoHelper.devices) {
      // classify supplies each device's type, and the entry's key fills the slot that holds the
      // IPv4 address for this phone.
      deviceHeader.items.add(new WifiSecurityDeviceItem(wifiInfo.classify(entry), wifiInfo.getDisplayName(entry), entry.key, false));
    }
    items.add(deviceHeader);

    SecurityHeaderItem securityHeader = new SecurityHeaderItem();
    // Each of the four security rows gets its label from StringDecoder.
    securityHeader.children.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
    securityHeader.children.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
    securityHeader.children.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
    securityHeader.children.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
    items.add(securityHeader);

    // The detail group and the visible name label both depend on location being enabled; without
    // it, the list ends at the security group.
    if (wifiInfo.isLocationEnabled()) {
      TextView wifiNameLabel = (TextView) findCachedView(R.id.wifiNameLabel);
      wifiNameLabel.setVisibility(View.VISIBLE);
      WifiSecurityHeaderItem detailHeader = new WifiSecurityHeaderItem();
      detailHeader.children.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiInfo.getSsidKey()));
      // The signal level is shown with a percent sign, for example 72 becomes "72%".
      detailHeader.children.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiInfo.getSignalLevel() + "%"));
      detailHeader.children.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiInfo.getSecurityType()));
      detailHeader.children.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiInfo.getLinkSpeed2()));
      detailHeader.children.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiInfo.getIpv4Address()));
      detailHeader.children.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiInfo.getMacAddress()));
      items.add(detailHeader);
    }


    FlexibleAdapter adapter = new FlexibleAdapter<>(items, null);
    // Groups start expanded, so their child rows show without a tap.
    adapter.expandItemsAtStartUp();
    ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(adapter);

    // Opening this screen counts as a scan, and the current time is saved as the scan time.
    ScanTimeRecorder.INSTANCE.saveScanTime(System.currentTimeMillis());

    // Bucket the device count; the decoded values are not used further
    int score = WifiInfoHelper.devices.size() + 1;

    // The buckets are 1–5, 6–10, 11–50, 51–100 and above 100; score is at least 1, so 7 falls in
    // the second branch.
    if (0 <= score && score < 6) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else if (6 <= score && score < 11) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else if (11 <= score && score < 51) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else if (51 <= score && score < 101) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Bucket the value into megabyte ranges
    long up = WifiInfoHelper.downloadSpeed;
    // The bounds are 1048576, 2097152, 5242880 and 52428800, each inclusive; 3000000 falls in the
    // third branch, and a negative value falls through to the last one.
    if (0L <= up && up <= 1024 * 1024) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else if ((up <= 1024 * 1024 * 2) && 1024 * 1024 + 1 <= up) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else if ((up <= 1024 * 1024 * 5) && 1024 * 1024 * 2 + 1 <= up) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else if ((up <= 1024 * 1024 * 50) && 1024 * 1024 * 5 + 1 <= up) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});

    Analytics.init();
  }

  /**
   * Called from the end action of the fade; once the views are removed the child count is 0, so
   * the next back press reaches super.onBackPressed.
   */
  public static final void closeAdContainer(WifiSecurityDetailActivity activity) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    ((FrameLayout) activity.findCachedView(R.id.adContainerLayout)).removeAllViews();
    ViewPropertyAnimator v = ((CoordinatorLayout) activity.findCachedView(R.id.mainContentView)).animate();
    // Brings the main content back to its resting position over 160 ms.
    v.translationY(0);
    v.setDuration(160);
    v.start();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home only finishes the activity when no ad is showing; super.onOptionsItemSelected is called
    // in every case.
    if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home && ((FrameLayout) findCachedView(R.id.adContainerLayout)).getChildCount() == 0) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Callers cast the result to the type they expect, and it returns null when the id is not in the
   * current layout.
   */
  public View findCachedView(int id) {
    Map views = viewCache;
    View viewById = (View) views.get(id);
    if (viewById == null) {
      viewById = findViewById(id);
      if (viewById == null) return null;
      views.put(id, viewById);
    }
    return viewById;
  }

}
