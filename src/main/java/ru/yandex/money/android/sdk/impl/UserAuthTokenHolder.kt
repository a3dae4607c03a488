/*
 * Keeps the user auth token in memory, and each setUserAuthToken call replaces it. Only code
 * inside this module can create one.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.auth.UserAuthTokenStorage

class UserAuthTokenHolder internal constructor() : UserAuthTokenStorage {

    private var authToken: String = "userAuthToken"

    override fun setUserAuthToken(token: String) {
        authToken = token
    }
}
