/*
 * Retrofit converter factory that gives each response type a new FastOperatorConverter, which
 * unescapes the body, strips its XML declaration and string wrapper, and then hands the result to
 * the Simple XML converter.
 */
package com.galmevio.shifu.data.net.api.fastoperator.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastOperatorConverterFactory extends Converter.Factory {
	public static FastOperatorConverterFactory create() {
		return new FastOperatorConverterFactory();
	}

	@Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
	                                                                  Annotation[] annotations,
	                                                                  Retrofit retrofit) {
		// Only response bodies are customised; request bodies are left to other factories.
		return new FastOperatorConverter<>(type, annotations, retrofit);
	}
}
