/*
 * Retrofit converter factory that wraps request bodies in a JSON-RPC envelope when the service
 * method carries JsonRpcMethod with a non-empty name, and otherwise delegates to the plain Gson
 * factory. Response bodies are always handed to the Gson factory, so nothing is unwrapped here.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WrapRequestConverterFactory extends Converter.Factory {

    public final Gson gson;
    public final GsonConverterFactory gsonFactory;

    public WrapRequestConverterFactory(GsonConverterFactory gf, Gson gson) {
        this.gsonFactory = gf;
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        String method = null;
        // The first JsonRpcMethod annotation found supplies the RPC method name.
        for (Annotation a : methodAnnotations) {
            Class<? extends Annotation> c = a.annotationType();
            if (JsonRpcMethod.class == c) {
                method = ((JsonRpcMethod) a).value();
                break;
            }
        }

        // An annotation that keeps the empty default value is treated like having no annotation.
        if (!TextUtils.isEmpty(method)) {
            // The adapter is resolved when Retrofit asks for the converter, not on each request.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new RpcRequestConverter<>(gson, adapter, method);
        }

        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    /**
     * Runtime retention is needed so the annotation appears in the methodAnnotations that Retrofit
     * passes in.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface JsonRpcMethod {
        String value() default "";
    }

    // Wraps the serialized body as {"method": ..., "params": {"data": ...}, "id": 1}
    public class RpcRequestConverter<F> implements Converter<F, RequestBody> {

        public final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public final Charset UTF_8 = Charset.forName("UTF-8");
        public final TypeAdapter<F> typeAdapter;
        public final Gson gson;
        public final String method;

        public RpcRequestConverter(Gson gson, TypeAdapter<F> adapter, String method) {
            this.gson = gson;
            this.typeAdapter = adapter;
            this.method = method;
        }

        @Override
        public RequestBody convert(F value) throws IOException {

            // The value is serialised with the method's adapter into an in-memory buffer as UTF-8.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            typeAdapter.write(jsonWriter, value);
            // Closing flushes the writer into the buffer; without it readUtf8 could return
            // incomplete text.
            jsonWriter.close();

            String content = buffer.readUtf8();

            // Parsing fails if the value does not serialise to a JSON object, for example a list
            // or a string. In that case "data" is left out and params becomes an empty object.
            JSONObject res = null;
            try {
                res = new JSONObject(content);
            } catch (JSONException e) {
                Log.e("WrapReqConverterFactory", "Json error: " + e.toString());
            }

            JSONObject wrapper;
            try {
                wrapper = new JSONObject();
                if (res != null) {
                    wrapper.put("data", res);
                }

                // For example, a value {"a":1} with method "pay" gives an object containing method
                // "pay", params {"data":{"a":1}} and id 1.
                JSONObject rpc = new JSONObject();
                rpc.put("method", method);
                rpc.put("params", wrapper);
                rpc.put("id", 1);

                content = rpc.toString();
            } catch (JSONException e) {
                Log.e("WrapReqConverterFactory", e.toString());
            }
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }
}
