/*
 * Eight order kinds ending in RETURN, plus UNKNOWN.
 */
package app.model;

public enum OrderType {
    DINE_IN,
    TAKEAWAY,
    DELIVERY,
    DRIVE_THRU,
    CATERING,
    FOOD_TRUCK,
    RETAIL,
    RETURN,
    UNKNOWN
}
