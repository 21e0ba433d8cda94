/*
 * Gson model of a lucky draw result whose token fields are read from the JSON keys that begin with
 * itemToken. Only the embedded VoucherMaster is exposed through a getter.
 */
package luckydraw;

import com.google.gson.annotations.SerializedName;

public final class LuckyDrawWin {
    @SerializedName("campaignId")
    private long campaignId;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("itemTokenType")
    private long tokenType;
    @SerializedName("itemTokenValue")
    private long tokenValue;
    @SerializedName("itemTokenTypeName")
    private String tokenTypeName;
    @SerializedName("voucherMaster")
    private VoucherMaster voucherMaster;

    public final VoucherMaster getVoucherMaster() {
        return voucherMaster;
    }

}
