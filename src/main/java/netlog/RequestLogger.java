/*
 * Builds a cURL command that mirrors a Volley GsonRequest and writes it to the debug log under the
 * given tag. Nothing is logged until VolleyUtils reports that it is initialized. The command is
 * built in this order: method, quoted URL, each header, then a JSON Content-Type header and the
 * raw body when present. Each part ends with a backslash so the logged lines read as one shell
 * command.
 */
package netlog;

import app.network.GsonRequest;
import app.network.RequestInterceptor;
import app.network.VolleyUtils;

import android.util.Log;

import com.google.gson.Gson;

import com.android.volley.AuthFailureError;

/// Logs equivalent cURL of any HTTP request
public final class RequestLogger implements RequestInterceptor
{
    public final String tag;  ///< custom logging tag

    public RequestLogger(final String _tag)
    {
        this.tag = _tag;
    }

    @Override
    public final void intercept(final GsonRequest<?> pRequest)
    {
        if(!VolleyUtils.initialized)
        {
            return;
        }
        Log.d(this.tag, " ");
        Log.d(this.tag, "cURL-Request : ================================================== ");

        final StringBuilder curlRequest = new StringBuilder("\n\ncurl --location --request ");

        // Method
        switch (pRequest.getMethod())
        {
            case 0:
                curlRequest.append("GET");
                break;
            case 1:
                curlRequest.append("POST");
                break;
            case 2:
                curlRequest.append("PUT");
                break;
            case 3:
                curlRequest.append("DELETE");
                break;
            // Any other method code, such as HEAD or PATCH, dumps the whole request as JSON
            // through Gson and returns before the URL or headers are read.
            default:
                Log.e(this.tag, "cURL-Request : Unsupported/unrecognized request method", null);

                Log.e(this.tag, "cURL-Request : [START of raw request]", null);
                Log.e(this.tag, "cURL-Request : " + new Gson().toJson(pRequest), null);
                Log.e(this.tag, "cURL-Request : [END of raw request]", null);
                return;
        }

        // URL
        curlRequest.append("\n");
        curlRequest.append("'");
        curlRequest.append(pRequest.getUrl());
        curlRequest.append("'");
        curlRequest.append(" \\"); // terminate the previous parameter

        // Header
        try
        {
            // getHeaders is called once for the key set and again for each value. It can throw
            // AuthFailureError, which skips the cURL line but still logs the END marker.
            for(String headerName : pRequest.getHeaders().keySet())
            {
                curlRequest.append("\n   --header '");
                curlRequest.append(headerName);
                curlRequest.append(": ");
                curlRequest.append(pRequest.getHeaders().get(headerName));
                curlRequest.append("'");
                curlRequest.append(" \\"); // terminate the previous parameter
            }

            // Post Body
            if(pRequest.getBody() != null)
            {
                // The body bytes are decoded with the platform default charset.
                final String bodyOut = new String(pRequest.getBody());

                // A body whose text is exactly null is skipped, together with its Content-Type
                // header.
                if(!"null".equals(bodyOut))
                {
                    curlRequest.append("\n   --header 'Content-Type: application/json' \\"); // append what type of content we are working with

                    // Raw request body
                    final String data = bodyOut.replace("'", "\\'"); // escape single quotes
                    // Single quotes were replaced with a backslash and a quote before wrapping, so
                    // a body containing O'Hara is logged as O\'Hara.
                    curlRequest.append("\n   --data-raw ");
                    curlRequest.append("'");
                    curlRequest.append(data);
                    curlRequest.append("'");
                    curlRequest.append(" \\"); // terminate the previous parameter
                }
            }
            // The newline after the last backslash ends the command text.
            curlRequest.append("\n ");

            Log.d(this.tag, "        cURL : " + curlRequest.toString());
        }
        catch(AuthFailureError pError)
        {
            Log.e(this.tag, "cURL-Request : AuthFailureError - " + pError.getMessage(), pError);
        }

        Log.d(this.tag, "cURL-Request : ======================= END ====================== ");
        Log.d(this.tag, " ");
    }
}
