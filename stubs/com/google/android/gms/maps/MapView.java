// Stand-in for the Maps SDK's MapView (the map renderer needs Play services). It draws a plain
// surface; its lifecycle helper (field a, i7.h_2) makes the map delegate (i7.g_2), whose GoogleMap
// (i7.a_2) keeps markers, camera and marker-click listener. onCreate makes the delegate, as the store
// map does through the helper; getMapAsync hands that map to the callback on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import i7.c_2;

public class MapView extends FrameLayout {
    public final i7.h_2 a = new i7.h_2(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE8E4DC);
    }

    public void onCreate(Bundle state) {
        a.d(state, new w6.f_2(a, state));
    }

    public void getMapAsync(c_2 callback) {
        // No main-thread check is made, unlike the Maps SDK, whose getMapAsync throws off the main
        // thread.
        if (a.a == null) {
            a.i.add(callback);
        } else {
            ((i7.g_2) a.a).getMapAsync(callback);
        }
    }
}
