/*
 * Writes a Volley NetworkResponse to the debug log under the given tag: round-trip time, status
 * code, every header and the body as text, between start and END markers. It does nothing until
 * VolleyUtils reports that it is initialized.
 */
package netlog;

import app.network.ResponseInterceptor;
import app.network.VolleyUtils;

import android.util.Log;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

/// Logs network responses as they arrive
public final class ResponseLogger implements ResponseInterceptor
{
    public final String tag; ///< custom logging tag

    public ResponseLogger(final String _tag)
    {
        this.tag = _tag;
    }

    @Override
    public final void intercept(final NetworkResponse pResponse)
    {
        if(!VolleyUtils.initialized)
        {
            return;
        }
        Log.d(this.tag, " ");
        Log.d(this.tag, " logResponse : ================================================== ");

        Log.d(this.tag, "  round-trip : " + pResponse.networkTimeMs + " ms");
        Log.d(this.tag, "  statusCode : " + pResponse.statusCode);

        // Headers are printed from the allHeaders list, which keeps repeated names, while the
        // emptiness test uses the headers map.
        if(pResponse.allHeaders != null && pResponse.headers.size() > 0)
        {
            for(Header headerIns : pResponse.allHeaders)
            {
                Log.d(this.tag, "      header : [" + headerIns.getName() + "] " + headerIns.getValue());
            }
        }
        else
        {
            Log.d(this.tag, "      header :  -- No header(s) -- ");
        }

        if(pResponse.data != null)
        {
            // The body is decoded with the platform default charset, whatever the response's
            // Content-Type says.
            Log.d(this.tag, "        data : " + new String(pResponse.data));
        }
        else
        {
            Log.d(this.tag, "        data :  -- No data -- ");
        }

        Log.d(this.tag, " logResponse : ======================= END ====================== ");
        Log.d(this.tag, " ");
    }
}
