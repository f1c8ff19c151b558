/*
 * Lets the user tick phone contacts and add them to the call blacklist. onCreate builds a toolbar,
 * a list backed by the shared contacts list, and a confirm button. It then either requests a
 * permission (API 23+ when the check fails) or starts loading at once. Loading snapshots the
 * blacklisted numbers on the UI thread, queries the contacts provider on a background thread while
 * skipping numbers already blacklisted, and posts the result back through handler to be appended
 * to the list. Tapping a row flips its checked flag and restyles the button; confirming saves
 * every checked row and closes the screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.ImportNumbersItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

public final class ContractsImportActivity extends DialogBaseActivity {

    /**
     * Enabled only while at least one row is checked, as decided by updateConfirmButton.
     */
    public Button confirmButton;

    public FlexibleAdapter<ImportNumbersItem> adapter;

    /**
     * Backing list shared with the adapter and only appended to on the UI thread; onItemClick
     * indexes it directly by adapter position, so it must stay in adapter order.
     */
    public final ArrayList<ImportNumbersItem> contacts = HashUtils.newList();
    /**
     * Created while the activity is constructed on the main thread, so posts from the loader
     * thread run on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_contracts_import);

        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();

        // Pushes the content below the now transparent status bar by its height.
        findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m).setPadding(0, Dimens.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        final RecyclerView view = (RecyclerView) findViewById(R.id.recycler_view);
        View findViewById = findViewById(R.id.ok_button);
        confirmButton = (Button) findViewById;
        final SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(this);
        view.setLayoutManager(layoutManager);
        adapter = new FlexibleAdapter<>(contacts, null);
        adapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // Position maps straight into contacts because the adapter was built from that
                // list unfiltered.
                contacts.get(position).checked = !contacts.get(position).checked;
                // Rebinds just the tapped row instead of the whole list.
                adapter.notifyItemRangeChanged(position, 1, null);
                updateConfirmButton();
                return true;
            }
        });
        view.setAdapter(adapter);
        confirmButton.setOnClickListener(clicked -> onConfirmClick(this, clicked));

        // Below API 23 the load starts even if the check fails; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
                && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{}, 0);
        } else {
            startLoadingContacts();
        }
        // The list is still empty here because loading is asynchronous, so the button starts
        // disabled.
        updateConfirmButton();
    }

    /**
     * Collects only checked rows; if none are checked nothing is saved and the screen stays open.
     */
    public static final void onConfirmClick(ContractsImportActivity contractsImportActivity, View view) {
        ArrayList<BlackListData.Item> arrayList = new ArrayList<>();
        for (ImportNumbersItem contact_import_Item : contractsImportActivity.adapter.getCurrentItems()) {
            if (contact_import_Item.checked) {
                arrayList.add(new BlackListData.Item(contact_import_Item.subtitle, contact_import_Item.title));
            }
        }
        if (!arrayList.isEmpty()) {
            CallAssistantManager callAssistantManager = CallAssistantManager.INSTANCE;
            callAssistantManager.addToBlackList(arrayList);
            contractsImportActivity.finish();
        }
    }

    /**
     * Stops at the first checked row; an empty list or no checked rows gives the gray disabled
     * style.
     */
    public final void updateConfirmButton() {
        boolean enable = false;
        Iterator<ImportNumbersItem> it = this.adapter.getCurrentItems().iterator();

        while (it.hasNext()) {
            if (it.next().checked) {
                enable = true;
                break;
            }
        }

        if (enable) {
            this.confirmButton.setEnabled(true);
            this.confirmButton.setBackgroundResource(R.drawable.primary_button_green);
            this.confirmButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        } else {
            this.confirmButton.setEnabled(false);
            this.confirmButton.setBackgroundResource(R.drawable.primary_button_gray);
            this.confirmButton.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
        }

    }

    /**
     * The blacklist numbers are copied here on the calling thread so the background thread only
     * reads its own snapshot.
     */
    public final void startLoadingContacts() {
        final ArrayList<ImportNumbersItem> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        for (BlackListData.Item item : CallAssistantManager.INSTANCE.getBlackList()) {
            arrayList2.add(item.phoneNumber);
        }
        final ArrayList arrayList3 = arrayList2;
        // Provider queries run off the UI thread; results go into the fresh list rather than
        // contacts.
        new Thread(() -> queryContacts(this, arrayList3, arrayList)).start();
    }

    // Collects contacts whose numbers are not blacklisted yet and hands them to the UI thread.
    public static final void queryContacts(ContractsImportActivity contractsImportActivity, ArrayList<String> arrayList, ArrayList<ImportNumbersItem> arrayList2) {

        // Cleared once the activity is finishing, which ends both cursor loops; it is only
        // re-checked after each phone row.
        boolean canQuery = true;
        long contentId;
        String displayName;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final Cursor query = BaseJunkApplication.appContext.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, new String[]{}, null, null, null);
        if (query != null) {
            while (canQuery && query.moveToNext()) {
                // Column 0 is read as the contact id used in the phone query, column 1 as its
                // display name.
                contentId = query.getLong(0);
                displayName = query.getString(1);
                // A null name becomes an empty string so the item always has text.
                if (displayName == null) displayName = "";
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // One phone query per contact, filtered by a selection formatted with that
                // contact's id.
                final Cursor query2 = BaseJunkApplication.appContext.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{},
                                Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(contentId)),
                                null, null);
                if (query2 != null) {
                    while (canQuery && query2.moveToNext()) {
                        String phoneNumber = query2.getString(0);
                        if (phoneNumber == null) phoneNumber = "";
                        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
                        // Spaces are stripped before comparing, e.g. "555 123 4567" becomes
                        // "5551234567".
                        String checkNotNull = StringUtils.replace(phoneNumber, " ", "", false, 4);
                        final ImportNumbersItem contact = new ImportNumbersItem(displayName, checkNotNull);
                        // Exact string match against the snapshot; a number repeated within the
                        // contacts is added once per occurrence.
                        if (!arrayList.contains(checkNotNull)) {
                            arrayList2.add(contact);
                        }
                        canQuery = !contractsImportActivity.isFinishing();
                    }
                    // Closed even when the loop stopped early because the activity is finishing.
                    query2.close();
                }
            }
            query.close();
        }
        // Skips posting entirely when the screen is closing.
        if (contractsImportActivity.isFinishing()) {
            return;
        }
        contractsImportActivity.handler.post(() -> addContactsAndRefresh(contractsImportActivity, arrayList2));
    }

    /**
     * Runs on the UI thread via handler and re-checks finishing, since the activity may close
     * between the post and this call.
     */
    public static final void addContactsAndRefresh(ContractsImportActivity contractsImportActivity, ArrayList<ImportNumbersItem> arrayList) {
        if (!contractsImportActivity.isFinishing()) {
            contractsImportActivity.contacts.addAll(arrayList);
            // Hands the grown list to the adapter without animation.
            contractsImportActivity.adapter.updateDataSet(contractsImportActivity.contacts, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow closes the screen; the item still goes to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only the first matching permission entry counts: loading starts if it was granted, and
        // the method returns either way. The index check guards a results array shorter than the
        // names array, and the request code is not examined.
        for (int index = 0; index < strArr.length; index++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), strArr[index])) {
                if (index < iArr.length && iArr[index] == PackageManager.PERMISSION_GRANTED) {
                    startLoadingContacts();
                }
                return;
            }
        }
    }

}
