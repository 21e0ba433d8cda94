/*
 * Run by GsonRequest on each raw response before parsing.
 */
package app.network;

import com.android.volley.NetworkResponse;

public interface ResponseInterceptor {
    void intercept(NetworkResponse networkResponse);
}
