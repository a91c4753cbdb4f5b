/*
 * Static helpers for screens, with no shared state. One checks storage permission and can also
 * raise the request. One formats seconds as clock text. One searches the contacts provider, but
 * only after READ_CONTACTS is granted.
 */
package com.valtetor.ringtonemaker.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valtetor.ringtonemaker.Model.ContactsModel;

import java.util.ArrayList;
import java.util.Locale;

public class Utils {

    /**
     * Returns whether external storage can be read; when asked, requests it with request code 45.
     */
    public static boolean checkAndRequestPermissions(Activity activity, boolean request) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (request) {
            // Asks for read and write storage together. The outcome reaches the activity's
            // onRequestPermissionsResult under code 45, and this call still returns false.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45);
        }
        return false;
    }

    /**
     * Seconds as m:ss, or h:mm:ss from an hour.
     */
    public static String makeShortTimeString(Context context, long secs) {
        // Example: 3725 s gives hours 1, mins 125 / 60 = 2, secs 5, so the result is 1:02:05. An
        // input of 125 s gives 2:05.
        long hours = secs / 3600;
        long mins = secs % 3600 / 60;
        secs = secs % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, mins, secs);
        }
        return String.format(Locale.US, "%d:%02d", mins, secs);
    }

    /**
     * The contacts whose name contains the text, ignoring case, ordered by name. None while
     * READ_CONTACTS is not granted.
     */
    public static ArrayList<ContactsModel> getContacts(Context context, String filter) {
        ArrayList<ContactsModel> contacts = new ArrayList<>();
        // The contacts provider refuses a query without this permission, so an empty list is
        // returned before any query.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");
        if (cursor == null) {
            return contacts;
        }
        // Lowering both sides with Locale.ROOT makes the match ignore case. An empty filter
        // matches every named contact.
        String text = filter.toLowerCase(Locale.ROOT);
        while (cursor.moveToNext()) {
            // Columns are read by position per the projection above: 0 is the id, 1 the display
            // name. Contacts without a name are skipped.
            String name = cursor.getString(1);
            if (name != null && name.toLowerCase(Locale.ROOT).contains(text)) {
                contacts.add(new ContactsModel(name, cursor.getString(0)));
            }
        }
        cursor.close();
        return contacts;
    }
}
