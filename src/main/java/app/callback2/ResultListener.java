/*
 * Callback that receives one result as an action string and a value string.
 */
package app.callback2;

public interface ResultListener {
    void onResult(String action, String value);
}
