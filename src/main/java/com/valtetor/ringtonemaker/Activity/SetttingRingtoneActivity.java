package com.valtetor.ringtonemaker.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adsnative_banner;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.Constant;

/**
 * Screen showing the device's current default ringtone, notification and alarm sounds. Each can be
 * previewed here, and each row opens CategoryRingtoneActivity to pick a replacement.
 */
public class SetttingRingtoneActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These flags are static so the next screen can read which slot is being set. Before every
     * launch of CategoryRingtoneActivity, onClick sets exactly one isSetting* flag true and the
     * other three false.
     */
    public static Boolean isFromSetting = false, isSettingRingtone = false, isSettingNotification = false, isSettingAlaram = false, isSettingContact = false;
    /**
     * Starts true because playDialog begins playback at once. The dialog's play/pause button flips
     * it.
     */
    Boolean isPlaying = true;
    /**
     * Playback position in milliseconds, saved on pause and used to resume. It is reset to 0 for
     * each new dialog.
     */
    int length = 0;
    public MediaPlayer mPlayer;
    public Handler mHandler;
    public Runnable mRunnable;
    TextView txt, txtRingtone, txtNotification, txtAlaram, txtContact, txtDuration;
    LinearLayout linearSetRingTone, linearSetNotification, linearSetAlaram, linearSetContact;
    ImageView imgPlayRingtoneSetting, imgPlayNotificationSetting, imgPlayAlaramSetting, imgBack;
    Ringtone defaultNotification, defaultAlaram , defaultRingtone;
    Uri defaultNotificationUrl, defaultAlaramUri, defaultRingtoneUri;
    SeekBar seekBarPlaySong;
    /**
     * Created in findViews and dismissed in onStop and onDestroy. playDialog builds and shows its
     * own local Dialog rather than this one.
     */
    Dialog openDialog;
    Preferenc preferenc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_settting_ringtone);
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.adslayout);
        if (Constant.checkConnection(this)) {
            Adsnative_banner.refreshAd(this, frameLayout, 130);
        }
        Ads_Management_Java.showFullscreen(this);
        findViews();
    }

    /**
     * Binds the views and sets isFromSetting. It also stores 0 under "currentTab" and loads the
     * three system defaults shown in the rows.
     */
    private void findViews() {
        openDialog = new Dialog(this);
        preferenc = new Preferenc(this);
        preferenc.putInt("currentTab",0);
        isFromSetting = true;
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txt = (TextView) findViewById(R.id.txt);
        linearSetRingTone = (LinearLayout) findViewById(R.id.linearSetRingTone);
        txtRingtone = (TextView) findViewById(R.id.txtRingtone);
        imgPlayRingtoneSetting = (ImageView) findViewById(R.id.imgPlayRingtoneSetting);
        linearSetNotification = (LinearLayout) findViewById(R.id.linearSetNotification);
        txtNotification = (TextView) findViewById(R.id.txtNotification);
        imgPlayNotificationSetting = (ImageView) findViewById(R.id.imgPlayNotificationSetting);
        linearSetAlaram = (LinearLayout) findViewById(R.id.linearSetAlaram);
        txtAlaram = (TextView) findViewById(R.id.txtAlaram);
        imgPlayAlaramSetting = (ImageView) findViewById(R.id.imgPlayAlaramSetting);
        linearSetContact = (LinearLayout) findViewById(R.id.linearSetContact);
        txtContact = (TextView) findViewById(R.id.txtContact);
        imgBack.setOnClickListener(this);
        imgPlayRingtoneSetting.setOnClickListener(this);
        imgPlayNotificationSetting.setOnClickListener(this);
        imgPlayAlaramSetting.setOnClickListener(this);
        linearSetRingTone.setOnClickListener(this);
        linearSetNotification.setOnClickListener(this);
        linearSetAlaram.setOnClickListener(this);
        linearSetContact.setOnClickListener(this);

        // The Ringtone objects are kept in fields so the play buttons and every lifecycle callback
        // can stop the same instances.
        defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        defaultRingtone = RingtoneManager.getRingtone(this,defaultRingtoneUri);
        txtRingtone.setText(defaultRingtone.getTitle(this));

        defaultNotificationUrl = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
        defaultNotification = RingtoneManager.getRingtone(this, defaultNotificationUrl);
        txtNotification.setText(defaultNotification.getTitle(this));

        defaultAlaramUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
        defaultAlaram = RingtoneManager.getRingtone(this, defaultAlaramUri);
        txtAlaram.setText(defaultAlaram.getTitle(this));

        // The contact row shows no current title. Tapping it still opens the picker with
        // isSettingContact set.
        txtContact.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Every row clears the other three flags before launching, so exactly one slot is marked.
        // Every play button stops the other two previews first, so only one default sound plays at
        // a time.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.linearSetRingTone:
                isSettingRingtone = true;
                isSettingNotification = false;
                isSettingAlaram = false;
                isSettingContact = false;
                startActivity(new Intent(this, CategoryRingtoneActivity.class));
                break;
            case R.id.linearSetNotification:
                isSettingRingtone = false;
                isSettingNotification = true;
                isSettingAlaram = false;
                isSettingContact = false;
                startActivity(new Intent(this, CategoryRingtoneActivity.class));
                break;
            case R.id.linearSetAlaram:
                isSettingRingtone = false;
                isSettingNotification = false;
                isSettingAlaram = true;
                isSettingContact = false;
                startActivity(new Intent(this, CategoryRingtoneActivity.class));
                break;
            case R.id.linearSetContact:
                isSettingRingtone = false;
                isSettingNotification = false;
                isSettingAlaram = false;
                isSettingContact = true;
                startActivity(new Intent(this, CategoryRingtoneActivity.class));
                break;
            case R.id.imgPlayRingtoneSetting:
                // Stop the other previews and show their play icons before toggling this one.
                if (defaultNotification.isPlaying()) {
                    defaultNotification.stop();
                }
                if (defaultAlaram.isPlaying()) {
                    defaultAlaram.stop();
                }
                imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
                imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
                // A second tap on the same button stops it. The icon shows pause while playing and
                // play when stopped.
                if (defaultRingtone.isPlaying()) {
                    imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
                    defaultRingtone.stop();
                } else {
                    imgPlayRingtoneSetting.setImageResource(R.drawable.ic_pause_audio_setting);
                    defaultRingtone.play();
                }
                break;
            case R.id.imgPlayNotificationSetting:
                if (defaultAlaram.isPlaying()) {
                    defaultAlaram.stop();
                }
                if (defaultRingtone.isPlaying()) {
                    defaultRingtone.stop();
                }
                imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
                imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
                if (defaultNotification.isPlaying()) {
                    imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
                    defaultNotification.stop();
                } else {
                    imgPlayNotificationSetting.setImageResource(R.drawable.ic_pause_audio_setting);
                    defaultNotification.play();
                }
                break;
            case R.id.imgPlayAlaramSetting:
                if (defaultRingtone.isPlaying()) {
                    defaultRingtone.stop();
                }
                if (defaultNotification.isPlaying()) {
                    defaultNotification.stop();
                }
                imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
                imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
                if (defaultAlaram.isPlaying()) {
                    imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
                    defaultAlaram.stop();
                } else {
                    imgPlayAlaramSetting.setImageResource(R.drawable.ic_pause_audio_setting);
                    defaultAlaram.play();
                }
                break;


        }
    }

    /**
     * Shows a dialog that plays myUri from the start, with a seek bar and a seconds readout. Any
     * earlier player is stopped first. Cancel and every other way of dismissing stop playback and
     * the per-second update loop.
     */
    public void playDialog(final Uri myUri, String name) {
        Dialog openDialog = new Dialog(this);
        openDialog.setContentView(R.layout.dialog_play_audio);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView txtTitle, txtCancel;
        final ImageView imgPlayPause;
        txtTitle = (TextView) openDialog.findViewById(R.id.txtTitle);
        txtDuration = (TextView) openDialog.findViewById(R.id.txtDuration);
        txtCancel = (TextView) openDialog.findViewById(R.id.txtCancle);
        imgPlayPause = (ImageView) openDialog.findViewById(R.id.imgPlayPuse);
        seekBarPlaySong = (SeekBar) openDialog.findViewById(R.id.seekBarPlaySong);
        length = 0;
        txtTitle.setText(name);
        // Must run before the new player is created, so the previous one is released and its
        // update loop removed.
        stopPlaying();

        mPlayer = MediaPlayer.create(this, myUri);

        mPlayer.start();
        Toast.makeText(SetttingRingtoneActivity.this,  "Media Player is playing.", Toast.LENGTH_SHORT).show();
        // Both calls read mPlayer's duration, so they must come after the player is created.
        getAudioStats();
        initializeSeekBar();
        seekBarPlaySong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mPlayer != null && fromUser) {
                    // The seek bar works in whole seconds, so progress is converted back to
                    // milliseconds, e.g. 12 becomes seekTo(12000). Only user drags seek, so the
                    // once-per-second setProgress calls never trigger a seek.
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
                stopPlaying();
                openDialog.dismiss();
            }
        });
        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause stores the position in milliseconds. Resume builds a fresh player from
                // myUri and seeks to that stored position.
                if (isPlaying) {
                    isPlaying = false;
                    imgPlayPause.setImageResource(R.drawable.ic_yellow_play);
                    mPlayer.pause();
                    length = mPlayer.getCurrentPosition();
                } else {
                    isPlaying = true;
                    imgPlayPause.setImageResource(R.drawable.ic_yellow_pause);
                    mPlayer = MediaPlayer.create(SetttingRingtoneActivity.this, myUri);
                    mPlayer.seekTo(length);
                    mPlayer.start();
                }
            }
        });
        openDialog.show();
        // Also covers back presses and outside touches, so playback stops however the dialog
        // closes.
        openDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopPlaying();
            }
        });

    }
    /**
     * Does nothing when mPlayer is null. That lets cancel call it and then dismiss call it again
     * without effect. The update loop is removed only when a player existed.
     */
    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            Toast.makeText(SetttingRingtoneActivity.this, "Stop playing.", Toast.LENGTH_SHORT).show();
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }
    /**
     * The first number is duration minus position, i.e. seconds left, and both values are
     * truncated. Example: duration 30500 ms at position 10200 ms gives "20 sec / 30 sec".
     */
    public void getAudioStats() {
        int dur = mPlayer.getDuration() / 1000;
        int elapsed = (mPlayer.getDuration() - mPlayer.getCurrentPosition()) / 1000;
        txtDuration.setText(elapsed + " sec  /  " + dur + " sec");
    }
    /**
     * The seek bar's max is the duration in whole seconds. The Handler is reused across dialogs,
     * while mRunnable is replaced each time, so stopPlaying removes only the latest loop.
     */
    public void initializeSeekBar() {
        seekBarPlaySong.setMax(mPlayer.getDuration() / 1000);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int mCurrentPosition = mPlayer.getCurrentPosition() / 1000;
                    seekBarPlaySong.setProgress(mCurrentPosition);
                    getAudioStats();
                }
                // This reposts even when mPlayer is null, so the loop runs until stopPlaying
                // removes it.
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * Stops any playing preview and restores its icon, e.g. when a row has opened the picker.
     * onStop and onDestroy repeat these checks, and the isPlaying guards make the repeats do
     * nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (defaultRingtone.isPlaying()) {
            imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultRingtone.stop();
        }
        if (defaultNotification.isPlaying()) {
            imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultNotification.stop();
        }
        if (defaultAlaram.isPlaying()) {
            imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultAlaram.stop();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (defaultRingtone.isPlaying()) {
            imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultRingtone.stop();
        }
        if (defaultNotification.isPlaying()) {
            imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultNotification.stop();
        }
        if (defaultAlaram.isPlaying()) {
            imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultAlaram.stop();
        }
        openDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (defaultRingtone.isPlaying()) {
            imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultRingtone.stop();
        }
        if (defaultNotification.isPlaying()) {
            imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultNotification.stop();
        }
        if (defaultAlaram.isPlaying()) {
            imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
            defaultAlaram.stop();
        }
        openDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
