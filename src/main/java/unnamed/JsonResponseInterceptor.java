/*
 * Rewrites every HTTP response as it returns, so the code after it sees only the payload and can
 * branch on the status code instead of on the envelope.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Unwraps the JSON-RPC envelope: "result" becomes the body with code 200, "error" with code 400.
public class JsonResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response res = chain.proceed(request);
        ResponseBody body = res.body();
        String content = "";
        // Starts at 400, so a parse failure or a missing result leaves the reply treated as an
        // error with an empty body. For example, a reply without "result" makes get return null,
        // toString throws, and the catch keeps code 400 and content "".
        int code = 400;
        if (body != null) {
            try {
                Gson gson = new Gson();
                // Reading body.string() consumes the original body, so a new body has to be built
                // below.
                JsonObject jo = gson.fromJson(body.string(), JsonObject.class);

                JsonElement error = jo.getAsJsonObject().get("error");
                if (error == null) {
                    content = jo.get("result").toString();
                    code = 200;
                } else {
                    content = error.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // newBuilder copies the other response fields; the new body keeps the original content
        // type.
        return res.newBuilder()
                .body(body != null ? ResponseBody.create(body.contentType(), content) : null)
                .code(code)
                .build();
    }
}
