/*
 * Registers the app's analytics, messaging and remote logging objects in one Kodein module. The
 * three SDK handles and the combined Analytic are each built once, on first lookup. Messaging and
 * the logger go through binding objects on every lookup.
 */
package com.galmevio.shifu.di.modules

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.data.utils.analytics.Analytic
import com.galmevio.shifu.data.utils.analytics.FacebookAnalyticsTracker
import com.galmevio.shifu.data.utils.analytics.FirebaseAnalyticsTracker
import com.galmevio.shifu.di.FirebaseMessagingBinding
import com.galmevio.shifu.di.TelegramLoggerBinding

/**
 * Analytics (Firebase, Facebook, Google), Firebase messaging and the Telegram logger.
 */
object AnalyticModule {

    val module = Kodein.Module {
        bind<FirebaseAnalytics>() with singleton { FirebaseAnalytics.getInstance(instance<Context>()) }
        bind<AppEventsLogger>() with singleton { AppEventsLogger.newLogger(instance<Context>()) }
        bind<GoogleAnalytics>() with singleton { GoogleAnalytics.getInstance(instance<Context>()) }
        // Each tracker's argument is resolved by the type its constructor expects, so building
        // this singleton also resolves those dependencies.
        bind<Analytic>() with singleton {
            Analytic(setOf(FirebaseAnalyticsTracker(instance()), FacebookAnalyticsTracker(instance())))
        }
        // A provider, so every lookup runs the binding again instead of caching one object.
        bind<FirebaseMessaging>() with provider(FirebaseMessagingBinding)
        bind<TelegramLogger>() with provider(TelegramLoggerBinding)
    }
}
