// Stand-in for the marketing SDK's request (see SMTNetworkManager), made by Builder.
package com.pritanor.android.network.models;

import com.pritanor.android.network.SMTEnumHttpMethodType;
import com.pritanor.android.network.SMTResponseListener;

import org.json.JSONArray;

public class SMTRequest {
    public enum SMTApiTypeID {
        ADD_TO_TEST_DEVICE
    }

    public final SMTEnumHttpMethodType httpMethod;
    public final String baseUrl, endPoint;
    public final JSONArray params;
    public final SMTApiTypeID apiId;
    public final SMTResponseListener responseListener;

    private SMTRequest(Builder b) {
        httpMethod = b.httpMethod;
        baseUrl = b.baseUrl;
        endPoint = b.endPoint;
        params = b.params;
        apiId = b.apiId;
        responseListener = b.responseListener;
    }

    public static class Builder {
        private SMTEnumHttpMethodType httpMethod = SMTEnumHttpMethodType.GET;
        private String baseUrl, endPoint = "";
        private JSONArray params;
        private SMTApiTypeID apiId;
        private SMTResponseListener responseListener;

        public Builder setHttpMethod(SMTEnumHttpMethodType httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setEndPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder setParams(JSONArray params) {
            this.params = params;
            return this;
        }

        public Builder setApiId(SMTApiTypeID apiId) {
            this.apiId = apiId;
            return this;
        }

        public Builder setResponseListener(SMTResponseListener listener) {
            this.responseListener = listener;
            return this;
        }

        public SMTRequest build() {
            return new SMTRequest(this);
        }
    }
}
