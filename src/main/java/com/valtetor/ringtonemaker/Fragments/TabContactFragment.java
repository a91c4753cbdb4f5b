package com.valtetor.ringtonemaker.Fragments;

import androidx.fragment.app.Fragment;

public class TabContactFragment extends Fragment {
}
