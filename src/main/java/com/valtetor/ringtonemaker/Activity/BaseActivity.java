/*
 * Gives each screen preference helpers and a refilled static artist list in onCreate, a blocking
 * progress dialog that is built once and reused, and a sound preview dialog. playDialog releases
 * any earlier player through stopPlaying and starts a MediaPlayer on the given Uri. It then starts
 * a one-second ticker on mHandler that moves the seek bar and rewrites the time label. The player,
 * ticker, label and seek bar live in fields that playDialog, stopPlaying, getAudioStats and
 * initializeSeekBar share, so the last two need mPlayer set and the dialog views bound first.
 * Closing the dialog through cancel or dismissal calls stopPlaying, which also removes the ticker.
 */
package com.valtetor.ringtonemaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.network.AdsApiActivity;
import com.virani.socialshare.ViraniPrefUtils;

/**
 * Base for the app's screens. It sets up shared preference helpers and refills the shared artist
 * list each time a subclass is created.
 * It also holds the sound preview dialog that the settings screen and the category tabs show.
 */
public class BaseActivity extends AdsApiActivity {

    private static final String TAG = "BaseActivity";
    public ProgressDialog mProgressDialog;
    /**
     * The preview dialog that playDialog shows. The settings screen creates an unshown one first
     * and dismisses this field in onStop and onDestroy, which also stops the preview.
     */
    Dialog openDialog;
    public ViraniPrefUtils viraniPrefUtils;

    /**
     * Static, so it refers to whichever subclass instance ran onCreate most recently.
     */
    public static Activity activity;
    public SharedPreferences mPrefs;
    public Preferenc preferenc;
    /**
     * True while the preview plays: playDialog sets it as it begins playback, and the dialog's
     * play/pause button flips it.
     */
    Boolean isPlaying = true;
    /**
     * Playback position in milliseconds, saved when the preview is paused; the resume branch seeks
     * the new player to it.
     */
    int length = 0;
    public MediaPlayer mPlayer;
    /**
     * Created once by initializeSeekBar and then reused; mRunnable is the ticker it reposts every
     * second until stopPlaying removes it.
     */
    public Handler mHandler;
    public Runnable mRunnable;
    /**
     * Bound by playDialog to the views of the latest preview dialog; getAudioStats and the ticker
     * write to them.
     */
    TextView txtDuration;
    SeekBar seekBarPlaySong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = BaseActivity.this;
        viraniPrefUtils = new ViraniPrefUtils(BaseActivity.this);
        preferenc = new Preferenc(BaseActivity.this);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
        // Clearing first keeps the static list at exactly these six names however many screens are
        // created, instead of growing by six each time.
        Constants.artistnamecons.clear();
        Constants.artistnamecons.add("ArijitSingh");
        Constants.artistnamecons.add("MikaSingh");
        Constants.artistnamecons.add("GuruRandhawa");
        Constants.artistnamecons.add("NehaKakkar");
        Constants.artistnamecons.add("HoneySingh");
        Constants.artistnamecons.add("Badshah");
    }

    /**
     * The dialog is built once per activity and reused; the user cannot cancel it, so callers must
     * pair this with hideProgressDialog.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(BaseActivity.this);
            mProgressDialog.setMessage("Loading....");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void playDialog(final Uri myUri, String name) {
        // The listeners below close this local dialog; assigning the field as well lets other code
        // dismiss the latest preview.
        Dialog openDialog = new Dialog(this);
        this.openDialog = openDialog;
        openDialog.setContentView(R.layout.dialog_play_audio);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle, txtCancel;
        final ImageView imgPlayPause;
        txtTitle = openDialog.findViewById(R.id.txtTitle);
        txtDuration = openDialog.findViewById(R.id.txtDuration);
        txtCancel = openDialog.findViewById(R.id.txtCancle);
        imgPlayPause = openDialog.findViewById(R.id.imgPlayPuse);
        seekBarPlaySong = openDialog.findViewById(R.id.seekBarPlaySong);
        // Reset for each preview so that a pause position or state from an earlier dialog does not
        // carry over.
        length = 0;
        isPlaying = true;
        txtTitle.setText(name);
        // Releases any player left from an earlier preview, and removes its ticker, before a new
        // one is created.
        stopPlaying();

        mPlayer = MediaPlayer.create(this, myUri);

        mPlayer.start();
        Toast.makeText(BaseActivity.this,  "Media Player is playing.", Toast.LENGTH_SHORT).show();
        // Both read mPlayer, so they must follow create. The first label shows the full length on
        // both sides, e.g. 30500 ms gives 30 sec / 30 sec.
        getAudioStats();
        initializeSeekBar();
        seekBarPlaySong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar counts whole seconds, so dragging to 12 seeks to 12000 ms; updates from
                // the ticker arrive with fromUser false and do not seek.
                if (mPlayer != null && fromUser) {
                    mPlayer.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopPlaying runs again from the dismiss listener below, but by then mPlayer is
                // null, so that second call does nothing.
                stopPlaying();
                openDialog.dismiss();
            }
        });
        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing keeps the current player and records its position. Resuming builds a new
                // player from the same Uri, seeks it to that position and leaves mPlayer pointing
                // at it.
                if (isPlaying) {
                    isPlaying = false;
                    imgPlayPause.setImageResource(R.drawable.ic_yellow_play);
                    mPlayer.pause();
                    length = mPlayer.getCurrentPosition();
                } else {
                    isPlaying = true;
                    imgPlayPause.setImageResource(R.drawable.ic_yellow_pause);
                    mPlayer = MediaPlayer.create(BaseActivity.this, myUri);
                    mPlayer.seekTo(length);
                    mPlayer.start();
                }
            }
        });
        openDialog.show();
        openDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopPlaying();
            }
        });

    }
    /**
     * Only the first of repeated calls acts, because it nulls the player; the ticker is likewise
     * removed only on that call.
     */
    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            Toast.makeText(BaseActivity.this, "Stop playing.", Toast.LENGTH_SHORT).show();
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }
    /**
     * The first number is the time left, not the time elapsed: with a 30500 ms duration at
     * position 10200 ms it shows 20 sec / 30 sec, both truncated to whole seconds.
     */
    public void getAudioStats() {
        int dur = mPlayer.getDuration() / 1000;
        int elapsed = (mPlayer.getDuration() - mPlayer.getCurrentPosition()) / 1000;
        txtDuration.setText(elapsed + " sec  /  " + dur + " sec");
    }
    public void initializeSeekBar() {
        // The maximum is in seconds, matching the seconds the ticker sets and the conversion to
        // milliseconds in the seek listener.
        seekBarPlaySong.setMax(mPlayer.getDuration() / 1000);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Each call puts a new ticker object in the field, so stopPlaying removes only the latest
        // one.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int mCurrentPosition = mPlayer.getCurrentPosition() / 1000;
                    seekBarPlaySong.setProgress(mCurrentPosition);
                    getAudioStats();
                }
                // Reposts even after the player is gone, so the loop lasts until removeCallbacks
                // runs.
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }

}
