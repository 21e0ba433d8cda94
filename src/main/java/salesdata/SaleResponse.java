/*
 * A Gson target for one sale. Gson fills the private fields from the JSON keys named in the
 * annotations, not from the field names, and the rest of the app reads them only through getters.
 * A key missing from the reply leaves a number at 0.0 and an object at null, except productList,
 * which starts as an empty list. Line holds each product row in the same way.
 */
package salesdata;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One order of GET sales/transactionHistory/{salesId}, as ResponseMapper turns it into a Sale. The
 * JSON names follow what the detail screens show from each Sale field: outlet (storeCode), payment
 * status (cashierName), order status (storeName), order number (customerName), external receipt
 * number (customerPhone), currency (notes), grand total (subtotal), subtotal (tipAmount), tax
 * (discount), rounding (serviceCharge), delivery charges (grandTotal), points earned (taxAmount)
 * and the e-receipt address (tableName). The header is the member's card sent with the order.
 */
public final class SaleResponse {

    @SerializedName("id")
    private long saleNumber;

    @SerializedName("salesDate")
    private Date saleDate;

    /**
     * Starts empty so that a reply without productList still yields a list. An explicit JSON null
     * overwrites it with null, and getLines covers that case.
     */
    @SerializedName("productList")
    private List<Line> lines = new ArrayList<>();

    /**
     * Read from the JSON grandTotal. A missing key reads as 0.0, which cannot be told apart from a
     * real zero; the other double fields behave the same.
     */
    @SerializedName("grandTotal")
    private double subtotal;

    @SerializedName("paymentStatus")
    private String cashierName;

    @SerializedName("orderStatus")
    private String storeName;

    @SerializedName("salesLocation")
    private String storeCode;

    @SerializedName("gstTaxAmount")
    private double discount;

    @SerializedName("rounding")
    private double serviceCharge;

    @SerializedName("digitalCopyHttpsURL")
    private String tableName;

    @SerializedName("currency")
    private String notes;

    @SerializedName("subTotal")
    private double tipAmount;

    @SerializedName("totalPointAdjustment")
    private double taxAmount;

    @SerializedName("cartId")
    private String customerName;

    @SerializedName("thirdPartySalesToken")
    private String customerPhone;

    @SerializedName("deliveryCharges")
    private double grandTotal;

    /**
     * Kept as a raw JsonObject rather than mapped to a class, so callers pick out its fields
     * themselves. It is null when the key is absent.
     */
    @SerializedName("xCard")
    private JsonObject header;

    public long getSaleNumber() {
        return saleNumber;
    }

    public Date getSaleDate() {
        return saleDate;
    }

    public List<Line> getLines() {
        // Never null. A null field yields a new empty list on each call, so anything added to that
        // list is not kept. Otherwise the live list is returned.
        return lines == null ? new ArrayList<>() : lines;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public String getCashierName() {
        // Returns blank instead of null, as getStoreName also does, so the text can go straight
        // onto a label. The other String getters can return null.
        return cashierName == null ? "" : cashierName;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public double getDiscount() {
        return discount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public String getTableName() {
        return tableName;
    }

    public String getNotes() {
        return notes;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public JsonObject getHeader() {
        return header;
    }

    /** One product line of the order. */
    public static final class Line {

        /**
         * Filled by key like the outer fields. Quantity is a double, so fractional amounts parse,
         * and a missing number reads as 0.0.
         */
        @SerializedName("productName")
        private String productName;

        @SerializedName("salesPrice")
        private double unitPrice;

        @SerializedName("quantity")
        private double quantity;

        @SerializedName("subTotalPrice")
        private double lineTotal;

        public String getProductName() {
            return productName;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getLineTotal() {
            return lineTotal;
        }
    }
}
