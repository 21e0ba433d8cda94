// Stand-in for com.bumptech.glide.RequestManager (Glide, served only as an AAR): starts image requests for a
// context. R8 names: n(String) = load(String), l() = a request without a model yet (asDrawable).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public class RequestManager {
    final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public i_2 load(String url) {
        return l().load(url);
    }

    public i_2 n(String url) {
        return load(url);
    }

    public i_2 l() {
        return new i_2(context);
    }

    /** A load still running for the view no longer shows in it. */
    public void clear(View view) {
        // Only drops the view's token, so the download still runs and fills the cache; Glide also
        // cancels the load.
        RequestBuilder.clear(view);
    }
}
