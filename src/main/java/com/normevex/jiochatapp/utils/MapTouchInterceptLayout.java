/*
 * Frame layout that hands every touch event to the normal FrameLayout dispatch unchanged and
 * returns its result.
 */
package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.location.LocationRequest;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;

public final class MapTouchInterceptLayout extends FrameLayout {
    public MapTouchInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // Cases 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; getAction keeps
            // pointer-index bits, so secondary-pointer down and up events carry other values and
            // skip both cases.
            case 0: {
                // Reads the map screen's shared location request; the value is not used
                LocationRequest request = GoogleMapActivity.LOCATION_REQUEST;
                break;
            }
            case 1: {
                LocationRequest request = GoogleMapActivity.LOCATION_REQUEST;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
