package app.loyalty2;

import app.json.JsonField;

/**
 * Filled from JSON. Only the value is exposed; adjustmentType has no getter.
 */
public final class PointAdjustment {
    @JsonField(value="adjustmentType")
    private String adjustmentType;
    @JsonField(value="adjustmentValue")
    private double adjustmentValue;

    public double getAdjustmentValue() {
        return this.adjustmentValue;
    }
}
