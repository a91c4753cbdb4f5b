/*
 * Builds the outer vertical list, one row per artist. Row i takes its header from
 * artistList.get(i) and its tracks from allData.get(i), so allData must hold at least as many
 * entries as artistList. Each bind sorts a copy of that artist's results newest first and fills
 * the row's nested horizontal RecyclerView with a songListAdapter. The row's "see all" button
 * opens seeAllActivity with that same sorted list and the artist name.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.seeAllActivity;
import com.valtetor.ringtonemaker.SoundifyModule.Result;
import com.valtetor.ringtonemaker.SoundifyModule.Songapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class allartistAdapter extends RecyclerView.Adapter<allartistAdapter.viewholder> {
    Activity activity;
    List<String> artistList;
    ArrayList<Songapi> allData;
    ArrayList<Result> finalData;
    LinearLayoutManager layoutManager;

    public allartistAdapter(Activity mainActivity, ArrayList<Songapi> data, List<String> list) {
        this.activity = mainActivity;
        this.artistList = list;
        this.allData = data;
        finalData = new ArrayList<>();
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verticalrow,parent,false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        holder.artistNameTXT.setText(artistList.get(position));

        // Sorting and reversing work on a new list, so the order held inside the Songapi entry
        // does not change.
        ArrayList<Result> results = new ArrayList<>(allData.get(position).getResults());

        Log.e("artistadapter", "onBindViewHolder: "+results.size() );

        // Ascending string comparison of release dates, then reverse, gives newest first. This is
        // the same ordering seeAllActivity applies again to the list it receives.
        Collections.sort(results, new Comparator<Result>() {
            @Override
            public int compare(Result o1, Result o2) {
                return o1.getReleaseDate().compareTo(o2.getReleaseDate());
            }
        });

        Collections.reverse(results);

        // A LayoutManager can be attached to only one RecyclerView, so every bind creates a fresh
        // one for this row's nested list.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // The header name is passed to the player as the artist for every track in this row.
        songListAdapter adapter = new songListAdapter(activity,results,artistList.get(position));
        holder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        holder.recyclerView.setNestedScrollingEnabled(false);

        holder.seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, seeAllActivity.class);
                // Sent as a Serializable extra, which works only if Result is serializable. The
                // receiver reads it back under "finddata".
                intent.putExtra("finddata",results);
                intent.putExtra("artistName",artistList.get(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return artistList.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        TextView artistNameTXT,seeAllButton;
        RecyclerView recyclerView;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            artistNameTXT = itemView.findViewById(R.id.titleTV);
            recyclerView = itemView.findViewById(R.id.songlistRV);
            // The nested list's size does not change with its content, so RecyclerView can skip
            // remeasuring it on updates.
            recyclerView.setHasFixedSize(true);

            seeAllButton = itemView.findViewById(R.id.seeAllBTN);
        }
    }
}
