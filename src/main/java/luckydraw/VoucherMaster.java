package luckydraw;

public final class VoucherMaster {

    @ra.b_2("voucherMasterId")
    private long voucherMasterId;
    /**
     * The annotation key and the field name are spelled differently; keep the key as it stands.
     */
    @ra.b_2("ternAndCondition")
    private String termAndCondition;
    @ra.b_2("ruleTitle")
    private String ruleTitle;
    @ra.b_2("ruleDescription")
    private String ruleDescription;
    @ra.b_2("rewardCode")
    private String rewardCode;

    public final String getRuleTitle() {
        return ruleTitle;
    }

    public final long getVoucherMasterId() {
        return voucherMasterId;
    }

}
