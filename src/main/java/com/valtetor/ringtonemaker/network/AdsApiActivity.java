/*
 * Base activity for network-driven behaviour shared by screens. getAppManageData downloads the
 * JSON config asynchronously and publishes it through the static AppUtils.appManageArrayList, so
 * other screens see entries only after its callback has run. adsDialog builds a popup for one
 * advertised app. The rate prompt records the rating in preferences before leaving for the store.
 * openStorePage is static so adapters can reuse it, and exitApp finishes this activity together
 * with those below it in the task.
 */
package com.valtetor.ringtonemaker.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtetor.ringtonemaker.Activity.MainActivity;
import com.valtetor.ringtonemaker.R;
import com.virani.socialshare.ViraniPrefUtils;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Base of the app's screens: the app config, the popup ad, the rate-us prompt and leaving the app.
 */
public class AdsApiActivity extends AppCompatActivity {
    private static final String TAG = "AdsApiActivity";

    /**
     * Fetches the app config into AppUtils.appManageArrayList and stores its artist names under
     * AppUtils.show_song.
     */
    public void getAppManageData() {
        // The URL comes from a string resource. The client calls back later, so this method
        // returns before the list is filled.
        new AsyncHttpClient().get(getString(R.string.app_config_url), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 and parsed as a JSON array of AppManage. A
                    // malformed body throws before the assignment and is only logged, so the
                    // previous list stays.
                    ArrayList<AppManage> list = new Gson().fromJson(new String(responseBody, "UTF-8"),
                            new TypeToken<ArrayList<AppManage>>() {}.getType());
                    AppUtils.appManageArrayList = list;
                    // Only the first entry's show_song is stored, and only when present, so a
                    // missing field leaves any earlier stored value untouched.
                    if (list.size() > 0 && list.get(0).getShow_song() != null) {
                        new ViraniPrefUtils(AdsApiActivity.this).putString(AppUtils.show_song, list.get(0).getShow_song());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getAppManageData: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged, and the list keeps whatever it held.
                Log.e(TAG, "getAppManageData: " + error.getMessage());
            }
        });
    }

    public static void openStorePage(Activity activity, String link) {
        try {
            // Any exception, such as no app able to view the link, is logged instead of crashing
            // the screen.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Log.e(TAG, "openStorePage: " + e.getMessage());
        }
    }

    public void adsDialog(final Popup_Ads ads) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ads);
        ((TextView) dialog.findViewById(R.id.txtAppName)).setText(ads.getApp_name());
        // Glide shows the placeholder until the icon loads, or keeps it if the load fails.
        Glide.with(this).load(ads.getApp_icon()).placeholder(R.drawable.ic_place_holder).into((ImageView) dialog.findViewById(R.id.imgAppIcon));
        dialog.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the store is opened, so it is gone when the user
                // returns.
                dialog.dismiss();
                openStorePage(AdsApiActivity.this, ads.getApp_link());
            }
        });
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showRateUsDailog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate writes isRated = 1 through ViraniPrefUtils before opening the store via
                // MainActivity.toGooglePlay. Later only dismisses and stores nothing.
                new ViraniPrefUtils(activity).putInt("isRated", 1);
                dialog.dismiss();
                MainActivity.toGooglePlay(activity);
            }
        });
        dialog.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void exitApp() {
        // finishAffinity finishes this activity and the ones beneath it in the task that share its
        // affinity.
        finishAffinity();
    }
}
