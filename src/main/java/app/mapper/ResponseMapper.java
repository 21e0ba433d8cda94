/*
 * Maps server response objects into app model objects and wraps each result in a one-item Single.
 * apply dispatches on the runtime type of its input: a SaleResponse goes to applySale, and
 * anything else is treated as a list of ReceiptResponse. The class has no fields, so nothing
 * carries over between calls and one instance can be reused.
 */
package app.mapper;

import app.model.OrderType;
import app.model.Receipt;
import app.model.Sale;
import app.response.ReceiptResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;


import salesdata.SaleResponse;

/**
 * Converts each ReceiptResponse in the input list into a Receipt, keeping the input order.
 * Elements of any other type make the casts throw ClassCastException.
 * Converts a SaleResponse into a Sale, emitted as a single-item observable.
 */
public final class ResponseMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        // A null input fails this instanceof check, passes the List cast, and then throws
        // NullPointerException at list.size().
        if (obj instanceof SaleResponse) {
            return applySale(obj);
        }
        List list = (List) obj;
        ArrayList<Receipt> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // One default-constructed ReceiptItem per response item and one Payment per response
            // payment; only the counts carry over, since no item or payment fields are read.
            ArrayList<Receipt.ReceiptItem> items = new ArrayList<>();
            ArrayList<Receipt.Payment> payments = new ArrayList<>();
            for (int j = 0; j < ((ReceiptResponse) list.get(i)).getItems().size(); j++) {
                items.add(new Receipt.ReceiptItem());
            }
            for (int j = 0; j < ((ReceiptResponse) list.get(i)).getPayments().size(); j++) {
                payments.add(new Receipt.Payment());
            }
            long receiptNumber = ((ReceiptResponse) list.get(i)).getReceiptNumber();
            ((ReceiptResponse) list.get(i)).getClass();
            Date receiptDate = ((ReceiptResponse) list.get(i)).getReceiptDate();
            ((ReceiptResponse) list.get(i)).getClass();
            double tax = ((ReceiptResponse) list.get(i)).getTax();
            ((ReceiptResponse) list.get(i)).getClass();
            String storeName = ((ReceiptResponse) list.get(i)).getStoreName();
            String storeAddress = ((ReceiptResponse) list.get(i)).getStoreAddress();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            String reference = ((ReceiptResponse) list.get(i)).getReference();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            String orderTypeName = ((ReceiptResponse) list.get(i)).getOrderType();
            OrderType orderType;
            // Null is handled before the switch because switching on a null String throws
            // NullPointerException.
            if (orderTypeName == null) {
                orderType = OrderType.UNKNOWN;
            } else {
                // Matching ignores case but not spacing: "Take Away" becomes "TAKE AWAY" and maps
                // to TAKEAWAY, while "TAKEAWAY" or "Take-Away" fall to UNKNOWN.
                switch (orderTypeName.toUpperCase()) {
                    case "DINE IN":
                        orderType = OrderType.DINE_IN;
                        break;
                    case "RETAIL":
                        orderType = OrderType.RETAIL;
                        break;
                    case "RETURN":
                        orderType = OrderType.RETURN;
                        break;
                    case "FOOD TRUCK":
                        orderType = OrderType.FOOD_TRUCK;
                        break;
                    case "TAKE AWAY":
                        orderType = OrderType.TAKEAWAY;
                        break;
                    case "CATERING":
                        orderType = OrderType.CATERING;
                        break;
                    case "DRIVE THRU":
                        orderType = OrderType.DRIVE_THRU;
                        break;
                    case "DELIVERY":
                        orderType = OrderType.DELIVERY;
                        break;
                    default:
                        orderType = OrderType.UNKNOWN;
                        break;
                }
            }
            String status = ((ReceiptResponse) list.get(i)).getStatus();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            double total = ((ReceiptResponse) list.get(i)).getTotal();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            ((ReceiptResponse) list.get(i)).getClass();
            String remark = ((ReceiptResponse) list.get(i)).getRemark();
            String barcode = ((ReceiptResponse) list.get(i)).getBarcode();
            // Arguments are positional and several share a type, such as the Strings for store
            // name, address and reference, so a swapped order would still compile; keep them in
            // step with Receipt's constructor.
            arrayList.add(new Receipt(receiptNumber, receiptDate, items, tax, storeName, storeAddress, reference, orderType, status, payments, total, remark, barcode));
        }
        // An empty input list yields a Single of an empty list.
        return Single.just(arrayList);
    }

    private Object applySale(Object obj) {
        SaleResponse saleResponse = (SaleResponse) obj;

        List<Sale.SaleLine> saleLines = new ArrayList<>();
        // Lines are read by index, so sale lines keep the response order.
        for (int i = 0; i < saleResponse.getLines().size(); i++) {
            // A null line throws NullPointerException here, before any of its getters are called.
            Objects.requireNonNull(saleResponse.getLines().get(i));
            saleLines.add(new Sale.SaleLine(saleResponse.getLines().get(i).getProductName(),
                    saleResponse.getLines().get(i).getUnitPrice(),
                    saleResponse.getLines().get(i).getQuantity(),
                    saleResponse.getLines().get(i).getLineTotal()));
        }
        // A sale without a header throws NullPointerException here instead of being mapped.
        Objects.requireNonNull(saleResponse.getHeader());
        // Like the receipt constructor, these arguments are positional and many share a type, so
        // their order must match Sale's constructor exactly.
        return Single.just(new Sale(saleResponse.getSaleNumber(),
                saleResponse.getSaleDate(),
                saleLines,
                saleResponse.getSubtotal(),
                saleResponse.getCashierName(),
                saleResponse.getStoreName(),
                saleResponse.getStoreCode(),
                saleResponse.getDiscount(),
                saleResponse.getServiceCharge(),
                saleResponse.getTableName(),
                saleResponse.getNotes(),
                saleResponse.getTipAmount(),
                saleResponse.getTaxAmount(),
                saleResponse.getCustomerName(),
                saleResponse.getCustomerPhone(),
                saleResponse.getGrandTotal()));
    }
}
