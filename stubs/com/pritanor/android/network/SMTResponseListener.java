// Stand-in for the marketing SDK's request listener (see SMTNetworkManager).
package com.pritanor.android.network;

import com.pritanor.android.network.models.SMTResponse;

public interface SMTResponseListener {
    void onResponseSuccess(SMTResponse response);

    void onResponseFailure(SMTResponse response);
}
