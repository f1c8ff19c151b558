/*
 * Lists APK files found by a storage scan in two groups, split by whether each file's package is
 * already on the device, and lets the user install or delete the selected ones. onCreateView
 * builds the adapter over the shared groups list and starts ScanController, whose callbacks add
 * items and call updateGroupVisibility, so a group sits in the list only while it has children.
 * Delete requests pass a permission check that can park the work in permissionAction until
 * onRequestPermissionsResult runs it; cleanSelectedApks then deletes files, animates rows away and
 * opens a done page. Installs are chained: each onResume after the installer returns deselects the
 * item just sent, and selectFirstChecked sends the next. activity is assigned in onAttach, and the
 * methods rely on it and on the views bound in onCreateView being set.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import androidx.fragment.app.Fragment;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

/**
 * Implements ChangeListener so that each ApkInfoGroup it creates can report selection changes back
 * through onChanged.
 */
public final class ApkManagerFragment
extends Fragment
implements ChangeListener {
    /**
     * Group for APKs whose package the package manager knows; created in onCreateView and present
     * in groups only while it has children.
     */
    public ApkInfoGroup installedGroup;
    /**
     * Group for APKs whose package is absent or whose archive could not be read; kept in groups by
     * the same rule as installedGroup.
     */
    public ApkInfoGroup notInstalledGroup;
    /**
     * Button bar shown with the list while any group exists; updateGroupVisibility switches it
     * opposite to noApkContainer.
     */
    public ViewGroup buttonContainer;
    /**
     * Empty-state container shown instead of the list and buttons once groups is empty.
     */
    public ViewGroup noApkContainer;
    /**
     * Starts the one-by-one install of the selected items; enabled and styled by
     * updateCleanButtons.
     */
    public AppCompatButton installButton;
    /**
     * Deletes all selected APKs; its label carries the selected byte total when that total is
     * above zero.
     */
    public AppCompatButton cleanButton;
    public RecyclerView recyclerView;
    /**
     * Host activity cast in onAttach; dialogs, permission checks and intents all go through it,
     * and each access throws if it was never set.
     */
    public DialogBaseActivity activity;
    /**
     * Adapter built over groups; after groups changes, updateDataSet makes it re-read that list.
     */
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    /**
     * Scanner created with a main-looper handler; onDestroy cancels it and releases its service
     * callback.
     */
    public final ScanController apkScanner;
    /**
     * Handler for the delayed exit animation and done page; built with the no-argument
     * constructor, so it posts to the looper of the thread that created the fragment.
     */
    public final Handler handler;
    /**
     * Visible groups in display order; updateGroupVisibility adds and removes the two group
     * objects here, and whichever is first is shown expanded.
     */
    public final ArrayList<ApkInfoGroup> groups;
    /** Set while the selected APKs are being installed one after another. */
    public boolean cleaning;
    /**
     * Item last handed to the installer during a chained install; onResume deselects it so that
     * selectFirstChecked moves on to the next one.
     */
    public ApkItem pendingItem;
    /**
     * Work deferred until a permission request comes back; set just before requestPermissions and
     * run from onRequestPermissionsResult only on a grant.
     */
    public Function0<Unit> permissionAction;
    /**
     * Cleared in onDestroy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Creates the groups list and the scanner up front so both exist before onCreateView uses
     * them; the scanner gets its own handler on the main looper.
     */
    public ApkManagerFragment() {
        this.groups = new ArrayList();
        this.apkScanner = new ScanController(new Handler(Looper.getMainLooper()));
        this.handler = new Handler();
    }

    /**
     * Runs from the 1000 ms post in cleanSelectedApks. Unless the host is already finishing, it
     * opens the done page with the toolbar title and the has-cleaned subtitle, then finishes the
     * host. The total of deleted bytes is read from result when this runs and is stored in
     * param.timestamp; result is a LongRef so that this delayed call sees the full sum built
     * before the post.
     */
    public static final void showDoneAndFinish(ApkManagerFragment fragment, Ref.LongRef result) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogBaseActivity = fragment.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A host that is already finishing gets no done page and no second finish call.
        if (dialogBaseActivity.isFinishing()) {
            return;
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        String string = fragment.getString(R.string.app_manager_toolbar_title);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.setTitle(string);
        String string2 = fragment.getString(R.string.app_manager_apk_clean_result_has_clean_junk);
        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.setSubtitle(string2);
        param.timestamp = result.element;
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        DialogBaseActivity dialogBaseActivity2 = fragment.activity;
        if (dialogBaseActivity2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        donePageUtils.startPreActivityNoResult(dialogBaseActivity2, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogBaseActivity3 = fragment.activity;
        if (dialogBaseActivity3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The host is closed only after the done page has been started from it.
        dialogBaseActivity3.finish();
    }

    /**
     * Slides each laid-out row off to the left, staggered so that row i starts i × 220 ms after
     * the first. The loop stops at the first position with no view, so only rows the layout
     * manager currently holds will move. With no layout manager, nothing moves.
     */
    public static final void animateItemsOut(ApkManagerFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        int i = 0;
        while (true) {
            View child = lm.findViewByPosition(i);
            if (child == null) {
                return;
            }
            long index = i;
            // Later rows slide out sooner, but never faster than 100 ms
            long dur = 600 - 140L * index;
            ViewPropertyAnimator animator = child.animate();
            // Moving by the row's own width puts it just past the left edge.
            animator.translationX(-((float) child.getWidth()));
            // Trace: index 0 runs 600 ms with no delay, index 1 runs 460 ms after 220 ms, index 3
            // runs 180 ms after 660 ms, and index 4 would get 40 ms, so it is raised to 100 ms and
            // starts after 880 ms.
            if (dur <= 100L) {
                dur = 100L;
            }
            animator.setDuration(dur);
            animator.setStartDelay(index * 220L);
            // Cubic Bézier easing with control points (0.4, 0) and (0.2, 1): a quick start and a
            // gentle settle.
            animator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            animator.start();
            i++;
        }
    }

    /**
     * Install action of the info dialog: closes the dialog first, then hands the item's path to
     * installApk, which may open the settings screen instead of the installer.
     */
    public static final void onInstallItemClick(ApkManagerFragment fragment, ApkItem item, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogBaseActivity = fragment.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dialogBaseActivity.dismissDialog();
        fragment.installApk(item.path);
    }

    /**
     * Delete action of the info dialog: finds the group holding item, deletes the file, removes
     * the child and refreshes the list. Without the permission on API 23 and up, the same steps
     * are wrapped in permissionAction and run when the permission result comes back.
     */
    public static final void onCleanItemClick(ApkManagerFragment fragment, ApkItem item, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogBaseActivity = fragment.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dialogBaseActivity.dismissDialog();
        // Walks a copy because updateGroupVisibility can remove the emptied group from groups
        // inside the loop, which would break iteration over the live list.
        Iterator<ApkInfoGroup> iterator = new ArrayList<>(fragment.groups).iterator();
        while (iterator.hasNext()) {
            ApkInfoGroup group = iterator.next();
            // Only the group that holds this exact item acts; the other group is skipped.
            if (!group.children.contains(item)) continue;
            DialogBaseActivity dialogBaseActivity2 = fragment.activity;
            if (dialogBaseActivity2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The check result being non-zero on API 23 or later sends the work through the
            // permission request; otherwise it runs right away below.
            if (ContextCompat.checkSelfPermission(dialogBaseActivity2, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
                // Deletes the item once the storage permission has been granted
                final class DeleteItemPermissionAction extends Lambda<Unit> implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        // Runs later, from onRequestPermissionsResult, with fragment, item and
                        // group captured from the enclosing call.
                        ApkManagerFragment.deleteFileAt(fragment, item.path);
                        group.removeChild(item);
                        fragment.updateGroupVisibility();
                        FlexibleAdapter itemAdapter = fragment.adapter;
                        if (itemAdapter == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        itemAdapter.updateDataSet(fragment.groups, true);
                        return Unit.INSTANCE;
                    }

                    public DeleteItemPermissionAction() {
                        super(0);
                    }
                }
                fragment.permissionAction = new DeleteItemPermissionAction();
                // Returns at once; the deletion waits for onRequestPermissionsResult.
                fragment.requestPermissions(new String[]{}, 0);
                continue;
            }
            // Check passed, or API below 23: the same steps run immediately.
            fragment.deleteFile(item.path);
            group.removeChild(item);
            // Called before updateDataSet so that a group emptied by this removal has already left
            // groups when the adapter re-reads it.
            fragment.updateGroupVisibility();
            FlexibleAdapter itemAdapter = fragment.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemAdapter.updateDataSet(fragment.groups, true);
        }
    }

    /**
     * Handles a row click by position. For an ApkItem whose file the package manager can parse, it
     * fills a dialog with the app icon, label, version, date, size and a shortened path, and it
     * wires the install and delete actions. Group rows and unparsable files show nothing. Returns
     * false on every path.
     */
    public static final boolean showApkInfoDialog(ApkManagerFragment fragment, View view, int position) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlexibleAdapter itemAdapter = fragment.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AbstractFlexibleItem item = (AbstractFlexibleItem) itemAdapter.getItem(position);
        if (item instanceof ApkItem) {
            ApkItem currentItem = (ApkItem) item;
            Activity activity = fragment.activity;
            if (activity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // A null result means the file could not be read as a package, and no dialog is built.
            PackageInfo pkgInfo = activity.getPackageManager().getPackageArchiveInfo(currentItem.path, 1);
            if (pkgInfo != null) {
                DialogBaseActivity dialogBaseActivity = fragment.activity;
                if (dialogBaseActivity == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                View dialogContent = LayoutInflater.from(dialogBaseActivity).inflate(R.layout.app_manager_apk_info_dialog, null);
                View findViewById = dialogContent.findViewById(R.id.icon_image_view);
                Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView iconImageView = (AppCompatImageView) findViewById;
                TextView titleTextView = (TextView) dialogContent.findViewById(R.id.title_label);
                TextView infoTextView = (TextView) dialogContent.findViewById(R.id.body_label);
                TextView pathTextView = (TextView) dialogContent.findViewById(R.id.path_label);
                ApplicationInfo applicationInfo = pkgInfo.applicationInfo;
                Activity activity1 = fragment.activity;
                if (activity1 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Icon and label are loaded from the archive's ApplicationInfo through the host's
                // package manager.
                iconImageView.setImageDrawable(applicationInfo.loadIcon(activity1.getPackageManager()));
                ApplicationInfo applicationInfo1 = pkgInfo.applicationInfo;
                Activity activity2 = fragment.activity;
                if (activity2 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                titleTextView.setText(applicationInfo1.loadLabel(activity2.getPackageManager()));
                String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                long modifiedTime = currentItem.modifiedTime;
                // modifiedTime is taken as epoch milliseconds by Date and formatted with the
                // pattern above.
                String date = format.format(new Date(modifiedTime));
                Activity activity3 = fragment.activity;
                if (activity3 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The detail string takes three arguments in order: version name, formatted date
                // and the size from SizeFormatter.
                infoTextView.setText(activity3.getString(R.string.app_manager_apk_info_detail, new Object[]{pkgInfo.versionName, date, SizeFormatter.INSTANCE.format(currentItem.size, true)}));
                String path = currentItem.path;
                String storagePrefix = Preconditions.stringPlus(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Show the path relative to the external storage root
                if (StringUtils.startsWith(path, storagePrefix, false, 2)) {
                    // Keeps only what follows the prefix; for example, a 20-character prefix drops
                    // the first 20 characters of the path.
                    path = path.substring(storagePrefix.length());
                    Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                pathTextView.setText(path);
                // Both actions capture currentItem, so they act on the row that opened this
                // dialog.
                dialogContent.findViewById(R.id.install_label).setOnClickListener(clicked -> onInstallItemClick(fragment, currentItem, clicked));
                dialogContent.findViewById(R.id.clean_label).setOnClickListener(clicked -> onCleanItemClick(fragment, currentItem, clicked));
                DialogBaseActivity dialogBaseActivity2 = fragment.activity;
                if (dialogBaseActivity2 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                DialogBaseActivity dialogBaseActivity3 = fragment.activity;
                if (dialogBaseActivity3 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The dialog is cancelable, so the user can dismiss it without choosing either
                // action; the activity's showDialog takes it.
                dialogBaseActivity2.showDialog(new AlertDialog.Builder(dialogBaseActivity3).setView(dialogContent).setCancelable(true).create());
            }
        }
        return false;
    }

    /**
     * Body of CleanPermissionAction, which runs the clean once the permission result allows it.
     */
    public static final void cleanAfterPermission(ApkManagerFragment fragment) {
        fragment.cleanSelectedApks();
    }

    /**
     * Lets the scan callbacks reach updateGroupVisibility through the fragment instance.
     */
    public static final void refreshGroups(ApkManagerFragment fragment) {
        fragment.updateGroupVisibility();
    }

    /**
     * Used by DeleteItemPermissionAction to reach deleteFile.
     */
    public static final void deleteFileAt(ApkManagerFragment fragment, String path) {
        fragment.deleteFile(path);
    }

    /**
     * Starts a chained install: cleaning stays true while selectFirstChecked keeps finding
     * selected items, and each onResume after the installer returns sends the next one.
     */
    public static final void onInstallButtonClick(ApkManagerFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Must be set before selectFirstChecked, which installs nothing and clears the flag when
        // it is false.
        fragment.cleaning = true;
        fragment.selectFirstChecked();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Deletes all selected APKs. On API 23 and up, a non-zero permission check first defers the
     * work to permissionAction. The analytics event is logged on both paths, even while a request
     * is still pending.
     */
    public static final void onCleanButtonClick(ApkManagerFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogBaseActivity = fragment.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (ContextCompat.checkSelfPermission(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            // Cleans the selection once the storage permission has been granted
            final class CleanPermissionAction extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    ApkManagerFragment.cleanAfterPermission(fragment);
                    return Unit.INSTANCE;
                }

                public CleanPermissionAction() {
                    super(0);
                }
            }
            fragment.permissionAction = new CleanPermissionAction();
            fragment.requestPermissions(new String[]{}, 0);
        } else {
            fragment.cleanSelectedApks();
        }
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Stops the scan and releases its service callback so that no results arrive after the
     * fragment is gone, then pauses updates on every listed item.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanController scanController = this.apkScanner;
        // Marks the scanner cancelled and drops anything still queued on its main handler.
        scanController.cancelled = true;
        scanController.mainHandler.removeCallbacksAndMessages(null);
        CleanEngine.Stub scanCallback = scanController.callback;
        // The callback is taken and cleared together, so a second teardown finds nothing left to
        // release.
        scanController.callback = null;
        // With a connected service the release runs now; otherwise it is wrapped in a
        // PendingServiceCall and given to the connection used to bind CleanService.
        if (scanCallback != null) {
            ScanResult scanResult = new ScanResult(scanCallback);
            Preconditions.checkNotNullParameter(scanResult, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ScanSession session = CleanerHolder.service;
            if (session != null) {
                scanResult.invoke(session);
            } else {
                PendingServiceCall callback2 = new PendingServiceCall(scanResult);
                Context context = BaseJunkApplication.appContext;
                Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context1 = BaseJunkApplication.appContext;
                Preconditions.checkNotNullExpressionValue(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Binding uses the application context rather than the host activity.
                context1.bindService(intent, new RecycleBinServiceConnection(callback2), 1);
            }
        }
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Only group rows are walked, and their children include the items of a collapsed group.
        for (AbstractFlexibleItem baseItem : (List<AbstractFlexibleItem>) itemAdapter.getCurrentItems()) {
            if (!(baseItem instanceof ApkInfoGroup)) continue;
            // Walks a copy of children while the flags change.
            for (ApkItem aii : new ArrayList<ApkItem>(((ApkInfoGroup) baseItem).children)) {
                aii.updatesPaused = true;
            }
        }
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = inflater.inflate(R.layout.fragment_app_manager_apk, container, false);
        View recyclerViewView = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recycler = this.recyclerView = (RecyclerView) recyclerViewView;
        DialogBaseActivity dialogBaseActivity = this.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The layout manager is built on the host activity, so activity must already be set.
        recycler.setLayoutManager(new SmoothScrollLinearLayoutManager(dialogBaseActivity));
        ArrayList<ApkInfoGroup> list = this.groups;
        (this.adapter = new FlexibleAdapter(list, null)).addListener(new ApkItemClickListener(this));
        RecyclerView recycler2 = this.recyclerView;
        if (recycler2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recycler2.setAdapter(itemAdapter);
        DialogBaseActivity dialogBaseActivity2 = this.activity;
        if (dialogBaseActivity2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String installedTitle = this.getString(R.string.app_manager_has_installed);
        Preconditions.checkNotNullExpressionValue(installedTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both groups start selected; installed starts expanded and not-installed collapsed until
        // updateGroupVisibility recomputes this. Neither is put into groups here: each one enters
        // only when the scan adds its first child.
        ApkInfoGroup installed = new ApkInfoGroup(dialogBaseActivity2, installedTitle);
        this.installedGroup = installed;
        installed.changeListener = this;
        if (installed == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installed.selected = true;
        if (installed == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installed.childrenVisible = true;
        DialogBaseActivity dialogBaseActivity3 = this.activity;
        if (dialogBaseActivity3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String notInstalledTitle = this.getString(R.string.app_manager_not_installed);
        Preconditions.checkNotNullExpressionValue(notInstalledTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ApkInfoGroup notInstalled = new ApkInfoGroup(dialogBaseActivity3, notInstalledTitle);
        this.notInstalledGroup = notInstalled;
        notInstalled.changeListener = this;
        if (notInstalled == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        notInstalled.selected = true;
        if (notInstalled == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        notInstalled.childrenVisible = false;
        // Each found file is sorted into a group and the list is redrawn; onScanFinished redraws
        // once more at the end.
        this.apkScanner.startScan(new ScanController.ScanListener() {

            @Override
            public void onFileFound(FileTypeInfo info) {
                Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // info.name is used as the file's path for the archive lookup and for the new
                // item.
                String apkPath = info.name;
                // The APK counts as installed when its package is known to the package manager
                boolean installedNow;
                if (apkPath != null) {
                    installedNow = true;
                    try {
                        PackageManager packageManager = BaseJunkApplication.appContext.getPackageManager();
                        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
                        if (archiveInfo != null) {
                            // getPackageInfo throws for an unknown package, and the catch turns
                            // that into not installed.
                            packageManager.getPackageInfo(archiveInfo.packageName, 8192);
                        } else {
                            installedNow = false;
                        }
                    } catch (Exception e) {
                        installedNow = false;
                    }
                } else {
                    installedNow = false;
                }
                ApkInfoGroup targetGroup;
                ApkItem newItem;
                if (installedNow) {
                    ApkManagerFragment owner = ApkManagerFragment.this;
                    targetGroup = owner.installedGroup;
                    if (targetGroup == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    DialogBaseActivity ownerActivity = owner.activity;
                    if (ownerActivity == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Both branches build the item the same way; only the target group differs.
                    newItem = new ApkItem(ownerActivity, info.name, info.modifiedTime, info.totalSize);
                } else {
                    ApkManagerFragment owner = ApkManagerFragment.this;
                    targetGroup = owner.notInstalledGroup;
                    if (targetGroup == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    DialogBaseActivity ownerActivity = owner.activity;
                    if (ownerActivity == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    newItem = new ApkItem(ownerActivity, info.name, info.modifiedTime, info.totalSize);
                }
                // addChild runs before refreshGroups so that a group getting its first child joins
                // groups before the adapter update.
                targetGroup.addChild(newItem);
                ApkManagerFragment.refreshGroups(ApkManagerFragment.this);
                ApkManagerFragment owner = ApkManagerFragment.this;
                FlexibleAdapter ownerAdapter = owner.adapter;
                if (ownerAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                ownerAdapter.updateDataSet(owner.groups, false);
            }

            @Override
            public void onScanFinished() {
                ApkManagerFragment.refreshGroups(ApkManagerFragment.this);
                ApkManagerFragment owner = ApkManagerFragment.this;
                FlexibleAdapter ownerAdapter = owner.adapter;
                if (ownerAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                ownerAdapter.updateDataSet(owner.groups, false);
            }
        });
        View buttonContainerView = view.findViewById(R.id.button_container);
        Preconditions.checkNotNullExpressionValue(buttonContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonContainer = (ViewGroup) buttonContainerView;
        View noApkView = view.findViewById(R.id.noApkViewGroup);
        Preconditions.checkNotNullExpressionValue(noApkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.noApkContainer = (ViewGroup) noApkView;
        View installButtonView = view.findViewById(R.id.install_button);
        Preconditions.checkNotNullExpressionValue(installButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.installButton = (AppCompatButton) installButtonView).setOnClickListener(clicked -> onInstallButtonClick(this, clicked));
        View cleanButtonView = view.findViewById(R.id.clean_button);
        Preconditions.checkNotNullExpressionValue(cleanButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.cleanButton = (AppCompatButton) cleanButtonView).setOnClickListener(clicked -> onCleanButtonClick(this, clicked));
        // Sets the starting button state; with nothing listed yet, the total is zero and both
        // buttons start disabled.
        this.updateCleanButtons();
        return view;
    }

    /**
     * Sums the size of every selected child across the adapter's groups. A positive total enables
     * both buttons with green styles and puts the total on the clean button. Zero disables both
     * with gray styles and a label without a size.
     */
    public final void updateCleanButtons() {
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long cleanableSize = 0L;
        for (AbstractFlexibleItem baseItem : (List<AbstractFlexibleItem>) itemAdapter.getCurrentItems()) {
            if (!(baseItem instanceof ApkInfoGroup)) continue;
            long groupSize = 0L;
            // Reads group.children, so selected items in a collapsed group still count.
            for (ApkItem aii2 : ((ApkInfoGroup) baseItem).children) {
                if (aii2.selected) {
                    groupSize += aii2.size;
                }
            }
            // For example, selected items of 3,000,000 and 1,500,000 bytes in one group and
            // 500,000 in the other give 5,000,000, which SizeFormatter turns into the label.
            cleanableSize += groupSize;
        }
        Button button = this.installButton;
        // A selection whose sizes are all 0 counts as nothing selected and leaves both buttons
        // disabled.
        if (cleanableSize > 0L) {
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(true);
            Button button1 = this.installButton;
            if (button1 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DialogBaseActivity dialogBaseActivity = this.activity;
            if (dialogBaseActivity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button1.setTextColor(ContextCompat.getColor(dialogBaseActivity, R.color.primary_green));
            AppCompatButton button2 = this.installButton;
            if (button2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button2.setBackgroundResource(R.drawable.primary_border_button_green);
            Button button3 = this.cleanButton;
            if (button3 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button3.setClickable(true);
            Button button4 = this.cleanButton;
            if (button4 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button4.setTextColor(-1);
            AppCompatButton button5 = this.cleanButton;
            if (button5 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button5.setBackgroundResource(R.drawable.primary_button_green);
            Button button6 = this.cleanButton;
            if (button6 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Activity activity = this.activity;
            if (activity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button6.setText(activity.getString(R.string.app_manager_clean_size_title_with_size, SizeFormatter.INSTANCE.format(cleanableSize, true)));
        } else {
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(false);
            Button button1 = this.installButton;
            if (button1 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DialogBaseActivity dialogBaseActivity = this.activity;
            if (dialogBaseActivity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button1.setTextColor(ContextCompat.getColor(dialogBaseActivity, R.color.app_manager_button_negative_text_color));
            AppCompatButton button2 = this.installButton;
            if (button2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button2.setBackgroundResource(R.drawable.primary_border_button_gray);
            Button button3 = this.cleanButton;
            if (button3 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button3.setClickable(false);
            Button button4 = this.cleanButton;
            if (button4 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Activity activity = this.activity;
            if (activity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button4.setText(activity.getString(R.string.app_manager_clean_size_title_no_size));
            Button button5 = this.cleanButton;
            if (button5 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DialogBaseActivity dialogBaseActivity2 = this.activity;
            if (dialogBaseActivity2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button5.setTextColor(ContextCompat.getColor(dialogBaseActivity2, R.color.app_manager_button_negative_text_color));
            AppCompatButton button6 = this.cleanButton;
            if (button6 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button6.setBackgroundResource(R.drawable.app_manager_button_negative);
        }
    }

    /**
     * Runs on return from the installer or the settings screen. During a chained install, it
     * deselects the item just sent. It then moves items whose installed state changed into the
     * other group, refreshes the buttons and lets selectFirstChecked send the next selected item
     * or end the chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.cleaning) {
            ApkItem pending = this.pendingItem;
            if (pending != null) {
                // Deselecting the pending item moves the chain forward; without it,
                // selectFirstChecked would send the same file again.
                pending.selected = false;
            }
            FlexibleAdapter itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemAdapter.notifyDataSetChanged();
        }
        // Moves are collected first and applied after the walk, since changing a group's children
        // while iterating them would break the loop.
        ArrayList<ApkItem> moveToNotInstalled = new ArrayList<>();
        ArrayList<ApkItem> moveToInstalled = new ArrayList<>();
        FlexibleAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AbstractFlexibleItem baseItem : (List<AbstractFlexibleItem>) currentAdapter.getCurrentItems()) {
            if (!(baseItem instanceof ApkInfoGroup)) continue;
            for (ApkItem info : ((ApkInfoGroup) baseItem).children) {
                // Items with an empty or null package name are never moved.
                if (TextUtils.isEmpty(info.packageName)) continue;
                String packageName = info.packageName;
                boolean isInstalledNow;
                if (packageName != null) {
                    try {
                        // getApplicationInfo throws when the package is absent, which counts as
                        // not installed.
                        BaseJunkApplication.appContext.getPackageManager().getApplicationInfo(packageName, 128);
                        isInstalledNow = true;
                    } catch (Exception e) {
                        isInstalledNow = false;
                    }
                } else {
                    isInstalledNow = false;
                }
                ApkInfoGroup installed = this.installedGroup;
                if (installed == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // An item moves only when its current group disagrees with the check; for example,
                // an item in the installed group whose app was removed in the meantime goes to
                // moveToNotInstalled.
                if (baseItem == installed && !isInstalledNow) {
                    moveToNotInstalled.add(info);
                    continue;
                }
                ApkInfoGroup notInstalled = this.notInstalledGroup;
                if (notInstalled == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (baseItem == notInstalled && isInstalledNow) {
                    moveToInstalled.add(info);
                }
            }
        }
        for (ApkItem apkInfoItem : moveToNotInstalled) {
            ApkInfoGroup installed = this.installedGroup;
            if (installed == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            installed.removeChild(apkInfoItem);
            ApkInfoGroup notInstalled = this.notInstalledGroup;
            if (notInstalled == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            notInstalled.addChild(apkInfoItem);
            // updateGroupVisibility runs for each move so that an emptied or newly filled group is
            // dropped or added before the adapter re-reads groups.
            this.updateGroupVisibility();
            FlexibleAdapter itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemAdapter.updateDataSet(this.groups, false);
        }
        for (ApkItem apkInfoItem : moveToInstalled) {
            ApkInfoGroup notInstalled = this.notInstalledGroup;
            if (notInstalled == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            notInstalled.removeChild(apkInfoItem);
            ApkInfoGroup installed = this.installedGroup;
            if (installed == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            installed.addChild(apkInfoItem);
            this.updateGroupVisibility();
            FlexibleAdapter itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemAdapter.updateDataSet(this.groups, false);
        }
        // The totals change once items are deselected or moved, so the buttons are refreshed
        // before the next install.
        this.updateCleanButtons();
        // Must follow the deselect above; when nothing selected remains, it also clears cleaning.
        this.selectFirstChecked();
    }

    /**
     * Called by the groups through changeListener; refreshes the button totals and redraws every
     * row.
     */
    @Override
    public void onChanged() {
        this.updateCleanButtons();
        FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the selected items across the groups in list order. While cleaning, it installs the
     * first and remembers it as pendingItem; otherwise, or when none remain, it clears cleaning.
     * For example, with A and B selected, the first call installs A; after onResume deselects A,
     * the next call installs B, and the third finds none and ends the chain.
     */
    public final void selectFirstChecked() {
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Iterable iterable = itemAdapter.getCurrentItems();
        Preconditions.checkNotNullExpressionValue(iterable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List checked = new ArrayList();
        for (Object object : iterable) {
            if (!(object instanceof ApkInfoGroup)) continue;
            // the group's chosen files, also those of a collapsed group, which have no rows in the list
            for (ApkItem apkItem : ((ApkInfoGroup) object).children) {
                if (apkItem.selected) {
                    checked.add(apkItem);
                }
            }
        }
        if (this.cleaning && !checked.isEmpty()) {
            Object object = checked.get(0);
            if (object == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ApkItem apkInfoItem = (ApkItem) object;
            this.pendingItem = apkInfoItem;
            Preconditions.checkNotNull(apkInfoItem);
            this.installApk(apkInfoItem.path);
        } else {
            this.cleaning = false;
        }
    }

    /**
     * Deletes every selected APK file and adds up their sizes, removes the affected rows and
     * deselects both group headers. After 500 ms it plays the exit animation, and after 1000 ms it
     * opens the done page.
     */
    public final void cleanSelectedApks() {
        // Held in a LongRef so that the delayed showDoneAndFinish reads the final total.
        Ref.LongRef result = new Ref.LongRef();
        // Groups are collected here so that row removal happens after the deletion loop rather
        // than while the adapter's items are being walked.
        List<ApkInfoGroup> itemsToChange = new ArrayList<>();
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AbstractFlexibleItem baseItem : (List<AbstractFlexibleItem>) itemAdapter.getCurrentItems()) {
            if (!(baseItem instanceof ApkInfoGroup)) continue;
            itemsToChange.add((ApkInfoGroup) baseItem);
            // the group's chosen files, also those of a collapsed group, which have no rows in the list
            for (ApkItem apkItem : ((ApkInfoGroup) baseItem).children) {
                if (apkItem.selected) {
                    this.deleteFile(apkItem.path);
                    // For example, selected files of 2,000,000 and 3,000,000 bytes leave result at
                    // 5,000,000.
                    result.element += apkItem.size;
                }
            }
        }
        for (ApkInfoGroup group : itemsToChange) {
            // When the group's check state computes to 0, the whole group row is removed from the
            // adapter; otherwise only its selected children are.
            if (group.computeCheckState() == 0) {
                FlexibleAdapter groupAdapter = this.adapter;
                if (groupAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int adapterPos = groupAdapter.getGlobalPositionOf(group);
                // -1 means the adapter shows no such row, and then nothing is removed from it.
                if (adapterPos != -1) {
                    FlexibleAdapter groupAdapter2 = this.adapter;
                    if (groupAdapter2 == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    groupAdapter2.removeItem(adapterPos);
                    this.updateGroupVisibility();
                }
                continue;
            }
            // Selected children are copied out first because removeChild changes the list being
            // walked.
            List<ApkItem> itemsToDelete = new ArrayList<>();
            for (ApkItem child : group.children) {
                if (child.selected) {
                    itemsToDelete.add(child);
                }
            }
            for (ApkItem childToRemove : itemsToDelete) {
                // The child leaves the group even when it has no row in the adapter, such as a
                // child of a collapsed group.
                group.removeChild(childToRemove);
                FlexibleAdapter childAdapter = this.adapter;
                if (childAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int adapterPos = childAdapter.getGlobalPositionOf(childToRemove);
                if (adapterPos != -1) {
                    FlexibleAdapter childAdapter2 = this.adapter;
                    if (childAdapter2 == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    childAdapter2.removeItem(adapterPos);
                    this.updateGroupVisibility();
                }
            }
        }
        ApkInfoGroup installed = this.installedGroup;
        if (installed == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installed.selected = false;
        ApkInfoGroup notInstalled = this.notInstalledGroup;
        if (notInstalled == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        notInstalled.selected = false;
        FlexibleAdapter finalAdapter = this.adapter;
        if (finalAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Re-reads groups after all removals so that the adapter matches them before the animation
        // starts.
        finalAdapter.updateDataSet(this.groups, true);
        // The animation starts at 500 ms and the done page at 1000 ms, so rows are already leaving
        // when the screen closes.
        this.handler.postDelayed(() -> animateItemsOut(this), 500L);
        this.handler.postDelayed(() -> showDoneAndFinish(this, result), 1000L);
    }

    /**
     * Keeps groups in step with the two group objects: after this runs, each group is in the list
     * exactly when it has sub-items, a group that comes back is appended at the end, and only the
     * group at index 0 is expanded. It then shows the list and buttons, or the empty-state view
     * when no group remains. Both group fields are used without a check, so onCreateView must have
     * run.
     */
    public final void updateGroupVisibility() {
        boolean bl;
        if (this.installedGroup.getSubItems().isEmpty() && this.groups.contains(this.installedGroup)) {
            this.groups.remove(this.installedGroup);
        } else if (!this.installedGroup.getSubItems().isEmpty() && !this.groups.contains(this.installedGroup)) {
            this.groups.add(this.installedGroup);
        }
        if (this.notInstalledGroup.getSubItems().isEmpty() && this.groups.contains(this.notInstalledGroup)) {
            this.groups.remove(this.notInstalledGroup);
        } else if (!this.notInstalledGroup.getSubItems().isEmpty() && !this.groups.contains(this.notInstalledGroup)) {
            this.groups.add(this.notInstalledGroup);
        }
        ApkInfoGroup apkInfoGroup = this.installedGroup;
        // For example, with groups [notInstalled, installed] after installed was emptied and
        // refilled, notInstalled is expanded and installed collapsed.
        apkInfoGroup.setChildrenVisible(this.groups.indexOf(apkInfoGroup) == 0);
        apkInfoGroup = this.notInstalledGroup;
        if (this.groups.indexOf(apkInfoGroup) == 0) {
            bl = true;
        } else {
            bl = false;
        }
        apkInfoGroup.setChildrenVisible(bl);
        // Switches the list, the button bar and the empty-state container together, the last one
        // opposite to the other two.
        if (this.groups.isEmpty()) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView.setVisibility(8);
            ViewGroup viewGroup = this.buttonContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(8);
            viewGroup = this.noApkContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(0);
        } else {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView.setVisibility(0);
            ViewGroup viewGroup = this.buttonContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(0);
            viewGroup = this.noApkContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(8);
        }
    }

    /**
     * Opens the system installer for the file at path. On API 26 and up, when this app cannot
     * request package installs, it opens a settings screen for this app instead and returns
     * without installing.
     */
    public final void installApk(String path) {
        if (Build.VERSION.SDK_INT >= 26) {
            Activity activity = this.activity;
            if (activity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Without the install permission, open the settings screen instead
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String uriPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Activity activity2 = this.activity;
                    if (activity2 != null) {
                        // The data URI is a fixed prefix followed by this app's package name.
                        intent.setData(Uri.parse(Preconditions.stringPlus(uriPrefix, activity2.getPackageName())));
                        activity2 = this.activity;
                        if (activity2 != null) {
                            activity2.startActivity(intent);
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                catch (Exception e) {
                    // A failure to launch is printed and otherwise ignored, so the caller gets no
                    // signal.
                    e.printStackTrace();
                }
                // Returns here on API 26 and up whenever installs cannot be requested, whether or
                // not the settings screen opened.
                return;
            }
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(path);
            // From API 24 the file is shared through AppFileProvider's content URI; older releases
            // get a plain file URI.
            intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file), StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(872415232);
            intent.addFlags(1);
            Activity activity = this.activity;
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        catch (Exception e) {
            // As above, a failed launch is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Removes the file or directory at path through FileDeleter.deleteRecursively.
     */
    public final void deleteFile(String path) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
        File candidate = new File(path);
        FileDeleter.INSTANCE.deleteRecursively(candidate);
    }

    /**
     * Stores the host. The cast means the fragment can only be attached to a DialogBaseActivity;
     * any other host throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        this.activity = (DialogBaseActivity) context;
    }

    /**
     * Looks for one specific permission among the results and, if its grant result is 0 and an
     * action is waiting, runs that action. The request code is not checked, and the method returns
     * after the first matching entry, whatever its result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (int i = 0; i < permissions.length; i++) {
            if (!Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i])) continue;
            Function0<Unit> callback = this.permissionAction;
            // A denied request leaves the action unrun.
            if (callback != null && grantResults[i] == 0) {
                callback.invoke();
            }
            return;
        }
    }

}
