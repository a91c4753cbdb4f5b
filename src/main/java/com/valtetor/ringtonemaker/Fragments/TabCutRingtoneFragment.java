package com.valtetor.ringtonemaker.Fragments;

import androidx.fragment.app.Fragment;

public class TabCutRingtoneFragment extends Fragment {
}
