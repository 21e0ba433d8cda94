/*
 * Gson type token for ErrorBody, used when parsing failed validation responses.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import app.network.ErrorBody;

final class RetryErrorTypeToken extends com.google.gson.reflect.TypeToken<ErrorBody> {
    public RetryErrorTypeToken() {
    }
}
