package netlog;

import app.network.ResponseInterceptor;
import app.network.VolleyUtils;

import android.util.Log;

import i3.h_2;
import i3.l_2;

/// Logs network responses as they arrive
public final class ResponseLogger implements ResponseInterceptor
{
    public final String tag; ///< custom logging tag

    public ResponseLogger(final String _tag)
    {
        this.tag = _tag;
    }

    @Override
    public final void intercept(final l_2 pResponse)
    {
        // Nothing is logged, not even the banners, until VolleyUtils is initialized.
        if(!VolleyUtils.initialized)
        {
            return;
        }
        // Blank lines around the banners keep separate responses apart in logcat.
        Log.d(this.tag, " ");
        Log.d(this.tag, " logResponse : ================================================== ");

        Log.d(this.tag, "  round-trip : " + pResponse.f + " ms");
        Log.d(this.tag, "  statusCode : " + pResponse.a);

        if(pResponse.d != null && pResponse.c.size() > 0)
        {
            for(h_2 headerIns : pResponse.d)
            {
                Log.d(this.tag, "      header : [" + headerIns.a + "] " + headerIns.b);
            }
        }
        else
        {
            Log.d(this.tag, "      header :  -- No header(s) -- ");
        }

        if(pResponse.b != null)
        {
            // The body is decoded with the platform default charset and logged in full; logcat may
            // cut very long lines.
            Log.d(this.tag, "        data : " + new String(pResponse.b));
        }
        else
        {
            Log.d(this.tag, "        data :  -- No data -- ");
        }

        Log.d(this.tag, " logResponse : ======================= END ====================== ");
        Log.d(this.tag, " ");
    }
}
