/*
 * Fits ResponseMapper to the RxJava Function interface.
 */
package app.mapper;

import io.reactivex.rxjava3.functions.Function;

/**
 * The simplified history's mapper: each ReceiptResponse of the list becomes a Receipt, as
 * ResponseMapper converts a list.
 */
public final class SimplifiedHistoryMapper implements Function {
    @Override
    public Object apply(Object obj) {
        // Each call creates a fresh ResponseMapper and hands it the input unchanged.
        return new ResponseMapper().apply(obj);
    }
}
