/*
 * Shows the titles of the device's current default ringtone, notification and alarm sounds, lets
 * the user preview each one, and opens CategoryRingtoneActivity so the user can pick a
 * replacement. onCreate requests the ads and then calls findViews, which wires every click to
 * onClick and loads the three default sounds through RingtoneManager. Tapping a row sets exactly
 * one of the public static isSetting* flags before launching the picker, so any class can read
 * which slot is being changed. Only one preview plays at a time, and onPause, onStop and onDestroy
 * each stop any preview that is still playing.
 */
package com.valtetor.ringtonemaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adsnative_banner;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.Constant;

public class SetttingRingtoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared static state that outlives any single instance of this activity. isFromSetting
     * becomes true whenever findViews runs. onClick makes exactly one of the four isSetting* flags
     * true, so the flags always describe the last row the user tapped.
     */
    public static Boolean isFromSetting = false, isSettingRingtone = false, isSettingNotification = false, isSettingAlaram = false, isSettingContact = false;
    TextView txt, txtRingtone, txtNotification, txtAlaram, txtContact;
    LinearLayout linearSetRingTone, linearSetNotification, linearSetAlaram, linearSetContact;
    ImageView imgPlayRingtoneSetting, imgPlayNotificationSetting, imgPlayAlaramSetting, imgBack;
    /**
     * Created once in findViews and reused by the play toggles and the lifecycle callbacks, so
     * they must be set before any click or stop can arrive.
     */
    Ringtone defaultNotification, defaultAlaram , defaultRingtone;
    Uri defaultNotificationUri, defaultAlaramUri, defaultRingtoneUri;
    Preferenc preferenc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied before setContentView, so the layout is inflated without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settting_ringtone);
        FrameLayout frameLayout = this.findViewById(R.id.adslayout);
        // The native banner is only requested when a connection is available; 130 is passed on
        // unchanged.
        if (Constant.checkConnection(this)) {
            Adsnative_banner.refreshAd(this, frameLayout, 130);
        }
        // The fullscreen ad is requested whether or not the device is online.
        Ads_Management_Java.showFullscreen(this);
        findViews();
    }

    private void findViews() {
        // openDialog is not declared in this class, so it comes from the base class; it is
        // assigned here so that the dismiss() calls in onStop and onDestroy have an object to act
        // on.
        openDialog = new Dialog(this);
        preferenc = new Preferenc(this);
        // Resets the stored "currentTab" value to 0 each time this screen builds its views.
        preferenc.putInt("currentTab",0);
        isFromSetting = true;
        imgBack = findViewById(R.id.imgBack);
        txt = findViewById(R.id.txt);
        linearSetRingTone = findViewById(R.id.linearSetRingTone);
        txtRingtone = findViewById(R.id.txtRingtone);
        imgPlayRingtoneSetting = findViewById(R.id.imgPlayRingtoneSetting);
        linearSetNotification = findViewById(R.id.linearSetNotification);
        txtNotification = findViewById(R.id.txtNotification);
        imgPlayNotificationSetting = findViewById(R.id.imgPlayNotificationSetting);
        linearSetAlaram = findViewById(R.id.linearSetAlaram);
        txtAlaram = findViewById(R.id.txtAlaram);
        imgPlayAlaramSetting = findViewById(R.id.imgPlayAlaramSetting);
        linearSetContact = findViewById(R.id.linearSetContact);
        txtContact = findViewById(R.id.txtContact);
        // All eight clickable views share this activity's onClick, which tells them apart by view
        // id. txt and txtContact get no listener.
        imgBack.setOnClickListener(this);
        imgPlayRingtoneSetting.setOnClickListener(this);
        imgPlayNotificationSetting.setOnClickListener(this);
        imgPlayAlaramSetting.setOnClickListener(this);
        linearSetRingTone.setOnClickListener(this);
        linearSetNotification.setOnClickListener(this);
        linearSetAlaram.setOnClickListener(this);
        linearSetContact.setOnClickListener(this);

        // getActualDefaultRingtoneUri returns the sound currently configured for the given type,
        // and getTitle on the wrapping Ringtone gives its display name. The same three steps
        // repeat below for the notification and alarm sounds.
        defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        defaultRingtone = RingtoneManager.getRingtone(this,defaultRingtoneUri);
        txtRingtone.setText(defaultRingtone.getTitle(this));

        defaultNotificationUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
        defaultNotification = RingtoneManager.getRingtone(this, defaultNotificationUri);
        txtNotification.setText(defaultNotification.getTitle(this));

        defaultAlaramUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
        defaultAlaram = RingtoneManager.getRingtone(this, defaultAlaramUri);
        txtAlaram.setText(defaultAlaram.getTitle(this));

        // The contact row shows no current-sound label, so its title text is hidden.
        txtContact.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // Each of the four rows clears the other three flags and sets its own. For example,
            // tapping the notification row after the ringtone row leaves only
            // isSettingNotification true when the picker starts.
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
            // Before toggling, this stops the other two previews and resets their icons to play,
            // which keeps playback exclusive. It then flips this preview: if it is playing, it
            // stops and shows the play icon; otherwise it starts and shows the pause icon.
            case R.id.imgPlayRingtoneSetting:
                if (defaultNotification.isPlaying()) {
                    defaultNotification.stop();
                }
                if (defaultAlaram.isPlaying()) {
                    defaultAlaram.stop();
                }
                imgPlayNotificationSetting.setImageResource(R.drawable.ic_play_audio_setting);
                imgPlayAlaramSetting.setImageResource(R.drawable.ic_play_audio_setting);
                if (defaultRingtone.isPlaying()) {
                    imgPlayRingtoneSetting.setImageResource(R.drawable.ic_play_audio_setting);
                    defaultRingtone.stop();
                } else {
                    imgPlayRingtoneSetting.setImageResource(R.drawable.ic_pause_audio_setting);
                    defaultRingtone.play();
                }
                break;
            // This is the same exclusive toggle as the ringtone button, applied to the
            // notification sound.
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
            // This is the same exclusive toggle again, applied to the alarm sound.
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
     * Stops any preview and restores its play icon, so no sound continues while another screen,
     * such as the picker, covers this one.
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


    /**
     * Repeats the stop-and-reset done in onPause, then dismisses openDialog.
     */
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

    /**
     * Runs the same stop-and-reset and dialog dismissal a last time as the activity is torn down.
     */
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


    /**
     * Only delegates to the default behaviour, which finishes this activity; the back icon also
     * routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
