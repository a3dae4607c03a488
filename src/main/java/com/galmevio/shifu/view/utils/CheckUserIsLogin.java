/*
 * Checks whether the device has a network connection and then either shows a no-connection dialog
 * or starts the registration service. A single shared instance is created lazily through a nested
 * holder class. hasConnection also works on its own as a connectivity test for any Context.
 */
package com.galmevio.shifu.view.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.notification.notification.RegistrationIntentService;
import com.galmevio.shifu.view.dialog.NoInternetConnectionsDialog;

public class CheckUserIsLogin {

    private CheckUserIsLogin() {
    }

    /**
     * The nested holder class is loaded on first use, so the instance is created then, and class
     * loading makes that creation happen only once.
     */
    public static CheckUserIsLogin getInstance() {
        return CHECK_USER_IS_LOGIN.CHECK_USER_IS_LOGIN;
    }

    /**
     * With no connection the user only sees the dialog and the service is not started; the check
     * must be repeated to start it later.
     */
    public void checkUserIsLogin(FragmentActivity activity) {
        boolean isConnect = hasConnection(activity);
        if (!isConnect){
            NoInternetConnectionsDialog dialog = new NoInternetConnectionsDialog();
            dialog.show(activity.getSupportFragmentManager());
        } else {
            Intent intent = new Intent(activity, RegistrationIntentService.class);
            activity.startService(intent);
        }
    }

    public boolean hasConnection(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi-Fi is checked first, then mobile data, and finally the active network. The first
        // connected one returns true, so other network types are still covered by the last step.
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when no active network exists at all, which is what happens on a device in
        // airplane mode with nothing connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private static class CHECK_USER_IS_LOGIN {
        static final CheckUserIsLogin CHECK_USER_IS_LOGIN = new CheckUserIsLogin();
    }
}
