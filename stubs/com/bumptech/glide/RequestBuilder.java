// Stand-in for com.bumptech.glide.RequestBuilder (Glide, served only as an AAR; the code calls it by R8-renamed
// names). into() shows the placeholder, loads the image off the main thread (HTTP(S) through HttpURLConnection,
// other URIs through the content resolver), decodes it scaled down to the screen, keeps it in a memory cache and
// shows it on the main looper, or the error image (else the placeholder) when it fails. A view that gets a newer
// request ignores the older one. R8 names: E = into, n(int)/i(Drawable) = placeholder, h(int)/o(Drawable) =
// error, F(Uri) = load(Uri), d() = centerCrop, j() = fitCenter.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final String TAG = "Glide";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The latest request of each view. */
    private static final Map<ImageView, Object> TARGETS = new WeakHashMap<>();

    final Context context;
    private Object model;
    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private Drawable error;
    private ImageView.ScaleType scaleType;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public i_2 load(String url) {
        model = url;
        return (i_2) this;
    }

    public i_2 F(Uri uri) {
        model = uri;
        return (i_2) this;
    }

    public i_2 placeholder(Drawable drawable) {
        placeholder = drawable;
        placeholderId = 0;
        return (i_2) this;
    }

    public i_2 i(Drawable drawable) {
        return placeholder(drawable);
    }

    public i_2 n(int resourceId) {
        placeholderId = resourceId;
        placeholder = null;
        return (i_2) this;
    }

    public i_2 o(Drawable drawable) {
        error = drawable;
        errorId = 0;
        return (i_2) this;
    }

    public i_2 h(int resourceId) {
        errorId = resourceId;
        error = null;
        return (i_2) this;
    }

    /** centerCrop */
    public i_2 d() {
        // Only sets the view's scale type, while Glide leaves the view alone and crops the bitmap
        // itself through a transformation.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return (i_2) this;
    }

    /** fitCenter */
    public i_2 j() {
        // Likewise only the view's scale type changes here, where Glide would fit the bitmap
        // itself.
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return (i_2) this;
    }

    public void E(ImageView view) {
        into(view);
    }

    static void clear(View view) {
        TARGETS.remove(view);
    }

    private Drawable drawable(int id, Drawable drawable) {
        return id != 0 ? context.getDrawable(id) : drawable;
    }

    public void into(final ImageView view) {
        // No main-thread check is made, unlike Glide, whose into throws when called off the main
        // thread.
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        final Object token = new Object();
        TARGETS.put(view, token);
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        final Drawable placeholderDrawable = drawable(placeholderId, placeholder);
        final Drawable errorDrawable = drawable(errorId, error);
        final Object source = model;
        final String key = source == null ? "" : source.toString();
        if (key.isEmpty()) {
            view.setImageDrawable(errorDrawable != null ? errorDrawable : placeholderDrawable);
            return;
        }
        // The key is the model text alone, so one URL shown at two sizes shares one bitmap, where
        // Glide's key also holds the target size and transformations.
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(placeholderDrawable);
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int maxSize = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(read(appContext, source), maxSize);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Load failed for " + key, e);
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result != null) {
                    CACHE.put(key, result);
                }
                if (TARGETS.get(view) != token) {
                    return;
                }
                if (result != null) {
                    view.setImageBitmap(result);
                } else {
                    view.setImageDrawable(errorDrawable != null ? errorDrawable : placeholderDrawable);
                }
            });
        });
    }

    private static byte[] read(Context context, Object source) throws IOException {
        Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(source.toString());
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection connection = null;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            in = connection.getInputStream();
        } else if (scheme == null) {
            in = new java.io.FileInputStream(uri.toString());
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] data, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        // Scales to the larger screen side, not to the view as Glide does: an 8000 px image on a
        // 1080x2400 screen gets sample 2 and decodes at 4000 px.
        while (maxSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Not an image (" + data.length + " bytes)");
        }
        return bitmap;
    }
}
