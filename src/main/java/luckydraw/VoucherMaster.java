/*
 * Gson model of a voucher definition holding an id, terms, a rule title and description, and a
 * reward code, all filled from the JSON keys in its SerializedName annotations.
 */
package luckydraw;

import com.google.gson.annotations.SerializedName;

public final class VoucherMaster {

    @SerializedName("voucherMasterId")
    private long voucherMasterId;
    @SerializedName("ternAndCondition")
    private String termAndCondition;
    @SerializedName("ruleTitle")
    private String ruleTitle;
    @SerializedName("ruleDescription")
    private String ruleDescription;
    @SerializedName("rewardCode")
    private String rewardCode;

    public final String getRuleTitle() {
        return ruleTitle;
    }

    public final long getVoucherMasterId() {
        return voucherMasterId;
    }

    /**
     * getId returns the same field as getVoucherMasterId.
     */
    public final long getId() {
        return voucherMasterId;
    }

    /**
     * getName is a second accessor for ruleTitle, the same value getRuleTitle returns.
     */
    public final String getName() {
        return ruleTitle;
    }

}
