package app.loyalty2;

import app.format.DateUtils;
import app.json.JsonField;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Transaction record filled from JSON. Several fields, such as the raw strings and reference ids,
 * have no getter.
 */
public final class Transaction {
    @JsonField(value="affiliateType")
    private AffiliateType affiliateType;
    @JsonField(value="isAmountPresent")
    private boolean amountPresent;
    @JsonField(value="clientId")
    private String clientId;
    @JsonField(value="cardNumber")
    private String cardNumber;
    @JsonField(value="creditType")
    private String creditType;
    @JsonField(value="expiryDate")
    private String expiryDate;
    @JsonField(value="grandTotal")
    private double grandTotal;
    @JsonField(value="outletName")
    private String outletName;
    /**
     * Parse cache for transactionDateTime. Null means either not yet parsed or parsing failed, so
     * a failed parse is retried on every call.
     */
    public transient Date parsedDateTime;
    @JsonField(value="pointAdjustment")
    private List<PointAdjustment> pointAdjustments;
    @JsonField(value="productList")
    private List<Product> products;
    @JsonField(value="referenceId")
    private String referenceId;
    @JsonField(value="referenceNumber")
    private String referenceNumber;
    @JsonField(value="remark")
    private String remark;
    /**
     * Kept alongside the typed affiliateType under its own JSON key "_affiliateType".
     */
    @JsonField(value="_affiliateType")
    private String rawAffiliateType;
    @JsonField(value="_transactionType")
    private String rawTransactionType;
    @JsonField(value="salesStatus")
    private String salesStatus;
    @JsonField(value="totalQuantity")
    private double totalQuantity;
    @JsonField(value="transactionAmount")
    private double transactionAmount;
    @JsonField(value="transactionDate")
    private String transactionDate;
    @JsonField(value="transactionDateTime")
    private String transactionDateTime;
    @JsonField(value="id")
    private String transactionId;
    @JsonField(value="transactionType")
    private TransactionType transactionType;

    /**
     * Parses transactionDateTime on first use and caches it. Returns null whenever DateUtils.parse
     * throws one of the caught exceptions.
     */
    public Date getParsedDateTime() {
        if (this.parsedDateTime == null) {
            try {
                this.parsedDateTime = DateUtils.parse(this.transactionDateTime);
            } catch (IllegalArgumentException | ParseException e) {
                this.parsedDateTime = null;
            }
        }
        return this.parsedDateTime;
    }

    /**
     * Never returns null. An absent type reads as UNKNOWN.
     */
    public TransactionType getTransactionType() {
        TransactionType transactionType;
        TransactionType transactionType2 = transactionType = this.transactionType;
        if (transactionType == null) {
            transactionType2 = TransactionType.UNKNOWN;
        }
        return transactionType2;
    }

    public String getCreditType() {
        return this.creditType;
    }

    public double getGrandTotal() {
        return this.grandTotal;
    }

    public String getOutletName() {
        return this.outletName;
    }

    public List<PointAdjustment> getPointAdjustments() {
        return this.pointAdjustments;
    }

    public List<Product> getProducts() {
        return this.products;
    }

    public double getTotalQuantity() {
        return this.totalQuantity;
    }

    public double getTransactionAmount() {
        return this.transactionAmount;
    }

    /**
     * Each annotation holds the JSON text for its constant.
     */
    public static enum AffiliateType {
        @JsonField(value="UNKNOWN")
        UNKNOWN,
        @JsonField(value="OTHER")
        OTHER,
        @JsonField(value="CREDIT")
        CREDIT;
    }

    /**
     * UNKNOWN also stands in for a missing type in getTransactionType.
     */
    public static enum TransactionType {
        @JsonField(value="UNKNOWN")
        UNKNOWN,
        @JsonField(value="PURCHASE")
        PURCHASE,
        @JsonField(value="CREDIT")
        CREDIT,
        @JsonField(value="DEDUCT")
        DEDUCT,
        @JsonField(value="RELOAD")
        RELOAD;
    }

}
