/*
 * Presents TabMessageFragment's static notifications list in single_music_list rows. Each row
 * shows a formatted duration, a title and a play icon from a five-colour rotation. It also shows
 * either the settings icon or, in setting mode, the setting or contact-done icon chosen by the
 * SetttingRingtoneActivity flags. Taps on the row body go to notificationListClickListner, which
 * must be set before any tap, since it is called without a null check. The icon taps are passed on
 * only when their listeners are set.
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
import com.valtetor.ringtonemaker.Fragments.TabMessageFragment;
import com.valtetor.ringtonemaker.Model.Notification;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Utils;
import com.valtetor.ringtonemaker.interfaces.FromSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.ImageSettingClickListner;
import com.valtetor.ringtonemaker.interfaces.NotificationListClickListner;

import java.util.ArrayList;
import java.util.Random;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    Context context;
    int[] images  = {R.drawable.ic_bule_play,R.drawable.ic_pink_play,R.drawable.ic_purple_play,R.drawable.ic_yellow_play,R.drawable.ic_green_play};
    /**
     * Shared by every NotificationListAdapter instance, so the colour rotation carries over
     * between adapters and rebinds.
     */
    public static int i = 0;
    private NotificationListClickListner<ArrayList<Notification>,Integer> notificationListClickListner;
    private ImageSettingClickListner imageSettingClickListner;
    private FromSettingClickListner fromSettingClickListner;

    public NotificationListAdapter(Context context) {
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
        // Each mDuration must be a non-null decimal millisecond string, otherwise parseInt throws.
        // For example, "4000" gives 4 seconds.
        holder.txtDuration.setText(Utils.makeShortTimeString(context.getApplicationContext(),Integer.parseInt(TabMessageFragment.notifications.get(position).mDuration)/1000));
        holder.txtTitle.setText(TabMessageFragment.notifications.get(position).mSongsName);
        // The colour depends on how many binds have happened, not on the row. The sixth bind wraps
        // i from 5 back to 0.
        if (i < images.length){
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1 ;
        }else {
            i = 0 ;
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1;
        }
        // A null isFromSetting counts as false and leaves the normal settings icon visible.
        if (SetttingRingtoneActivity.isFromSetting!= null && SetttingRingtoneActivity.isFromSetting) {
            holder.imgSetting.setVisibility(View.GONE);
            holder.Setting.setVisibility(View.VISIBLE);
            // Only one of the setting and contact-done icons is visible in setting mode. Both call
            // the same getSetting callback.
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

        // The handlers close over the bind-time position rather than reading the holder's current
        // position.
        holder.Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromSettingClickListner != null){
                    fromSettingClickListner.getSetting(position);
                }
            }
        });

        holder.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSettingClickListner != null){
                    imageSettingClickListner.onClickItem(position);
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
        // This matches the list that onBindViewHolder indexes into, so every bound position is
        // below this size.
        return TabMessageFragment.notifications.size();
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
                    // The index is taken at tap time with getAdapterPosition and passed together
                    // with the full static list.
                    notificationListClickListner.onclickNotificationList(TabMessageFragment.notifications,getAdapterPosition());
                }
            });
        }
    }

    private int getRandomNumber(int user_popularity) {
        return new Random().nextInt(user_popularity);
    }



    public void setNotificationListClickListner(NotificationListClickListner<ArrayList<Notification>, Integer> notificationListClickListner) {
        this.notificationListClickListner = notificationListClickListner;
    }

    public void setImageSettingClickListner(ImageSettingClickListner imageSettingClickListner) {
        this.imageSettingClickListner = imageSettingClickListner;
    }

    public void setFromSettingClickListner(FromSettingClickListner fromSettingClickListner) {
        this.fromSettingClickListner = fromSettingClickListner;
    }
}
