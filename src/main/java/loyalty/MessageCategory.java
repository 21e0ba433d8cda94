/*
 * Three filter values; MessageRepositoryImpl lowercases their names, so STAMPS becomes "stamps".
 */
package loyalty;

/**
 * Category filter of the campaign listing.
 */
public enum MessageCategory {
    ALL,
    STAMPS,
    POINTS
}
