// Stand-in for the Facebook SDK's Graph request as app/listeners/AutoEventSetupTask makes it
// (GraphRequest.newGraphPathRequest and executeAndWait). The Graph API is not reachable here, so
// the answer holds no object.
package app.listeners;

import android.os.Bundle;

import org.json.JSONObject;

public class ApiRequest {
    public static final Companion Companion = new Companion();
    public final String graphPath;
    public Bundle parameters = new Bundle();

    ApiRequest(String graphPath) {
        this.graphPath = graphPath;
    }

    public Response execute() {
        return new Response(null);
    }

    public static final class Response {
        public final JSONObject jsonObject;

        Response(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }
    }

    public static final class Companion {
        public ApiRequest newPathRequest(k4.a_2 token, String graphPath, Object callback) {
            // The token and callback are dropped here, while the SDK's request keeps both.
            return new ApiRequest(graphPath);
        }
    }
}
