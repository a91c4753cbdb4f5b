/*
 * Lists tracks from four index-aligned string lists and shows circular artwork, track name and
 * collection name on each row. The constructor used sets the mode. The two Activity constructors
 * set flag true, so the artist is looked up per row in artistNameArrayList. The detailActivity
 * constructor sets flag false, gives one artistName to every row and hides the row's "more" icon.
 * When flag2 is "setting", rows get no click handler. Otherwise a tap opens playSongActivity with
 * all four lists and the tapped index.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.detailActivity;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.playSongActivity;

import java.util.ArrayList;

public class detailAdapter extends RecyclerView.Adapter<detailAdapter.ViewHolder> {

    ArrayList<String> trackName,artworkUrl,previewUrl,CollectionName,artistNameArrayList;
    Activity context;
    public static ProgressDialog progress;
    public static Dialog popUp;
    /**
     * artistName is fixed in single-artist mode and is overwritten at tap time in per-row mode.
     * flag2 matters only when it equals "setting".
     */
    String artistName,flag2;
    boolean flag = false;

    public detailAdapter(Activity activity, ArrayList<String> trackNameList, ArrayList<String> artworkUrlList, ArrayList<String> previewUrlList, ArrayList<String> collectionNameList,ArrayList<String> artistNameArrayList) {
        this.context = activity;
        this.artworkUrl = artworkUrlList;
        this.previewUrl = previewUrlList;
        this.trackName = trackNameList;
        this.CollectionName = collectionNameList;
        this.artistNameArrayList = artistNameArrayList;
        flag = true;
        notifyDataSetChanged();
    }

    public detailAdapter(Activity activity, ArrayList<String> trackNameList, ArrayList<String> artworkUrlList, ArrayList<String> previewUrlList, ArrayList<String> collectionNameList, ArrayList<String> artistNameArrayList,String flag2) {
        this.context = activity;
        this.artworkUrl = artworkUrlList;
        this.previewUrl = previewUrlList;
        this.trackName = trackNameList;
        this.CollectionName = collectionNameList;
        this.artistNameArrayList = artistNameArrayList;
        flag = true;
        this.flag2 = flag2;
        notifyDataSetChanged();
    }

    public detailAdapter(detailActivity activity, ArrayList<String> trackNameList, ArrayList<String> artworkUrlList, ArrayList<String> previewUrlList, ArrayList<String> collectionNameList, String artistName) {
        this.context = activity;
        this.artworkUrl = artworkUrlList;
        this.previewUrl = previewUrlList;
        this.trackName = trackNameList;
        this.CollectionName = collectionNameList;
        this.artistName = artistName;
        flag = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View l = LayoutInflater.from(parent.getContext()).inflate(R.layout.detailrow, parent, false);
        return new ViewHolder(l);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null flag2 is replaced before the equals call below, and any value other than
        // "setting" behaves the same.
        if(flag2 == null){
            flag2="abc";
        }

        // Artwork is cropped to a circle, and the placeholder is shown until it loads.
        Glide.with(context).load(artworkUrl.get(position)).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_place_holder).into(holder.songIMG);
        holder.trackNameTV.setText(trackName.get(position));
        holder.previewUrlTV.setText(CollectionName.get(position));

        if(!flag2.equals("setting")){
            // INVISIBLE hides the icon but keeps its space, so rows stay aligned.
            if(flag==false){
                holder.moreIMG.setVisibility(View.INVISIBLE);
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position at tap time. It picks
                    // the matching artist from the per-row list, which is set only by the
                    // flag-true constructors.
                    if(flag){
                        artistName = artistNameArrayList.get(holder.getAdapterPosition());
                    }

                    Intent intent = new Intent(context,playSongActivity.class);
                    // The player gets the whole list and the starting index, not only the tapped
                    // track.
                    intent.putStringArrayListExtra("previewUrl",previewUrl);
                    intent.putStringArrayListExtra("artworkUrl",artworkUrl);
                    intent.putStringArrayListExtra("trackName",trackName);
                    intent.putStringArrayListExtra("CollectionName",CollectionName);
                    intent.putExtra("position",holder.getAdapterPosition());
                    intent.putExtra("artist",artistName);
                    context.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from trackName alone, so every other list must be at least as long.
        return trackName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView songIMG,moreIMG;
        TextView previewUrlTV,
                trackNameTV;
        RelativeLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            previewUrlTV = itemView.findViewById(R.id.previewUrlTV);
            trackNameTV = itemView.findViewById(R.id.trackNameTV);
            songIMG = itemView.findViewById(R.id.detailIV);
            moreIMG = itemView.findViewById(R.id.moreIV);
            layout = itemView.findViewById(R.id.detailLL);

        }
    }

}
