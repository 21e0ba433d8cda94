/*
 * Holds one receipt's data in public mutable fields, set by a single constructor that makes no
 * checks. The nested ReceiptItem and Payment types declare no members, so the item and payment
 * lists hold instances that carry no data.
 */
package app.model;

import java.util.Date;
import java.util.List;

public final class Receipt {
    public long receiptNumber;
    public Date receiptDate;
    public List<ReceiptItem> items;
    public double tax;
    public String storeName;
    public String storeAddress;
    public String storePhone;
    public OrderType orderType;
    public String cashier;
    public List<Payment> payments;
    public double total;
    public String currency;
    public String barcode;

    /**
     * The date and both lists are stored as given, not copied, so later changes by the caller show
     * through. The total is not derived from the items or the tax.
     */
    public Receipt(long receiptNumber, Date receiptDate, List<ReceiptItem> items, double tax, String storeName, String storeAddress, String storePhone, OrderType orderType, String cashier, List<Payment> payments, double total, String currency, String barcode) {
        this.receiptNumber = receiptNumber;
        this.receiptDate = receiptDate;
        this.items = items;
        this.tax = tax;
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.storePhone = storePhone;
        this.orderType = orderType;
        this.cashier = cashier;
        this.payments = payments;
        this.total = total;
        this.currency = currency;
        this.barcode = barcode;
    }

    public static final class ReceiptItem {
    }

    public static final class Payment {
    }
}
