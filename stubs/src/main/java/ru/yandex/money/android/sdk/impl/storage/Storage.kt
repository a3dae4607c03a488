// Stands in for the Yandex Checkout SDK's storage (ru.yandex.money.android.sdk.impl.storage): its
// preferences, the secure store of the payer's keys, and the cleaners of its settings and cache.
package ru.yandex.money.android.sdk.impl.storage

import android.content.Context
import android.content.SharedPreferences

import java.security.KeyStore

internal class PreferencesHolder(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("ym_preferences", Context.MODE_PRIVATE)
}

internal class SecureStorage(context: Context) {
    private val values = context.getSharedPreferences("ym_secure", Context.MODE_PRIVATE)
    val keyStore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }

    fun clear() = values.edit().clear().apply()
}

internal class SettingsCleaner(private val context: Context) {
    fun clear() = context.getSharedPreferences("ym_settings", Context.MODE_PRIVATE).edit().clear().apply()
}

internal class CacheCleaner(private val context: Context) {
    fun clear() {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
