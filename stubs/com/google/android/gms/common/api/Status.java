// Stand-in for Play services' Status (Play services do not run off a device): a status code with
// its message; c = the message, p() = isSuccess (a code of 0 or below).
package com.google.android.gms.common.api;

public class Status {
    public final int b;
    public final String c;

    public Status(int code, String message) {
        this.b = code;
        this.c = message;
    }

    public boolean p() {
        return b <= 0;
    }
}
