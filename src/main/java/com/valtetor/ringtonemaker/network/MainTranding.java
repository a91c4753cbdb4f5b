/*
 * Start screen that lists the trending apps from the already-fetched config and opens the home
 * screen when Start is tapped. The list is built once in onCreate, so config entries arriving
 * later do not appear until the screen is created again.
 */
package com.valtetor.ringtonemaker.network;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtetor.ringtonemaker.Activity.BaseActivity;
import com.valtetor.ringtonemaker.Activity.MainActivity;
import com.valtetor.ringtonemaker.R;

/**
 * Start screen after the splash: the trending apps above a Start button that opens the home screen.
 */
public class MainTranding extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tranding);
        TrendingAppsAdapter.show(this, findViewById(R.id.rvTrendingApps));
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so it stays on the back stack beneath the home
                // screen.
                startActivity(new Intent(MainTranding.this, MainActivity.class));
            }
        });
    }
}
