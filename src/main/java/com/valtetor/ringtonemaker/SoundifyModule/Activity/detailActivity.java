/*
 * Lists the songs found for an artist name taken from the launching intent. onCreate sets the
 * window fullscreen, loads the banner, wires the toolbar buttons and then calls getsong, which
 * shows a progress dialog and sends an asynchronous GET. The responce handler parses the JSON with
 * Gson into a Songapi, copies each result into four parallel string lists and hands them to
 * detailAdapter inside a one-column grid. When the "activity" extra is "main", the download button
 * is hidden and going back restarts the search screen as a new task.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtetor.ringtonemaker.Activity.SerachActivity;
import com.valtetor.ringtonemaker.Activity.TrimmedActivity;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adapter.detailAdapter;
import com.valtetor.ringtonemaker.SoundifyModule.Adsnative_banner;
import com.valtetor.ringtonemaker.SoundifyModule.Result;
import com.valtetor.ringtonemaker.SoundifyModule.Songapi;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class detailActivity extends AppCompatActivity {
    private static final String TAG = "detailActivity";
    ImageView downloadIMG, previousScreenIMG;
    TextView titleTB, noresult_txt;
    Toolbar toolbar;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    detailAdapter detailAdapter;
    /**
     * artistName is the search term from the "artistname" extra, also shown as the title and in
     * the no-results text; activity holds the "activity" extra that sets download visibility and
     * back behaviour.
     */
    String artistName, activity;
    ProgressDialog progress;

    /**
     * getApiAL holds only the one parsed response, at index 0; the four lists below are filled
     * together, so index i of each comes from result i.
     */
    ArrayList<Songapi> getApiAL;
    ArrayList<String> trackName;
    ArrayList<String> artworkUrl;
    ArrayList<String> previewUrl;
    ArrayList<String> CollectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Ads_Management_Java.showFullscreen(detailActivity.this);

        LinearLayout linearLayout = findViewById(R.id.detailbanner);
        linearLayout.setVisibility(View.VISIBLE);
        Adsnative_banner.loadgooglenativeAdsFragment(this, linearLayout, AdSize.LARGE_BANNER);

        previousScreenIMG = findViewById(R.id.previousBTN);
        titleTB = findViewById(R.id.TitleTB);
        noresult_txt = findViewById(R.id.noresult_txt);
        downloadIMG = findViewById(R.id.downloadIMG);

        downloadIMG.setImageResource(R.drawable.ic_download_2);
        previousScreenIMG.setImageResource(R.drawable.ic_exit);

        // Comparing from the literal keeps a missing extra (null) from throwing; null counts as
        // not "main", so the download button stays visible.
        activity = getIntent().getStringExtra("activity");

        if ("main".equals(activity)) {
            downloadIMG.setVisibility(View.INVISIBLE);
        } else {
            downloadIMG.setVisibility(View.VISIBLE);
        }

        downloadIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent downloadIntent = new Intent(detailActivity.this, TrimmedActivity.class);
                startActivity(downloadIntent);
            }
        });


        previousScreenIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Called last, so titleTB and noresult_txt, which getsong and its callback use, are
        // already found.
        getsong();

    }

    /**
     * Shows a blocking progress dialog and then requests the song list. The dialog is dismissed at
     * the end of onSuccess, or in onFailure.
     */
    public void getsong() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(false);
        progress.show();

        artistName = getIntent().getStringExtra("artistname");
        titleTB.setText(artistName);

        final AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 2000 ms; an expired request ends in onFailure.
        client.setTimeout(2000);
        // The artist name is appended to the base URL encoded, so spaces and "&" stay part of the
        // term; the client is told not to decode and encode the URL again.
        client.setURLEncodingEnabled(false);
        client.get(Constants.URLMAIN + Uri.encode(artistName), new responce());
    }

    private class responce extends AsyncHttpResponseHandler {
        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                // Decoded with the platform default charset, UTF-8 on Android.
                String jsonstring = new String(responseBody);

                // New lists on each response, made before parsing so the code after the catch
                // always has a trackName to read.
                getApiAL = new ArrayList<>();
                trackName = new ArrayList<>();
                artworkUrl = new ArrayList<>();
                previewUrl = new ArrayList<>();
                CollectionName = new ArrayList<>();


                final Songapi apiModel = new Gson().fromJson(jsonstring, Songapi.class);
                getApiAL.add(apiModel);
                // The bound is resultCount from the JSON, not the size of results. With
                // resultCount 3 and two results, rounds 0 and 1 fill all four lists, then get(2)
                // throws before any add, and the catch leaves all four at size 2.
                for (int i = 0; i < getApiAL.get(0).getResultCount(); i++) {

                    trackName.add(getApiAL.get(0).getResults().get(i).getTrackName());
                    // The player screen depends on the "100x100" token in this artwork URL to request
                    // larger sizes.
                    artworkUrl.add(getApiAL.get(0).getResults().get(i).getArtworkUrl100());
                    previewUrl.add(getApiAL.get(0).getResults().get(i).getPreviewUrl());
                    CollectionName.add(getApiAL.get(0).getResults().get(i).getCollectionName());

                }

            } catch (Exception e) {
                e.getMessage();
            }
            if (trackName.size() == 0) {
                noresult_txt.setVisibility(View.VISIBLE);
                noresult_txt.setText("We can't seem to find any songs that match your search for \"" + artistName + "\"");
            } else {
                noresult_txt.setVisibility(View.GONE);
            }
            recyclerView = findViewById(R.id.detailRV);
            // Span count 1 with vertical orientation lays the grid out as a single-column list.
            layoutManager = new GridLayoutManager(detailActivity.this, 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            detailAdapter = new detailAdapter(detailActivity.this, trackName, artworkUrl, previewUrl, CollectionName, artistName);
            recyclerView.setAdapter(detailAdapter);

            progress.dismiss();
        }

        /**
         * On failure no adapter is set and noresult_txt keeps the visibility the layout gives it;
         * only the error is logged and the dialog closed.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(TAG, "onFailure: " + error.getMessage());
            progress.dismiss();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);

        }
    }

    /**
     * super finishes this screen first. From "main", the search screen is started with NEW_TASK
     * and CLEAR_TASK, which clears the current task so search becomes its root.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ("main".equals(activity)) {
            Intent discoverIntent = new Intent(detailActivity.this, SerachActivity.class);
            discoverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(discoverIntent);
        }
    }

}
