// Stands in for ua.privatbank.paylibliqpay.LiqPay (the LiqPay Android SDK, which no registry
// serves): sends the payment parameters, signed with the private key, to LiqPay's API
// (https://www.liqpay.ua/api/request) and hands the answer to the callback on the main thread.
package ua.privatbank.paylibliqpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONObject;

public final class LiqPay {

    private static final String API = "https://www.liqpay.ua/api/request";

    private LiqPay() {
    }

    public static void checkout(Context context, Map<String, String> params, String privateKey, LiqPayCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String data = Base64.encodeToString(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((privateKey + data + privateKey).getBytes(StandardCharsets.UTF_8));
                String form = "data=" + URLEncoder.encode(data, "UTF-8") + "&signature="
                        + URLEncoder.encode(Base64.encodeToString(sha1, Base64.NO_WRAP), "UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(API).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    main.post(() -> callBack.onResponceError(ErrorCode.REQUEST_FAILED));
                    return;
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                }
                String response = answer.toString("UTF-8");
                main.post(() -> callBack.onResponseSuccess(response));
            } catch (Exception e) {
                main.post(() -> callBack.onResponceError(ErrorCode.REQUEST_FAILED));
            }
        }).start();
    }
}
