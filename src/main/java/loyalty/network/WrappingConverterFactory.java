/*
 * For each response type, the next converter Retrofit would pick after this factory is wrapped in
 * a WrappedBodyConverter, so matching response bodies pass through that wrapper first.
 */
package loyalty.network;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;
import wrapping.WrappedBodyConverter;

public final class WrappingConverterFactory extends Converter.Factory {
  @Override
  public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotationList, final Retrofit retrofit) {
    return new WrappedBodyConverter(retrofit.nextResponseBodyConverter(this, type, annotationList), 13);
  }
}
