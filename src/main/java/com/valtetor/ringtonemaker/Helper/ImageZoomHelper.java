package com.valtetor.ringtonemaker.Helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Pinch zoom of views marked zoomable, driven from the activity's touch dispatch.
 */
public class ImageZoomHelper {
    private static final Set<View> zoomableViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Activity activity;
    private final ArrayList<OnZoomListener> listeners = new ArrayList<>();
    private View zoomView;
    private float startDistance;

    public interface OnZoomListener {
        void onImageZoomStarted(View view);

        void onImageZoomEnded(View view);
    }

    public ImageZoomHelper(Activity activity) {
        this.activity = activity;
    }

    public static void setViewZoomable(View view) {
        zoomableViews.add(view);
    }

    public void addOnZoomListener(OnZoomListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns true for the touches of a pinch on a zoomable view, which scales it with the
     * fingers until one of them is lifted; then the view is put back at its own size.
     */
    public boolean onDispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (zoomView == null) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2) {
                zoomView = findZoomableView(ev);
                if (zoomView != null) {
                    startDistance = distance(ev);
                    for (OnZoomListener listener : listeners) {
                        listener.onImageZoomStarted(zoomView);
                    }
                }
            }
            return zoomView != null;
        }
        if (action == MotionEvent.ACTION_MOVE && ev.getPointerCount() >= 2 && startDistance > 0) {
            zoomView.setScaleX(distance(ev) / startDistance);
            zoomView.setScaleY(distance(ev) / startDistance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
            View view = zoomView;
            zoomView = null;
            view.setScaleX(1f);
            view.setScaleY(1f);
            for (OnZoomListener listener : listeners) {
                listener.onImageZoomEnded(view);
            }
        }
        return true;
    }

    /**
     * The zoomable view of this activity's window under both fingers, or null.
     */
    private View findZoomableView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : zoomableViews) {
            if (view.getRootView() == activity.getWindow().getDecorView() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getX(0), (int) ev.getY(0)) && rect.contains((int) ev.getX(1), (int) ev.getY(1))) {
                return view;
            }
        }
        return null;
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }
}
