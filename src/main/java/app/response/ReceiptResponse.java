/*
 * Gson model of one simplified-history order, read through getters. Some getters return a value in
 * place of a null field: the two lists become empty lists and the two store strings become "". The
 * other fields are returned as they are, so reference, orderType, status, remark and barcode may
 * be null.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One order of GET sales/SimplifiedHistory, as ResponseMapper turns it into a Receipt. The JSON
 * names follow what the history row shows from each Receipt field: the currency before the amount
 * (status, tax), the outlet as location (reference), the points earned (total), the sales status
 * or payment status (storeName, storeAddress). The simplified order has no item list, so items
 * stays empty.
 */
public final class ReceiptResponse {

    /**
     * Read from the order's id.
     */
    @SerializedName("id")
    private long receiptNumber;

    @SerializedName("salesDate")
    private Date receiptDate;

    /**
     * The initial empty list stays when the key is absent. getItems still guards against a null
     * set in its place.
     */
    @SerializedName("productList")
    private List<Object> items = new ArrayList<>();

    @SerializedName("paymentProof")
    private List<Object> payments = new ArrayList<>();

    /**
     * The double fields are primitive, so an absent value reads 0.
     */
    @SerializedName("grandTotal")
    private double tax;

    @SerializedName("status")
    private String storeName;

    @SerializedName("paymentStatus")
    private String storeAddress;

    @SerializedName("salesLocation")
    private String reference;

    @SerializedName("salesType")
    private String orderType;

    @SerializedName("currency")
    private String status;

    @SerializedName("totalPointAdjustment")
    private double total;

    @SerializedName("cartId")
    private String remark;

    @SerializedName("thirdPartySalesToken")
    private String barcode;

    public long getReceiptNumber() {
        return receiptNumber;
    }

    public Date getReceiptDate() {
        return receiptDate;
    }

    public List<Object> getItems() {
        // A new list is returned when the field is null, so callers never receive null. Items
        // added to that list are not kept.
        return items == null ? new ArrayList<>() : items;
    }

    public List<Object> getPayments() {
        return payments == null ? new ArrayList<>() : payments;
    }

    public double getTax() {
        return tax;
    }

    public String getStoreName() {
        // Returns "" in place of null, so the row can set it as text directly.
        return storeName == null ? "" : storeName;
    }

    public String getStoreAddress() {
        return storeAddress == null ? "" : storeAddress;
    }

    public String getReference() {
        return reference;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getStatus() {
        return status;
    }

    public double getTotal() {
        return total;
    }

    public String getRemark() {
        return remark;
    }

    public String getBarcode() {
        return barcode;
    }
}
