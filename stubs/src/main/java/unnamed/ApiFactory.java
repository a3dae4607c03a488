// Stand-in for the Velvetec eCom SDK class ApiFactory: the Retrofit client of the gateway. Calls marked Api.Method get their
// body wrapped as JSON-RPC here (WrapRequestConverterFactory wraps JsonRpcMethod calls); answers are
// unwrapped by JsonResponseInterceptor. The gateway address is not in the first commit; this is a stand-in host.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory<T> {
    public static String baseUrl = "https://ecom.velvetec.example/api/";

    public T createService(Class<T> service) {
        Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(wrap(chain.request())))
                .addInterceptor(new JsonResponseInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new WrapRequestConverterFactory(GsonConverterFactory.create(gson), gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static Request wrap(Request request) throws java.io.IOException {
        Invocation invocation = request.tag(Invocation.class);
        Api.Method method = invocation == null ? null : invocation.method().getAnnotation(Api.Method.class);
        if (method == null || request.body() == null) {
            return request;
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        JsonObject params = new JsonObject();
        params.add("data", JsonParser.parseString(buffer.readUtf8()));
        JsonObject rpc = new JsonObject();
        rpc.addProperty("method", method.value());
        rpc.add("params", params);
        rpc.addProperty("id", 1);
        return request.newBuilder()
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), rpc.toString()))
                .build();
    }
}
