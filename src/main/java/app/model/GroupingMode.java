/*
 * Three grouping choices: none, by date and by month.
 */
package app.model;

public enum GroupingMode {
    WITHOUT_GROUPING,
    BY_DATE,
    BY_MONTH
}
