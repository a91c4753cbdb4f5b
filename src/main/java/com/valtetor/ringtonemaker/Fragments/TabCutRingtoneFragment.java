package com.valtetor.ringtonemaker.Fragments;

/**
 * Tab 4: the sounds that the app saved, the files under RingtoneMaker/ on external storage.
 */
public class TabCutRingtoneFragment extends TabContactFragment {

    public TabCutRingtoneFragment() {
        super(null);
    }
}
