package com.galmevio.shifu.data.net.api.fastoperator.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Provides a custom {@link Converter} implementation that is used for the type parameter T.  The
 * raw response is first converted into a {@link String} then cleaned up into well-formed XML
 * before the simplexml converter processes the response.
 */
public class FastOperatorConverter<T> implements Converter<ResponseBody, T> {
	private final Annotation[] annotations;
	private final Type type;
	private final Retrofit retrofit;

	/**
	 * The type and annotations are passed on unchanged to the SimpleXML converter built in
	 * convert.
	 */
	FastOperatorConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		this.annotations = annotations;
		this.type = type;
		this.retrofit = retrofit;
	}

	/**
	 * The service returns the payload as escaped text inside a string wrapper, so it is unescaped
	 * and unwrapped before parsing.
	 */
	@Override public T convert(ResponseBody value) throws IOException {
		// Order matters: the entities are turned back into brackets first, so the wrapper tags
		// removed next are matched as real tags.
		String body = value.string()
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
				.replace("<string xmlns=\"www.fast-operator.ru\">", "")
				.replace("</string>", "")
				.trim();

		// A fresh body with the same content type is built because the original body has already
		// been read by string().
		return (T) SimpleXmlConverterFactory.create()
				.responseBodyConverter(type, annotations, retrofit)
				.convert(ResponseBody.create(value.contentType(), body));
	}
}
