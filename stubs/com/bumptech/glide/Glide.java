// Stand-in for com.bumptech.glide.Glide (Glide, served only as an AAR; the code calls it by R8-renamed names):
// the entry points that hand out a RequestManager for a context. R8 names: f(Context) = with, c(Context) =
// getRetriever.
package com.bumptech.glide;

import android.content.Context;
import imagemanager.RequestManagerRetriever;

public class Glide {
    private static final RequestManagerRetriever RETRIEVER = new RequestManagerRetriever();

    public static RequestManager with(Context context) {
        return c(context).get(context);
    }

    public static RequestManager f(Context context) {
        return with(context);
    }

    public static RequestManagerRetriever c(Context context) {
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null");
        }
        return RETRIEVER;
    }
}
