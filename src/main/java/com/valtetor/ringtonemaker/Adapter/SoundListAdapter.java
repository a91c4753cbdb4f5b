/*
 * Binds MusicList items to rows of single_music_list: the title, a duration in minutes and
 * seconds, and a play icon cycled by position. Each row shows either the settings icon or, while
 * SetttingRingtoneActivity.isFromSetting is true, the set icon or contact icon chosen by
 * isSettingContact. Taps go to three listeners that the owning fragment installs through the
 * setters. The row, the settings icon and the set icons each report the row's adapter position.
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
import com.valtetor.ringtonemaker.Model.MusicList;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Utils;
import com.valtetor.ringtonemaker.interfaces.FromSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.ImageSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.MusicListClickListner;

import java.util.ArrayList;

/**
 * Rows of the ringtone tab and of the app's own sounds tab. Rows are read from the list given to
 * the constructor and no copy is held here, so changes to it need a notify call on this adapter.
 */
public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.ViewHolder> {
    Context context;
    ArrayList<MusicList> sounds;
    /**
     * Play icons are cycled by row, so position 7 takes images[7 % 5], the purple one.
     */
    int[] images  = {R.drawable.ic_bule_play,R.drawable.ic_pink_play,R.drawable.ic_purple_play,R.drawable.ic_yellow_play,R.drawable.ic_green_play};
    private MusicListClickListner<ArrayList<MusicList>, Integer> musicListClickListner;
    private ImageSettingClickListner imageSettingClickListner;
    private FromSettingClickListner fromSettingClickListner;

    public SoundListAdapter(Context context, ArrayList<MusicList> sounds) {
        this.context = context;
        this.sounds = sounds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_music_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A saved file that the retriever could not read has no duration and shows none.
        String duration = sounds.get(position).mDuration;
        // mDuration is milliseconds, so it is divided to whole seconds before formatting: "185000"
        // becomes 185.
        holder.txtDuration.setText(duration == null ? "" : Utils.makeShortTimeString(context.getApplicationContext(),Integer.parseInt(duration)/1000));
        holder.txtTitle.setText(sounds.get(position).mSongsName);
        holder.imgAlbumArt.setImageResource(images[position % images.length]);
        // As in the other adapters: the settings flow shows the set icon, or the contact icon when
        // a contact's ringtone is being set, in place of the settings icon.
        boolean fromSetting = SetttingRingtoneActivity.isFromSetting != null && SetttingRingtoneActivity.isFromSetting;
        holder.imgSetting.setVisibility(fromSetting ? View.GONE : View.VISIBLE);
        // In the settings flow exactly one of Setting and txtContactDone is visible; outside it
        // both are gone.
        holder.Setting.setVisibility(fromSetting && !SetttingRingtoneActivity.isSettingContact ? View.VISIBLE : View.GONE);
        holder.txtContactDone.setVisibility(fromSetting && SetttingRingtoneActivity.isSettingContact ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    /**
     * Non-static, so its click handlers read the adapter's listener fields at tap time; a setter
     * called after rows exist still takes effect.
     */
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
            // Setting holds the txtSetting view; the field names differ from the ids.
            Setting = itemView.findViewById(R.id.txtSetting);
            imgSetting = itemView.findViewById(R.id.imgSetting);
            txtContactDone = itemView.findViewById(R.id.txtContactDone);

            // The listeners must be set before the first tap, because they are called unchecked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole backing list goes with the position, so the receiver reads the
                    // tapped item itself.
                    musicListClickListner.onclickMusicList(sounds,getAdapterPosition());
                }
            });
            imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSettingClickListner.onClickItem(getAdapterPosition());
                }
            });
            // Both set icons share one handler, because the fragment works out which slot to set
            // from SetttingRingtoneActivity's flags.
            View.OnClickListener fromSetting = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fromSettingClickListner.getSetting(getAdapterPosition());
                }
            };
            Setting.setOnClickListener(fromSetting);
            txtContactDone.setOnClickListener(fromSetting);
        }
    }

    /**
     * Listener for a row tap; it receives the typed list and the position.
     */
    public void setMusicListClickListner(MusicListClickListner<ArrayList<MusicList>, Integer> musicListClickListner) {
        this.musicListClickListner = musicListClickListner;
    }

    public void setImageSettingClickListner(ImageSettingClickListner imageSettingClickListner) {
        this.imageSettingClickListner = imageSettingClickListner;
    }

    public void setFromSettingClickListner(FromSettingClickListner fromSettingClickListner) {
        this.fromSettingClickListner = fromSettingClickListner;
    }
}
