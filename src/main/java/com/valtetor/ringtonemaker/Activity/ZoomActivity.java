/*
 * Shows one image that the user can pinch-zoom, with the zoom work done by an ImageZoomHelper.
 * onCreate makes the image view zoomable and attaches a zoom listener whose callbacks are empty.
 * dispatchTouchEvent then passes every touch event to that helper first. The helper must be built
 * in onCreate before any touch arrives, because dispatchTouchEvent uses it without a null check.
 */
package com.valtetor.ringtonemaker.Activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtetor.ringtonemaker.Helper.ImageZoomHelper;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;

public class ZoomActivity extends AppCompatActivity {

    ImageView imgZoom;
    ImageZoomHelper imageZoomHelper;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);


        imgZoom = findViewById(R.id.imgZoom);
        imageZoomHelper = new ImageZoomHelper(this);
        // Registration is a static call, while gesture handling runs through the instance created
        // on the line above.
        ImageZoomHelper.setViewZoomable(imgZoom);

        Ads_Management_Java.showFullscreen(this);

        imageZoomHelper.addOnZoomListener(new ImageZoomHelper.OnZoomListener() {
            @Override
            public void onImageZoomStarted(View view) {
                // here you can hide another views, that you necessary don't want to see while image scaling
            }

            @Override
            public void onImageZoomEnded(View view) {
                // now you can show them again
            }
        });
    }

    /**
     * When the helper consumes an event, the activity's normal dispatch is skipped, so child views
     * never receive a gesture that the helper has claimed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return imageZoomHelper.onDispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }


}
