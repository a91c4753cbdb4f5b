/*
 * Exit screen showing the same trending list as the start screen. Its Exit button calls exitApp,
 * which finishes this screen and the activities under it in the task.
 */
package com.valtetor.ringtonemaker.network;

import android.os.Bundle;
import android.view.View;

import com.valtetor.ringtonemaker.Activity.BaseActivity;
import com.valtetor.ringtonemaker.R;

/**
 * Shown on leaving the home screen: the trending apps and an Exit button.
 */
public class TradingAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_app);
        TrendingAppsAdapter.show(this, findViewById(R.id.rvTrendingApps));
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
    }
}
