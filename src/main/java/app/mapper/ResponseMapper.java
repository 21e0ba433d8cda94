package app.mapper;

import app.model.Sale;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.Single;

import salesdata.SaleResponse;

/**
 * Converts a SaleResponse into a Sale, emitted as a single-item observable.
 */
public final class ResponseMapper implements Function {
    @Override public Object apply(Object obj) {
        SaleResponse saleResponse = (SaleResponse) obj;

        List<Sale.SaleLine> saleLines = new ArrayList<>();
        for (int i = 0; i < saleResponse.getLines().size(); i++) {
            // One null line aborts the whole mapping with NullPointerException; null lines are not
            // skipped.
            Objects.requireNonNull(saleResponse.getLines().get(i));
            saleLines.add(new Sale.SaleLine(saleResponse.getLines().get(i).getProductName(),
                    saleResponse.getLines().get(i).getUnitPrice(),
                    saleResponse.getLines().get(i).getQuantity(),
                    saleResponse.getLines().get(i).getLineTotal()));
        }
        // A missing header throws NullPointerException before the Sale is built.
        Objects.requireNonNull(saleResponse.getHeader());
        // Arguments are positional; keep this order in step with the Sale constructor.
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
