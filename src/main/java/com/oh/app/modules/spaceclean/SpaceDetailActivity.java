/*
 * Shows the scanned files of one type code, taken from an intent extra, in a grid of four age
 * sections, and deletes the items the user selects. onCreate filters SessionCache.scannedFiles
 * into fileInfos, sorts them into the sections and wires the select-all header and the delete
 * button. Each selection change returns through onChanged, which redraws the list and calls
 * updateButtonState to recompute the header state and the button. Deletion runs through
 * showDeleteDialog, onDeleteClick and, when needed, a permission request before
 * deleteSelectedFiles prunes the sections, fileInfos and the shared session lists. View fields are
 * set in onCreate, and methods that read them throw through Preconditions.throwUninitialized while
 * they are null.
 */
package com.oh.app.modules.spaceclean;

import nc.renaelcrepus.accessibility.HashUtils;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.AppConstants2;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DetailListener;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.SessionCache;
import nc.renaelcrepus.accessibility.FileTypeItem;
import nc.renaelcrepus.accessibility.ImageDetailItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkGroupAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RecycleBinManager;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SpaceFileItem;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;

/**
 * The activity is the DetailListener given to every section, so checkbox changes inside any
 * JunkGroupAdapter call back into onChanged here.
 */
public final class SpaceDetailActivity extends DialogBaseActivity implements DetailListener {
    /**
     * Intent extra key read in onCreate for the int type code; when the extra is missing the type
     * becomes 0.
     */
    public static final String EXTRA_FILE_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Select-all control in the header. updateButtonState writes its state: 1 when every section
     * reports check state 1, 0 when none does, 2 otherwise. toggleAllCheck reads it.
     */
    public ThreeStateView threeStateView;
    /**
     * Shadow under the delete button; it is visible only while the selected size is above zero.
     */
    public View buttonShadowView;
    /**
     * A single adapter over the four sections; it is created in onCreate and reused by every later
     * refresh.
     */
    public FlexibleAdapter adapter;
    /**
     * Type code from the intent. Each entry's getCount() is compared against it, and it also
     * selects the item class, the button title and the dialog warning.
     */
    public int fileType;
    public AppCompatButton deleteButton;
    /**
     * Backing map for findCachedViewById; entries are never removed while the activity lives.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Four sections in a fixed display order built in onCreate: within a week, within a month,
     * within half a year, and older.
     */
    public final ArrayList<JunkGroupAdapter> sections = new ArrayList<>();
    /**
     * Entries of the current type taken from the session scan. Deletions keep it in step, so when
     * it becomes empty the screen switches to the empty view.
     */
    public final ArrayList<FileTypeInfo> fileInfos = new ArrayList<>();

    /**
     * Click handler of the delete button. It shows a confirmation dialog whose two buttons route
     * to onCancelClick and onDeleteClick, so no file is touched until the user confirms.
     */
    public static final void showDeleteDialog(SpaceDetailActivity activity, View it) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        // Types 1 and 2 get the recoverable warning because deleteSelectedFiles passes those to
        // the recycle bin. Every other type gets the non-recoverable text, which matches the
        // File.delete path.
        if (activity.fileType == 1 || activity.fileType == 2) {
            ((TextView) inflate.findViewById(R.id.contentTextView)).setText(activity.getString(R.string.space_clean_dialog_warning_can_recover_text));
        } else {
            ((TextView) inflate.findViewById(R.id.contentTextView)).setText(activity.getString(R.string.space_clean_dialog_warning_can_not_recover_text));
        }
        ((Button) inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm)).setOnClickListener(view -> onCancelClick(activity, view));
        ((Button) inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn)).setOnClickListener(view -> onDeleteClick(activity, view));
        // The dialog is cancelable, so back or an outside touch dismisses it without deleting
        // anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        Dialog create = builder.create();
        Preconditions.checkNotNullExpressionValue(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is shown through showDialog, and both button handlers close it with
        // dismissDialog.
        activity.showDialog(create);
        Window it2 = create.getWindow();
        if (it2 != null) {
            // Fixed size: screen width less 48dp, by 216dp. For example, on a 1080px-wide screen
            // at 3x density it becomes 1080 − 144 = 936px wide and 648px tall.
            it2.setLayout(UiUtils.getScreenWidth() - CollectionUtils.dpToPx(48), CollectionUtils.dpToPx(216));
        }
    }

    /**
     * Click handler of the select-all container. It applies the header's current state to every
     * section, then rebinds and redraws.
     */
    public static final void toggleAllCheck(SpaceDetailActivity activity, View it) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThreeStateView threeStateView = activity.threeStateView;
        if (threeStateView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (threeStateView.getState() == 1) {
            for (JunkGroupAdapter junkGroupAdapter : activity.sections) {
                junkGroupAdapter.setAllChecked(true);
            }
        } else {
            for (JunkGroupAdapter junkGroupAdapter : activity.sections) {
                junkGroupAdapter.setAllChecked(false);
            }
        }
        FlexibleAdapter itemAdapter = activity.adapter;
        if (itemAdapter != null) {
            // Rebinds the sections without animation.
            itemAdapter.updateDataSet(activity.sections, false);
            // onChanged recomputes the header state from the sections themselves, so the header
            // may end up different from the value just read.
            activity.onChanged();
            return;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Deletes every selected item across all sections. It runs only after the dialog is confirmed
     * and, on API 23 and later, after the permission is held or granted.
     */
    public final void deleteSelectedFiles() {
        // Collects only the paths bound for the recycle bin; the background thread receives them
        // after the loop.
        ArrayList paths = new ArrayList();
        for (JunkGroupAdapter next : this.sections) {
            // Iterates a copy because matching items are removed from next.items inside the loop;
            // removing from the live list while iterating it would throw
            // ConcurrentModificationException.
            for (FileTypeItem fileTypeItem : new ArrayList<>(next.items)) {
                // viewType 0 marks the selected items. updateButtonState uses the same test to sum
                // the size shown on the button.
                if (fileTypeItem.viewType == 0) {
                    // The entry's name holds the file path from which the File is built.
                    File it3 = new File(fileTypeItem.fileTypeInfo.name);
                    // Videos and images go to the recycle bin, other files are deleted directly
                    if (fileTypeItem.fileTypeInfo.count == 1 || fileTypeItem.fileTypeInfo.count == 2) {
                        FileTypeInfo fileTypeInfo = fileTypeItem.fileTypeInfo;
                        // The name is rewritten in File.getPath() form before the entry is
                        // recorded and its path queued.
                        String path = it3.getPath();
                        Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        fileTypeInfo.setName(path);
                        // Stamps the entry with the deletion time in totalSize, the same field
                        // onCreate subtracts from the clock to find a file's age.
                        fileTypeItem.fileTypeInfo.totalSize = System.currentTimeMillis();
                        // Moves the entry from SessionCache.scannedFiles into
                        // SessionCache.cleanedFiles.
                        SessionCache.cleanedFiles.add(fileTypeItem.fileTypeInfo);
                        SessionCache.scannedFiles.remove(fileTypeItem.fileTypeInfo);
                        // Paths gathered here are the only ones sent to RecycleBinManager.
                        paths.add(fileTypeItem.fileTypeInfo.name);
                    } else {
                        // The boolean result of delete is not checked, so the entry leaves the
                        // lists below whether or not the file was removed.
                        it3.delete();
                    }
                    // This runs for every selected item, so entries of all types leave the shared
                    // scan list.
                    SessionCache.scannedFiles.remove(fileTypeItem.fileTypeInfo);
                    Preconditions.checkNotNullExpressionValue(fileTypeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNullParameter(fileTypeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The group's running total shrinks only when the item was actually present.
                    // For example, a group at 5,000 losing an item with 1,200 in modifiedTime
                    // drops to 3,800.
                    if (next.items.remove(fileTypeItem)) {
                        next.totalSize -= fileTypeItem.fileTypeInfo.modifiedTime;
                    }
                    // Keeps fileInfos in step so the emptiness check below reflects what remains.
                    this.fileInfos.remove(fileTypeItem.fileTypeInfo);
                }
            }
            // A section emptied by this deletion is collapsed.
            if (next.items.isEmpty()) {
                next.expanded = false;
            }
        }
        // When nothing of this type remains, the list and the delete bar give way to the empty
        // view.
        if (this.fileInfos.isEmpty()) {
            showEmptyView();
        }
        // The recycle-bin hand-off runs on a new thread and the UI refresh below does not wait for
        // it. The list is empty when no type 1 or 2 items were selected.
        new Thread(() -> addToRecycleBin(paths)).start();
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Rebinds the pruned sections without animation; updateButtonState then shows the
            // reduced or zero size.
            itemAdapter.updateDataSet(this.sections, false);
            updateButtonState();
            long currentTimeMillis = System.currentTimeMillis();
            // Records the time of this deletion under AppConstants2.KEY_FLAG in
            // AppConstants2.PREFS.
            AppConstants2.PREFS.putLong(AppConstants2.KEY_FLAG, currentTimeMillis);
            return;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Called by any section whose checks change, since each section registers this activity as its
     * listener in onCreate, and also by toggleAllCheck. It redraws the whole list with
     * notifyDataSetChanged, then refreshes the header and the button.
     */
    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateButtonState();
            return;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Recomputes the header's three-way state and the delete button's text, colour and enabled
     * flag from the current selection.
     */
    public final void updateButtonState() {
        long j = 0;
        int unchecked = 0;
        // j sums the size of the selected items over all sections, while unchecked counts the
        // sections whose getCheckState is not 1.
        for (JunkGroupAdapter junkGroupAdapter : this.sections) {
            long j2 = 0;
            for (FileTypeItem fileTypeItem : junkGroupAdapter.items) {
                if (fileTypeItem.viewType == 0) {
                    // The size comes from the field named modifiedTime, the same value
                    // deleteSelectedFiles subtracts from a group's total.
                    j2 += fileTypeItem.fileTypeInfo.modifiedTime;
                }
            }
            j += j2;
            if (junkGroupAdapter.getCheckState() != 1) {
                unchecked++;
            }
        }
        // With four sections: all four reporting 1 gives unchecked 0 and state 1; none reporting 1
        // gives 4, which equals sections.size() and yields state 0; two of four gives state 2. An
        // empty section counts by whatever getCheckState reports for it.
        if (unchecked == 0) {
            ThreeStateView threeStateView = this.threeStateView;
            if (threeStateView != null) {
                threeStateView.setState(1);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (unchecked == this.sections.size()) {
            ThreeStateView threeStateView2 = this.threeStateView;
            if (threeStateView2 != null) {
                threeStateView2.setState(0);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ThreeStateView threeStateView3 = this.threeStateView;
            if (threeStateView3 != null) {
                threeStateView3.setState(2);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // The button title depends on the type: 1, 2, 3, 4 and 6 use the video, image, audio, doc
        // and file title strings, each filled with j as formatted by SizeFormatter. Any other type
        // keeps the text the button already has.
        int i2 = this.fileType;
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 6) {
                            AppCompatButton appCompatButton = this.deleteButton;
                            if (appCompatButton != null) {
                                appCompatButton.setText(getString(R.string.space_clean_detail_file_button_title, SizeFormatter.INSTANCE.format(j, true)));
                            } else {
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        }
                    } else {
                        AppCompatButton appCompatButton2 = this.deleteButton;
                        if (appCompatButton2 != null) {
                            appCompatButton2.setText(getString(R.string.space_clean_detail_doc_button_title, SizeFormatter.INSTANCE.format(j, true)));
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                } else {
                    AppCompatButton appCompatButton3 = this.deleteButton;
                    if (appCompatButton3 != null) {
                        appCompatButton3.setText(getString(R.string.space_clean_detail_audio_button_title, SizeFormatter.INSTANCE.format(j, true)));
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                AppCompatButton appCompatButton4 = this.deleteButton;
                if (appCompatButton4 != null) {
                    appCompatButton4.setText(getString(R.string.space_clean_detail_image_button_title, SizeFormatter.INSTANCE.format(j, true)));
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else {
            AppCompatButton appCompatButton5 = this.deleteButton;
            if (appCompatButton5 != null) {
                appCompatButton5.setText(getString(R.string.space_clean_detail_video_button_title, SizeFormatter.INSTANCE.format(j, true)));
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Any non-zero selected size gives the green, enabled button with its shadow; zero gives
        // the gray, disabled look. Because this follows j and not the item count, selected items
        // whose size is 0 leave the button disabled.
        if (j > 0) {
            AppCompatButton appCompatButton6 = this.deleteButton;
            if (appCompatButton6 != null) {
                appCompatButton6.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                AppCompatButton appCompatButton7 = this.deleteButton;
                if (appCompatButton7 != null) {
                    appCompatButton7.setBackgroundResource(R.drawable.primary_button_green);
                    View view = this.buttonShadowView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        AppCompatButton appCompatButton8 = this.deleteButton;
                        if (appCompatButton8 != null) {
                            appCompatButton8.setEnabled(true);
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            AppCompatButton appCompatButton9 = this.deleteButton;
            if (appCompatButton9 != null) {
                appCompatButton9.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
                AppCompatButton appCompatButton10 = this.deleteButton;
                if (appCompatButton10 != null) {
                    appCompatButton10.setBackgroundResource(R.drawable.primary_button_gray);
                    View view2 = this.buttonShadowView;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        AppCompatButton appCompatButton11 = this.deleteButton;
                        if (appCompatButton11 != null) {
                            appCompatButton11.setEnabled(false);
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Confirm handler of the dialog, which closes the dialog first. A checkSelfPermission result
     * other than 0 (PERMISSION_GRANTED) on API 23 or later issues a request with code 0, and
     * deletion then waits for onRequestPermissionsResult. Otherwise it deletes at once.
     */
    public static final void onDeleteClick(SpaceDetailActivity activity, View it) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{}, 0);
        } else {
            activity.deleteSelectedFiles();
        }
    }

    /**
     * Runs on the thread started by deleteSelectedFiles and hands all collected paths to
     * RecycleBinManager in one call.
     */
    public static final void addToRecycleBin(ArrayList files) {
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecycleBinManager.INSTANCE.addItems(files);
    }

    /**
     * Closes the dialog and leaves every selection and file untouched.
     */
    public static final void onCancelClick(SpaceDetailActivity spaceDetailActivity, View view) {
        Preconditions.checkNotNullParameter(spaceDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        spaceDetailActivity.dismissDialog();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set first so that every findViewById call below resolves.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_detail_image);
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        // Pads the view by the status bar height, because the status bar was made transparent just
        // above.
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        findViewById.setPadding(0, Dimens.Companion.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));
        // A missing extra gives 0, which matches neither branch below, so no items are created.
        this.fileType = getIntent().getIntExtra(EXTRA_FILE_TYPE, 0);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkFileType(StringDecoder.decode(new byte[]{}, new byte[]{}), this.fileType);
        // The views are stored before any method that reads them can run; updateButtonState and
        // toggleAllCheck throw through throwUninitialized while they are null.
        View findViewById2 = findViewById(R.id.delete_button);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deleteButton = (AppCompatButton) findViewById2;
        View findViewById3 = findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonShadowView = findViewById3;
        View findViewById4 = findViewById(R.id.three_state_view);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.threeStateView = (ThreeStateView) findViewById4;
        String string = getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The sections are created in display order, and each registers this activity as its
        // change listener so item checks reach onChanged.
        JunkGroupAdapter junkGroupAdapter = new JunkGroupAdapter(this, string);
        junkGroupAdapter.setChangeListener(this);
        this.sections.add(junkGroupAdapter);
        String string2 = getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkGroupAdapter junkGroupAdapter2 = new JunkGroupAdapter(this, string2);
        junkGroupAdapter2.setChangeListener(this);
        this.sections.add(junkGroupAdapter2);
        String string3 = getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkGroupAdapter junkGroupAdapter3 = new JunkGroupAdapter(this, string3);
        junkGroupAdapter3.setChangeListener(this);
        this.sections.add(junkGroupAdapter3);
        String string4 = getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkNotNullExpressionValue(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkGroupAdapter junkGroupAdapter4 = new JunkGroupAdapter(this, string4);
        junkGroupAdapter4.setChangeListener(this);
        this.sections.add(junkGroupAdapter4);
        // Iterates a copy of SessionCache.scannedFiles and keeps the entries whose getCount()
        // equals fileType.
        ArrayList<FileTypeInfo> allFiles = SessionCache.scannedFiles;
        for (FileTypeInfo next : new ArrayList<>(allFiles)) {
            if (next.getCount() == this.fileType) {
                this.fileInfos.add(next);
            }
        }
        // The empty view is shown early, but the sections and the adapter are still built below,
        // so later code finds a non-null adapter.
        if (this.fileInfos.isEmpty()) {
            showEmptyView();
        }
        // Files are grouped by age: within a week, a month, half a year, and older
        int i = this.fileType;
        // Types 1 and 2 use ImageDetailItem cells and types 3, 4 and 6 use SpaceFileItem rows; any
        // other type adds no items.
        if (i == 1 || i == 2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            for (FileTypeInfo fileTypeInfo : this.fileInfos) {
                // Age in whole seconds since the entry's getTotalSize() timestamp. The bounds are
                // 604800 s = 7 days, 2592000 s = 30 days and 15724800 s = 182 days. A file stamped
                // 10 days ago is 864000 s old: above 604800 but within 2592000, so it goes to the
                // second section.
                long currentTimeMillis = (System.currentTimeMillis() - fileTypeInfo.getTotalSize()) / 1000;
                if (currentTimeMillis <= 604800) {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    junkGroupAdapter.addItem(new ImageDetailItem(this, fileTypeInfo));
                } else if (currentTimeMillis <= 2592000) {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    junkGroupAdapter2.addItem(new ImageDetailItem(this, fileTypeInfo));
                } else if (currentTimeMillis <= 15724800) {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    junkGroupAdapter3.addItem(new ImageDetailItem(this, fileTypeInfo));
                } else {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    junkGroupAdapter4.addItem(new ImageDetailItem(this, fileTypeInfo));
                }
            }
        } else if (i == 3 || i == 4 || i == 6) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            for (FileTypeInfo fileTypeInfo2 : this.fileInfos) {
                // Same bucketing as the branch above, with every bound inclusive, so an age of
                // exactly 604800 s still lands in the first section.
                long currentTimeMillis2 = (System.currentTimeMillis() - fileTypeInfo2.getTotalSize()) / 1000;
                if (currentTimeMillis2 <= 604800) {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    junkGroupAdapter.addItem(new SpaceFileItem(this, fileTypeInfo2));
                } else if (currentTimeMillis2 <= 2592000) {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    junkGroupAdapter2.addItem(new SpaceFileItem(this, fileTypeInfo2));
                } else if (currentTimeMillis2 <= 15724800) {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo2, StringDecoder.decode(new byte[]{-102, -49, -112, -61, -88, -33, -116, -61, -75, -56, -102, -55}, new byte[]{}));
                    junkGroupAdapter3.addItem(new SpaceFileItem(this, fileTypeInfo2));
                } else {
                    Preconditions.checkNotNullExpressionValue(fileTypeInfo2, StringDecoder.decode(new byte[]{-113, -55, -123, -59, -67, -39, -103, -59, -96, -50, -113, -49}, new byte[]{}));
                    junkGroupAdapter4.addItem(new SpaceFileItem(this, fileTypeInfo2));
                }
            }
        }
        // Each section sorts only its own items; the order between sections stays the fixed age
        // order.
        junkGroupAdapter.sortItems();
        junkGroupAdapter2.sortItems();
        junkGroupAdapter3.sortItems();
        junkGroupAdapter4.sortItems();
        this.adapter = new FlexibleAdapter<>(this.sections);
        // A three-column grid; the span lookup below decides how many columns each row takes.
        SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                FlexibleAdapter itemAdapter = SpaceDetailActivity.this.adapter;
                if (itemAdapter != null) {
                    AbstractFlexibleItem baseItem = (AbstractFlexibleItem) itemAdapter.getItem(position);
                    // Section headers and SpaceFileItem rows take all 3 spans and anything else
                    // takes 1, so ImageDetailItem cells show three per row.
                    return ((baseItem instanceof JunkGroupAdapter) || (baseItem instanceof SpaceFileItem)) ? 3 : 1;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        });
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(smoothScrollGridLayoutManager);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            ((RecyclerView) findCachedViewById(R.id.recyclerView)).setItemAnimator(null);
            // Only the oldest section starts expanded; this is set before the data set is pushed
            // to the adapter again just below.
            junkGroupAdapter4.setExpanded(true);
            FlexibleAdapter itemAdapter2 = this.adapter;
            if (itemAdapter2 != null) {
                itemAdapter2.updateDataSet(this.sections);
                // Click listeners are attached only after the adapter exists, because
                // toggleAllCheck and deleteSelectedFiles both dereference it.
                findViewById(R.id.all_check_container).setOnClickListener(view -> toggleAllCheck(this, view));
                AppCompatButton appCompatButton = this.deleteButton;
                if (appCompatButton != null) {
                    appCompatButton.setOnClickListener(view -> showDeleteDialog(this, view));
                    // Sets the initial header state and button from the sections as built.
                    updateButtonState();
                    return;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the resolved item id is the home id, the screen finishes; super still runs for
        // every item.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;
        int i = 0;
        while (i < length) {
            String permission = permissions[i];
            boolean granted = grantResults[i] == 0;
            i++;
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && granted) {
                deleteSelectedFiles();
                break;
            }
        }
    }

    /**
     * Swaps the list and the delete bar for the empty state; it is called from onCreate and after
     * a deletion empties fileInfos.
     */
    public final void showEmptyView() {
        ((ConstraintLayout) findCachedViewById(R.id.emptyContainer)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setVisibility(View.GONE);
        ((ConstraintLayout) findCachedViewById(R.id.deleteButtonContainer)).setVisibility(View.GONE);
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        // Lookups that find nothing are not cached, so an absent id is searched again on every
        // call and null is returned.
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
