/*
 * Robolectric tests of the ringtone settings screen over the media provider from
 * CategoryRingtoneTest. setUp mounts storage, grants read and contact permissions and registers
 * that provider. It then gives the three sound streams a volume, registers playable media for
 * sounds 1 to 6, and makes sounds 4, 6 and 5 the ringtone, notification and alarm defaults. pick
 * chains the settings screen to the category screen in set mode and back. That lets the tests
 * check both the saved default and the label the reopened screen shows.
 */
package com.valtetor.ringtonemaker.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.CategoryRingtoneTest;
import com.valtetor.ringtonemaker.Fragments.TabMusicListFragment;
import com.valtetor.ringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen over the category test's media store: the defaults, their previews and the
 * round trips through the category screen in set mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SetttingRingtoneActivityTest {
    /**
     * Appending a sound's id gives its content URI; ids 1 to 6 are the rows of
     * CategoryRingtoneTest.Media.SOUNDS.
     */
    private static final String MEDIA = "content://media/external/audio/media/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(CategoryRingtoneTest.Media.class, "media");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each of the three streams gets volume 5, so none of them is at zero while the previews
        // play.
        for (int stream : new int[]{AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM}) {
            audio.setStreamVolume(stream, 5, 0);
        }
        // ShadowMediaPlayer only prepares sources it has media info for, so each of the six URIs
        // gets a 3000 ms clip.
        for (int id = 1; id <= 6; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(MEDIA + id)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        // Sound 4 is "Bell", 6 is "Ding" and 5 is "Wake Up", the three labels the first test
        // expects.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, Uri.parse(MEDIA + 4));
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, Uri.parse(MEDIA + 6));
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, Uri.parse(MEDIA + 5));
    }

    private static SetttingRingtoneActivity open(Intent intent) {
        return Robolectric.buildActivity(SetttingRingtoneActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // Returns the resource id the image's drawable was created from, which tells the play icon
        // from the pause icon.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheDefaultsAndPlaysOneAtATime() {
        SetttingRingtoneActivity activity = open(new Intent());
        assertEquals("Bell", text(activity, R.id.txtRingtone));
        assertEquals("Ding", text(activity, R.id.txtNotification));
        assertEquals("Wake Up", text(activity, R.id.txtAlaram));

        activity.findViewById(R.id.imgPlayRingtoneSetting).performClick();
        assertTrue(activity.defaultRingtone.isPlaying());
        assertEquals(R.drawable.ic_pause_audio_setting, icon(activity, R.id.imgPlayRingtoneSetting));
        // Starting the alarm preview stops the ringtone preview and puts its play icon back, so
        // only one sound plays at a time.
        activity.findViewById(R.id.imgPlayAlaramSetting).performClick();
        assertFalse(activity.defaultRingtone.isPlaying());
        assertTrue(activity.defaultAlaram.isPlaying());
        assertEquals(R.drawable.ic_play_audio_setting, icon(activity, R.id.imgPlayRingtoneSetting));
        // A second tap on the same row stops that preview and restores its play icon.
        activity.findViewById(R.id.imgPlayAlaramSetting).performClick();
        assertFalse(activity.defaultAlaram.isPlaying());
        assertEquals(R.drawable.ic_play_audio_setting, icon(activity, R.id.imgPlayAlaramSetting));
    }

    /**
     * Settings row -> category screen in set mode -> a music row's icon -> the next screen.
     */
    private static Intent pick(SetttingRingtoneActivity settings, int row, int icon) {
        // Tapping a settings row starts the category screen, and that intent is used to build it.
        settings.findViewById(row).performClick();
        CategoryRingtoneActivity category = Robolectric.buildActivity(CategoryRingtoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The lists are filled by work posted to the main looper, so the looper is idled before a
        // row is looked up.
        shadowOf(category.getMainLooper()).idle();
        // "alpha Song" is sound 2, so each round trip should make MEDIA + 2 the chosen default.
        CategoryRingtoneTest.row(category, TabMusicListFragment.class, "alpha Song", icon).performClick();
        return shadowOf(category).getNextStartedActivity();
    }

    @Test
    public void setModeMakesTheSoundTheDefaultAndTheScreenShowsIt() {
        // Each slot is {settings row to tap, label on the reopened screen, RingtoneManager type to
        // check}.
        int[][] slots = {{R.id.linearSetRingTone, R.id.txtRingtone, RingtoneManager.TYPE_RINGTONE},
                {R.id.linearSetNotification, R.id.txtNotification, RingtoneManager.TYPE_NOTIFICATION},
                {R.id.linearSetAlaram, R.id.txtAlaram, RingtoneManager.TYPE_ALARM}};
        for (int[] slot : slots) {
            // A fresh settings screen starts each trip. The intent the category screen sends back
            // opens a second settings screen, and its label is the one checked.
            SetttingRingtoneActivity settings = open(pick(open(new Intent()), slot[0], R.id.txtSetting));
            assertEquals(Uri.parse(MEDIA + 2), RingtoneManager.getActualDefaultRingtoneUri(app, slot[2]));
            assertEquals("alpha Song", text(settings, slot[1]));
        }
    }

    @Test
    public void contactRowGoesThroughTheContactListAndBack() {
        // The contact provider from ContactListActivityTest records, per contact id, the ringtone
        // written to it.
        ContactListActivityTest.ContactsProvider contacts = Robolectric.setupContentProvider(
                ContactListActivityTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Intent contactList = pick(open(new Intent()), R.id.linearSetContact, R.id.txtContactDone);
        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class, contactList).setup().get();
        ((EditText) activity.findViewById(R.id.editSearch)).setText("bob");
        RecyclerView list = activity.findViewById(R.id.rvContacts);
        // A RecyclerView only creates its row views on layout; without these two calls
        // getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.txtSetting).performClick();
        assertEquals(MEDIA + 2, contacts.ringtones.get("2"));
        // Once the contact's ringtone is written, the contact list starts the settings screen
        // again.
        assertEquals(SetttingRingtoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
