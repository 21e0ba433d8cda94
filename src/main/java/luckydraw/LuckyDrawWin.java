package luckydraw;

/**
 * Only the voucher master has a getter; the other fields are never read in this class.
 */
public final class LuckyDrawWin {
    @ra.b_2("campaignId")
    private long campaignId;
    @ra.b_2("itemId")
    private long itemId;
    @ra.b_2("itemTokenType")
    private long tokenType;
    @ra.b_2("itemTokenValue")
    private long tokenValue;
    @ra.b_2("itemTokenTypeName")
    private String tokenTypeName;
    @ra.b_2("voucherMaster")
    private VoucherMaster voucherMaster;

    public final VoucherMaster getVoucherMaster() {
        return voucherMaster;
    }

}
