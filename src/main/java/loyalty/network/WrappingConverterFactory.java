package loyalty.network;

import http.HttpBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rest.ResponseConverter;
import rest.RestClient;
import wrapping.WrappedBodyConverter;

public final class WrappingConverterFactory extends ResponseConverter.Factory {
  @Override
  public final ResponseConverter<HttpBody, ?> responseBodyConverter(final Type type, final Annotation[] annotationList, final RestClient retrofit) {
    // Wraps whichever converter comes after this factory; 13 is passed unchanged to
    // WrappedBodyConverter.
    return new WrappedBodyConverter(retrofit.nextResponseBodyConverter(this, type, annotationList), 13);
  }
}
