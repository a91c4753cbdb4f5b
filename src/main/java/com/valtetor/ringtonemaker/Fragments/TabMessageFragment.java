/*
 * Notification tab: BaseTabFragment reads MediaStore rows flagged IS_NOTIFICATION as Notification
 * items. It keeps the search-filtered ones in the static notifications list returned by list().
 * NotificationListAdapter is built with the activity only and gets this fragment as its row,
 * settings-icon and set-icon listener.
 */
package com.valtetor.ringtonemaker.Fragments;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Adapter.NotificationListAdapter;
import com.valtetor.ringtonemaker.Model.Notification;
import com.valtetor.ringtonemaker.interfaces.NotificationListClickListner;

import java.util.ArrayList;

/**
 * Tab 3: the device's notification sounds.
 */
public class TabMessageFragment extends BaseTabFragment<Notification> implements NotificationListClickListner<ArrayList<Notification>, Integer> {
    /**
     * Shared by every instance because it is static; it is emptied and refilled on each search
     * change.
     */
    public static ArrayList<Notification> notifications = new ArrayList<>();

    public TabMessageFragment() {
        super(MediaStore.Audio.Media.IS_NOTIFICATION);
    }

    @Override
    ArrayList<Notification> list() {
        return notifications;
    }

    @Override
    Notification newSound(String name, String duration, String path, long size, Uri uri) {
        return new Notification(name, duration, path, size, uri);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        NotificationListAdapter adapter = new NotificationListAdapter(getActivity());
        adapter.setNotificationListClickListner(this);
        adapter.setImageSettingClickListner(this);
        adapter.setFromSettingClickListner(this);
        return adapter;
    }

    @Override
    public void onclickNotificationList(ArrayList<Notification> list, Integer position) {
        // Previews the tapped sound.
        play(list.get(position));
    }
}
