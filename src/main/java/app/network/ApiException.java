/*
 * Volley error that carries only a message; ContractException builds on it.
 */
package app.network;

import com.android.volley.VolleyError;

public class ApiException extends VolleyError {
    public ApiException(String message) {
        super(message);
    }
}
