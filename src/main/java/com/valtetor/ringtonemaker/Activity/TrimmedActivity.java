package com.valtetor.ringtonemaker.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtetor.ringtonemaker.R;

/**
 * My Ringtone: the downloaded songs.
 */
public class TrimmedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
    }
}
