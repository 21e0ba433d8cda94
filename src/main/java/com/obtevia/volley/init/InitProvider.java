/*
 * Stores the application context in VolleyUtils.context when the platform creates this provider,
 * which happens at process start before Application.onCreate. Every data method is a no-op that
 * returns null or zero, so the provider serves only as a startup hook.
 */
package com.obtevia.volley.init;

import app.network.VolleyUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

public class InitProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        final Context context = getContext();
        // getContext should be set by the time onCreate runs; if it is null, this fails fast with
        // a NullPointerException.
        Objects.requireNonNull(context);
        // A context that is already stored is kept. The application context is stored rather than
        // the provider's own context.
        if (VolleyUtils.context == null) {
            VolleyUtils.context = context.getApplicationContext();
        }
        return false;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

}
