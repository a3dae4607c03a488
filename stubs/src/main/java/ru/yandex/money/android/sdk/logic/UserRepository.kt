// Stands in for the Yandex Checkout SDK's UserRepository: who pays (anonymous or a logged-in wallet user).
package ru.yandex.money.android.sdk.logic

import ru.yandex.money.android.sdk.model.User

internal interface UserRepository {
    var currentUser: User
}
