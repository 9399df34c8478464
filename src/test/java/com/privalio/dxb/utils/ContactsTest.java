/*
 * Checks that the bridge's AppToJsCallList turns the phone book into a JSON array of name and
 * phone objects, both when the contacts permission is already held and when it has to be asked
 * for. Before each test, a ContentProvider is registered under the contacts authority and answers
 * every query with the same two rows, so the expected JSON can be fixed in advance. With the
 * permission held, the call returns the array directly. Without it, the call returns null and the
 * test answers the dialog and the permission request; only a granted answer puts a single
 * javascript call carrying the array into the recorded page list.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** AppToJsCallList: the phone's contacts as JSON, after the contacts permission (1004). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's contacts: two people with a number each. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same two rows, whatever its Uri, projection or selection. Only
            // the display-name and number columns exist, so the app has to read those columns by
            // name.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The spaces and hyphen in this number are not kept: CONTACTS expects it back as
            // 13800000001, digits only.
            cursor.addRow(new Object[]{"张三", "138 0000-0001"});
            cursor.addRow(new Object[]{"李四", "13900000002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Compared only after parsing, so key order and spacing in the app's JSON don't matter; only
     * the names, the numbers and the row order do.
     */
    private static final String CONTACTS = "[{\"name\":\"张三\",\"phone\":\"13800000001\"},{\"name\":\"李四\",\"phone\":\"13900000002\"}]";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Before
    public void fillThePhoneBook() {
        // Runs before each test, so lookups on contacts Uris made during the test are answered by
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void twoContactsAreReturned() {
        shadowOf(main.activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        JSONArray contacts = JSON.parseArray(main.bridge().AppToJsCallList());
        assertEquals(JSON.parseArray(CONTACTS), contacts);
    }

    @Test
    public void contactsWaitForThePermissionAndThenReachThePage() {
        List<String> page = main.recordPage();
        // Without the permission the first call returns null, and the contacts arrive later as a
        // page call instead of a return value.
        assertNull(main.bridge().AppToJsCallList());
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1004, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());
        // A refusal ends with the toast and no page call.
        assertEquals(0, page.size());

        assertNull(main.bridge().AppToJsCallList());
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1004, main.answerPermissions(true));
        assertEquals(1, page.size());
        // The string is passed as the assertion message, so a failed prefix check shows the whole
        // call.
        assertTrue(page.get(0), page.get(0).startsWith("javascript:AppToJsCallList({\"code\":1019"));
        // Strips the prefix and the closing parenthesis to leave the result object. Its json field
        // holds the array as a string, which is parsed a second time below.
        String json = JSON.parseObject(page.get(0).substring("javascript:AppToJsCallList(".length(),
                page.get(0).length() - 1)).getString("json");
        assertEquals(JSON.parseArray(CONTACTS), JSON.parseArray(json));
    }
}
