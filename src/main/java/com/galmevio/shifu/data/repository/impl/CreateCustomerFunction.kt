/*
 * Makes sure a user lookup response has an iiko customer behind it. When the response has no
 * userData, it builds a customer from the response's contact fields and sends a create-or-update
 * request. It then looks the user up again by phone number. Otherwise it passes the response
 * through. The repository supplies the API and the organization id.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.Customer
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class CreateCustomerFunction(private val repository: IikoDataRepository,
                                      private val token: String,
                                      private val phoneNumber: String)
    : Function<ResponseUserIiko, Observable<ResponseUserIiko>> {

    override fun apply(res: ResponseUserIiko): Observable<ResponseUserIiko>
            = if (res.userData?.isEmpty() ?: true) {
        val iiko = CreateOrUpdateUserIiko().apply {
            customer = Customer().apply {
                email = res.email
                name = res.name
                phone = res.phone
                birthday = res.birthday
                // A non-empty marker goes into the new customer's userData field.
                userData = "android"
            }
        }

        repository.iikoApi.createOrUpdateUserObservable(iiko, token, repository.organizationId)
                .toObservable()
                .flatMap {
                    // The create result itself is dropped; only the fresh lookup by phone flows
                    // downstream.
                    repository.iikoApi.getUserIikoObservable(token, repository.organizationId, phoneNumber)
                }
    } else {
        Observable.just(res)
    }
}
