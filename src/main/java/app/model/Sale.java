/*
 * Holds one sale's header, money amounts, customer details and lines in public mutable fields
 * filled by one constructor. Nothing is computed or checked here. Whoever builds the object must
 * keep grandTotal consistent with subtotal, discount, service charge, tip and tax.
 */
package app.model;

import java.util.Date;
import java.util.List;

public final class Sale {

    public long saleNumber;
    public Date saleDate;
    public List<SaleLine> lines;
    public double subtotal;

    public String cashierName;
    public String storeName;
    public String storeCode;

    public double discount;
    public double serviceCharge;

    public String tableName;

    public String notes;

    public double tipAmount;
    public double taxAmount;

    public String customerName;
    public String customerPhone;
    public double grandTotal;

    /**
     * The date and the lines list are kept by reference, not copied.
     */
    public Sale(long saleNumber, Date saleDate, List<SaleLine> lines, double subtotal, String cashierName, String storeName, String storeCode, double discount, double serviceCharge, String tableName, String notes, double tipAmount, double taxAmount, String customerName, String customerPhone, double grandTotal) {
        this.saleNumber = saleNumber;
        this.saleDate = saleDate;
        this.lines = lines;
        this.subtotal = subtotal;
        this.cashierName = cashierName;
        this.storeName = storeName;
        this.storeCode = storeCode;
        this.discount = discount;
        this.serviceCharge = serviceCharge;
        this.tableName = tableName;
        this.notes = notes;
        this.tipAmount = tipAmount;
        this.taxAmount = taxAmount;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.grandTotal = grandTotal;

    }

    /**
     * One sold product; quantity is a double, so fractional amounts fit.
     */
    public static final class SaleLine {
        public String productName;
        public double unitPrice;
        public double quantity;
        public double lineTotal;

        /**
         * lineTotal is taken as given: a unitPrice of 2.5 and a quantity of 3 do not force it to
         * 7.5.
         */
        public SaleLine(String productName, double unitPrice, double quantity, double lineTotal) {
            this.productName = productName;
            this.unitPrice = unitPrice;
            this.quantity = quantity;
            this.lineTotal = lineTotal;
        }
    }
}
