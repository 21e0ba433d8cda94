// Stand-in alias: i_2 is the R8 name of com.bumptech.glide.RequestBuilder (Glide, served only as an AAR).
package com.bumptech.glide;

import android.content.Context;

public class i_2 extends RequestBuilder {
    public i_2(Context context) {
        super(context);
    }
}
