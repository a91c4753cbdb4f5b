/*
 * Shows the full track list of one artist, received from another screen as a serialized list of
 * Result records under "finddata" with the name under "artistName". onCreate sorts the records
 * newest first and splits them into six index-aligned lists, which seeAllAdapter reads by
 * position. Each edit in the search field runs flter, which builds filtered copies of those lists
 * and hands them to the adapter, leaving the full lists untouched for the next search. The right
 * toolbar icon switches between the title and the search field. A fullscreen ad is shown on entry,
 * and the banner is loaded only when Constant.checkConnection reports a connection.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adapter.seeAllAdapter;
import com.valtetor.ringtonemaker.SoundifyModule.Result;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class seeAllActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    seeAllAdapter adapter;
    ImageView previousScreenIMG,downloadIMG;
    TextView titleTB;
    EditText autoCompleteTextView;
    /**
     * Parallel per-field lists: index i in every one of them describes the same track,
     * finalData.get(i). They are filled once in onCreate and only read afterwards.
     */
    ArrayList<String> CollectionName,trackName,artworkUrl,previewUrl;
    LinearLayoutManager layoutManager;
    String artistName;
    ArrayList<Result> finalData;
    ArrayList<Integer> duration;
    ArrayList<String> relesedate;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Ads_Management_Java.showFullscreen(seeAllActivity.this);

        // Without a connection no request is made, and the banner keeps whatever visibility the
        // layout gives it.
        if (Constant.checkConnection(getApplicationContext())){
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        previousScreenIMG = findViewById(R.id.previousBTN);

        titleTB = findViewById(R.id.TitleTB);
        autoCompleteTextView = findViewById(R.id.TitleET);

        downloadIMG = findViewById(R.id.downloadIMG);
        // This icon serves as the search toggle on this screen, so it is given the search image.
        downloadIMG.setImageResource(R.drawable.ic_search);

        previousScreenIMG.setVisibility(View.VISIBLE);
        previousScreenIMG.setImageResource(R.drawable.ic_back);

        previousScreenIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        downloadIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and the search field share one slot, and a tap swaps which of them is
                // shown. If the title is INVISIBLE rather than VISIBLE or GONE, neither branch
                // runs and the tap does nothing.
                if(titleTB.getVisibility() == View.VISIBLE){
                    titleTB.setVisibility(View.GONE);
                    autoCompleteTextView.setVisibility(View.VISIBLE);
                }else if(titleTB.getVisibility() == View.GONE){
                    autoCompleteTextView.setVisibility(View.GONE);
                    titleTB.setVisibility(View.VISIBLE);
                }
            }
        });

        Intent intent = getIntent();
        // The sender must put an ArrayList of Result under "finddata". allartistAdapter passes its
        // sorted per-artist list here.
        finalData = (ArrayList<Result>)getIntent().getSerializableExtra("finddata");

        // Release dates are compared as strings, so the order is chronological only when all dates
        // share one fixed-width layout such as ISO 8601, where "2019-05-01" sorts before
        // "2021-01-10".
        Collections.sort(finalData, new Comparator<Result>() {
            @Override
            public int compare(Result o1, Result o2) {
                return o1.getReleaseDate().compareTo(o2.getReleaseDate());
            }
        });

        // Reversing the ascending sort puts the newest release first.
        Collections.reverse(finalData);

        artistName = intent.getStringExtra("artistName");
        titleTB.setText(artistName);

        trackName = new ArrayList<>();
        artworkUrl = new ArrayList<>();
        previewUrl = new ArrayList<>();
        CollectionName = new ArrayList<>();
        duration  = new ArrayList<>();
        relesedate = new ArrayList<>();

        // A single pass adds to all six lists in the same order, which keeps them index-aligned
        // for the adapter and for flter.
        for(int i=0;i<finalData.size();i++){
            trackName.add(finalData.get(i).getTrackName());
            artworkUrl.add(finalData.get(i).getArtworkUrl100());
            previewUrl.add(finalData.get(i).getPreviewUrl());
            CollectionName.add(finalData.get(i).getCollectionName());
            duration.add(finalData.get(i).getTrackTimeMillis());
            relesedate.add(finalData.get(i).getReleaseDate());
        }

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter reruns on every change, including deletions, and always starts from
                // the full lists. An empty field matches every track, because contains("") is
                // true.
                flter(editable.toString());
            }
        });


        recyclerView = findViewById(R.id.seeAllRV);
        // A grid with a span count of 1 lays out as a plain single-column vertical list.
        layoutManager = new GridLayoutManager(seeAllActivity.this,1, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with references to the full lists. flter later swaps in new lists
        // through filterList and never changes these.
        adapter = new seeAllAdapter(seeAllActivity.this,trackName,artworkUrl,previewUrl,CollectionName,artistName,duration,relesedate);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }



    /**
     * Keeps the tracks whose name contains the query, ignoring case, and copies the same index
     * from each parallel list so that the filtered lists stay aligned. For example, "love" matches
     * "Lovely Day" at index 2, so entry 2 of every other list is copied too.
     */
    private void flter(String text) {
        ArrayList<String> filteredTrackName = new ArrayList<>();
        ArrayList<String> filteredArtworkUrl = new ArrayList<>();
        ArrayList<String> filteredPreviewUrl = new ArrayList<>();
        ArrayList<String> filteredCollectionName = new ArrayList<>();
        ArrayList<String> filteredRelesedate = new ArrayList<>();
        ArrayList<Integer> filteredDuration = new ArrayList<>();

        // The for-each loop has no counter, so index follows the current track's position and must
        // advance on every pass, whether or not the track matched.
        int index = 0;
        for(String s : trackName){
            if (s.toLowerCase().contains(text.toLowerCase())){
                filteredTrackName.add(s);
                filteredArtworkUrl.add(artworkUrl.get(index));
                filteredPreviewUrl.add(previewUrl.get(index));
                filteredCollectionName.add(CollectionName.get(index));
                filteredRelesedate.add(relesedate.get(index));
                filteredDuration.add(duration.get(index));
            }
            index=index+1;
        }

        // The six filtered lists have the same length, which is what filterList requires.
        adapter.filterList(filteredTrackName,filteredArtworkUrl,filteredPreviewUrl,filteredCollectionName,filteredRelesedate,filteredDuration);

    }
}
