/*
 * Robolectric tests of the category screen, which lists the device's sounds in five tabs. The
 * sounds come from Media, a content provider registered for the media authority with six fixed
 * sounds. setUp also writes one empty saved file. list lays out a tab's RecyclerView, and rows and
 * row read titles and views from it. These helpers are static, so SetttingRingtoneActivityTest
 * uses them for its own round trips. The tests cover tab filling, sorting, search, the preview
 * dialog, the set-as menu, the settings flow, the permission panel, tab memory and the
 * shared-storage alert.
 */
package com.valtetor.ringtonemaker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valtetor.ringtonemaker.Activity.CategoryRingtoneActivity;
import com.valtetor.ringtonemaker.Activity.ContactListActivity;
import com.valtetor.ringtonemaker.Activity.SetttingRingtoneActivity;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.Fragments.TabAlaramFragment;
import com.valtetor.ringtonemaker.Fragments.TabContactFragment;
import com.valtetor.ringtonemaker.Fragments.TabCutRingtoneFragment;
import com.valtetor.ringtonemaker.Fragments.TabMessageFragment;
import com.valtetor.ringtonemaker.Fragments.TabMusicListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category screen over a media store that the test provides.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryRingtoneTest {
    /**
     * Base URI of the external audio table. withAppendedPath adds a sound's id, the form the
     * provider matches when a query has no selection.
     */
    private static final Uri MEDIA = Uri.parse("content://media/external/audio/media");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device's sounds: the projection's columns of the rows whose selection column is 1.
     */
    public static class Media extends ContentProvider {
        /**
         * Column order of SOUNDS: a name's index here picks its value out of a sound row.
         */
        static final List<String> COLUMNS = Arrays.asList("_id", "title", "duration", "_data", "_size", "is_music", "is_ringtone", "is_alarm", "is_notification");
        /**
         * Durations are milliseconds and sizes bytes. Each of the last four flags marks one sound
         * type, which the tests see as music in the music tab, the ringtone in the contact tab,
         * and the alarm and notification sounds in their own tabs.
         */
        static final Object[][] SOUNDS = {
                {1L, "Beta Song", 30000L, "/m/b.mp3", 100L, 1, 0, 0, 0},
                {2L, "alpha Song", 61000L, "/m/a.mp3", 300L, 1, 0, 0, 0},
                {3L, "Gamma Song", 5000L, "/m/g.mp3", 500L, 1, 0, 0, 0},
                {4L, "Bell", 20000L, "/r/bell.ogg", 200L, 0, 1, 0, 0},
                {5L, "Wake Up", 40000L, "/a/wake.ogg", 400L, 0, 0, 1, 0},
                {6L, "Ding", 1000L, "/n/ding.ogg", 10L, 0, 0, 0, 1}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection. The sort order is ignored, so rows always
            // come in SOUNDS order and any sorting is the app's own.
            MatrixCursor cursor = new MatrixCursor(projection);
            // without a selection, the sound whose id the uri ends with
            int flag = selection == null ? 0 : COLUMNS.indexOf(selection.replace(" = ?", ""));
            for (Object[] sound : SOUNDS) {
                // Values are compared as strings. With args {"1"}, is_alarm picks only sound 5.
                // With no selection and a URI ending in "4", _id picks sound 4, since
                // String.valueOf(4L) is "4".
                if (String.valueOf(sound[flag]).equals(selection == null ? uri.getLastPathSegment() : args[0])) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) {
                        // Every projected column must be in COLUMNS, for the same -1 reason as the
                        // selection.
                        row[i] = sound[COLUMNS.indexOf(projection[i])];
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // All six sounds report one MIME type, whatever the URI.
            return "audio/mpeg";
        }

        @Override
        public boolean onCreate() {
            // Nothing to load; returning true reports the provider as ready.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns no URI, and delete and update report 0 rows.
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

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, "media");
        // These flags are static and outlive a test that sets them, so they are reset to keep the
        // screen out of the settings flow.
        SetttingRingtoneActivity.isFromSetting = false;
        SetttingRingtoneActivity.isSettingContact = false;
        // An empty file in the app's audio folder on external storage becomes the only row of the
        // cut tab, titled by its file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "RingtoneMaker/audio/Saved.mp3");
        // mkdirs creates the folder if it is missing, then FileOutputStream creates the zero-byte
        // file.
        saved.getParentFile().mkdirs();
        new FileOutputStream(saved).close();
    }

    private CategoryRingtoneActivity open() {
        // setup() runs create, start and resume; the idle after it lets the posted list loading
        // finish.
        CategoryRingtoneActivity activity = Robolectric.buildActivity(CategoryRingtoneActivity.class, new Intent(app, CategoryRingtoneActivity.class)).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView list(CategoryRingtoneActivity activity, Class<? extends Fragment> tab) {
        // Fragments are matched by exact class, so a subclass of a tab does not match; with no
        // match, the AssertionError below fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tab) {
                RecyclerView rv = fragment.getView().findViewById(R.id.rvSoundList);
                // Measuring at exactly 480 by 2000 and laying out makes the RecyclerView bind its
                // rows; before that it has no children to read.
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 2000);
                return rv;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static List<String> rows(CategoryRingtoneActivity activity, Class<? extends Fragment> tab) {
        RecyclerView rv = list(activity, tab);
        List<String> titles = new ArrayList<>();
        // Titles come in on-screen order, one for each row view the layout created.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    public static View row(CategoryRingtoneActivity activity, Class<? extends Fragment> tab, String title, int view) {
        RecyclerView rv = list(activity, tab);
        // The title must be listed: otherwise indexOf gives -1, getChildAt(-1) returns null and
        // findViewById throws.
        return rv.getChildAt(rows(activity, tab).indexOf(title)).findViewById(view);
    }

    @Test
    public void tabsFillFromTheMediaStoreAndTheSavedFiles() {
        CategoryRingtoneActivity activity = open();
        // Music shows the three is_music sounds in provider order, the contact tab shows the
        // ringtone, the alarm and message tabs show their one sound each, and the cut tab shows
        // the saved file.
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(Arrays.asList("Beta Song", "alpha Song", "Gamma Song"), rows(activity, TabMusicListFragment.class));
        assertEquals(Arrays.asList("Bell"), rows(activity, TabContactFragment.class));
        assertEquals(Arrays.asList("Wake Up"), rows(activity, TabAlaramFragment.class));
        assertEquals(Arrays.asList("Ding"), rows(activity, TabMessageFragment.class));
        assertEquals(Arrays.asList("Saved.mp3"), rows(activity, TabCutRingtoneFragment.class));
        // 61000 ms is 61 seconds, shown as one minute and one second, "1:01".
        assertEquals("1:01", ((TextView) row(activity, TabMusicListFragment.class, "alpha Song", R.id.txtDuration)).getText().toString());
    }

    private static CategoryRingtoneActivity sortBy(CategoryRingtoneActivity activity, int choice) {
        // The sort icon opens a dialog. Clicking a choice makes the screen start a new copy of
        // itself, and that copy is built from the intent so its order can be read.
        activity.findViewById(R.id.imgSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return Robolectric.buildActivity(CategoryRingtoneActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sortDialogReordersTheLists() {
        // Name descending gives Gamma, Beta, alpha, so case is ignored; by character code,
        // lowercase "alpha" would lead a descending list.
        CategoryRingtoneActivity activity = sortBy(open(), R.id.linearSortByNameDess);
        assertEquals(Arrays.asList("Gamma Song", "Beta Song", "alpha Song"), rows(activity, TabMusicListFragment.class));
        activity = sortBy(activity, R.id.linearSortByNameAsse);
        // Ascending by name also ignores case, putting "alpha Song" first.
        assertEquals(Arrays.asList("alpha Song", "Beta Song", "Gamma Song"), rows(activity, TabMusicListFragment.class));
        activity = sortBy(activity, R.id.linearSortBysizeDess);
        // Size descending follows the _size column: 500, 300 and 100 bytes.
        assertEquals(Arrays.asList("Gamma Song", "alpha Song", "Beta Song"), rows(activity, TabMusicListFragment.class));
    }

    @Test
    public void searchFiltersEveryTabAndTheCancelIconsShowAll() {
        CategoryRingtoneActivity activity = open();
        activity.findViewById(R.id.imgSearch).performClick();
        // editSearch is a static field of the activity. "bETA" matches "Beta Song" whatever the
        // case, and the filter applies to every tab, leaving the alarm tab empty.
        CategoryRingtoneActivity.editSearch.setText("bETA");
        assertEquals(Arrays.asList("Beta Song"), rows(activity, TabMusicListFragment.class));
        assertEquals(0, rows(activity, TabAlaramFragment.class).size());
        // The search cancel icon drops the filter and brings the toolbar layout back.
        activity.findViewById(R.id.imgCancleSearch).performClick();
        assertEquals(3, rows(activity, TabMusicListFragment.class).size());
        assertEquals(Arrays.asList("Wake Up"), rows(activity, TabAlaramFragment.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutTool).getVisibility());
        CategoryRingtoneActivity.editSearch.setText("bell");
        assertEquals(0, rows(activity, TabMusicListFragment.class).size());
        // The text cancel icon empties the field, shows all rows again and switches back from
        // relativeLayoutTool to relativeLayout.
        activity.findViewById(R.id.imgCancleSearchtext).performClick();
        assertEquals("", CategoryRingtoneActivity.editSearch.getText().toString());
        assertEquals(3, rows(activity, TabMusicListFragment.class).size());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutTool).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout).getVisibility());
    }

    @Test
    public void rowTapPlaysThePreviewDialog() {
        Uri wake = Uri.withAppendedPath(MEDIA, "5");
        // The preview plays the sound's content URI, so the shadow needs media info for it. 40000
        // ms reads as "40 sec" on both sides of the slash.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, wake), new ShadowMediaPlayer.MediaInfo(40000, 0));
        CategoryRingtoneActivity activity = open();
        // Tapping a row opens the preview dialog and starts playing at once.
        list(activity, TabAlaramFragment.class).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Wake Up", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("40 sec  /  40 sec", ((TextView) dialog.findViewById(R.id.txtDuration)).getText().toString());
        assertTrue(activity.mPlayer.isPlaying());
        dialog.findViewById(R.id.imgPlayPuse).performClick();
        assertFalse(activity.mPlayer.isPlaying());
        // Cancel dismisses the dialog and drops the player, leaving mPlayer null.
        dialog.findViewById(R.id.txtCancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, activity.mPlayer);
        // the next preview starts playing, so its first tap pauses it
        list(activity, TabAlaramFragment.class).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgPlayPuse).performClick();
        assertFalse(activity.mPlayer.isPlaying());
    }

    @Test
    public void settingsIconSetsTheDefaultOrOpensTheContacts() {
        CategoryRingtoneActivity activity = open();
        row(activity, TabContactFragment.class, "Bell", R.id.imgSetting).performClick();
        // In Bell's set-as list, item 2 makes sound 4 the alarm default and toasts the title with
        // the type.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(Uri.withAppendedPath(MEDIA, "4"), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals("Bell set as Alarm", ShadowToast.getTextOfLatestToast());
        row(activity, TabMessageFragment.class, "Ding", R.id.imgSetting).performClick();
        // Item 3 opens the contact list instead, passing the sound's content URI as a string under
        // Constants.FILE_NAME.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(Uri.withAppendedPath(MEDIA, "6").toString(), contacts.getStringExtra(Constants.FILE_NAME));
    }

    @Test
    public void musicSetIconInTheSettingsFlowSetsTheRingtoneAndGoesBack() {
        // These static flags put the category screen in the settings flow with only the ringtone
        // slot chosen.
        SetttingRingtoneActivity.isFromSetting = true;
        SetttingRingtoneActivity.isSettingRingtone = true;
        SetttingRingtoneActivity.isSettingNotification = false;
        SetttingRingtoneActivity.isSettingAlaram = false;
        CategoryRingtoneActivity activity = open();
        // In this mode a music row shows its set control.
        View set = row(activity, TabMusicListFragment.class, "alpha Song", R.id.txtSetting);
        assertEquals(View.VISIBLE, set.getVisibility());
        set.performClick();
        assertEquals(Uri.withAppendedPath(MEDIA, "2"), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetttingRingtoneActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP goes back to the existing settings screen instead of stacking another one, and
        // the category screen finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionPanelThenTabsAfterTheGrant() {
        // With read access denied, the screen shows its permission panel and builds no tabs.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CategoryRingtoneActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_message_layout).getVisibility());
        assertEquals(0, tabs.getTabCount());
        activity.findViewById(R.id.button_allow).performClick();
        // The activity asks with request code 45, and the result delivered below must carry the
        // same code.
        assertEquals(45, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The shadow grant is made before the result is delivered, so both report the permission
        // as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(45, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idled so that the loading started by the grant completes before the tabs are counted.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.permission_message_layout).getVisibility());
        assertEquals(5, tabs.getTabCount());
        assertEquals(3, rows(activity, TabMusicListFragment.class).size());
    }

    @Test
    public void selectedTabSetsItsIconAndTitleAndIsRememberedNextTime() {
        CategoryRingtoneActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Selecting tab 2 sets the static toolbar title, gives that tab its selected icon and
        // leaves tab 0 with an unselected one.
        tabs.getTabAt(2).select();
        assertEquals("Alaram Sound", CategoryRingtoneActivity.txtToolBar.getText().toString());
        assertEquals(R.drawable.ic_alarm_selected, shadowOf(tabs.getTabAt(2).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_music_unselected, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
        // A second screen opens on tab 2, so the selection outlives the activity.
        assertEquals(2, ((TabLayout) open().findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void sharedStorageShowsTheAlertWhoseOkClosesTheScreen() {
        // MEDIA_SHARED reports external storage as shared, which makes the screen show the
        // sdcard_shared alert.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        CategoryRingtoneActivity activity = open();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sdcard_shared), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so that whatever the OK button posted has run before isFinishing is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
