/*
 * Converts a profile response into a User, taking the phone from the login passed in rather than
 * from the response.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function

internal class MapUserResponse(private val login: String) : Function<Response, User> {
    override fun apply(it: Response): User {
        return User().apply {
            id = it.clientId
            phone = login
            dbo = it.birthday
            email = it.email
            // With an empty first name, the last name moves into firstName and lastName becomes
            // "".
            firstName = if (it.firstname.isNullOrEmpty()) it.lastname else it.firstname
            lastName = if (it.firstname.isNullOrEmpty()) "" else it.lastname
            // Bonus and total paid sum are divided by 100, so "1250" becomes 12.5, and text that
            // does not parse becomes 0.0; the discount percent is not divided.
            bonus = ((it.bonus.toDoubleOrNull() ?: 0.0) / 100.0).toString()
            cardNumber = it.cardNumber
            totalPayedSum = (it.totalPayedSum.toDoubleOrNull() ?: 0.0) / 100.0
            discountPercent = it.clientGroupsDiscount.toDoubleOrNull() ?: 0.0
        }
    }
}
