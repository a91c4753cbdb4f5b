/*
 * Fills one horizontal row with an artist's tracks from a list of Result records, showing track
 * name, the record's artist name and enlarged artwork. On a tap, the four playlist lists are
 * rebuilt from every record in row order. If an active network exists, playSongActivity opens at
 * the tapped position; otherwise a toast is shown. allartistAdapter creates one instance per
 * artist row and passes the row's header name, which goes to the player as the artist.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.playSongActivity;
import com.valtetor.ringtonemaker.SoundifyModule.Result;
import com.valtetor.ringtonemaker.network.Constant;

import java.util.ArrayList;

public class songListAdapter extends RecyclerView.Adapter<songListAdapter.viewholder> {
    private static final String TAG = "songListAdapter";

    Activity activity;
    ArrayList<Result> finalData;
    /**
     * Scratch lists owned by this adapter. They stay empty until the first tap and are refilled on
     * every tap.
     */
    ArrayList<String> trackName, artworkUrl, previewUrl, CollectionName;
    String artistName;

    public songListAdapter(Activity activity, ArrayList<Result> finaldata, String artistName) {
        this.activity = activity;
        this.finalData = finaldata;

        trackName = new ArrayList<>();
        artworkUrl = new ArrayList<>();
        previewUrl = new ArrayList<>();
        CollectionName = new ArrayList<>();

        this.artistName = artistName;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.horizontallyrow, parent, false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, final int position) {


        holder.songNameTXT.setText(finalData.get(position).getTrackName());

        // The label comes from each record, while the constructor's artistName is only sent to the
        // player.
        holder.artistNameTXT.setText(finalData.get(position).getArtistName());

        // The size segment in the artwork URL is swapped to ask for a larger image, so
        // ".../100x100.jpg" becomes ".../250x250.jpg". A URL without "100x100" is used as is.
        String imageurl = finalData.get(position).getArtworkUrl100().replace("100x100","250x250");
        Glide.with(activity).load(imageurl).placeholder(R.drawable.ic_place_holder).into(holder.songIMG);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // rebuild the playlist from scratch so repeated taps don't duplicate entries
                trackName.clear();
                artworkUrl.clear();
                previewUrl.clear();
                CollectionName.clear();
                // Every track in row order goes to the player, and position picks the one to start
                // from. These artwork URLs keep their original size, unlike the enlarged one shown
                // in the cell.
                for (int i = 0; i < finalData.size(); i++) {
                    trackName.add(finalData.get(i).getTrackName());
                    artworkUrl.add(finalData.get(i).getArtworkUrl100());
                    previewUrl.add(finalData.get(i).getPreviewUrl());
                    CollectionName.add(finalData.get(i).getCollectionName());
                }
                // The lists are rebuilt before the network check, so they are refilled even when
                // the player is not opened.
                if (isNetworkConnected()) {
                    Constant.isfromdownload = false;
                    Intent intent = new Intent(activity, playSongActivity.class);
                    intent.putStringArrayListExtra("previewUrl", previewUrl);
                    intent.putStringArrayListExtra("artworkUrl", artworkUrl);
                    intent.putStringArrayListExtra("trackName", trackName);
                    intent.putStringArrayListExtra("CollectionName", CollectionName);
                    intent.putExtra("position", position);
                    intent.putExtra("artist", artistName);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "OOps,Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Any active network counts as connected, whatever its state. A null result means no network
     * is active.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the records, which this adapter never changes.
        return finalData.size();
    }


    public class viewholder extends RecyclerView.ViewHolder {

        TextView songNameTXT, artistNameTXT;
        ImageView songIMG;
        CardView cardView;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            songNameTXT = itemView.findViewById(R.id.songnameTV);
            artistNameTXT = itemView.findViewById(R.id.artistNameTV);
            songIMG = itemView.findViewById(R.id.songIMG);

            cardView = itemView.findViewById(R.id.horizontallyrowCV);
        }
    }
}
