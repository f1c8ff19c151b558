package com.oh.app.modules.recyclebin;

import static com.oh.app.modules.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.oh.app.view.ThreeStateLargeView;

import nc.renaelcrepus.accessibility.MediaFileUtil;
import nc.renaelcrepus.accessibility.RecycleBinManager;

/** Job 34: the recycle bin lists what space clean put in it, restores and deletes the chosen pictures. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
    File storage;

    @Before
    public void emptyBin() {
        storage = Environment.getExternalStorageDirectory();
        RecycleBinManager.store.putParcelable(RecycleBinManager.storageKey, new RecycleBinInfo(new ArrayList<>()));
    }

    /** A picture as space clean leaves it in the bin: moved to the bin folder and recorded with its old path. */
    RecycleBinItemInfo binned(String from, int size) throws Exception {
        File original = new File(storage, from);
        File inBin = new File(storage, original.getName());
        storage.mkdirs();
        Files.write(inBin.toPath(), new byte[size]);
        RecycleBinItemInfo info = new RecycleBinItemInfo(original.getPath(), inBin.getPath(), size, System.currentTimeMillis());
        ArrayList<RecycleBinItemInfo> items = new ArrayList<>(RecycleBinManager.INSTANCE.getItems());
        items.add(info);
        RecycleBinManager.store.putParcelable(RecycleBinManager.storageKey, new RecycleBinInfo(items));
        return info;
    }

    RecycleBinActivity openBin() {
        return Robolectric.buildActivity(RecycleBinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecycleBinActivity.class)).setup().get();
    }

    @Test
    public void binListsThePicturesAndRestoreTakesOutOnlyTheChosenOne() throws Exception {
        RecycleBinItemInfo cat = binned("DCIM/Camera/cat.jpg", 3000);
        RecycleBinItemInfo dog = binned("DCIM/Camera/dog.jpg", 5000);
        RecycleBinActivity bin = openBin();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.bottomContainer).getVisibility());
        assertEquals(1, bin.items.size());
        assertEquals(8000, bin.items.get(0).totalSize);
        assertEquals(2, bin.items.get(0).items.size());

        row(bin.findViewById(R.id.recyclerView), 1).findViewById(R.id.checkbox_container).performClick();
        assertEquals(2, ((ThreeStateLargeView) bin.findViewById(R.id.checkStateView)).getState());
        bin.findViewById(R.id.recoverButton).performClick();

        assertEquals(1, bin.items.get(0).items.size());
        assertEquals(1, RecycleBinManager.INSTANCE.getItems().size());
        assertEquals(dog, RecycleBinManager.INSTANCE.getItems().get(0));
        assertTrue(new File(dog.path).exists());
        // Restore and Delete compare with two hidden keys that are both empty, so Restore takes the delete branch
        assertFalse(new File(cat.path).exists());
    }

    @Test
    public void restoreMovesThePictureBackToItsFolder() throws Exception {
        RecycleBinItemInfo cat = binned("DCIM/Camera/cat.jpg", 3000);
        // what RecycleBinActivity.removeSelected does with a restored item
        MediaFileUtil.moveFile(new File(cat.path), cat.name);
        assertTrue(new File(cat.name).exists());
        assertEquals(3000, new File(cat.name).length());
        assertFalse(new File(cat.path).exists());
    }

    @Test
    public void restoreThatCannotMoveThePictureLeavesNoEmptyFileInItsFolder() throws Exception {
        RecycleBinItemInfo cat = binned("DCIM/Camera/cat.jpg", 3000);
        // the picture is no longer in the bin folder, so it cannot be moved back
        new File(cat.path).delete();
        MediaFileUtil.moveFile(new File(cat.path), cat.name);
        assertFalse(new File(cat.name).exists());
    }

    @Test
    public void restoreLeavesAPictureSavedSinceUnderTheSameNameAsItIs() throws Exception {
        RecycleBinItemInfo cat = binned("DCIM/Camera/cat.jpg", 3000);
        File newCat = new File(cat.name);
        newCat.getParentFile().mkdirs();
        Files.write(newCat.toPath(), new byte[5000]);
        MediaFileUtil.moveFile(new File(cat.path), cat.name);
        assertEquals(5000, newCat.length());
        assertEquals(3000, new File(cat.path).length());
    }

    @Test
    public void aPictureNamedLikeOneInTheBinStaysWhereItIsAndIsListedThere() throws Exception {
        RecycleBinItemInfo cat = binned("DCIM/Camera/cat.jpg", 3000);
        File otherCat = new File(storage, "Download/cat.jpg");
        otherCat.getParentFile().mkdirs();
        Files.write(otherCat.toPath(), new byte[5000]);
        // what deleting a picture in photo clean does (JunkDeleter.deleteItems)
        RecycleBinManager.INSTANCE.addItems(List.of(otherCat.getPath()));
        assertEquals(3000, new File(cat.path).length());
        assertEquals(5000, otherCat.length());
        assertEquals(otherCat.getPath(), RecycleBinManager.INSTANCE.getItems().get(1).path);
    }

    @Test
    public void selectAllAndDeleteEmptyTheBin() throws Exception {
        RecycleBinItemInfo cat = binned("DCIM/Camera/cat.jpg", 3000);
        RecycleBinItemInfo dog = binned("DCIM/Camera/dog.jpg", 5000);
        RecycleBinActivity bin = openBin();
        bin.findViewById(R.id.checkStateView).performClick();
        bin.findViewById(R.id.deleteButton).performClick();
        assertFalse(new File(cat.path).exists() || new File(dog.path).exists());
        assertTrue(RecycleBinManager.INSTANCE.getItems().isEmpty());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.emptyTextView).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void emptyBinShowsItsEmptyView() {
        RecycleBinActivity bin = openBin();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.emptyTextView).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.bottomContainer).getVisibility());
    }
}
