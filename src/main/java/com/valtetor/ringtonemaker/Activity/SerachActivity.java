/*
 * Search screen where the user types an artist name and goes on to detailActivity with it, after a
 * network check. The Go button and the keyboard Done action both go through next(), which sets the
 * static flag before navigating. On create it shows a full-screen ad and loads a native banner. It
 * also reuses the toolbar buttons as an exit button and as a link to the trimmed list.
 */
package com.valtetor.ringtonemaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdSize;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.detailActivity;
import com.valtetor.ringtonemaker.SoundifyModule.Adsnative_banner;
import com.valtetor.ringtonemaker.SoundifyModule.database.databse;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;

public class SerachActivity extends AppCompatActivity {

    EditText artisttxt;
    Toolbar toolbar;
    ImageView getbtn;
    databse db;
    ImageView previousScreenIMG;
    TextView titleTB;
    ImageView downloadIMG;
    /**
     * Static; next() sets it to true just before starting detailActivity, and nothing here resets
     * it.
     */
    public static boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Ads_Management_Java.showFullscreen(this);
        LinearLayout view = findViewById(R.id.mainbanner);
        // The container is made visible before the native ad is loaded into it at LARGE_BANNER
        // size.
        view.setVisibility(View.VISIBLE);
        Adsnative_banner.loadgooglenativeAdsFragment(this, view, AdSize.LARGE_BANNER);
        artisttxt = findViewById(R.id.artistNameET);
        getbtn = findViewById(R.id.getBTN);
        db = new databse(this);
        previousScreenIMG = findViewById(R.id.previousBTN);
        titleTB = findViewById(R.id.TitleTB);
        downloadIMG = findViewById(R.id.downloadIMG);
        previousScreenIMG.setVisibility(View.VISIBLE);
        // The back button gets an exit icon but still just calls onBackPressed.
        previousScreenIMG.setImageResource(R.drawable.ic_exit);
        downloadIMG.setVisibility(View.VISIBLE);
        downloadIMG.setImageResource(R.drawable.ic_download_2);

        previousScreenIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        downloadIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SerachActivity.this, TrimmedActivity.class);
                // TrimmedActivity is started with the extra "activity" set to "main".
                intent.putExtra("activity", "main");
                startActivity(intent);
            }
        });

        getdetail();
        artisttxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the Done action searches. Returning false leaves the system's default
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    next();

                }

                return false;
            }
        });


    }

    private void next() {


        if (isNetworkConnected()) {
            Intent intent = new Intent(SerachActivity.this, detailActivity.class);
            // The text is passed unchecked, so an empty name is sent as "".
            intent.putExtra("artistname", artisttxt.getText().toString());
            flag = true;
            startActivity(intent);
        } else {
            Toast.makeText(this, "OOps,Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network counts as online; its connected state is not checked.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Only wires the Go button to next().
     */
    private void getdetail() {

        getbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                next();

            }
        });


    }
}
