package com.valtetor.ringtonemaker.Fragments;

import androidx.fragment.app.Fragment;

import com.valtetor.ringtonemaker.Model.Notification;

import java.util.ArrayList;

public class TabMessageFragment extends Fragment {
    public static ArrayList<Notification> notifications = new ArrayList<>();
}
