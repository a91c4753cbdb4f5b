/*
 * RecyclerView adapter over the config's trending apps. The static show helper takes the list from
 * the first config entry and attaches a vertical LinearLayoutManager and the adapter. Each bound
 * row shows a name and icon and opens its link through AdsApiActivity.openStorePage when tapped.
 * The adapter holds the config's own list rather than a copy, and nothing here notifies it of
 * changes.
 */
package com.valtetor.ringtonemaker.network;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtetor.ringtonemaker.R;

import java.util.ArrayList;

/**
 * The config's trending apps; a tap opens the app's store page.
 */
public class TrendingAppsAdapter extends RecyclerView.Adapter<TrendingAppsAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<Popup_Ads> apps;

    public TrendingAppsAdapter(Activity activity, ArrayList<Popup_Ads> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    /**
     * Fills the list with the first config entry's trending apps, if any.
     */
    public static void show(Activity activity, RecyclerView recyclerView) {
        ArrayList<Popup_Ads> apps = new ArrayList<>();
        // Falls back to an empty list when the config is null or empty, or when its first entry
        // has no Trending_Apps. getItemCount then returns 0 instead of failing.
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0
                && AppUtils.appManageArrayList.get(0).getTrending_Apps() != null) {
            apps = AppUtils.appManageArrayList.get(0).getTrending_Apps();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new TrendingAppsAdapter(activity, apps));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trending_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // app is final so the listener captures this row's entry. The listener is replaced on
        // every bind, so a recycled view opens the link of the row it now shows.
        final Popup_Ads app = apps.get(position);
        holder.txtAppName.setText(app.getApp_name());
        // Glide bound to the activity stops the load with the activity's lifecycle.
        Glide.with(activity).load(app.getApp_icon()).placeholder(R.drawable.ic_place_holder).into(holder.imgAppIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsApiActivity.openStorePage(activity, app.getApp_link());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }
}
