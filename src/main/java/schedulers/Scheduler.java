/*
 * A raw, untyped Function that creates a new ErrorMapper on every call and returns its result, so
 * no state is carried from one failure to the next.
 */
package schedulers;

import app.mapper.ErrorMapper;

import io.reactivex.rxjava3.functions.Function;

/**
 * The simplified history's error stage, not a thread scheduler: getSimplifiedHistory gives it to
 * the second stage where getTransactionHistory gives an ErrorMapper. It parses the failure as
 * ErrorMapper does, so the history list can tell a sign-in error (401) from others.
 */
public final class Scheduler implements Function {
    @Override
    public Object apply(Object obj) throws Throwable {
        return new ErrorMapper().apply(obj);
    }
}
