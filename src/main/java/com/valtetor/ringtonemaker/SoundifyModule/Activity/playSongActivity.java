/*
 * Plays preview clips from four parallel lists (titles, artwork URLs, preview URLs, collections)
 * passed in the intent, starting at the given position. Playback starts through a "playsong"
 * broadcast the activity sends itself: the receiver calls playsong, which shows the title and
 * artwork and runs LongOperation to create the static MediaPlayer off the main thread, then starts
 * it and begins UpdateSongTime, a 100 ms ticker for the time label and seek bar. Next and previous
 * release the player and step the position around the list. onStop and onDestroy release the
 * player, and onRestart replays the current track. Download stores the track in the local
 * database, saves the preview as an mp3 on external storage and opens TrimmedActivity.
 */
package com.valtetor.ringtonemaker.SoundifyModule.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.valtetor.ringtonemaker.Activity.TrimmedActivity;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adsnative_banner;
import com.valtetor.ringtonemaker.SoundifyModule.database.databse;
import com.valtetor.ringtonemaker.network.Constant;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.util.ArrayList;

public class playSongActivity extends AppCompatActivity {
    private static final String TAG = "playSongActivity";
    /**
     * Static, so it outlives this instance; after onStop it refers to a released player until
     * LongOperation replaces it.
     */
    public static MediaPlayer player;
    TextView trackNameTextView, artistNameTextView, startTime, seekTime, titleTB;
    ImageView play, previous, next, download, icon, previousScreenIMG, downloadIMG;
    SeekBar seekbar;
    ProgressDialog progressDialog;


    ProgressDialog dialog;
    databse db;

    ArrayList<String> trackName;
    ArrayList<String> artworkUrl;
    ArrayList<String> previewUrl;
    ArrayList<String> CollectionName;

    /**
     * Index into all four lists; next and previous keep it within 0 to size - 1.
     */
    int position;
    /**
     * Both in milliseconds as reported by MediaPlayer; the seek bar uses the same unit.
     */
    int currentduration = 0, totalduration = 0;
    String artistNamefromintent;

    boolean loop = true;
    /**
     * Created with the activity on the main thread, so UpdateSongTime runs there and can touch
     * views.
     */
    private Handler mHandler = new Handler();


    Thread updateSeekBar;
    String url;

    UnityAdsListener myAdsListener;
    private String unityGameID;

    @Override
    protected void onResume() {
        super.onResume();
        // player may be left from another instance or already released; an IllegalStateException
        // from stop or release is caught, and then removeCallbacks on the next line is skipped.
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
            mHandler.removeCallbacks(UpdateSongTime);
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * onStop released the player, so coming back plays the current track again through the same
     * broadcast as onCreate, which arrives after onResume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        sendBroadcast(new Intent("playsong"));
    }

    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent getintent = getIntent();
        position = getintent.getIntExtra("position", 0);
        artworkUrl = getintent.getStringArrayListExtra("artworkUrl");
        trackName = getintent.getStringArrayListExtra("trackName");
        previewUrl = getintent.getStringArrayListExtra("previewUrl");
        CollectionName = getintent.getStringArrayListExtra("CollectionName");
        artistNamefromintent = getintent.getStringExtra("artist");

        // previewUrl must be present and hold an entry at position, or this line throws.
        url = previewUrl.get(position);

        // Registered before sending so the self-sent broadcast is caught; onDestroy unregisters
        // it.
        registerReceiver(broadcastReceiver, new IntentFilter("playsong"));
        // Delivery is asynchronous, so onReceive and playsong run after onCreate returns, when the
        // views and progressDialog below are already set.
        sendBroadcast(new Intent("playsong"));

        LinearLayout linearLayout = findViewById(R.id.playSongbanner);
        linearLayout.setVisibility(View.VISIBLE);

        Adsnative_banner.loadgooglenativeAdsFragment(playSongActivity.this, linearLayout, AdSize.LARGE_BANNER);

        trackNameTextView = findViewById(R.id.songTitle);
        artistNameTextView = findViewById(R.id.songArtist);

        startTime = findViewById(R.id.startTime);
        seekTime = findViewById(R.id.EndTime);

        play = findViewById(R.id.play);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        download = findViewById(R.id.download);

        icon = findViewById(R.id.songIcon);

        seekbar = findViewById(R.id.seekBar);

        previousScreenIMG = findViewById(R.id.previousBTN);
        titleTB = findViewById(R.id.TitleTB);
        downloadIMG = findViewById(R.id.downloadIMG);

        previousScreenIMG.setImageResource(R.drawable.ic_exit);
        previousScreenIMG.setVisibility(View.VISIBLE);
        downloadIMG.setVisibility(View.INVISIBLE);

        titleTB.setText("Music Player");

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only the release of the thumb seeks; progress is in milliseconds because
            // onPostExecute sets the maximum to the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(seekBar.getProgress());
                currentduration = seekBar.getProgress();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the next action; any exception, including one from a null player
                // before the first load, is caught and ignored.
                try {
                    if (player.isPlaying()) {
                        play.setImageResource(R.drawable.ic_yellow_play);
                        player.pause();
                    } else {
                        play.setImageResource(R.drawable.ic_yellow_pause);
                        player.start();
                    }
                } catch (Exception e1) {
                    e1.getMessage();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop only applies to a playing player; release then frees it before playsong
                // makes a new one.
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                // Wraps to the start: with 5 tracks, position 4 becomes (4 + 1) % 5 = 0.
                position = ((position + 1) % previewUrl.size());
                play.setImageResource(R.drawable.ic_yellow_pause);
                playsong(position);
                currentduration = 0;
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                // Adding size first keeps the operand non-negative, since Java's % keeps the sign:
                // with 5 tracks, position 0 becomes (0 + 5 - 1) % 5 = 4.
                position = ((position + previewUrl.size() - 1) % previewUrl.size());
                play.setImageResource(R.drawable.ic_yellow_pause);
                playsong(position);
            }
        });
        // A global flag decides whether this screen offers downloading.
        if (Constant.isfromdownload) {
            download.setVisibility(View.GONE);
        } else {
            download.setVisibility(View.VISIBLE);
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is paused before saving; an IllegalStateException from pause is caught.
                try {
                    if (player != null) {
                        player.isPlaying();
                    }
                    player.pause();
                }catch(IllegalStateException e){
                    e.printStackTrace();
                }
                if (isNetworkConnected()) {
                    final String songUrl = previewUrl.get(position);
                    // The path is <external storage>/RingtoneMaker/audio/<cleaned title>.mp3, the
                    // same name Download writes, so the exists check finds earlier downloads.
                    String root = Environment.getExternalStorageDirectory().getPath();
                    final String WellMade_audio_Dir = root + "/RingtoneMaker/audio/";

                    File tracklist = new File(root + "/RingtoneMaker/audio/", audioFileName(trackName.get(position)) + ".mp3");

                    // An existing file skips the database row and the download and goes straight
                    // to TrimmedActivity, finishing this screen.
                    if (tracklist.exists()) {
                        Toast.makeText(playSongActivity.this, trackName.get(position) + " is Already Downloaded", Toast.LENGTH_LONG).show();


                        try {
                            player.isPlaying();
                            player.pause();
                            play.setImageResource(R.drawable.ic_yellow_play);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        Intent intent = new Intent(playSongActivity.this, TrimmedActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        // Not cancelable, so the user waits until one of the download callbacks
                        // closes it.
                        dialog = new ProgressDialog(playSongActivity.this);
                        dialog.setMessage("Please Wait...");
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        db = new databse(playSongActivity.this);
                        // Every "100x100" becomes "250x250"; a URL without that token is stored
                        // unchanged.
                        String largeArtworkUrl = artworkUrl.get(position).replace("100x100", "250x250");
                        // The row is written before the download starts, under the same cleaned
                        // title as the file.
                        db.insert(audioFileName(trackName.get(position)), largeArtworkUrl, CollectionName.get(position), previewUrl.get(position), artistNamefromintent);
                        Download(songUrl, WellMade_audio_Dir, audioFileName(trackName.get(position)));
                    }
                } else {
                    Toast.makeText(playSongActivity.this, "OOps,Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }


            // Saves songUrl into the given folder as songName plus ".mp3"; both callbacks close
            // the dialog, and only completion opens TrimmedActivity and finishes this screen.
            private void Download(String songUrl, String WellMade_audio_Dir, final String songName) {
                AndroidNetworking.download(songUrl, WellMade_audio_Dir, songName + ".mp3")
                        .setPriority(Priority.MEDIUM)
                        .setTag("DownloadSong")
                        .build()
                        .startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Toast.makeText(playSongActivity.this, songName + " Downloaded", Toast.LENGTH_LONG).show();

                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                try {
                                    if (player != null) {
                                        player.isPlaying();
                                    }
                                    player.pause();
                                }catch(IllegalStateException e){
                                    e.printStackTrace();
                                }

                                Intent intent = new Intent(playSongActivity.this, TrimmedActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onError(ANError error) {
                                Toast.makeText(playSongActivity.this, songName + " Error on download", Toast.LENGTH_LONG).show();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

            }
        });

        downloadIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent downloadIntent = new Intent(playSongActivity.this, TrimmedActivity.class);
                startActivity(downloadIntent);
            }
        });


        previousScreenIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Shown by LongOperation.onPreExecute; it exists by then because the first playsong waits
        // for broadcast delivery.
        progressDialog = new ProgressDialog(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The parameter position shadows the field and picks the track. Artwork is requested at
     * 512x512 by replacing the 100x100 token, with a placeholder meanwhile; the player itself is
     * built asynchronously by LongOperation.
     */
    private void playsong(final int position) {
        trackNameTextView.setText(trackName.get(position));
        artistNameTextView.setText(artistNamefromintent);

        String URL = artworkUrl.get(position).replace("100x100", "512x512");
        Glide.with(playSongActivity.this).load(URL).placeholder(R.drawable.ic_place_holder).into(icon);

        new LongOperation(position).execute();
    }

    /**
     * Every 100 ms it shows the position read on the previous tick, switches the icon to play when
     * position equals duration, then reads the new position into the seek bar. It reposts itself
     * even after an exception and stops only through removeCallbacks.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            try {
                startTime.setText(getTimeFormate(currentduration));
                if (player.getCurrentPosition() == player.getDuration()) {
                    play.setImageResource(R.drawable.ic_yellow_play);
                }

                currentduration = player.getCurrentPosition();
                seekbar.setProgress(currentduration);
            } catch (Exception e) {

            }
            mHandler.postDelayed(this, 100);

        }
    };

    /**
     * Any "playsong" broadcast, including those sent from onCreate and onRestart, plays the track
     * at the current position.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playsong(position);
        }
    };

    /**
     * Milliseconds to m:ss, with minutes not wrapped into hours: 75000 gives 75 s, 1 minute and 15
     * seconds, "1:15"; 65000 gives "1:05" through the zero pad; -1 gives "0:00".
     */
    private String getTimeFormate(int millis) {
        int seconds = (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        if (seconds <= 9) {
            return minutes + ":0" + seconds;
        } else {
            return minutes + ":" + seconds;
        }
    }

    /**
     * Replaces double quotes, slashes and backslashes with underscores so the title is a single
     * file name: a/b"c becomes a_b_c.
     */
    private String audioFileName(String name) {
        return name.replace("\"", "_").replace("/", "_").replace("\\", "_");
    }

    /**
     * True when any default network exists; whether the server can be reached is not tested.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Releases everything tied to this instance; the player calls sit inside a catch because
     * onStop may already have released it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(broadcastReceiver);
        mHandler.removeCallbacks(UpdateSongTime);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        UnityAds.removeListener(myAdsListener);

        try {
            player.isPlaying();
            player.pause();
            player.stop();
            player.release();
        } catch (Exception e1) {

            e1.getMessage();
        }

    }

    /**
     * Releasing here means a stopped screen holds no player; onRestart asks for a new one through
     * the broadcast.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            player.isPlaying();
            player.pause();
            player.stop();
            player.release();
        } catch (Exception e1) {

            e1.getMessage();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the player for pos off the main thread; the dialog is shown before and dismissed
     * after, and playback starts in onPostExecute on the main thread.
     */
    private class LongOperation extends AsyncTask<Integer, Void, String> {
        int pos;

        public LongOperation(int pos) {
            this.pos = pos;
        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(Integer... Flag) {
            // create prepares synchronously, so the preview is fetched here, and the static field
            // is written from the background thread.
            player = MediaPlayer.create(playSongActivity.this, Uri.parse(previewUrl.get(pos)));
            // create gives null when the preview cannot be loaded. An empty player keeps the
            // handlers' calls valid and plays nothing.
            if (player == null) {
                player = new MediaPlayer();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Timing restarts at zero for the new track.
            currentduration = 0;
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.start();
                totalduration = player.getDuration();
            }catch(IllegalStateException e){
                e.printStackTrace();
            }
            seekTime.setText(getTimeFormate(totalduration));
            // The seek bar maximum equals the duration in milliseconds, so progress maps directly
            // to a seek position.
            seekbar.setMax(totalduration);
            // Starts the ticker; UpdateSongTime then keeps reposting itself.
            mHandler.postDelayed(UpdateSongTime, 100);

        }

        @Override
        protected void onPreExecute() {

            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Logs ad events; a COMPLETED finish plays the current track again.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.e(TAG, "onUnityAdsReady: " + placementId);
            Log.e(TAG, "onUnityAdsReady: " + UnityAds.isReady(placementId));
            UnityAds.isReady(getResources().getString(R.string.placementId));
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.e(TAG, "onUnityAdsStart: " + placementId);

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.e(TAG, "onUnityAdsFinish: " + placementId);
            Log.e(TAG, "onUnityAdsFinish: " + finishState);
            if (finishState == UnityAds.FinishState.COMPLETED) {
                playsong(position);
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            Log.e(TAG, "onUnityAdsError: " + placementId);
            Log.e(TAG, "onUnityAdsError: " + unityAdsError.toString());

        }
    }
}
