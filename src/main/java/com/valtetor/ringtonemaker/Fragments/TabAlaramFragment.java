package com.valtetor.ringtonemaker.Fragments;

import androidx.fragment.app.Fragment;

import com.valtetor.ringtonemaker.Model.Alaramlist;

import java.util.ArrayList;

public class TabAlaramFragment extends Fragment {
    public static ArrayList<Alaramlist> alaramlists = new ArrayList<>();
}
