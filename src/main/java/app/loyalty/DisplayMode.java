/*
 * Lists two display styles: a dropdown list or a button.
 */
package app.loyalty;

public enum DisplayMode {
    DROPDOWN_LIST, BUTTON
}
