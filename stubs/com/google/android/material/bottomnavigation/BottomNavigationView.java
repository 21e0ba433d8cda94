// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material components; its AAR's
// resources do not build with Debian's aapt): the NavigationBarView stand-in.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationView extends NavigationBarView {
    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
