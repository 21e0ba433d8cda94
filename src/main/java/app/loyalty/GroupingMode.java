/*
 * Three grouping choices: no grouping, grouping by date, or grouping by month.
 */
package app.loyalty;

public enum GroupingMode {
    WITHOUT_GROUPING,
    BY_DATE,
    BY_MONTH
}
