/*
 * Ringtone tab over MediaStore rows flagged IS_RINGTONE; a subclass passes a null column to list
 * the app's saved files instead. Unlike the static lists of the other tabs, the shown list here
 * belongs to the instance and is handed straight to SoundListAdapter.
 */
package com.valtetor.ringtonemaker.Fragments;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Adapter.SoundListAdapter;
import com.valtetor.ringtonemaker.Model.MusicList;
import com.valtetor.ringtonemaker.interfaces.MusicListClickListner;

import java.util.ArrayList;

/**
 * Tab 1, "RingTone": the device's ringtone sounds. TabCutRingtoneFragment is the same tab over
 * the app's own saved files.
 */
public class TabContactFragment extends BaseTabFragment<MusicList> implements MusicListClickListner<ArrayList<MusicList>, Integer> {
    /**
     * The adapter holds this same object, so BaseTabFragment's clear and refill, followed by
     * notifyDataSetChanged, updates the rows.
     */
    private final ArrayList<MusicList> sounds = new ArrayList<>();

    public TabContactFragment() {
        this(MediaStore.Audio.Media.IS_RINGTONE);
    }

    /**
     * Package-private: a null column makes BaseTabFragment scan RingtoneMaker/ instead of querying
     * MediaStore.
     */
    TabContactFragment(String column) {
        super(column);
    }

    @Override
    ArrayList<MusicList> list() {
        return sounds;
    }

    @Override
    MusicList newSound(String name, String duration, String path, long size, Uri uri) {
        return new MusicList(name, duration, path, size, uri);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        SoundListAdapter adapter = new SoundListAdapter(getActivity(), sounds);
        adapter.setMusicListClickListner(this);
        adapter.setImageSettingClickListner(this);
        adapter.setFromSettingClickListner(this);
        return adapter;
    }

    @Override
    public void onclickMusicList(ArrayList<MusicList> list, Integer position) {
        play(list.get(position));
    }
}
