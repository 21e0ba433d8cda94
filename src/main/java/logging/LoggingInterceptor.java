package logging;

import gj.c0;
import gj.d0_2;
import gj.e0_2;
import gj.s_2;
import gj.t_2;
import gj.u_2;
import gj.z_2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.ServiceLocator;
import kj.f_2;

import qj.g_2;

/**
 * Adds the configured headers and query parameters to every request, then logs the request and
 * response when enabled and the level is not NONE.
 */
public final class LoggingInterceptor implements t_2 {

    /**
     * The Builder is kept by reference, so later changes to its maps or level apply to later
     * calls. Only the enabled flag is copied at construction.
     */
    public final Builder config;

    public final boolean enabled;

    public LoggingInterceptor(Builder builder) {
        this.config = builder;
        this.enabled = builder.enabled;
    }


    @Override
    public final d0_2 a(t_2.a_2 chain) {

        f_2 realInterceptorChain = (f_2) chain;

        z_2 request = realInterceptorChain.f;
        // add custom header to request
        HashMap<String, String> headers = config.requestHeaders;
        // An empty map leaves the request untouched. HashMap gives no iteration order, so headers
        // are added in no fixed order.
        if (headers.size() > 0) {
            z_2.a_2 requestBuilder = new z_2.a_2(request);

            for (String key : headers.keySet()) {
                String value = headers.get(key);
                requestBuilder.a(key, value);
            }
            request = requestBuilder.b();
        }
        // add custom query parameters to request
        HashMap<String, String> queryParams = config.queryParams;
        // Query parameters are applied whether or not logging is enabled, like the headers above.
        if (queryParams.size() > 0) {
            // existing url
            s_2 urlBuilder = request.a;
            // build with an existing url
            s_2.a_2 newUrlWithQuery = urlBuilder.l(urlBuilder.i);
            for (String key : queryParams.keySet()) {
                String value = queryParams.get(key);
                newUrlWithQuery.a(key, value);
            }
            // existing url with custom query parameters
            s_2 route = newUrlWithQuery.b();

            // A copy of the request is built with only the URL replaced, so the headers added
            // above are kept.
            z_2.a_2 routeBuilder = new z_2.a_2(request);
            routeBuilder.a = route;
            request = routeBuilder.b();
        }
        // When disabled or at NONE, control falls through to the plain proceed at the end with the
        // already modified request.
        if (enabled && config.level != Level.NONE) {
            // request body
            c0 body = request.d;
            // request content type
            String contentType = null;
            // contentType stays null when there is no body or no media type. isTextContent(null)
            // is false, so such requests go to printOtherRequest.
            if (body != null && body.b() != null) {
                contentType = body.b().c;
            }
            // log the request according to its content type
            if (isTextContent(contentType)) {
                Printer.printTextRequest(config, request);
            } else {
                Printer.printOtherRequest(config, request);
            }

            // logging
            long startNs = System.nanoTime();

            d0_2 firstResponse = realInterceptorChain.a(request);
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

            List<String> segmentList = request.a.g();
            String code = firstResponse.f.toString();

            int successCode = firstResponse.c;
            boolean isSuccessful = firstResponse.e();
            String message = firstResponse.d;

            e0_2 firstResponseBody = firstResponse.g;
            u_2 contentType1 = firstResponseBody.e();
            String subtype = contentType1 != null ? contentType1.c : null;
            // Only json, xml, plain or html subtypes are read here. Other bodies pass through
            // unread, so callers can still consume them.
            boolean logResponseBody = isTextContent(subtype);
            if (logResponseBody) {
                // response
                String bodyString;

                // The source is read to the end and then closed in finally, so the original body
                // cannot be read again. That is why a new body is built below.
                g_2 source = firstResponseBody.B();

                try {
                    u_2 bodyType = firstResponseBody.e();
                    Charset charset = hj.c_2.i;
                    if (bodyType != null) {
                        try {
                            String charsetName = bodyType.d;
                            if (charsetName != null) {
                                // An unknown or illegal charset name makes Charset.forName throw a
                                // subclass of IllegalArgumentException, which drops back to the
                                // default.
                                charset = Charset.forName(charsetName);
                            }
                        } catch (IllegalArgumentException e) {
                            charset = hj.c_2.i;
                        }
                    }

                    bodyString = source.q0(hj.c_2.b(source, charset));
                } finally {
                    hj.c_2.f(source);
                }

                String prettyLog = Printer.formatBody(bodyString);

                String requestUrl = firstResponse.a.a.i;
                // log the response
                Printer.printTextResponse(config, tookMs, isSuccessful, successCode, code, prettyLog, segmentList, message, requestUrl);
                // Callers downstream receive prettyLog's text as the body, under the original
                // content type, not the original bytes.
                e0_2 body1 = e0_2.x(contentType1, prettyLog);

                d0_2.a_2 responseBuilder = new d0_2.a_2(firstResponse);
                responseBuilder.g = body1;

                firstResponse = responseBuilder.a();

            } else {
                Printer.printOtherResponse(config, tookMs, isSuccessful, successCode, code, segmentList, message);
            }
            return firstResponse;
        }

        return realInterceptorChain.a(request);
    }

    /**
     * Matching is by case-sensitive substring. For example "vnd.api+json" and "xhtml+xml" match,
     * "JSON" does not, and null never matches.
     */
    public final boolean isTextContent(String subtype) {
        return subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"));
    }

    /**
     * Mutable settings read by the interceptor on every call. enabled defaults to false, so
     * nothing is logged until it is set.
     */
    public static final class Builder {
        // logging on/off switch
        public boolean enabled;
        // log tag
        public String debugTag;
        public String releaseTag;
        public int indentSize = 4;
        // log level
        public Level level = Level.BASIC;
        // custom HTTP headers
        public final HashMap<String, String> requestHeaders = new HashMap<>();
        // custom HTTP query parameters
        public final HashMap<String, String> queryParams = new HashMap<>();

        // resolve to appropriate TAG
        public final String resolveTag(boolean isDebug) {
            // Used when the tag for the current mode is empty as judged by ServiceLocator.isEmpty.
            String defaultTag = "LoggingI";
            if (isDebug) {
                return !ServiceLocator.isEmpty(debugTag) ? debugTag : defaultTag;
            }
            return !ServiceLocator.isEmpty(releaseTag) ? releaseTag : defaultTag;
        }
    }

}
