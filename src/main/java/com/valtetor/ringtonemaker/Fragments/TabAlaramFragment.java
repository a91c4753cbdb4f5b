/*
 * Alarm tab: BaseTabFragment queries MediaStore rows flagged IS_ALARM and wraps each in an
 * Alaramlist through newSound. It filters them by the search text into alaramlists, which list()
 * returns. This fragment serves as all three of the adapter's listeners.
 */
package com.valtetor.ringtonemaker.Fragments;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Adapter.AlaramListAdapter;
import com.valtetor.ringtonemaker.Model.Alaramlist;
import com.valtetor.ringtonemaker.interfaces.AlaramListClickListner;

import java.util.ArrayList;

/**
 * Tab 2: the device's alarm sounds.
 */
public class TabAlaramFragment extends BaseTabFragment<Alaramlist> implements AlaramListClickListner<ArrayList<Alaramlist>, Integer> {
    /**
     * Static, so one list is shared by every instance; each search change clears and refills it.
     */
    public static ArrayList<Alaramlist> alaramlists = new ArrayList<>();

    public TabAlaramFragment() {
        super(MediaStore.Audio.Media.IS_ALARM);
    }

    @Override
    ArrayList<Alaramlist> list() {
        return alaramlists;
    }

    @Override
    Alaramlist newSound(String name, String duration, String path, long size, Uri uri) {
        return new Alaramlist(name, duration, path, size, uri);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        AlaramListAdapter adapter = new AlaramListAdapter(getActivity());
        adapter.setAlaramListClickListner(this);
        adapter.setImageSettingClickListner(this);
        adapter.setFromSettingClickListner(this);
        return adapter;
    }

    @Override
    public void onclickAlaramList(ArrayList<Alaramlist> list, Integer position) {
        // Opens the preview dialog for the tapped alarm.
        play(list.get(position));
    }
}
