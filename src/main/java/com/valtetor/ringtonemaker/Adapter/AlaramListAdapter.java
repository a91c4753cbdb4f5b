/*
 * Binds the shared static alarm list held by TabAlaramFragment to rows built from the
 * single_music_list layout. Each bind sets the title and the duration, gives the row the next play
 * icon in a rotating sequence, and shows one of three action icons. Which icon shows depends on
 * the static flags in SetttingRingtoneActivity. Taps are passed to three listeners that the host
 * sets through setters. The row-body listener must be set before any row is tapped, because it is
 * called without a null check.
 */
package com.valtetor.ringtonemaker.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Activity.SetttingRingtoneActivity;
import com.valtetor.ringtonemaker.Fragments.TabAlaramFragment;
import com.valtetor.ringtonemaker.Model.Alaramlist;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Utils;
import com.valtetor.ringtonemaker.interfaces.AlaramListClickListner;
import com.valtetor.ringtonemaker.interfaces.FromSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.ImageSettingClickListner;

import java.util.ArrayList;
import java.util.Random;

public class AlaramListAdapter extends RecyclerView.Adapter<AlaramListAdapter.ViewHolder> {
    Context context;
    int[] images  = {R.drawable.ic_bule_play,R.drawable.ic_pink_play,R.drawable.ic_purple_play,R.drawable.ic_yellow_play,R.drawable.ic_green_play};
    /**
     * Static, so every AlaramListAdapter instance shares one position in the icon sequence, and
     * that position keeps advancing across rebinds and new adapters.
     */
    public static int i = 0;
    private AlaramListClickListner<ArrayList<Alaramlist>, Integer> alaramListClickListner;
    private ImageSettingClickListner imageSettingClickListner;
    private FromSettingClickListner fromSettingClickListner;

    public AlaramListAdapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_music_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reads the fragment's static list directly, so that list must already hold an entry at
        // this position when the RecyclerView binds.
        Log.e("alarm", "onBindViewHolder: "+TabAlaramFragment.alaramlists.get(position).mPath );
        // A null duration shows no duration text.
        if (TabAlaramFragment.alaramlists.get(position).mDuration == null) {
            holder.txtDuration.setText("");
        }else {
            // mDuration must be a decimal string of milliseconds, otherwise parseInt throws. For
            // example, "215000" becomes 215 seconds before it is formatted.
            holder.txtDuration.setText(Utils.makeShortTimeString(context.getApplicationContext(),Integer.parseInt(TabAlaramFragment.alaramlists.get(position).mDuration)/1000));
        }
        holder.txtTitle.setText(TabAlaramFragment.alaramlists.get(position).mSongsName);

        // The icon follows bind order, not position. Binds show icons 0, 1, 2, 3, 4, and on the
        // sixth bind i is 5, so it resets and shows icon 0 again. A scrolled-back row can
        // therefore get a different colour.
        if (i < images.length){
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1 ;
        }else {
            i = 0;
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1;
        }
        // isFromSetting is a Boolean that may be null, and null is treated like false.
        if (SetttingRingtoneActivity.isFromSetting!= null && SetttingRingtoneActivity.isFromSetting) {
            holder.imgSetting.setVisibility(View.GONE);
            holder.Setting.setVisibility(View.VISIBLE);

            // In setting mode, the contact flag picks between the contact-done icon and the plain
            // setting icon. Only one of the two is visible.
            if (SetttingRingtoneActivity.isSettingContact) {
                holder.Setting.setVisibility(View.GONE);
                holder.txtContactDone.setVisibility(View.VISIBLE);
            } else {

                holder.Setting.setVisibility(View.VISIBLE);
                holder.txtContactDone.setVisibility(View.GONE);
            }
        }else {
            holder.imgSetting.setVisibility(View.VISIBLE);
            holder.Setting.setVisibility(View.GONE);
        }

        // position is the bind-time index captured by the closure. If items move without a rebind,
        // it can differ from the row's current index.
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

        // The contact-done icon fires the same getSetting callback as the setting icon, so the
        // host has to tell the two modes apart from the activity flags.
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
        // The count comes from the same static list that the bind reads, so the fragment must
        // notify the adapter whenever it changes that list.
        return TabAlaramFragment.alaramlists.size();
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
                    // getAdapterPosition is read at tap time, so the index reflects the row's
                    // current place. The whole list is passed so that the listener can index into
                    // it.
                    alaramListClickListner.onclickAlaramList(TabAlaramFragment.alaramlists,getAdapterPosition());
                }
            });
        }
    }

    private int getRandomNumber(int user_popularity) {
        return new Random().nextInt(user_popularity);
    }


    public void setAlaramListClickListner(AlaramListClickListner<ArrayList<Alaramlist>, Integer> alaramListClickListner) {
        this.alaramListClickListner = alaramListClickListner;
    }

    public void setFromSettingClickListner(FromSettingClickListner fromSettingClickListner) {
        this.fromSettingClickListner = fromSettingClickListner;
    }

    public void setImageSettingClickListner(ImageSettingClickListner imageSettingClickListner) {
        this.imageSettingClickListner = imageSettingClickListner;
    }



}
