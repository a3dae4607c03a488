/*
 * Wraps android.util.Log and Firebase Crashlytics in static helpers that write under the shared
 * TAG unless a tag is passed in. The overloads turn their values into Strings and funnel down to a
 * single Log call, with createMessage putting an optional label and a space before the value. The
 * log and i families, and withTag, write at info level, d writes at debug level, and logErr and e
 * write at error level. asJson serialises objects with Gson before logging them at info level, and
 * the toCrashlytics methods send text or exceptions to Crashlytics instead of logcat.
 */
package com.galmevio.shifu.data.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

public class AppLogger {

    private static final String TAG = "qw";

    public static void line() {
        log(null, "-------------------------------------------------------");
    }


    public static void log(String s) {
        log(null, s);
    }

    /**
     * Primitive overloads pass an empty label, which createMessage drops, so log(5) prints just
     * "5".
     */
    public static void log(long s) {
        log("", s);
    }

    public static void log(double s) {
        log("", s);
    }

    public static void log(int s) {
        log("", s);
    }

    public static void log(boolean s) {
        log("", s);
    }

    public static void log(String s, long l) {
        log(s, "" + l);
    }

    public static void log(String s, double d) {
        log(s, "" + d);
    }

    public static void log(String s, int d) {
        log(s, "" + d);
    }

    public static void log(String s, boolean b) {
        log(s, "" + b);
    }


    //-------------------------------------------------------------------------------- D

    public static void d(String s) {
        // A null label means no prefix, so d("x") logs "x" under TAG at debug level.
        d(null, s);
    }

    public static void d(long l) {
        d("", l);
    }

    public static void d(double d) {
        d("", d);
    }

    public static void d(int d) {
        d("", d);
    }

    public static void d(boolean d) {
        d("", d);
    }

    public static void d(String s, long d) {
        d(s, "" + d);
    }

    public static void d(String s, double d) {
        d(s, "" + d);
    }

    public static void d(String s, int d) {
        d(s, "" + d);
    }

    public static void d(String s, boolean d) {
        d(s, "" + d);
    }

    public static void d(String text, String s) {
        String tag = TAG;
        d(tag, text, "" + s);
    }

    public static void d(String tag, String text, String s) {
        Log.d(tag, createMessage(text, s));
    }

    //-------------------------------------------------------------------------------- I

    public static void i(String s) {
        i(null, s);
    }

    public static void i(long l) {
        i("", l);
    }

    public static void i(double d) {
        i("", d);
    }

    public static void i(int d) {
        i("", d);
    }

    public static void i(boolean d) {
        i("", d);
    }

    public static void i(String s, long d) {
        i(s, "" + d);
    }

    public static void i(String s, double d) {
        i(s, "" + d);
    }

    public static void i(String s, int d) {
        i(s, "" + d);
    }

    public static void i(String s, boolean d) {
        i(s, "" + d);
    }


    public static void i(String text, String s) {
        String tag = TAG;
        i(tag, text, "" + s);
    }

    public static void i(String tag, String text, String s) {
        Log.i(tag, createMessage(text, s));
    }

    //-------------------------------------------------------------------------------- Log Error

    public static void logErr(String string) {
        Log.e(TAG, string);
    }

    public static void withTag(String tag, String s) {
        Log.i(tag, s);
    }

    /**
     * Logs the throwable's stack trace at error level with an empty message.
     */
    public static void e(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }


    public static void asJson(Object object) {
        asJson(null, object);
    }

    /**
     * The object is turned into JSON here, and that String is handed on as the object to serialise
     * again, so the three-argument overload receives a quoted, escaped JSON string literal.
     */
    public static void asJson(String header, Object object) {
        String tag = TAG;
        asJson(tag, header, new Gson().toJson(object));
    }

    /**
     * Undoes the double encoding from the two-argument overload. For {"a":1}, the input string
     * serialises to "{\"a\":1}", the replace turns \" back into ", and stripping the first and
     * last characters leaves {"a":1}. Results of three characters or fewer keep their quotes, so
     * an empty string logs as "". A non-empty header is put in front, and the line goes out at
     * info level.
     */
    public static void asJson(String tag, String text, Object o) {
        Gson gson = new Gson();
        String json = gson.toJson(o);
        if (json != null) {
            json = json.replace("\\\"", "\"");
            if (json.length() > 3)
                json = json.substring(1, json.length() - 1);
        }
        log(tag, null, (!TextUtils.isEmpty(text) ? text + " " : "") + json);
    }

    //------------------------------------------------------------------------ Crashlytics

    public static void toCrashlytics(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void toCrashlytics(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    /**
     * The message is logged before the exception is recorded, so it is part of the log sent with
     * that report. A null message is skipped.
     */
    public static void toCrashlytics(String message, Throwable t) {
        if (message != null)
            toCrashlytics(message);
        toCrashlytics(t);
    }


    //-------------------------------------------------------------------------------- PRIVATE

    private static void log(String text, String string) {
        log(TAG, text, string);
    }

    private static void log(String tag, String text, String string) {
        Log.i(tag, createMessage(text, string));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the bare value, while a label such
     * as "id" with value 42 gives "id 42".
     */
    private static String createMessage(String text, String s) {
        return ((!TextUtils.isEmpty(text) ? text + " " : "") + s);
    }
}
