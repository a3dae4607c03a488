/*
 * Sends a notification-only FCM message with the given body to the topic named after a phone
 * number. It posts to the legacy HTTP endpoint with the server key from Constants. sendMessage
 * builds the JSON inside an AsyncTask, and postToFCM makes the blocking POST on its background
 * thread. onPostExecute then reads the "success" and "failure" counts on the main thread. Failures
 * at any step are printed and otherwise ignored.
 */
package com.galmevio.shifu.notification.pushToTopic;

import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPushTopic {

    /**
     * One client per instance, reused across calls so connections can be pooled.
     */
    private OkHttpClient mClient = new OkHttpClient();

    public void sendMessage(final String body, final String phone) {
        JSONArray jsonTokens = new JSONArray();
        String token = FirebaseInstanceId.getInstance().getToken();
        jsonTokens.put(token);
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("body", body);
                    json.put("notification", dataJson);
                    // The phone is used exactly as passed. Callers must give it in the same form
                    // as the subscribed topic, which EnterConfirmationCodePresenter builds with
                    // TextHelper.formatPhoneNumber.
                    json.put("to", "/topics/" + phone);

                    // Any exception, including network I/O, ends in a null result, which
                    // onPostExecute skips.
                    return postToFCM(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // The request failed, there is no response to parse
                if (result == null) {
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int success, failure;
                    success = resultJson.getInt("success");
                    failure = resultJson.getInt("failure");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    /**
     * Blocks the calling thread, so it is only called from doInBackground. The HTTP status is not
     * checked, so an error response body is returned like a success.
     */
    private String postToFCM(String bodyString) throws IOException {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, bodyString);
        Request request = new Request.Builder()
                .url("https://fcm.googleapis.com/fcm/send")
                .post(body)
                .addHeader("Authorization", "key=" + Constants.Companion.getInstance().getFirNotificationKey())
                .build();
        Response response = mClient.newCall(request).execute();
        // Reading the body as a string consumes and closes it.
        return response.body().string();

    }

}
