package luckydraw;

/**
 * Only the voucher master has a getter; the other fields are never read in this class.
 */
public final class LuckyDrawItem {
    @ra.b_2("id")
    private long luckyDrawItemId;
    @ra.b_2("campaignId")
    private long campaignId;
    @ra.b_2("tokenType")
    private long tokenType;
    @ra.b_2("tokenValue")
    private long tokenValue;
    @ra.b_2("voucherMasterId")
    private long voucherMasterId;
    @ra.b_2("voucherMaster")
    private VoucherMaster voucherMaster;

    public final VoucherMaster getVoucherMaster() {
        return voucherMaster;
    }

}
