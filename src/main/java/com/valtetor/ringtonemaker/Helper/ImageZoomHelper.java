package com.valtetor.ringtonemaker.Helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zoom of views marked zoomable, driven from the activity's touch dispatch.
 */
public class ImageZoomHelper {

    public interface OnZoomListener {
        void onImageZoomStarted(View view);

        void onImageZoomEnded(View view);
    }

    public ImageZoomHelper(Activity activity) {
    }

    public static void setViewZoomable(View view) {
    }

    public void addOnZoomListener(OnZoomListener listener) {
    }

    public boolean onDispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
