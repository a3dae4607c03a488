package com.galmevio.shifu.notification.notification;

import android.app.IntentService;
import android.content.Intent;

import com.galmevio.shifu.notification.pushToTopic.TopicsForCity;

/**
 * Started by CheckUserIsLogin once a network is there: registers this device for the push
 * topics of the user's city, as the push settings have them switched.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; setUnsubscribe subscribes as well as
        // unsubscribes, one topic per setting.
        new TopicsForCity(this).setUnsubscribe();
    }
}
