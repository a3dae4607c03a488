/*
 * Adapts a remote point-of-sale API's guest, menu and order records to the app's user, product and
 * order models behind the repository interface. Each network-backed operation subscribes on the IO
 * scheduler and delivers its result on the Android main thread. Guests are found by downloading
 * the whole guest list and matching formatted phone numbers, and both the existence check and
 * order history build on that lookup. Posting an order sends a header first and then one item
 * request per product, one after another. The shared dateFormat both writes and parses order
 * timestamps, so its pattern must match the server's.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateCardRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderItemRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateUserRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.OrderItem
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Query
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.exceptions.UserNotFoundException
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The class is open, with protected convertStatus and convertOrderItem hooks that subclasses can
 * override to map orders differently.
 */
open class SmartTouchRepository : IDataRepository {

    /**
     * Resolved from the Kodein container once, when the repository is constructed.
     */
    protected val api: SmartTouchApi = KodeinX.kodein.instance()
    /**
     * Has no time zone or milliseconds, for example "2020-01-05T14:30:00", and is used for both
     * sending and parsing order times, so changing it affects both directions.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Any error from getUser becomes false, so a network failure reads the same as an unknown
     * login.
     */
    override fun isUserExists(login: String): Single<Boolean> =
            getUser(login).map { true }.onErrorReturn { false }

    override fun getUser(login: String): Single<User> {
        // Formatted with the same helper createUser uses, so stored and searched phones compare in
        // one format.
        val phoneNumber = TextHelper.formatPhoneNumber(login)
        // Fetches every guest and searches on the client; the first match wins if phones repeat,
        // and no match throws UserNotFoundException as the Single's error.
        return api.getUsers()
                .subscribeOn(Schedulers.io())
                .map { it.result.find { it.guestPhone == phoneNumber } ?: throw UserNotFoundException() }
                .map {
                    // When the first name is empty, the full name stands in as first name and the
                    // last name is blanked, so "Ivan Petrov" with no first name gives firstName
                    // "Ivan Petrov" and lastName "".
                    val firstName = if (it.guestFirstName.isNullOrEmpty()) it.guestFullName else it.guestFirstName
                    val lastName =  if (it.guestFirstName.isNullOrEmpty() || it.guestSurname.isNullOrEmpty()) "" else it.guestSurname
                    User().apply {
                        id = it.guestId.toString()
                        this.firstName = firstName
                        this.lastName = lastName
                        // Keeps only the date part, so "1990-05-01T00:00:00" becomes "1990-05-01";
                        // a null birthday stays null.
                        dbo = it.guestBirthday?.split("T")?.get(0)
                        phone = it.guestPhone
                        email = it.guestEmail
                        cardNumber = it.cardCode
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates the guest, then attaches a card using the id the server returned; a user without a
     * card number gets the current epoch milliseconds as the card code. The result is true only
     * when the card response code is "ok".
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        // Builds the full name surname first, for example "Petrov Ivan"; without a surname it is
        // just the first name.
        val name = (if (!user.lastName.isNullOrEmpty()) user.lastName + " " else "") + user.firstName
        return api.createUser(CreateUserRequest(guestId = user.id?.toInt(),
                guestFullName = name,
                guestFirstName = user.firstName,
                guestSurname = user.lastName,
                guestBirthday = user.dbo,
                guestPhone = TextHelper.formatPhoneNumber(user.phone),
                guestEmail = user.email))
                .subscribeOn(Schedulers.io())
                .flatMap { api.createUserCard(CreateCardRequest(guestId = it.id.toInt(), cardCode = user.cardNumber ?: System.currentTimeMillis().toString())) }
                .map { it.code == "ok" }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reported as an error on the Single rather than as false.
     */
    override fun updateUser(user: User, city: String): Single<Boolean>
            = Single.error(UnsupportedOperationException())

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> = TODO("Not yet implemented")

    /**
     * Always an empty list, so callers get no street suggestions.
     */
    override fun getStreets(cityId: String): Single<List<String>> = Single.just(mutableListOf())

    override fun getProducts(): Observable<Product> {
        return api.getMenu()
                .subscribeOn(Schedulers.io())
                .map { it.result }
                .flatMapObservable {
                    // The whole menu list is kept in scope so each item's category name can be
                    // looked up in the same response; only non-group items with a parent that are
                    // neither disabled nor deleted become products.
                    list -> Observable.fromIterable(list)
                        .filter { it.isGroup == "0" }
                        .filter { it.parentId != 0L }
                        .filter { !it.miDisable }
                        .filter { !it.deleted }
                        .map {
                            Product().apply {
                                id = it.giId.toString()
                                name = it.name
                                productPrice = it.price
                                categoryId = it.parentId.toString()
                                // Linear search for the group whose mgId equals the item's
                                // parentId; null when that group is absent.
                                categoryName = list.find { it.mgId.toString() == categoryId }?.name
                                // A missing or non-numeric weight becomes 0.0.
                                weight = it.miWeight?.toDoubleOrNull() ?: 0.0
                                description = arrayListOf(it.mgDescription ?: "")
                                photo = it.photoId?.let { SmartTouchApi.createPhotoUrl(it) }
                            }
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        // Captured and mutated by the item callbacks: the header and first item share the start
        // time, and each successful item adds 1000 ms, so three items get 12:00:00, 12:00:01 and
        // 12:00:02.
        var date = Date().time
        // The header must be created first because every item request needs the order id it
        // returns.
        return api.setOrderHeader(CreateOrderRequest(
                orderCreate = dateFormat.format(date),
                comment = postOrderData.comment,
                sum = postOrderData.money,
                guestId = postOrderData.user.id.toLong(),
                posId = postOrderData.deliveryId?.terminalID?.toLong()))
                .subscribeOn(Schedulers.io())
                .flatMap { res -> Observable.fromIterable(postOrderData.products)
                        .concatMap {
                            // concatMap sends items strictly in list order and waits for each one,
                            // which keeps the incremented timestamps in sequence.
                            api.setOrderItem(CreateOrderItemRequest(
                                    orderId = res.id.toLong(),
                                    orderCreate = dateFormat.format(date),
                                    itemId = it.id.toLong(),
                                    itemCount = it.amount,
                                    itemSum = it.priceForQuantity))
                                    // each following item gets a timestamp one second later
                                    .doOnSuccess { date += 1000L }
                                    .toObservable()  }
                        .toList()
                        .map {
                            // Item responses are discarded; success is judged only by the header's
                            // version being non-null, and the submitted money and data are echoed
                            // back.
                            PostOrderResponse(res.version != null, res.id, postOrderData.money, postOrderData) }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>> {
        // The user and the full product list are fetched together; the products supply names for
        // order items, and an unknown login fails the whole result.
        return Single.zip(getUser(login), getProducts().toList(), { it1, it2 -> it1 to it2 })
                .flatMap { data ->
                    val filter = Query.Filter("and", listOf(Query.Condition("=", "guest_id", data.first.id)))
                    api.getOrders(Query(filter = filter))
                            .subscribeOn(Schedulers.io())
                            .flatMapObservable { Observable.fromIterable(it.rows) }
                            .map {
                                MyOrdersParentModel().apply {
                                    orderId = it.ordId.toString()
                                    // Throws ParseException if the server time doesn't match
                                    // dateFormat's pattern, failing the whole list.
                                    date = dateFormat.parse(it.orderCreate)!!.time
                                    price = it.orderSum
                                    status = convertStatus(it.orderState)
                                }
                            }
                            .flatMap { order ->
                                val filter = Query.Filter("and", listOf(Query.Condition("=", "ord_id", order.orderId)))
                                // Each order issues its own item query filtered by its ord_id.
                                api.getOrderItems(Query(filter = filter))
                                        .flatMapObservable { Observable.fromIterable(it.rows) }
                                        .map { convertOrderItem(it, data.second) }
                                        .toList()
                                        .toObservable()
                                        .map {
                                            // The order model is filled in place with its
                                            // converted items.
                                            order.productList = it
                                            order
                                        }
                            }
                            .toList()
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    protected open fun convertStatus(status: Long): String {
        // Several server states fold into one display string; unknown codes pass through as their
        // number, so 9 becomes "9".
        return when (status) {
            0L, 1L, 2L  -> "NEW"
            3L          -> "CLOSED"
            4L          -> "CANCELLED"
            5L, 6L      -> "IN PROGRESS"
            7L          -> "READY"
            else -> status.toString()
        }
    }

    protected open fun convertOrderItem(item: OrderItem, products: List<Product>): Product {
        return Product().apply {
            id = item.giId.toString()
            // Unit price is derived from the line total, so a sum of 300.0 for 3 items gives
            // 100.0.
            price = item.orderItemSum / item.orderItemCount
            amount = item.orderItemCount
            // Looked up in the filtered menu, so an item that is now disabled, deleted or missing
            // gets an empty name.
            name = products.find { it.id == item.giId.toString() }?.name ?: ""
        }
    }

    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> =
            TODO("Not yet implemented")

    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long, user: User, comment: String): Single<Boolean> =
        TODO("Not yet implemented")

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> = TODO("Not yet implemented")

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> = TODO("Not yet implemented")

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> = TODO("Not yet implemented")
}
