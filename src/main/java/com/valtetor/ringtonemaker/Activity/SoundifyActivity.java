/*
 * Shows a list of songs grouped by artist, built from one remote API response per artist and
 * cached as a JSON array in shared preferences. onResume uses the cached JSON when there is any.
 * Otherwise, when the device is online and no progress dialog is showing, it resets the state and
 * calls getapi, which requests artists one by one in the order of Constants.artistname. Each
 * success callback advances index i and starts the next request, and only after the last artist
 * does it fill the list and write the cache. A failure at any step ends the chain, hides the
 * dialog and stores nothing.
 */
package com.valtetor.ringtonemaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Adapter.allartistAdapter;
import com.valtetor.ringtonemaker.SoundifyModule.Songapi;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.AppUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SoundifyActivity extends BaseActivity {
    private static final String TAG = "SoundifyActivity";
    ImageView imgBack, searchimage;
    /**
     * getApiAL collects one parsed response per artist, in request order, while a fetch runs.
     * lstArrayList holds the list decoded from the cache.
     */
    public ArrayList<Songapi> getApiAL = new ArrayList<>();
    public ArrayList<Songapi> lstArrayList = new ArrayList<>();
    /**
     * Index of the next artist to request. It is reset to 0 before each fetch and advanced only
     * after a successful parse.
     */
    int i = 0;
    /**
     * Request timeout in milliseconds: 20 * 1000 = 20000, i.e. 20 seconds.
     */
    final int DEFAULT_TIMEOUT = 20 * 1000;
    Date d1 = null;
    Date d2 = null;
    SimpleDateFormat sdf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soundify);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Ads_Management_Java.showFullscreen(this);
        // The rate dialog appears only when the first app-manage entry has a show_rate value of 1
        // and the stored isRated value is 0, which is also its default when the key is absent.
        // Each null check guards the next step of the getter chain.
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0
                && AppUtils.appManageArrayList.get(0).getFlags() != null
                && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null
                && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue() == 1
                && viraniPrefUtils.getInt("isRated", 0) == 0) {
            showRateUsDailog(SoundifyActivity.this);
        }

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchimage=findViewById(R.id.downloadIMG);
        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SoundifyActivity.this,SerachActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        Gson gson = new Gson();
        // An empty default marks "no cache". Any stored string, even an empty JSON array, is
        // decoded and shown without going to the network.
        String json = mPrefs.getString(Constants.songapidata, "");
        if(!json.equals("")){
            // The TypeToken keeps the generic List<Songapi> type, so Gson builds Songapi elements
            // instead of generic maps.
            Type type = new TypeToken<List<Songapi>>(){}.getType();
            lstArrayList = gson.fromJson(json, type);

            Log.e(TAG, "onResume: "+lstArrayList.size() );
            setAdapter(lstArrayList);
        } else if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // The progress dialog shows while a fetch runs, which is then not started again.
            if (Constants.isOnline(getApplicationContext())) {
                // A fresh list and a zero index make every new fetch start from the first artist,
                // with no leftovers from an earlier attempt.
                getApiAL = new ArrayList<>();
                i = 0;
                // The dialog is shown only when there are artists to load, but getapi is called
                // either way.
                if (Constants.artistname.size() > 0) {
                    showProgressDialog();
                }
                getapi();
            } else {
                Toast.makeText(SoundifyActivity.this, "check your network connection ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Sends one POST for the artist at index i, URI-encoded and appended to URLMAIN, so i must be
     * below the list size. With 3 artists: request 0 succeeds and i becomes 1, then 2, then 3;
     * since 3 is not below 3, the list is displayed and cached.
     */
    public void getapi() {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(DEFAULT_TIMEOUT);
            Log.e(TAG, "getapi: "+Constants.artistname.get(i) );
            client.post(Constants.URLMAIN + Uri.encode(Constants.artistname.get(i)), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is decoded with the platform's default charset and parsed as a
                        // single Songapi object.
                        String message = new String(responseBody);
                        Gson gson = new Gson();
                        Songapi obj_api_response =
                                gson.fromJson(message, Songapi.class);
                        getApiAL.add(obj_api_response);
                        i++;
                        // fetch the artists one after another until all are loaded
                        if (i < Constants.artistname.size()) {
                            getapi();
                        } else {
                            hideProgressDialog();
                            setAdapter(getApiAL);
                            SharedPreferences.Editor editor = mPrefs.edit();
                            String json = gson.toJson(getApiAL);
                            // The old cache entry is removed and committed first, then the new
                            // JSON array of all responses is written and committed.
                            editor.remove(Constants.songapidata).commit();
                            editor.putString(Constants.songapidata, json);
                            editor.commit();
                        }
                    } catch (Exception e){
                        // A parse error stops the chain. Responses gathered so far stay in
                        // getApiAL but are neither shown nor cached.
                        hideProgressDialog();
                        Toast.makeText(SoundifyActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "onSuccess: "+e.getMessage() );
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network failure ends the chain at the current artist in the same way,
                    // leaving nothing cached.
                    hideProgressDialog();
                    Toast.makeText(SoundifyActivity.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onFailure: "+error.getMessage() );
                }
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                }
            });
        } catch (Exception ex) {
            // Catches errors thrown while starting a request, such as indexing an empty artist
            // list; these only hide the dialog.
            hideProgressDialog();
            ex.getMessage();
        }
    }
    @SuppressLint("WrongConstant")
    public void setAdapter(ArrayList<Songapi> getApiAL) {
        // Each call builds a new adapter for a single-column vertical grid. The adapter receives
        // both the response list and the artist name list.
        final RecyclerView brandsRecyclerView = this.findViewById(R.id.allArtistRV);
        brandsRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        brandsRecyclerView.setLayoutManager(mLayoutManager);
        allartistAdapter allArtistAdapter = new allartistAdapter(this, getApiAL, Constants.artistname);
        brandsRecyclerView.setAdapter(allArtistAdapter);
        allArtistAdapter.notifyDataSetChanged();
        brandsRecyclerView.setNestedScrollingEnabled(false);
    }
}
