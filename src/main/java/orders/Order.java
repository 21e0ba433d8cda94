package orders;

import app.format.DateUtils;
import app.loyalty2.LoyaltyCard;
import json.JsonField;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * An order as read from JSON; each field takes the value of its JsonField key, which often differs
 * from the field name.
 */
public final class Order {

    @JsonField("orderStatus")
    private String orderStatus;
    @JsonField("trackingNumber")
    private String trackingNumber;
    /**
     * The JSON key "id" fills orderId, just as OrderItem maps "id" to productId.
     */
    @JsonField("id")
    private long orderId;
    @JsonField("cartId")
    private long cartId;
    @JsonField("salesDate")
    private String salesDate;
    @JsonField("productList")
    private List<OrderItem> productList;
    @JsonField("grandTotal")
    private double grandTotal;
    @JsonField("pendingPayment")
    private double pendingPayment;
    @JsonField("status")
    private String status;
    @JsonField("paymentStatus")
    private String paymentStatus;
    @JsonField("shippingAddress")
    private Address shippingAddress;
    @JsonField("shippingStatus")
    private String shippingStatus;
    /**
     * An int, unlike the double quantity on each OrderItem.
     */
    @JsonField("quantity")
    private int quantity;
    @JsonField("gstTaxAmount")
    private double gstTaxAmount;
    @JsonField("rounding")
    private double rounding;
    /**
     * The JSON key "xCard" fills this field.
     */
    @JsonField("xCard")
    private LoyaltyCard card;
    @JsonField("paymentProof")
    private List<Object> paymentProof;
    /**
     * The JSON key "digitalCopyHttpsURL" fills digitalCopyUrl.
     */
    @JsonField("digitalCopyHttpsURL")
    private String digitalCopyUrl;
    @JsonField("salesLocation")
    private String salesLocation;
    @JsonField("salesPerson")
    private String salesPerson;
    @JsonField("salesType")
    private String salesType;
    @JsonField("thirdPartySalesToken")
    private String thirdPartySalesToken;
    @JsonField("totalPointAdjustment")
    private double totalPointAdjustment;

    // Parsed from salesDate on first access; stays null if it can't be parsed.
    public transient Date parsedSalesDate;

    /**
     * Null marks both "not yet parsed" and "failed", so an unparseable or missing salesDate is
     * parsed again on every call.
     */
    public Date getParsedSalesDate() {
        if (parsedSalesDate == null) {
            try {
                parsedSalesDate = DateUtils.parseIso8601(salesDate);
            } catch (IllegalArgumentException | ParseException e) {
                // The error is swallowed; callers must handle a null date.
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
