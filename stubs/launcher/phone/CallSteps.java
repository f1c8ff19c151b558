/*
 * The phone's part, not the program's: the phone's contacts (the contacts provider's rows) and its
 * calls (the call state and the PHONE_STATE broadcasts a phone sends while a call rings and ends).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps contact:, ring:, answer and hangup; tests use the same methods to set up the phone. */
public final class CallSteps {
    private static Contacts contacts;
    private static String caller = "";

    private CallSteps() {
    }

    /** Registers the steps in the session's table. */
    static void addTo(Map<String, Session.Step> steps) {
        steps.put("contact", CallSteps::contact);
        steps.put("ring", CallSteps::ring);
        steps.put("answer", CallSteps::answer);
        steps.put("hangup", CallSteps::hangup);
    }

    /** contact:<name>=<number> saves a contact with one phone number in the phone's contacts. */
    public static void contact(String arg) {
        int eq = arg.indexOf('=');
        contacts().add(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
    }

    /** ring:<number> a call from the number comes in and rings. */
    public static void ring(String arg) {
        contacts();
        caller = arg.trim();
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
    }

    /** answer: the user picks up the ringing call. */
    public static void answer(String arg) {
        callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
    }

    /** hangup: the call ends (the caller hangs up, or the user). */
    public static void hangup(String arg) {
        callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        caller = "";
    }

    /**
     * The telephony service's new call state, and its broadcast as Android 9+ sends it: only to apps
     * holding READ_PHONE_STATE, once without the number and, to apps that also hold READ_CALL_LOG,
     * once more with EXTRA_INCOMING_NUMBER.
     */
    static void callState(int state, String extraState) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, caller);
        if (app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("  ~ phone: call state " + extraState + " (no broadcast: the app lacks READ_PHONE_STATE)");
            return;
        }
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState);
        app.sendBroadcast(intent);
        boolean withNumber = app.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
        if (withNumber) {
            app.sendBroadcast(new Intent(intent).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller));
        }
        System.out.println("  ~ phone: call state " + extraState + " from " + caller + " broadcast"
                + (withNumber ? " (also with the number)" : " (without the number: the app lacks READ_CALL_LOG)"));
    }

    /** The phone's contacts provider, set up on first use. */
    static Contacts contacts() {
        if (contacts == null || contacts.getContext() != RuntimeEnvironment.getApplication()) {
            contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }
        return contacts;
    }

    /**
     * The contacts provider of the phone, on SQLite as the platform's is: the contacts table and the
     * phone-number rows of the data table, each with its projection map (an empty or null projection
     * gives every column of the map), selection and arguments passed to SQLite as they come, and
     * READ_CONTACTS required of the caller.
     */
    public static final class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, number TEXT)");
            return true;
        }

        void add(String name, String number) {
            ContentValues contact = new ContentValues();
            contact.put("display_name", name);
            long id = db.insert("contacts", null, contact);
            ContentValues phone = new ContentValues();
            phone.put("contact_id", id);
            phone.put("number", number);
            db.insert("phones", null, phone);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
            }
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            Map<String, String> columns = new LinkedHashMap<>();
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                qb.setTables("contacts");
                columns.put(ContactsContract.Contacts._ID, "_id");
                columns.put(ContactsContract.Contacts.DISPLAY_NAME, "display_name");
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                qb.setTables("phones JOIN contacts ON phones.contact_id = contacts._id");
                columns.put(ContactsContract.CommonDataKinds.Phone._ID, "phones._id AS _id");
                columns.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, "contact_id");
                columns.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "number AS " + ContactsContract.CommonDataKinds.Phone.NUMBER);
                columns.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "display_name");
            } else {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            qb.setProjectionMap(columns);
            qb.setStrict(true);
            return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException("the phone's contacts are set up with the contact: step");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
