package com.galmevio.shifu.notification.pushToTopic;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.preference.impl.PreferencesManager;

/**
 * The FCM topics of the user's city, one for each kind of push the settings screen switches:
 * news, stocks and new functions. A topic is named "/topics/" + city id + "_" + kind.
 */
public class TopicsForCity {

    /**
     * These suffixes must match the topics the pushes are sent to; renaming one moves users to
     * another topic.
     */
    private static final String TOPIC_NEWS = "news";
    private static final String TOPIC_STOCKS = "stocks";
    private static final String TOPIC_NEW_FUNCTIONAL = "newFunctional";

    private final Context mContext;

    public TopicsForCity(Context context) {
        mContext = context;
    }

    /**
     * Unsubscribes the city topics whose kind the user has switched off and subscribes the ones
     * switched on, as stored in the preferences.
     */
    public void setUnsubscribe() {
        // Every kind is set on each run, so calling again reapplies the stored switches without
        // needing earlier state.
        IPreferencesManager preferencesManager = PreferencesManager.getInstance();
        String city = preferencesManager.getCity();
        setSubscribed(city, TOPIC_NEWS, preferencesManager.getPushNotificationNews());
        setSubscribed(city, TOPIC_STOCKS, preferencesManager.getPushNotificationStocks());
        setSubscribed(city, TOPIC_NEW_FUNCTIONAL, preferencesManager.getPushNotificationNewFunctional());
    }

    private void setSubscribed(String city, String kind, boolean subscribed) {
        // Example: city "5" and kind "news" give "/topics/5_news".
        String topic = "/topics/" + city + "_" + kind;
        if (subscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
