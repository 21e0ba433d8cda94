/*
 * Gson model of one point adjustment; only its numeric value is exposed.
 */
package app.loyalty2;

import com.google.gson.annotations.SerializedName;

public final class PointAdjustment {
    @SerializedName(value="adjustmentType")
    private String adjustmentType;
    @SerializedName(value="adjustmentValue")
    private double adjustmentValue;

    public double getAdjustmentValue() {
        return this.adjustmentValue;
    }
}
