// Stand-in for Play services' ApiExceptionUtil (renamed errors.ApiErrors; Play services do not run
// off a device): the exception a failed Status completes a task with, "code: message".
package errors;

import com.google.android.gms.common.api.Status;

public final class ApiErrors {

    private ApiErrors() {
    }

    public static Exception fromStatus(Status status) {
        // Play services give an ApiException, not a plain Exception.
        return new Exception(status.b + ": " + (status.c != null ? status.c : ""));
    }
}
