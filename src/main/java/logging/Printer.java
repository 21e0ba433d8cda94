/*
 * Package-private static printing helpers for LoggingInterceptor. Each method resolves a tag from
 * the builder, then writes the request or response summary, the headers and, for text content, the
 * body, with one Log.println call per line at the builder's priority. The interceptor chooses
 * between the text and other variants; this class only formats and never alters the request or
 * response.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * Prints the requests and responses that LoggingInterceptor sees, at the builder's log priority
 * and under its request and response tags.
 */
final class Printer {

    private Printer() {
    }

    static void printTextRequest(LoggingInterceptor.Builder config, Request request) {
        String tag = tag(config, config.requestTag);
        printRequestLine(config, tag, request);
        // The whole body is copied into memory and decoded as UTF-8, so binary or very large
        // bodies belong in printOtherRequest.
        String body = bodyToString(request.body());
        Log.println(config.logType, tag, "Body: " + formatBody(body));
    }

    static void printOtherRequest(LoggingInterceptor.Builder config, Request request) {
        String tag = tag(config, config.requestTag);
        printRequestLine(config, tag, request);
        RequestBody body = request.body();
        // A request without a body, such as a GET, prints only the request line and headers.
        if (body != null) {
            Log.println(config.logType, tag, "Body: (not text, " + body.contentType() + ")");
        }
    }

    static void printTextResponse(LoggingInterceptor.Builder config, long tookMs, boolean isSuccessful, int code,
                                  String headers, String body, List<String> segments, String message, String url) {
        String tag = tag(config, config.responseTag);
        // For example, code 200, message "OK", 120 ms and segments api and items print "<-- 200
        // OK", the URL, then "(120 ms, success, /api/items)"; the segments are rejoined with
        // slashes after a leading one.
        Log.println(config.logType, tag, "<-- " + code + " " + message + " " + url + " (" + tookMs + " ms, "
                + (isSuccessful ? "success" : "failure") + ", /" + TextUtils.join("/", segments) + ")");
        Log.println(config.logType, tag, "Headers: " + headers);
        Log.println(config.logType, tag, "Body: " + body);
    }

    static void printOtherResponse(LoggingInterceptor.Builder config, long tookMs, boolean isSuccessful, int code,
                                   String headers, List<String> segments, String message) {
        String tag = tag(config, config.responseTag);
        // The same summary without the URL, and no body line follows, because non-text bodies are
        // not read here.
        Log.println(config.logType, tag, "<-- " + code + " " + message + " (" + tookMs + " ms, "
                + (isSuccessful ? "success" : "failure") + ", /" + TextUtils.join("/", segments) + ")");
        Log.println(config.logType, tag, "Headers: " + headers);
    }

    /** Returns the body text without surrounding blank space; it is also handed on as the body. */
    static String formatBody(String body) {
        // Null becomes an empty string, so the line prints "Body: " with nothing after it.
        return body == null ? "" : body.trim();
    }

    private static void printRequestLine(LoggingInterceptor.Builder config, String tag, Request request) {
        Log.println(config.logType, tag, "--> " + request.method() + " " + request.url());
        Log.println(config.logType, tag, "Headers: " + request.headers());
    }

    private static String tag(LoggingInterceptor.Builder config, String tag) {
        // A null or empty tag falls back to the builder's resolved tag, and the same argument true
        // is passed for both requests and responses.
        return !TextUtils.isEmpty(tag) ? tag : config.resolveTag(true);
    }

    private static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        // A write failure is caught and printed in place of the body, so logging never ends the
        // call with an IOException.
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (java.io.IOException e) {
            return "(unreadable body: " + e.getMessage() + ")";
        }
    }
}
