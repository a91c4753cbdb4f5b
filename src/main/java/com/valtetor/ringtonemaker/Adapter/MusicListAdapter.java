/*
 * Binds TabMusicListFragment's static musicList to single_music_list rows. Each bind fills the
 * duration and title, picks the next icon in a shared five-colour rotation, and switches the
 * action icons according to SetttingRingtoneActivity.isFromSetting and isSettingContact. Row taps
 * go to musicListClickListner, which must be set before a tap because it is called without a null
 * check. The settings and contact-done taps are passed on only when their listeners are set.
 */
package com.valtetor.ringtonemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Activity.SetttingRingtoneActivity;
import com.valtetor.ringtonemaker.Fragments.TabMusicListFragment;
import com.valtetor.ringtonemaker.Model.MusicList;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Utils;
import com.valtetor.ringtonemaker.interfaces.FromSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.ImageSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.MusicListClickListner;

import java.util.ArrayList;
import java.util.Random;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    Context context;
    int[] images  = {R.drawable.ic_bule_play,R.drawable.ic_pink_play,R.drawable.ic_purple_play,R.drawable.ic_yellow_play,R.drawable.ic_green_play};
    /**
     * Static, so all MusicListAdapter instances share one rotation position, and a new adapter
     * continues from wherever the last bind left it.
     */
    public static int i = 0;
    private ImageSettingClickListner imageSettingClickListner;
    private FromSettingClickListner fromSettingClickListner;


    public MusicListAdapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_music_list, parent, false));
    }

    private MusicListClickListner<ArrayList<MusicList>, Integer> musicListClickListner;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Unlike the alarm adapter, there is no null check here. Every item needs a numeric
        // millisecond string, or parseInt throws. For example, "30000" is divided by 1000 to give
        // 30 seconds before formatting.
        holder.txtDuration.setText(Utils.makeShortTimeString(context.getApplicationContext(),Integer.parseInt(TabMusicListFragment.musicList.get(position).mDuration)/1000));
        holder.txtTitle.setText(TabMusicListFragment.musicList.get(position).mSongsName);
        // Icons repeat by bind count. Binds 1 to 5 use indices 0 to 4, bind 6 finds i equal to 5,
        // resets it and uses index 0.
        if (i < images.length){
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1 ;
        }else {
            i = 0 ;
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1;
        }
        // The null guard lets an unset Boolean fall into the normal branch, which shows the
        // per-item setting icon.
        if (SetttingRingtoneActivity.isFromSetting!= null && SetttingRingtoneActivity.isFromSetting) {
            holder.imgSetting.setVisibility(View.GONE);
            holder.Setting.setVisibility(View.VISIBLE);
            // Contact mode swaps the setting icon for the contact-done icon, and both of them
            // route to getSetting.
            if (SetttingRingtoneActivity.isSettingContact){
                holder.Setting.setVisibility(View.GONE);
                holder.txtContactDone.setVisibility(View.VISIBLE);
            }else {

                holder.Setting.setVisibility(View.VISIBLE);
                holder.txtContactDone.setVisibility(View.GONE);
            }
        }else {
            holder.imgSetting.setVisibility(View.VISIBLE);
            holder.Setting.setVisibility(View.GONE);
        }

        // position is captured at bind time, so each handler reports the index that the row had
        // when it was last bound.
        holder.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSettingClickListner != null){
                    imageSettingClickListner.onClickItem(position);
                }
            }
        });

        holder.Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromSettingClickListner != null){
                    fromSettingClickListner.getSetting(position);
                }
            }
        });

        holder.txtContactDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromSettingClickListner != null){
                    fromSettingClickListner.getSetting(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count and the bind both read the fragment's static list, so changes to it need a
        // notify call to stay consistent.
        return TabMusicListFragment.musicList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgAlbumArt;
        private TextView txtTitle;
        private TextView txtDuration;
        private ImageView Setting;
        private ImageView imgSetting;
        private ImageView txtContactDone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAlbumArt = itemView.findViewById(R.id.imgAlbumArt);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            Setting = itemView.findViewById(R.id.txtSetting);
            imgSetting = itemView.findViewById(R.id.imgSetting);
            txtContactDone = itemView.findViewById(R.id.txtContactDone);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns the live index at tap time, and the listener
                    // receives the whole static list along with it.
                    musicListClickListner.onclickMusicList(TabMusicListFragment.musicList,getAdapterPosition());
                }
            });
        }
    }

    public void setMusicListClickListner(MusicListClickListner<ArrayList<MusicList>, Integer> musicListClickListner) {
        this.musicListClickListner = musicListClickListner;
    }

    public void setImageSettingClickListner(ImageSettingClickListner imageSettingClickListner) {
        this.imageSettingClickListner = imageSettingClickListner;
    }

    public void setFromSettingClickListner(FromSettingClickListner fromSettingClickListner) {
        this.fromSettingClickListner = fromSettingClickListner;
    }

    private int getRandomNumber(int user_popularity) {
        return new Random().nextInt(user_popularity);
    }

}
