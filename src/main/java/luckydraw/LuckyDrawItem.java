/*
 * Gson model of one lucky draw item, linked to its campaign and carrying a token type and value
 * plus an embedded VoucherMaster. Only the voucher has a getter.
 */
package luckydraw;

import com.google.gson.annotations.SerializedName;

public final class LuckyDrawItem {
    @SerializedName("id")
    private long luckyDrawItemId;
    @SerializedName("campaignId")
    private long campaignId;
    @SerializedName("tokenType")
    private long tokenType;
    @SerializedName("tokenValue")
    private long tokenValue;
    @SerializedName("voucherMasterId")
    private long voucherMasterId;
    @SerializedName("voucherMaster")
    private VoucherMaster voucherMaster;

    public final VoucherMaster getVoucherMaster() {
        return voucherMaster;
    }

}
