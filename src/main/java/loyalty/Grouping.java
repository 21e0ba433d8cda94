/*
 * Three grouping choices: none, by date, or by month.
 */
package loyalty;

public enum Grouping {
  WITHOUT_GROUPING,

  BY_DATE,

  BY_MONTH
}
