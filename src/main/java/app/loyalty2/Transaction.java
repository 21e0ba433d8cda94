/*
 * Gson model of one card transaction with its product lines and point adjustments. The timestamp
 * is parsed lazily from transactionDateTime into a transient cache. getTransactionType never
 * returns null; it falls back to UNKNOWN.
 */
package app.loyalty2;

import app.format.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public final class Transaction {
    @SerializedName(value="affiliateType")
    private AffiliateType affiliateType;
    @SerializedName(value="isAmountPresent")
    private boolean amountPresent;
    @SerializedName(value="clientId")
    private String clientId;
    @SerializedName(value="cardNumber")
    private String cardNumber;
    @SerializedName(value="creditType")
    private String creditType;
    @SerializedName(value="expiryDate")
    private String expiryDate;
    @SerializedName(value="grandTotal")
    private double grandTotal;
    @SerializedName(value="outletName")
    private String outletName;
    /**
     * Cache for getParsedDateTime, skipped by Gson because it is transient, and null until a parse
     * succeeds.
     */
    public transient Date parsedDateTime;
    @SerializedName(value="pointAdjustment")
    private List<PointAdjustment> pointAdjustments;
    @SerializedName(value="productList")
    private List<Product> products;
    @SerializedName(value="referenceId")
    private String referenceId;
    @SerializedName(value="referenceNumber")
    private String referenceNumber;
    @SerializedName(value="remark")
    private String remark;
    /**
     * The raw strings under the underscore keys are kept apart from the typed affiliateType and
     * transactionType fields.
     */
    @SerializedName(value="_affiliateType")
    private String rawAffiliateType;
    @SerializedName(value="_transactionType")
    private String rawTransactionType;
    @SerializedName(value="salesStatus")
    private String salesStatus;
    @SerializedName(value="totalQuantity")
    private double totalQuantity;
    @SerializedName(value="transactionAmount")
    private double transactionAmount;
    @SerializedName(value="transactionDate")
    private String transactionDate;
    @SerializedName(value="transactionDateTime")
    private String transactionDateTime;
    @SerializedName(value="id")
    private String transactionId;
    @SerializedName(value="transactionType")
    private TransactionType transactionType;

    /**
     * Parses transactionDateTime, not transactionDate, on the first call and caches it. On
     * ParseException or IllegalArgumentException it returns null and leaves the cache empty, so
     * each later call tries again.
     */
    public Date getParsedDateTime() {
        if (this.parsedDateTime == null) {
            try {
                this.parsedDateTime = DateUtils.parseIso8601(this.transactionDateTime);
            } catch (IllegalArgumentException | ParseException e) {
                this.parsedDateTime = null;
            }
        }
        return this.parsedDateTime;
    }

    /**
     * A null type is replaced by UNKNOWN, so callers can switch on the result without a null
     * check. The field is null when the key is missing or when the value matches no constant under
     * Gson's enum handling.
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

    /**
     * Returns the deserialized list itself, or null when the JSON had no pointAdjustment key.
     */
    public List<PointAdjustment> getPointAdjustments() {
        return this.pointAdjustments;
    }

    /**
     * Returns the deserialized list itself, or null when the JSON had no productList key.
     */
    public List<Product> getProducts() {
        return this.products;
    }

    public double getTotalQuantity() {
        return this.totalQuantity;
    }

    public double getTransactionAmount() {
        return this.transactionAmount;
    }

    public static enum AffiliateType {
        @SerializedName(value="UNKNOWN")
        UNKNOWN,
        @SerializedName(value="OTHER")
        OTHER,
        @SerializedName(value="CREDIT")
        CREDIT;
    }

    /**
     * UNKNOWN also serves as the fallback returned by getTransactionType.
     */
    public static enum TransactionType {
        @SerializedName(value="UNKNOWN")
        UNKNOWN,
        @SerializedName(value="PURCHASE")
        PURCHASE,
        @SerializedName(value="CREDIT")
        CREDIT,
        @SerializedName(value="DEDUCT")
        DEDUCT,
        @SerializedName(value="RELOAD")
        RELOAD;
    }

}
