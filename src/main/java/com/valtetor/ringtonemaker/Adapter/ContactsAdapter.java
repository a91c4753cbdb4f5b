/*
 * Lists the contacts held in ContactListActivity's static ContactList. Each row shows the name and
 * a rotating contact icon, and has a setting icon that reports the row's index to a
 * ContactListClickListner. The listener must be set through setContactListClickListner before any
 * setting icon is tapped, since it is called without a null check.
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

import com.valtetor.ringtonemaker.Activity.ContactListActivity;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.interfaces.ContactListClickListner;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    Context context;
    int[] images  = {R.drawable.ic_blue_contact,R.drawable.ic_pink_contact,R.drawable.ic_purple_contact,R.drawable.ic_yellow_contact,R.drawable.ic_green_contact};
    ContactListClickListner contactListClickListner;
    /**
     * An instance field, unlike the static counter in the music-style adapters, so each new
     * ContactsAdapter restarts the icon sequence at the first colour.
     */
    int i = 0;



    public ContactsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The leading space is part of the displayed text.
        holder.txtUsername.setText(" "+ ContactListActivity.ContactList.get(position).getmName());

        // Cycles through the five icons in bind order. After icon 4, i reaches 5 and resets to 0,
        // so the sixth bound row gets the first colour again whatever its position is.
        if (i < images.length){
            holder.imgAlbumArt.setImageResource(images[i]);
            i +=1;
        }else {
            i = 0;
            holder.imgAlbumArt.setImageResource(images[i]);
            i += 1;
        }
        holder.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position, not the index at the moment of the tap.
                contactListClickListner.onContactClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return ContactListActivity.ContactList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        private ImageView imgAlbumArt;
        private ImageView imgSetting;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAlbumArt = itemView.findViewById(R.id.imgAlbumArt);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            // The setting icon is looked up under the txtSetting id.
            imgSetting = itemView.findViewById(R.id.txtSetting);
        }
    }

    public void setContactListClickListner(ContactListClickListner contactListClickListner) {
        this.contactListClickListner = contactListClickListner;
    }
}
