/*
 * Stores the current user in SharedPreferences: a present "current_user_name" key means an
 * AuthorizedUser with that name, and an absent key means AnonymousUser.
 */
package ru.yandex.money.android.sdk.impl.paymentoption

import android.content.SharedPreferences

import ru.yandex.money.android.sdk.model.AnonymousUser
import ru.yandex.money.android.sdk.model.AuthorizedUser
import ru.yandex.money.android.sdk.model.User
import ru.yandex.money.android.sdk.logic.UserRepository

internal class SharedPrefsUserRepository : UserRepository {

    private val preferences: SharedPreferences

    constructor(sharedPreferences: SharedPreferences) {
        this.preferences = sharedPreferences
    }

    override var currentUser: User
        get() = if (preferences.contains("current_user_name")) {
            AuthorizedUser(preferences.getString("current_user_name", null))
        } else {
            AnonymousUser
        }
        set(user) {
            val editor = preferences.edit()
            // A User that is neither AnonymousUser nor AuthorizedUser matches no branch, so
            // apply() commits an empty edit.
            when {
                user == AnonymousUser -> editor.remove("current_user_name")
                user is AuthorizedUser -> editor.putString("current_user_name", user.username)
            }
            // apply() writes to disk asynchronously, but the in-memory preferences already show
            // the change to the next get.
            editor.apply()
        }
}
