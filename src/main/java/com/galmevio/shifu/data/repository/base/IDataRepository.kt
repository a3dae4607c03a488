/*
 * Declares the data operations the app relies on, each returning an RxJava stream: products, users
 * and balances, streets, orders, table reservations, loyalty levels, delivery address checks and a
 * reserve-server order. Implementations can wrap one another, since every call takes plain values
 * and returns a Single or Observable that the caller subscribes to.
 */
package com.galmevio.shifu.data.repository.base

import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import io.reactivex.Observable
import io.reactivex.Single

interface IDataRepository {
    /**
     * Emits products one at a time rather than as one list, so callers handle or collect each item
     * as it arrives.
     */
    fun getProducts(): Observable<Product>
    fun isUserExists(login: String): Single<Boolean>
    fun getUser(login: String): Single<User>
    fun refillUserBalance(user: User, balance: Double): Single<Boolean>
    fun getStreets(cityId: String): Single<List<String>>
    fun createUser(user: User, city: String): Single<Boolean>
    fun updateUser(user: User, city: String): Single<Boolean>
    fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse>
    fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>>
    fun getAvailableTables(
        pointId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long
    ): Single<List<Table>>

    fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ): Single<Boolean>

    fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>>
    fun isAddressAvailable(user: User, address: Address): Single<Boolean>
    fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any>
}
