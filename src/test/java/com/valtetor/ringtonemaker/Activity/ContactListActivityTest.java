/*
 * Robolectric tests for the contact picker. A fake contacts provider is registered under the real
 * contacts authority, so the activity's queries and ringtone updates reach it. setUp grants both
 * contacts permissions before opening the activity with a ringtone URI extra. The tests cover
 * search filtering and its two cancel icons, and that tapping a contact's setting writes the URI
 * as its custom ringtone and finishes. They also cover that without permission the activity asks,
 * shows nothing, and fills after the grant.
 */
package com.valtetor.ringtonemaker.Activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {
    /**
     * The media URI passed to the activity, which the tap test expects to find stored as the
     * contact's ringtone.
     */
    static final String TONE = "content://media/external/audio/media/7";
    ContactsProvider contacts;
    ContactListActivity activity;

    /**
     * Both permissions are granted or denied together, and the permission test passes them back in
     * this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

    /**
     * The device's contacts: names by id, and the custom ringtone each was given. Like the
     * system's, it refuses a query without READ_CONTACTS.
     */
    public static class ContactsProvider extends ContentProvider {
        /**
         * LinkedHashMap keeps insertion order, so rows come out as ids 1, 2, 3.
         */
        final Map<String, String> names = new LinkedHashMap<>();
        /**
         * Filled by update: maps the contact id from the URI's last segment to the ringtone value
         * written.
         */
        final Map<String, String> ringtones = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            names.put("1", "Anna Berg");
            names.put("2", "Bob Stone");
            names.put("3", "Hanna Lee");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The check reads the permissions Robolectric has granted, so denyPermissions makes
            // this query throw.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
            }
            // Rows always hold the id first and the name second, which fits a projection of id
            // then name.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<String, String> contact : names.entrySet()) {
                cursor.addRow(new Object[]{contact.getKey(), contact.getValue()});
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Any URI is accepted and only CUSTOM_RINGTONE is recorded. The returned 1 reports one
            // row changed.
            ringtones.put(uri.getLastPathSegment(), values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
            return 1;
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
    }

    @Before
    public void setUp() {
        // Registers the provider under ContactsContract.AUTHORITY, so contacts URIs resolve to
        // this instance for the test.
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = open();
    }

    ContactListActivity open() {
        return Robolectric.buildActivity(ContactListActivity.class,
                new Intent().putExtra(Constants.FILE_NAME, TONE)).setup().get();
    }

    List<String> shown() {
        RecyclerView list = activity.findViewById(R.id.rvContacts);
        list.measure(0, 0);
        // Measuring and laying out in a 1000 by 2000 box makes the RecyclerView create its child
        // rows so they can be read back.
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // trim drops any spaces around the displayed name.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtUsername)).getText().toString().trim());
        }
        return names;
    }

    @Test
    public void typingFiltersAndTheCancelIconsShowAllAgain() {
        assertEquals(3, shown().size());
        activity.findViewById(R.id.imgSearch).performClick();
        ((EditText) activity.findViewById(R.id.editSearch)).setText("ANN");
        // The filter ignores case and matches inside names, so two of the three contacts match.
        assertEquals(List.of("Anna Berg", "Hanna Lee"), shown());

        activity.findViewById(R.id.imgCancleSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown().size());
        // The first cancel icon restores the full list, and relativeLayoutTool stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutTool).getVisibility());

        ((EditText) activity.findViewById(R.id.editSearch)).setText("bob");
        assertEquals(List.of("Bob Stone"), shown());
        activity.findViewById(R.id.imgCancleSearchtext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown().size());
        // The second cancel icon also restores the full list, but hides relativeLayoutTool and
        // shows relativeLayout.
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutTool).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout).getVisibility());
    }

    @Test
    public void tappingAContactGivesItTheRingtone() {
        // Static state survives between tests, so it is reset to false before the tap.
        SetttingRingtoneActivity.isSettingContact = false;
        ((EditText) activity.findViewById(R.id.editSearch)).setText("hanna");
        // Called for its layout pass, so the single filtered row exists before the click.
        shown();
        RecyclerView list = activity.findViewById(R.id.rvContacts);
        list.getChildAt(0).findViewById(R.id.txtSetting).performClick();
        // Contact id 3 is the only match for the typed text, so its entry must hold the ringtone
        // URI.
        assertEquals(TONE, contacts.ringtones.get("3"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutThePermissionsTheyAreAskedAndTheListFillsAfterTheGrant() {
        // Permissions are denied before opening, so the activity starts without contacts access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        activity = open();
        assertEquals(List.of(), shown());
        // The activity raises the request with code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The test grants the permissions and then calls the callback directly, so the activity
        // sees both as granted.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(3, shown().size());
    }
}
