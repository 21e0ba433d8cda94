// Stand-in for the marketing SDK's network client (see Gardatra). It sends a request as the SDK
// would, on the queue's thread: its method to base URL + end point, the parameters as a JSON body.
// The listener hears on the main thread: success for a 2xx answer, failure otherwise (also when no
// base URL is set; the SDK's start keeps the add-test-device base from the base-URL setting).
package com.pritanor.android.network;

import android.os.Handler;
import android.os.Looper;

import com.pritanor.android.network.models.SMTRequest;
import com.pritanor.android.network.models.SMTResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class SMTNetworkManager {
    public static final Companion Companion = new Companion();
    private final SMTRequestQueue queue;

    private SMTNetworkManager(SMTRequestQueue queue) {
        this.queue = queue;
    }

    public void processRequest(SMTRequest request) {
        queue.executor.execute(() -> {
            SMTResponse response = send(request);
            if (request.responseListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (response.success) {
                        request.responseListener.onResponseSuccess(response);
                    } else {
                        request.responseListener.onResponseFailure(response);
                    }
                });
            }
        });
    }

    private static SMTResponse send(SMTRequest request) {
        if (request.baseUrl == null || request.baseUrl.isEmpty()) {
            return new SMTResponse(false, 0, "base url missing");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.baseUrl + request.endPoint).openConnection();
            connection.setRequestMethod(request.httpMethod.name());
            if (request.httpMethod == SMTEnumHttpMethodType.POST && request.params != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.params.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = "";
            if (in != null) {
                try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                    body = scanner.hasNext() ? scanner.next() : "";
                }
            }
            return new SMTResponse(code / 100 == 2, code, body);
        } catch (Exception e) {
            return new SMTResponse(false, 0, String.valueOf(e.getMessage()));
        }
    }

    public static final class Companion {
        private SMTNetworkManager instance;

        public synchronized SMTNetworkManager getInstance(SMTRequestQueue queue) {
            if (instance == null) {
                instance = new SMTNetworkManager(queue);
            }
            return instance;
        }
    }
}
