/*
 * Result holder pairing a list of point records with a summary string; each record carries a date,
 * category, numeric amount and note, all in final fields.
 */
package loyalty;

import java.util.Date;
import java.util.List;

public final class PointBatch {
  public final List<PointRecord> records;
  public final String summary;

  public PointBatch(List<PointRecord> records, String summary) {
    // The list is kept as passed in, so later changes made by the caller through that list show up
    // here.
    this.records = records;
    this.summary = summary;
  }

  public static final class PointRecord {
    public final Date date;
    public final String category;
    public final double amount;
    public final String note;

    public PointRecord(Date date, String category, double amount, String note) {
      this.date = date;
      this.category = category;
      this.amount = amount;
      this.note = note;
    }
  }
}
