/*
 * Finds the name of the contact whose stored phone number equals a given number, comparing after
 * the same space replacement on both sides. A query on the phone data table uses a pattern built
 * from the number's characters. Each returned row whose cleaned number equals the cleaned input
 * exactly then drives a query on the contacts table by that row's contact id, taking the first
 * column of the first row. The search ends at the first match that yields a name. The result is
 * null for an empty number or no match, and query exceptions are caught rather than thrown.
 */
package nc.renaelcrepus.accessibility;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ContactLookup {
    public static final ContactLookup INSTANCE;
    public static final String tag;

    public final String findNameByPhone(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The same replacement is applied to each stored number below, so the later equality test
        // compares like with like.
        String str = StringUtils.replace(phoneNumber, " ", "", false, 4);
        char[] arr = str.toCharArray();
        Preconditions.checkNotNullExpressionValue(arr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An input that is empty after cleaning returns null without touching the content
        // resolver.
        if (arr.length == 0) {
            return null;
        }
        ArrayList<Object> paramList = new ArrayList<Object>();
        int length = arr.length;
        int index = 0;
        // Puts '%' before every character, and one more follows the loop.
        while (index < length) {
            char ch = arr[index];
            index++;
            paramList.add('%');
            paramList.add(ch);
        }

        paramList.add('%');
        // With an empty separator, input "123" gives the list %,1,%,2,%,3,% and the string
        // "%1%2%3%".
        String numberParam = ListJoiner.join(paramList, "", null, null, 0, null, null, 62);
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), numberParam);

        String contactName = null;
        Cursor phonesCursor = null;
        try {
            // 获取符合手机号的Contact.Id和Contact.Phones
            phonesCursor = BaseJunkApplication.appContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{numberParam},
                    null);
            // Rows from this query are not taken as exact matches, because each is compared
            // against the cleaned input before it is used.
            if (phonesCursor != null) {
                while (phonesCursor.moveToNext()) {
                    // Column 0 is read as the contact id and column 1 as the number.
                    long contactId = phonesCursor.getLong(0);
                    String userNumber = phonesCursor.getString(1);
                    if (userNumber == null) {
                        continue;
                    }
                    // 当匹配到相等的Contact.Phones数据时, 查询Contacts对应的数据
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    userNumber = StringUtils.replace(userNumber, " ", "", false, 4);
                    // Requires exact equality after cleaning. A row whose number merely contains
                    // the digits is skipped.
                    if (!TextUtils.equals(userNumber, str)) {
                        continue;
                    }

                    Cursor nameCursor = null;
                    // A failure in one name query is caught here, so scanning continues with the
                    // next phone row, and the name cursor is closed on both paths.
                    try {
                        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), contactId);
                        nameCursor = BaseJunkApplication.appContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                                new String[]{},
                                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(contactId)),
                                null,
                                null);

                        if (nameCursor != null) {
                            if (nameCursor.moveToNext()) {
                                contactName = nameCursor.getString(0);
                                // A matched contact with a null name column yields "" instead of
                                // null, which still ends the search.
                                if (contactName == null) {
                                    contactName = "";
                                }
                            }
                            nameCursor.close();
                        }
                    } catch (Exception e) {
                        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        if (nameCursor != null) {
                            nameCursor.close();
                        }
                    }

                    // If the contact query returned no row, contactName is still null and the next
                    // phone row is tried.
                    if (contactName != null) {
                        break;
                    }
                }
                phonesCursor.close();
            }
        } catch (Exception e) {
            Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            if (phonesCursor != null) {
                phonesCursor.close();
            }
        }
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        return contactName;
    }

    static {
        INSTANCE = new ContactLookup();
        tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
