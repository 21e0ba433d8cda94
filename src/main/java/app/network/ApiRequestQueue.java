/*
 * Runs a single Volley queue with global interceptors. Adding a GsonRequest first passes it
 * through each request interceptor in list order, then attaches the shared response-interceptor
 * list, which GsonRequest runs on every raw response before parsing. getInstance builds the queue
 * lazily with a disk cache, a HurlStack network and logging interceptors, then starts it.
 * VolleyUtils.context must be set before the first getInstance call. Requests of any other type
 * are queued untouched.
 */
package app.network;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Network;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import netlog.RequestLogger;
import netlog.ResponseLogger;

import java.util.ArrayList;

/**
 * A middleware {@link EventBus} that hosts an additional feature to add global request / response interceptor.
 *
 * For {@code request} wave, see {@link RequestInterceptor}.
 * For {@code response} wave, see {@link ResponseInterceptor}.
 */
public final class ApiRequestQueue extends RequestQueue {

    /** Holds the request / response interceptors applied by this queue. */
    public static final class Interceptors {
        public final ArrayList<RequestInterceptor> requestInterceptors = new ArrayList<>();
        public final ArrayList<ResponseInterceptor> responseInterceptors = new ArrayList<>();
    }

    /**
     * Set only by getInstance; stays null until the first call.
     */
    public static ApiRequestQueue instance;
    public final Interceptors interceptors;

    @Deprecated
    public static synchronized ApiRequestQueue getSharedInstance() {
        // Same lazily built instance as getInstance.
        return getInstance();
    }

    /** Gets an instance of ApiRequestQueue. */
    public static synchronized ApiRequestQueue getInstance() {
        if (instance == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache; getContext throws
            // IllegalStateException if no context is set yet.
            DiskBasedCache cache = new DiskBasedCache(VolleyUtils.getContext().getCacheDir(), 10 * 1024 * 1024);
            Network network = new BasicNetwork(new HurlStack());
            Interceptors interceptors = new Interceptors();

            interceptors.requestInterceptors.add(new RequestLogger(VolleyUtils.tagFor("req")));
            interceptors.responseInterceptors.add(new ResponseLogger(VolleyUtils.tagFor("res")));

            instance = new ApiRequestQueue(cache, network, interceptors);
            // Starts the dispatchers so requests added later are processed.
            instance.start();
        }

        return instance;
    }

    public ApiRequestQueue(Cache cache, Network network, Interceptors interceptors) {
        super(cache, network);
        this.interceptors = interceptors;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public <T> Request<T> add(Request<T> request) {
        if (request instanceof GsonRequest) {
            GsonRequest<T> gsonRequest = (GsonRequest<T>) request;

            for (RequestInterceptor interceptor : interceptors.requestInterceptors) {
                interceptor.intercept(gsonRequest);
            }

            // The list is shared by reference, so interceptors added to the queue afterwards still
            // run when this response is parsed.
            gsonRequest.interceptors = interceptors.responseInterceptors;
        }

        // Queued only after interception so changes made by request interceptors apply before
        // dispatch.
        super.add(request);
        return request;
    }
}
