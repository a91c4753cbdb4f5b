/*
 * Launch screen that starts the Mobile Ads SDK, then runs a short AsyncTask that leads to
 * MainTranding. In the task's onPreExecute, which runs on the UI thread, a connected device
 * fetches the app-manage data and requests the fullscreen ads. doInBackground returns at once, so
 * onPostExecute opens MainTranding and finishes the splash without any timed wait.
 */
package com.valtetor.ringtonemaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.MainTranding;
import com.virani.socialshare.ViraniConstant;

public class SplashScreenActivity extends BaseActivity {
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Static reference to the running splash instance, set in onCreate, which other classes can
     * read.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        activity = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The task must be started from the UI thread so that its onPreExecute and onPostExecute
        // callbacks run there.
        new StartOperation().execute();
    }

    private final class StartOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // finish() removes the splash, so pressing back from MainTranding does not return to
            // it.
            startActivity(new Intent(SplashScreenActivity.this, MainTranding.class));
            finish();
        }

        @Override
        protected void onPreExecute() {
            if (ViraniConstant.isConnected(SplashScreenActivity.this)) {
                getAppManageData();
                MobileAds.initialize(SplashScreenActivity.this);
                Ads_Management_Java.loadGoogleFullScreenAds(SplashScreenActivity.this);
                Ads_Management_Java.showUnityFullscreenAds(SplashScreenActivity.this);

            }
            super.onPreExecute();
        }
    }
}
