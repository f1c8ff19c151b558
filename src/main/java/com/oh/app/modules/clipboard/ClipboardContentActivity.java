/*
 * Shows one saved clipboard entry, passed in the launching intent as a parcelable, with its
 * relative age and text, and lets the user delete it. onCreate sets up a dialog-style layout under
 * a transparent status bar, reads the entry and wires the delete button to deleteItem. deleteItem
 * removes the entry from the shared ClipboardHelper store, clears the system clipboard if it still
 * holds the same text, opens a done page and closes this screen. Views are looked up through a
 * per-activity cache.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.ClipboardHelper;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ClipboardContentActivity extends DialogBaseActivity {

    /**
     * Maps a view resource id to its view, filled lazily by findView so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_content);
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        Dimens vh = Dimens.Companion.create(this);
        // The status bar becomes transparent, so the root view is then padded at the top by
        // statusBarHeight to keep the toolbar and labels from drawing under it.
        vh.setTransparentStatusBar();
        vh.addDimOverlay();
        ((ConstraintLayout) findView(R.id.rootView)).setPadding(0,
                Dimens.statusBarHeight, 0, 0);
        // The launching intent must carry the entry under this key; its timestamp feeds the
        // relative-time label and its text the content label.
        ClipboardItemInfo parcelableExtra = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) findView(R.id.timeLabel)).setText(ClipboardHelper.instance.
                formatTimeAgo(parcelableExtra.timestamp));
        ((TextView) findView(R.id.contentLabel)).setText(parcelableExtra.text);
        ((FlashButton) findView(R.id.deleteButton)).setOnClickListener((v) -> deleteItem(parcelableExtra, this, v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar home item closes the screen; every item is still passed on to the
        // superclass.
        if (HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Deletes the entry from storage first, then checks the clipboard, then launches the done page
     * before finishing, so the done page opens from a live activity.
     */
    public static final void deleteItem(ClipboardItemInfo clipboardItemInfo,
        ClipboardContentActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullExpressionValue(
                clipboardItemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClipboardHelper.instance.removeItem(clipboardItemInfo);
        // Clearing the system clipboard when it still holds the deleted text stops
        // ClipboardManagerActivity from saving that same text again when its window next regains
        // focus.
        if (Preconditions.areEqual(clipboardItemInfo.text, ClipboardHelper.instance.readClipboardText())) {
            ClipboardHelper.instance.clear();
        }
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String string = activity.getString(R.string.clipboard_manager);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(string);
        String string2 = activity.getString(R.string.deleted);
        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setSubtitle(string2);
        DonePageUtils.INSTANCE.startPreActivityNoResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    /**
     * Returns the cached view or looks it up and caches it; returns null when the id is not in the
     * layout, and such misses are not cached, so later calls retry findViewById.
     */
    public View findView(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            view = findViewById;
        }
        return view;
    }

}
