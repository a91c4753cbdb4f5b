/*
 * Shows the songs recorded in the app's download database as a list that plays the saved copies.
 * onCreate reads every database row into five parallel lists, where index i of each belongs to the
 * same song. It shows a notice when there are none and passes the lists to detailAdapter. The
 * static Constant.isfromdownload flag is raised in onResume and lowered only in onDestroy.
 */
package com.valtetor.ringtonemaker.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adapter.detailAdapter;
import com.valtetor.ringtonemaker.SoundifyModule.database.databse;
import com.valtetor.ringtonemaker.network.Constant;

import java.util.ArrayList;

/**
 * My Ringtone: the downloaded songs, oldest first. A row plays the saved file in the player.
 */
public class TrimmedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        ((TextView) findViewById(R.id.TitleTB)).setText("My Ringtone");
        // The shared detail layout's download icon is hidden on this screen.
        findViewById(R.id.downloadIMG).setVisibility(View.INVISIBLE);
        ImageView previousScreenIMG = findViewById(R.id.previousBTN);
        previousScreenIMG.setImageResource(R.drawable.ic_back);
        previousScreenIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Parallel lists: detailAdapter reads row i from index i of each, so every add in the loop
        // below must happen once per database row.
        ArrayList<String> trackName = new ArrayList<>();
        ArrayList<String> artworkUrl = new ArrayList<>();
        ArrayList<String> filePath = new ArrayList<>();
        ArrayList<String> CollectionName = new ArrayList<>();
        ArrayList<String> artistName = new ArrayList<>();
        // playSongActivity saves each download as <name>.mp3 in this folder.
        String audioDir = Environment.getExternalStorageDirectory().getPath() + "/RingtoneMaker/audio/";
        // Columns read: 0 track name, 1 artwork URL, 2 collection name, 4 artist name; column 3 is
        // not used.
        Cursor cursor = new databse(this).getAll();
        while (cursor.moveToNext()) {
            trackName.add(cursor.getString(0));
            artworkUrl.add(cursor.getString(1));
            CollectionName.add(cursor.getString(2));
            // The path is rebuilt from the track name rather than read from the row, so a song
            // named Hello maps to .../RingtoneMaker/audio/Hello.mp3.
            filePath.add(audioDir + cursor.getString(0) + ".mp3");
            artistName.add(cursor.getString(4));
        }
        cursor.close();

        // With no rows the notice is shown, and the adapter below still gets five empty lists.
        if (trackName.size() == 0) {
            TextView noresult_txt = findViewById(R.id.noresult_txt);
            noresult_txt.setVisibility(View.VISIBLE);
            noresult_txt.setText("No downloaded songs yet");
        }
        RecyclerView recyclerView = findViewById(R.id.detailRV);
        // The player gets the saved files as its sources, so it plays them offline.
        recyclerView.setAdapter(new detailAdapter(this, trackName, artworkUrl, filePath, CollectionName, artistName));
    }

    /**
     * The player hides its download button while this screen is open under it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constant.isfromdownload = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.isfromdownload = false;
    }
}
