/*
 * Shows the cached media files as a two-column grid of albums. loadAlbums reads JunkCache and
 * builds a list of AlbumItem entries: an album of all files, an optional album for the selected
 * files under PublicMediaDirs.dcimDir, then one album per directory group. It passes that list to
 * a new FlexibleAdapter. It runs from onCreate and again from onStart, so the grid is rebuilt each
 * time the activity starts. Views are looked up through findCachedView, which keeps each
 * findViewById hit.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.accessibility.AlbumItem;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.FileInfo;
import nc.renaelcrepus.accessibility.HashUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PublicMediaDirs;
import nc.renaelcrepus.accessibility.JunkCache;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class AlbumActivity extends DialogBaseActivity {
    /**
     * Views found by id, filled lazily by findCachedView and never cleared here, so each id is
     * searched in the view tree at most once after it is found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        // Pads the root view's top by Dimens.statusBarHeight so content starts below the
        // transparent status bar set just above.
        Dimens.Companion companion2 = Dimens.Companion;
        ((ConstraintLayout) findCachedView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        // Fills the grid on creation; onStart calls loadAlbums again right after, so a first
        // launch builds the album list twice.
        loadAlbums();
    }

    /**
     * Builds the album list from JunkCache on every call and installs a new adapter; when
     * getJunkFiles is empty nothing changes, so the RecyclerView keeps any adapter from an earlier
     * call.
     */
    public final void loadAlbums() {
        ArrayList<FileInfo> albums = JunkCache.INSTANCE.getJunkFiles();
        if (!albums.isEmpty()) {
            ArrayList albumItems = new ArrayList();
            String string = getString(R.string.album_item_all_photo);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The first album holds every file from getJunkFiles and has an empty directory path.
            albumItems.add(new AlbumItem(string, "", albums));
            ArrayList<FileInfo> screenshotFiles = JunkCache.INSTANCE.getSelectedFiles();
            // The second album appears only when getSelectedFiles has items, and it is tagged with
            // PublicMediaDirs.dcimDir as its directory.
            if (!screenshotFiles.isEmpty()) {
                String string2 = getString(R.string.album_item_screenshot);
                Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PublicMediaDirs publicMediaDirs = PublicMediaDirs.INSTANCE;
                albumItems.add(new AlbumItem(string2, PublicMediaDirs.dcimDir, screenshotFiles));
            }
            // One album per directory, except the one already listed above
            for (Map.Entry next : (Set<Map.Entry>) ((LinkedHashMap) JunkCache.INSTANCE.groupByDirectory()).entrySet()) {
                PublicMediaDirs publicMediaDirs2 = PublicMediaDirs.INSTANCE;
                // The group keyed by dcimDir is skipped in every case. Other groups are named
                // after their last path segment, so a key of /storage/emulated/0/Pictures/Saved
                // gives the album name Saved.
                if (!Preconditions.areEqual(next.getKey(), PublicMediaDirs.dcimDir)) {
                    String name = new File((String) next.getKey()).getName();
                    Preconditions.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Each group's files are copied into a new ArrayList for its AlbumItem.
                    albumItems.add(new AlbumItem(name, (String) next.getKey(), new ArrayList((Collection) next.getValue())));
                }
            }
            // A fresh adapter and a two-column GridLayoutManager are set on every call that has
            // files.
            FlexibleAdapter itemAdapter = new FlexibleAdapter(albumItems, null);
            ((RecyclerView) findCachedView(R.id.albumRecyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
            ((RecyclerView) findCachedView(R.id.albumRecyclerView)).setAdapter(itemAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes the activity when the menu item resolves to the id compared here, and still
        // passes the event to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the grid each time the activity starts, so it picks up any change in JunkCache
        // since the last load.
        loadAlbums();
    }

    /**
     * Returns the view for an id and keeps hits in viewCache. An id that is not found returns null
     * and is not stored, so it is searched again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}
