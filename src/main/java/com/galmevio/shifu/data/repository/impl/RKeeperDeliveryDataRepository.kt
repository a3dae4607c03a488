/*
 * Adapts the base repository's user and order operations to a remote delivery client service
 * reached through DlvUcsApi. Each user call first takes the first value of the inherited constants
 * stream to get the object id that every service call needs, then chains requests so each starts
 * only after the previous one succeeds. Creating a user registers a client remotely, then hands
 * the user, now carrying the service's id, to the base implementation. Updating edits the client
 * and then its email contact, and orders are mapped into one request whose response becomes a
 * PostOrderResponse.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.rkeeper.delivery.DlvUcsApi
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.Client.Companion.toUser
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.ContactType
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.CreateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.UpdateClientContactRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.UpdateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Address
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.CreateOrderRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Order
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.OrderType
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.PayType
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Client as OrderClient
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.extensions.NumberExtensions.toDate
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RKeeperDeliveryDataRepository(
    private val deliveryUcsApi: DlvUcsApi
) : RKeeperDataRepository() {

    /**
     * Existence is inferred from getUser: a successful lookup maps to true, and any error anywhere
     * in that chain becomes false instead of an error.
     */
    override fun isUserExists(login: String): Single<Boolean> {
        return getUser(login)
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * The base lookup only supplies the id; the emitted User is the remote client record converted
     * with toUser, not the base user.
     */
    override fun getUser(login: String): Single<User> {
        return constants.firstOrError()
            .flatMap { constants ->
                super.getUser(login)
                    .flatMap { user ->
                        deliveryUcsApi
                            .getClientById(user.id, constants.dlvUcsObjectId)
                            .subscribeOn(Schedulers.io())
                    }
            }
            .map { it.toUser() }
    }

    override fun createUser(user: User, city: String): Single<Boolean> {
        // The request is built from the user at call time, before subscription, so later edits to
        // the user do not reach it.
        val request = CreateClientRequest.from(user)
        return constants.firstOrError()
            .flatMap {
                deliveryUcsApi.createClient(
                    it.dlvUcsObjectId,
                    request
                )
            }
            .flatMap {
                // The id returned by the service overwrites user.id on the caller's object, so the
                // base createUser receives the service's id.
                user.id = it.id
                super.createUser(user, city)
            }
            .map { true }
    }

    override fun updateUser(user: User, city: String): Single<Boolean> {
        return constants.firstOrError()
            .flatMap { constants ->
                deliveryUcsApi.updateClient(
                    user.id,
                    constants.dlvUcsObjectId,
                    UpdateClientRequest.from(user)
                ).subscribeOn(Schedulers.io())
                    .flatMap {
                        // The client is fetched again after the update to get its current contact
                        // list, including the id of any email contact.
                        deliveryUcsApi.getClientById(user.id, constants.dlvUcsObjectId)
                    }
                    .flatMap {
                        // Only the first EMAIL contact is used. If one exists, it is overwritten
                        // with user.email. If none exists, one is created only when user.email has
                        // text. Otherwise the chain ends with true without another request.
                        val email = it.contacts.find { it.typeId == ContactType.EMAIL }
                        if (email != null) {
                            deliveryUcsApi
                                .updateClientContact(
                                    it.id,
                                    email.id,
                                    constants.dlvUcsObjectId,
                                    UpdateClientContactRequest(user.email)
                                )
                                .map { true }
                        } else if (!user.email.isNullOrBlank()) {
                            deliveryUcsApi
                                .createClientContact(
                                    it.id,
                                    constants.dlvUcsObjectId,
                                    CreateClientRequest.Contact.createEmailContact(user.email)
                                )
                                .map { true }
                        } else {
                            Single.just(true)
                        }
                    }
            }
    }

    override fun postOrderSingle(
        constants: Constants,
        postOrderData: PostOrderData
    ): Single<PostOrderResponse> {
        // The lambda delays building the request until an object id is supplied. The address is
        // set only for delivery orders; pickup orders send null.
        val createOrderRequest = { objectId: Long ->
            CreateOrderRequest(
                objectId = objectId,
                deliveryTime = postOrderData.date.toDate(),
                comment = postOrderData.comment,
                orderType = if (postOrderData.isDelivery) {
                    OrderType.DELIVERY
                } else {
                    OrderType.PICKUP
                },
                payType = PayType.from(postOrderData.payMethod),
                client = OrderClient.from(postOrderData.user),
                order = postOrderData.products.map { Order.from(it) },
                address = postOrderData.takeIf { it.isDelivery }?.address?.let { Address.from(it) }
            )
        }

        // The object id comes from the constants argument rather than the constants stream. The
        // response's visitID becomes the string order id, and orderSum is converted through
        // Order.toPrice.
        return deliveryUcsApi.saveDeliveryOrder(createOrderRequest(constants.dlvUcsObjectId))
            .map {
                PostOrderResponse(
                    status = true,
                    orderId = it.visitID.toString(),
                    sum = Order.toPrice(it.orderSum),
                    postOrderData = postOrderData
                )
            }
    }
}
