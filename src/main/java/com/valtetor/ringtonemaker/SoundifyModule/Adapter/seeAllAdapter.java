/*
 * Shows one artist's tracks as rows with name, release date, artist, formatted duration and
 * artwork, read by position from six index-aligned lists. seeAllActivity supplies the full lists
 * and, while searching, swaps in filtered ones through filterList. A tap clears
 * Constant.isfromdownload and opens playSongActivity with the current lists and the tapped index.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.playSongActivity;
import com.valtetor.ringtonemaker.network.Constant;

import java.util.ArrayList;

public class seeAllAdapter extends RecyclerView.Adapter<seeAllAdapter.viewholder> {

    Activity context;
    /**
     * These fields are replaced on each filterList call, so they always refer to the lists
     * currently on screen.
     */
    ArrayList<String> trackName,artworkUrl,previewUrl,CollectionName;
    String artistName;
    ArrayList<Integer> duration;
    ArrayList<String> relesedate;


    public seeAllAdapter(Activity context, ArrayList<String> trackName, ArrayList<String> artworkUrl, ArrayList<String> previewUrl, ArrayList<String> CollectionName,String artistName,ArrayList<Integer> duration,ArrayList<String> relesedate) {
        this.context = context;
        this.artworkUrl = artworkUrl;
        this.trackName = trackName;
        this.previewUrl = previewUrl;
        this.CollectionName = CollectionName;
        this.artistName = artistName;
        this.duration = duration;
        this.relesedate  =relesedate;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seeallrow,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        holder.songNameTXT.setText(trackName.get(position));
        holder.releasedate.setText(relesedate.get(position));

        // The same artist name appears on every row.
        holder.artistNameTXT.setText(artistName);
        // Durations are stored in milliseconds and shown as minutes:seconds.
        holder.durationTextView.setText(getTimeFormate(duration.get(position)));

        Glide.with(context).load(artworkUrl.get(position)).placeholder(R.drawable.ic_place_holder).into(holder.songIMG);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static flag in Constant is set to false before every launch from this
                // list, the same step songListAdapter takes.
                Constant.isfromdownload = false;

                Intent intent = new Intent(context,playSongActivity.class);
                intent.putStringArrayListExtra("previewUrl",previewUrl);
                intent.putStringArrayListExtra("artworkUrl",artworkUrl);
                intent.putStringArrayListExtra("trackName",trackName);
                intent.putStringArrayListExtra("CollectionName",CollectionName);
                // After filtering, the lists sent above are the filtered ones, so this index
                // points into the same lists the player receives.
                intent.putExtra("position",position);
                intent.putExtra("artist",artistName);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows trackName, which filterList replaces together with the other
        // lists.
        return trackName.size();
    }

    /**
     * Replaces the shown lists in one step; all six must be index-aligned and the same length.
     */
    public void filterList(ArrayList<String> filteredTrackName, ArrayList<String> filteredArtworkUrl, ArrayList<String> filteredPreviewUrl, ArrayList<String> filteredCollectionName, ArrayList<String> filteredRelesedate, ArrayList<Integer> filteredDuration) {
        // References are swapped rather than copied. seeAllActivity builds new lists on each
        // filter, so its full lists are never changed through this adapter.
        trackName = filteredTrackName;
        artworkUrl = filteredArtworkUrl;
        previewUrl = filteredPreviewUrl;
        CollectionName = filteredCollectionName;
        relesedate = filteredRelesedate;
        duration = filteredDuration;
        // The row count can change by any amount, so the whole list is redrawn.
        notifyDataSetChanged();

    }

    public class viewholder extends RecyclerView.ViewHolder {
        TextView songNameTXT,artistNameTXT,durationTextView, releasedate;
        ImageView songIMG,moreIMG;
        LinearLayout layout;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            songNameTXT = itemView.findViewById(R.id.seeAllTrackNameTV);
            durationTextView = itemView.findViewById(R.id.seeAllDurationTV);
            artistNameTXT = itemView.findViewById(R.id.seeAllArtistTV);
            releasedate = itemView.findViewById(R.id.releasedate);
            songIMG = itemView.findViewById(R.id.seeAllAlbumIMG);

            layout = itemView.findViewById(R.id.seeAllLL);
        }
    }

    /**
     * Integer division drops the milliseconds. Then minutes = seconds / 60 and the seconds part is
     * the remainder, padded to two digits. For example, 185432 gives 185 s, which shows as "3:05",
     * and 61000 gives "1:01".
     */
    private String getTimeFormate(int duration) {
        duration = duration / 1000;

        long minute = (duration / 60);
        long second = (duration % 60);

        if (second <= 9) {
            return "" + minute + ":" + "0" + second;
        } else {
            return "" + minute + ":" + second;
        }
    }
}
