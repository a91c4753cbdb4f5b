package com.valtetor.ringtonemaker.Fragments;

import androidx.fragment.app.Fragment;

import com.valtetor.ringtonemaker.Model.MusicList;

import java.util.ArrayList;

public class TabMusicListFragment extends Fragment {
    public static ArrayList<MusicList> musicList = new ArrayList<>();
}
