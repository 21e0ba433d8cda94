/*
 * OkHttp interceptor that adds the configured headers and query parameters to every request and,
 * when logging is on, prints the request and the timed response through Printer. The Builder is
 * held by reference, so later changes to its maps, level or tags affect calls made afterwards. For
 * text-like responses the body is read fully for logging and then replaced with one built from
 * Printer.formatBody's output, so downstream code reads that text instead of the raw bytes. Other
 * responses pass through unchanged after a summary is printed.
 */
package logging;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;
import okhttp3.internal.Util;

import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {

    /**
     * Kept by reference; headers, query parameters and level are read from it on every call.
     */
    public final Builder config;

    /**
     * Copied once here, so changing Builder.enabled after construction has no effect on this
     * interceptor.
     */
    public final boolean enabled;

    public LoggingInterceptor(Builder builder) {
        this.config = builder;
        this.enabled = builder.enabled;
    }


    /**
     * Rewrites the request with headers first and then query parameters, and only the downstream
     * call is timed, not the rewriting.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {

        Interceptor.Chain realInterceptorChain = chain;

        Request request = realInterceptorChain.request();
        // add custom header to request
        HashMap<String, String> headers = config.requestHeaders;
        // addHeader appends, so a header name the request already has gets a second value instead
        // of being replaced.
        if (headers.size() > 0) {
            Request.Builder requestBuilder = request.newBuilder();

            for (String key : headers.keySet()) {
                String value = headers.get(key);
                requestBuilder.addHeader(key, value);
            }
            request = requestBuilder.build();
        }
        // add custom query parameters to request
        HashMap<String, String> queryParams = config.queryParams;
        if (queryParams.size() > 0) {
            // existing url
            HttpUrl urlBuilder = request.url();
            // build with an existing url
            HttpUrl.Builder newUrlWithQuery = urlBuilder.newBuilder(urlBuilder.toString());
            for (String key : queryParams.keySet()) {
                String value = queryParams.get(key);
                newUrlWithQuery.addQueryParameter(key, value);
            }
            // existing url with custom query parameters
            HttpUrl route = newUrlWithQuery.build();

            Request.Builder routeBuilder = request.newBuilder();
            routeBuilder.url(route);
            request = routeBuilder.build();
        }
        // Logging needs both the runtime switch and a level other than NONE; otherwise the
        // rewritten request proceeds unlogged.
        if (enabled && config.level != Level.NONE) {
            // request body
            RequestBody body = request.body();
            // request content type
            String contentType = null;
            // Only the subtype is kept, for example json for application/json; with no body or no
            // type it stays null and counts as non-text.
            if (body != null && body.contentType() != null) {
                contentType = body.contentType().subtype();
            }
            // log the request according to its content type
            if (isTextContent(contentType)) {
                Printer.printTextRequest(config, request);
            } else {
                Printer.printOtherRequest(config, request);
            }

            // logging
            long startNs = System.nanoTime();

            // An IOException here propagates before any response is logged.
            Response firstResponse = realInterceptorChain.proceed(request);
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

            List<String> segmentList = request.url().pathSegments();
            // Holds all response headers rendered as one string of name: value lines.
            String code = firstResponse.headers().toString();

            int successCode = firstResponse.code();
            boolean isSuccessful = firstResponse.isSuccessful();
            String message = firstResponse.message();

            ResponseBody firstResponseBody = firstResponse.body();
            MediaType contentType1 = firstResponseBody.contentType();
            String subtype = contentType1 != null ? contentType1.subtype() : null;
            boolean logResponseBody = isTextContent(subtype);
            if (logResponseBody) {
                // response
                String bodyString;

                BufferedSource source = firstResponseBody.source();

                try {
                    MediaType bodyType = firstResponseBody.contentType();
                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                    // The charset comes from the Content-Type charset parameter; if there is none,
                    // or Charset.forName rejects the name, UTF-8 is used.
                    if (bodyType != null) {
                        try {
                            String charsetName = bodyType.parameter("charset");
                            if (charsetName != null) {
                                charset = Charset.forName(charsetName);
                            }
                        } catch (IllegalArgumentException e) {
                            charset = java.nio.charset.StandardCharsets.UTF_8;
                        }
                    }

                    // A byte order mark, if present, is consumed and overrides the chosen charset,
                    // and the whole body is buffered in memory.
                    bodyString = source.readString(Util.readBomAsCharset(source, charset));
                } finally {
                    // Closing the source consumes the original body, which is why the response
                    // must be rebuilt with a new body below.
                    Util.closeQuietly(source);
                }

                String prettyLog = Printer.formatBody(bodyString);

                String requestUrl = firstResponse.request().url().toString();
                // log the response
                Printer.printTextResponse(config, tookMs, isSuccessful, successCode, code, prettyLog, segmentList, message, requestUrl);
                // The new body keeps the original media type; ResponseBody.create encodes the text
                // with that type's charset, or UTF-8 when it names none.
                ResponseBody body1 = ResponseBody.create(contentType1, prettyLog);

                Response.Builder responseBuilder = firstResponse.newBuilder();
                responseBuilder.body(body1);

                firstResponse = responseBuilder.build();

            } else {
                // Non-text bodies are never read, so the response goes back exactly as received.
                Printer.printOtherResponse(config, tookMs, isSuccessful, successCode, code, segmentList, message);
            }
            return firstResponse;
        }

        // With logging off, the rewritten request proceeds and its response is returned untouched.
        return realInterceptorChain.proceed(request);
    }

    /**
     * Matches substrings of the subtype, so vnd.api+json and xhtml+xml count as text, while null
     * never does.
     */
    public final boolean isTextContent(String subtype) {
        return subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"));
    }

    /**
     * Mutable settings with public fields, read directly by the interceptor and passed whole to
     * Printer.
     */
    public static final class Builder {
        // logging on/off switch
        public boolean enabled;
        // log tag
        public String debugTag;
        public String releaseTag;
        /**
         * Not read by the interceptor itself; it reaches Printer with the rest of the config.
         */
        public int indentSize = 4;
        // log level
        public Level level = Level.BASIC;
        // custom HTTP headers
        public final HashMap<String, String> requestHeaders = new HashMap<>();
        // custom HTTP query parameters
        public final HashMap<String, String> queryParams = new HashMap<>();
        // android.util.Log priority of the printed lines (4 is Log.INFO)
        public int logType = 4;
        // tags of the request and of the response lines; an empty one falls back to resolveTag
        public String requestTag;
        public String responseTag;

        // resolve to appropriate TAG
        public final String resolveTag(boolean isDebug) {
            // Used when the tag for the current mode is empty as judged by TextUtils.isEmpty.
            String defaultTag = "LoggingI";
            // The caller chooses the mode; for example, resolveTag(false) with releaseTag null
            // returns the default.
            if (isDebug) {
                return !TextUtils.isEmpty(debugTag) ? debugTag : defaultTag;
            }
            return !TextUtils.isEmpty(releaseTag) ? releaseTag : defaultTag;
        }
    }

}
