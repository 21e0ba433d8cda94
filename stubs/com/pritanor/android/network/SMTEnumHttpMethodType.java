// Stand-in for the marketing SDK's HTTP method type (see Gardatra).
package com.pritanor.android.network;

public enum SMTEnumHttpMethodType {
    GET, POST
}
