/*
 * Sets up app-wide services when the process starts. The constructor creates the KodeinX
 * dependency container before anything else runs, so onCreate can resolve Analytic and
 * IPreferencesManager from it. onCreate then starts Branch, MultiDex, the preferences manager,
 * vector resources, Firebase and messaging auto-init, analytics, and notification topics, in that
 * order. Last, it logs a one-time "firstLogin" event to Firebase Analytics.
 */
package com.galmevio.shifu;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.preference.impl.PreferencesManager;
import com.galmevio.shifu.data.utils.analytics.Analytic;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.notification.pushToTopic.TopicsForCity;

import io.branch.referral.Branch;

public class App extends MultiDexApplication {

    public App(){
        // Runs in the constructor rather than in onCreate so the container exists before any
        // lookup through KodeinX.kodein.
        KodeinX.INSTANCE.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Branch.getAutoInstance(this);
        MultiDex.install(this);
        PreferencesManager.getInstance().initialize(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        FirebaseApp.initializeApp(this);
        //connect to firebase
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        ((Analytic) KodeinX.kodein.Instance(TypesKt.TT(Analytic.class), null))
                .init(this);

        initNotificationTopics();

        // Resolved through Kodein, separately from the PreferencesManager singleton initialized
        // above.
        IPreferencesManager preferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        if (preferencesManager.isFirstInit()) {
            // The flag is cleared before the event is logged, so the event fires only while
            // isFirstInit still reads true.
            preferencesManager.setFirstInit(false);
            FirebaseAnalytics.getInstance(this)
                    .logEvent("firstLogin", null);
        }
    }

    private void initNotificationTopics() {
        // Built from the application context, not the App instance, then told to unsubscribe
        // through setUnsubscribe.
        TopicsForCity topicsForCity = new TopicsForCity(getApplicationContext());
        topicsForCity.setUnsubscribe();
    }
}
