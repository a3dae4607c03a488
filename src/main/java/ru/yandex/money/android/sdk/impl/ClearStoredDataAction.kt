/*
 * Wipes stored user data when invoked: removes one key from shared preferences, deletes one
 * key-store entry, clears the secure storage, then runs the settings and cache cleaners. The
 * secure storage is lazy, so it is first built on invoke.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.storage.CacheCleaner
import ru.yandex.money.android.sdk.impl.storage.PreferencesHolder
import ru.yandex.money.android.sdk.impl.storage.SecureStorage
import ru.yandex.money.android.sdk.impl.storage.SettingsCleaner

internal class ClearStoredDataAction(
    private val preferencesHolder: PreferencesHolder,
    private val preferencesKey: String,
    private val secureStorage: Lazy<SecureStorage>,
    private val secureStorageKey: String,
    private val settingsCleaner: SettingsCleaner,
    private val cacheCleaner: CacheCleaner
) : () -> Unit {

    override fun invoke() {
        val editor = preferencesHolder.preferences.edit()
        editor.remove(preferencesKey)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure.
        editor.apply()
        with(secureStorage.value) {
            keyStore.deleteEntry(secureStorageKey)
            clear()
        }
        settingsCleaner.clear()
        cacheCleaner.clear()
    }
}
