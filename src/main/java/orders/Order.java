/*
 * Represents an order read by Gson, with each field bound to the JSON key in its @SerializedName
 * annotation. Getters return stored values as they are, except getParsedSalesDate, which parses
 * salesDate on demand and caches the resulting Date. That cache is transient, so Gson neither
 * fills it from JSON nor writes it out. Monetary amounts are plain doubles and the line items are
 * OrderItem objects.
 */
package orders;

import app.format.DateUtils;
import app.loyalty2.LoyaltyCard;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public final class Order {

    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("trackingNumber")
    private String trackingNumber;
    @SerializedName("id")
    private long orderId;
    @SerializedName("cartId")
    private long cartId;
    @SerializedName("salesDate")
    private String salesDate;
    @SerializedName("productList")
    private List<OrderItem> productList;
    @SerializedName("grandTotal")
    private double grandTotal;
    @SerializedName("pendingPayment")
    private double pendingPayment;
    @SerializedName("status")
    private String status;
    @SerializedName("paymentStatus")
    private String paymentStatus;
    @SerializedName("shippingAddress")
    private Address shippingAddress;
    @SerializedName("shippingStatus")
    private String shippingStatus;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("gstTaxAmount")
    private double gstTaxAmount;
    @SerializedName("rounding")
    private double rounding;
    /**
     * The JSON key xCard lands in a field named card.
     */
    @SerializedName("xCard")
    private LoyaltyCard card;
    @SerializedName("paymentProof")
    private List<Object> paymentProof;
    /**
     * The JSON key digitalCopyHttpsURL lands in digitalCopyUrl.
     */
    @SerializedName("digitalCopyHttpsURL")
    private String digitalCopyUrl;
    @SerializedName("salesLocation")
    private String salesLocation;
    @SerializedName("salesPerson")
    private String salesPerson;
    @SerializedName("salesType")
    private String salesType;
    @SerializedName("thirdPartySalesToken")
    private String thirdPartySalesToken;
    @SerializedName("totalPointAdjustment")
    private double totalPointAdjustment;

    // Parsed from salesDate on first access; stays null if it can't be parsed.
    public transient Date parsedSalesDate;

    public Date getParsedSalesDate() {
        // Only a non-null result is cached; after a failed parse the field stays null and every
        // later call parses again.
        if (parsedSalesDate == null) {
            try {
                parsedSalesDate = DateUtils.parseIso8601(salesDate);
            } catch (IllegalArgumentException | ParseException e) {
                parsedSalesDate = null;
            }
        }
        return parsedSalesDate;
    }

    public String getDigitalCopyUrl() {
        return digitalCopyUrl;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getGstTaxAmount() {
        return gstTaxAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public List<OrderItem> getProductList() {
        return productList;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getRounding() {
        return rounding;
    }

    public String getSalesLocation() {
        return salesLocation;
    }

    public String getStatus() {
        return status;
    }

    public double getTotalPointAdjustment() {
        return totalPointAdjustment;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }
}
