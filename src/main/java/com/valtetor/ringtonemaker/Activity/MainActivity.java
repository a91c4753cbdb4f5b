/*
 * Home screen of the app. On create it asks Dexter for storage and contact permissions and builds
 * Constants.artistname from a comma-separated preference value. When the device is online and ad
 * config is loaded, it may show a randomly chosen popup ad, then a full-screen ad. Its buttons
 * open the category, trimmed, setting and search screens, plus a store page. Back opens the
 * trending-apps screen when the config lists trending apps, and calls exitApp otherwise. Static
 * helpers decode Base64 text, keep every second character of a string, and open this app's store
 * page.
 */
package com.valtetor.ringtonemaker.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.AppUtils;
import com.valtetor.ringtonemaker.network.Popup_Ads;
import com.valtetor.ringtonemaker.network.TradingAppActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {
    private final String TAG = "MainActivity";
    private ImageView imgCutRingTone, imgMyRingTone, ToneSetting;
    private ImageView imgMoreApp;

    private Boolean testMode = false;
    Preferenc preferenc;
    private ImageView serachringtone;
    /**
     * Static reference to the latest created instance, assigned in onCreate.
     */
    public static Activity activity;
    String artistanme;
    TextView btnExit, btnRate;
    private ImageView imgCancle;

    private Handler handler;
    private String unityGameID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        // Asks again for as long as any of the four permissions remains denied, but not permanently.
        checkPermissions();

        serachringtone = findViewById(R.id.serachringtone);
        preferenc = new Preferenc(this);
        handler = new Handler();
        // Overwritten in the shared Constants on every onCreate.
        Constants.URLMAIN = "https://itunes.apple.com/search?media=music&entity=song&term=";

        Log.e("rmain", "" + Constants.URLMAIN);
        try {
            // On a second create the list may be the fixed-size one set below by Arrays.asList.
            // Clearing a non-empty list of that kind throws UnsupportedOperationException, which
            // the catch absorbs.
            Constants.artistname.clear();

        } catch (Exception e) {
            e.getMessage();
        }
       String  testcall = viraniPrefUtils.getString(AppUtils.show_song);

        // All spaces are removed before splitting on commas, so "A B, C" becomes "AB,C" and then
        // ["AB", "C"]. An empty value gives a one-element list holding "".
        artistanme = testcall.replace(" ", "");
        String s[] = artistanme.split(",");
        if (artistanme != null) {
            // Arrays.asList returns a fixed-size list backed by the array s.
            Constants.artistname = Arrays.asList(s);
            Log.e("Ruta", "" + Constants.artistname);
        } else {
            Constants.artistname = Constants.artistnamecons;
            Log.e("Ruta1", "" + Constants.artistname);
        }
        if (AppUtils.isConnected(MainActivity.this)) {
            if (AppUtils.appManageArrayList != null) {
                if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0) {
                    // Shown only when the first config entry has popup ads. The entry shown is
                    // picked by index from AppUtils.getRandomNumber with the list size.
                    if (AppUtils.appManageArrayList.get(0).getPopup_Ads() != null && AppUtils.appManageArrayList.get(0).getPopup_Ads().size() > 0) {
                        Popup_Ads mDialoguloading = AppUtils.appManageArrayList.get(0).getPopup_Ads().get(AppUtils.getRandomNumber(AppUtils.appManageArrayList.get(0).getPopup_Ads().size()));
                        adsDialog(mDialoguloading);
                    }

                }
            }

        }

        Ads_Management_Java.showFullscreen(this);
        findViews();


        serachringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MainActivity.this, SoundifyActivity.class));

            }
        });

    }

    //base64 decoding
    public static String decondeBase64(String str) {
        // Decodes with DEFAULT flags and reads the bytes as UTF-8. The empty-string return is
        // reached only if UTF-8 is unsupported; malformed Base64 throws from decode and is not
        // caught.
        byte[] valueDecoded = new byte[0];
        try {
            valueDecoded = Base64.decode(str, Base64.DEFAULT);
            return new String(valueDecoded, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    // keeps only the characters at odd positions
    public static String removeFakeCharacter(String data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            final int SKIP_CHARACTER = 2;

            // Indices are zero-based, so "xaybzc" keeps i = 1, 3 and 5 and gives "abc". An empty
            // or one-character input gives "".
            if (i % SKIP_CHARACTER == 1) {
                builder.append(String.valueOf(data.charAt(i)));
            }
        }
        return builder.toString();

    }

    private void findViews() {
        imgCutRingTone = findViewById(R.id.imgCutRingTone);
        imgMyRingTone = findViewById(R.id.imgMyRingTone);
        imgMoreApp = findViewById(R.id.imgMoreApp);
        ToneSetting = findViewById(R.id.ToneSetting);

        imgCutRingTone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Saves tab 0 under "currentTab" and clears the static isFromSetting flag before
                // opening the category screen.
                preferenc.putInt("currentTab", 0);
                SetttingRingtoneActivity.isFromSetting = false;
                startActivity(new Intent(MainActivity.this, CategoryRingtoneActivity.class));
            }
        });

        imgMyRingTone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                startActivity(new Intent(MainActivity.this, TrimmedActivity.class));

            }
        });

        imgMoreApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                moreApp();
            }
        });

        ToneSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SetttingRingtoneActivity.class));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The trending-apps screen is opened only when the config has at least one entry and its
        // trending list is non-null.
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0
                && AppUtils.appManageArrayList.get(0).getTrending_Apps() != null) {
            startActivity(new Intent(MainActivity.this, TradingAppActivity.class));
        } else {
            exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public static void toGooglePlay(Activity activity) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        // The store intent is started only if at least one activity resolves the market URI.
        // Otherwise the call does nothing.
        List<ResolveInfo> marketInfo = activity.getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (marketInfo.size() >= 1) {
            activity.startActivity(marketIntent);
        }
    }

    public void moreApp() {
        String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // These flags open the page as a separate document in its own task and keep it out of
        // history. If nothing can handle the intent, the catch retries the same URL without flags.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }


    /**
     * Logs each Unity Ads callback. onUnityAdsReady also checks readiness for the placement named
     * by R.string.placementId and discards the result.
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
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            Log.e(TAG, "onUnityAdsFinish: " + placementId);
            Log.e(TAG, "onUnityAdsFinish: " + result);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.e(TAG, "onUnityAdsError: " + message);
            Log.e(TAG, "onUnityAdsError: " + error.toString());
        }
    }

    private void checkPermissions() {
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // A denial triggers a new request, unless one is permanent: asking
                        // again would be refused at once, over and over.
                        if (!report.areAllPermissionsGranted() && !report.isAnyPermissionPermanentlyDenied()) {
                            checkPermissions();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request at once, so no rationale is shown before the
                        // system dialog.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
