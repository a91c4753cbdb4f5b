/*
 * Music tab: MediaStore rows flagged IS_MUSIC become MusicList items, which BaseTabFragment sorts
 * and filters into the static musicList returned by list(). MusicListAdapter receives only the
 * activity, and this fragment handles its row taps, settings icon and set icons.
 */
package com.valtetor.ringtonemaker.Fragments;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Adapter.MusicListAdapter;
import com.valtetor.ringtonemaker.Model.MusicList;
import com.valtetor.ringtonemaker.interfaces.MusicListClickListner;

import java.util.ArrayList;

/**
 * Tab 0: the device's music.
 */
public class TabMusicListFragment extends BaseTabFragment<MusicList> implements MusicListClickListner<ArrayList<MusicList>, Integer> {
    /**
     * Static: every instance reads and refills this one list.
     */
    public static ArrayList<MusicList> musicList = new ArrayList<>();

    public TabMusicListFragment() {
        super(MediaStore.Audio.Media.IS_MUSIC);
    }

    @Override
    ArrayList<MusicList> list() {
        return musicList;
    }

    @Override
    MusicList newSound(String name, String duration, String path, long size, Uri uri) {
        return new MusicList(name, duration, path, size, uri);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        MusicListAdapter adapter = new MusicListAdapter(getActivity());
        adapter.setMusicListClickListner(this);
        adapter.setImageSettingClickListner(this);
        adapter.setFromSettingClickListner(this);
        return adapter;
    }

    @Override
    public void onclickMusicList(ArrayList<MusicList> list, Integer position) {
        // A row tap previews the sound in BaseActivity's dialog.
        play(list.get(position));
    }
}
