package com.valtetor.ringtonemaker.Fragments;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Activity.BaseActivity;
import com.valtetor.ringtonemaker.Activity.CategoryRingtoneActivity;
import com.valtetor.ringtonemaker.Activity.ContactListActivity;
import com.valtetor.ringtonemaker.Activity.SetttingRingtoneActivity;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.Model.MusicList;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.interfaces.FromSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.ImageSettingClickListner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * One tab of the category screen. It loads the tab's sounds, orders them by the saved "sorting"
 * value, shows those whose name holds the toolbar's search text, previews a tapped row and sets a
 * row's sound as a default or a contact's ringtone. The subclasses give the list their adapter
 * reads, the adapter and the model class.
 */
public abstract class BaseTabFragment<T extends MusicList> extends Fragment implements ImageSettingClickListner, FromSettingClickListner, TextWatcher, View.OnClickListener {
    /**
     * The set-as choices; the first three index TYPES.
     */
    private static final int[] CHOICES = {R.string.ringtone, R.string.notification, R.string.alarm, R.string.contact_ringtone};
    private static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
    /**
     * The MediaStore column that marks the tab's sounds, or null for the files that the app saved
     * under RingtoneMaker/.
     */
    private final String column;
    /**
     * Every sound of the tab in the saved order. The shown list is filtered from it.
     */
    private final ArrayList<T> allSounds = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    BaseTabFragment(String column) {
        this.column = column;
    }

    /**
     * The shown list, which the tab's adapter reads.
     */
    abstract ArrayList<T> list();

    abstract T newSound(String name, String duration, String path, long size, Uri uri);

    /**
     * The tab's adapter, with this fragment set as its listeners.
     */
    abstract RecyclerView.Adapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        adapter = createAdapter();
        ((RecyclerView) view.findViewById(R.id.rvSoundList)).setAdapter(adapter);
        loadSounds();
        afterTextChanged(CategoryRingtoneActivity.editSearch.getText());
        // Every tab watches the search box. The cancel icons only clear it, so whichever tab set
        // them last, each tab's watcher shows its whole list again.
        CategoryRingtoneActivity.editSearch.addTextChangedListener(this);
        CategoryRingtoneActivity.imgCancleSearch.setOnClickListener(this);
        CategoryRingtoneActivity.imgCancleSearchtext.setOnClickListener(this);
        return view;
    }

    private void loadSounds() {
        allSounds.clear();
        if (column == null) {
            addFiles(new File(Environment.getExternalStorageDirectory(), "RingtoneMaker"));
        } else {
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE},
                    column + " = ?", new String[]{"1"}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    allSounds.add(newSound(cursor.getString(1), String.valueOf(cursor.getLong(2)), cursor.getString(3), cursor.getLong(4),
                            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))));
                }
                cursor.close();
            }
        }
        // 0 name A-Z, 1 name Z-A, 2 size ascending, 3 (or any other value, as the sort dialog
        // shows it) size descending.
        final int sorting = new Preferenc(getActivity()).getInt("sorting", 2);
        Collections.sort(allSounds, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int order = sorting < 2 ? a.mSongsName.compareToIgnoreCase(b.mSongsName) : Long.compare(a.mSize, b.mSize);
                return sorting == 0 || sorting == 2 ? order : -order;
            }
        });
    }

    /**
     * Adds the files of dir and of its folders (the downloads are in RingtoneMaker/audio/).
     */
    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
                continue;
            }
            String duration = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
            } catch (Exception e) {
                // Not a sound the retriever can read: it is listed without a duration.
            }
            allSounds.add(newSound(file.getName(), duration, file.getPath(), file.length(), Uri.fromFile(file)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().toLowerCase(Locale.ROOT);
        list().clear();
        for (T sound : allSounds) {
            if (sound.mSongsName.toLowerCase(Locale.ROOT).contains(text)) {
                list().add(sound);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * imgCancleSearch clears the search text; imgCancleSearchtext also closes the search row.
     */
    @Override
    public void onClick(View v) {
        CategoryRingtoneActivity.editSearch.setText("");
        if (v.getId() == R.id.imgCancleSearchtext) {
            CategoryRingtoneActivity.relativeLayoutTool.setVisibility(View.GONE);
            CategoryRingtoneActivity.relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A row tap: the preview dialog that the settings screen shows too.
     */
    void play(MusicList sound) {
        ((BaseActivity) getActivity()).playDialog(sound.mUri, sound.mSongsName);
    }

    /**
     * The row's settings icon: the choice of what to set the sound as.
     */
    @Override
    public void onClickItem(final int position) {
        String[] items = new String[CHOICES.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(CHOICES[i]);
        }
        new AlertDialog.Builder(getActivity()).setTitle(list().get(position).mSongsName).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAs(which, list().get(position));
            }
        }).show();
    }

    /**
     * The set icon in the settings flow: sets the slot that the settings screen flagged and goes
     * back to that screen, which is made again and so shows the new default. The contact slot goes
     * on to the contact list, which returns there itself.
     */
    @Override
    public void getSetting(int position) {
        int choice = SetttingRingtoneActivity.isSettingContact ? 3 : SetttingRingtoneActivity.isSettingRingtone ? 0 : SetttingRingtoneActivity.isSettingNotification ? 1 : 2;
        setAs(choice, list().get(position));
        if (choice < 3) {
            Intent intent = new Intent(getActivity(), SetttingRingtoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void setAs(int choice, MusicList sound) {
        if (choice == 3) {
            startActivity(new Intent(getActivity(), ContactListActivity.class).putExtra(Constants.FILE_NAME, sound.mUri.toString()));
            return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), TYPES[choice], sound.mUri);
        Toast.makeText(getActivity(), sound.mSongsName + " set as " + getString(CHOICES[choice]), Toast.LENGTH_SHORT).show();
    }
}
