/*
 * Forwards calls to a second IDataRepository and also keeps a copy of users in the Firebase admin
 * API. Unless the configured server type is FIREBASE, creating or updating a user also writes it
 * to Firebase, after filling in any missing install date, platform or dbo. In the same case,
 * getUser merges the Firebase install date, platform and bonus flag into the server's user. If the
 * merged user still lacks a platform or install date, getUser saves it again through updateUser.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.ServerTypes
import io.reactivex.Observable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Open so subclasses can replace createAdditionalUserRequest; every member except getUser,
 * createUser and updateUser forwards directly to dataRepository.
 */
open class AdditionalUserDataRepository : IDataRepository {
    private val constants: Constants = KodeinX.kodein.instance()
    private val firebaseAdminApi: IFirebaseAdminApi = KodeinX.kodein.instance()
    /**
     * The wrapped repository, looked up under the tag "server"; every method here ends up calling
     * it.
     */
    private val dataRepository: IDataRepository = KodeinX.kodein.instance("server")
    /**
     * Used only to stamp installDate with the current day in year-month-day form when a user has
     * none.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun getProducts(): Observable<Product> = dataRepository.getProducts()

    override fun isUserExists(login: String): Single<Boolean> = dataRepository.isUserExists(login)

    override fun getUser(login: String): Single<User> {
        if (constants.serverType == ServerTypes.FIREBASE)
            return dataRepository.getUser(login)

        val serverSingle = dataRepository.getUser(login)
        // A user missing from Firebase becomes an empty User, so the server result still goes
        // through and the flatMap below re-saves the user; any other failure fails the lookup.
        val fbSingle =
            firebaseAdminApi.getUser(TextHelper.formatPhoneNumber(login))
                .onErrorResumeNext { if (it is NoSuchElementException) Single.just(User()) else Single.error(it) }

        // Both lookups must succeed to give a result; the Firebase install date, platform and
        // bonus flag overwrite whatever the server returned for those fields.
        return serverSingle.zipWith(fbSingle) { s, fb ->
            s.installDate = fb.installDate
            s.platform = fb.platform
            s.isBonusReceived = fb.isBonusReceived
            s
        }.flatMap {
            // Missing install data is filled in by re-saving the user
            if (!it.platform.isNullOrEmpty() && !it.installDate.isNullOrEmpty())
                Single.just(it)
            else
                updateUser(it, constants.city.name!!).map { _ -> it }
        }
    }


    override fun refillUserBalance(user: User, balance: Double) =
        dataRepository.refillUserBalance(user, balance)

    override fun getStreets(cityId: String) = dataRepository.getStreets(cityId)

    /**
     * The wrapped request Single is created here, before createAdditionalUserRequest fills in any
     * missing user fields.
     */
    override fun createUser(user: User, city: String) =
        createAdditionalUserRequest(user, city, dataRepository.createUser(user, city))

    override fun updateUser(user: User, city: String) =
        createAdditionalUserRequest(user, city, dataRepository.updateUser(user, city))

    override fun postOrder(postOrderData: PostOrderData) = dataRepository.postOrder(postOrderData)

    override fun getMyOrders(login: String) = dataRepository.getMyOrders(login)

    override fun getAvailableTables(
        pointId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long
    ) =
        dataRepository.getAvailableTables(pointId, duration, guestsCount, reservationDate)

    override fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ) = dataRepository.createReservation(
        pointId,
        tableId,
        duration,
        guestsCount,
        reservationDate,
        user,
        comment
    )

    override fun getLoyaltyLevelsForUser(login: String) =
        dataRepository.getLoyaltyLevelsForUser(login)

    override fun isAddressAvailable(user: User, address: Address) =
        dataRepository.isAddressAvailable(user, address)

    override fun createOrderForReserveServer(postOrderData: PostOrderData) =
        dataRepository.createOrderForReserveServer(postOrderData)

    /**
     * Pairs the wrapped create or update with a Firebase admin write; under the FIREBASE server
     * type the request is returned untouched.
     */
    protected open fun createAdditionalUserRequest(
        user: User,
        city: String,
        request: Single<Boolean>
    ): Single<Boolean> {
        return if (constants.serverType == ServerTypes.FIREBASE)
            request
        else {
            // Missing values are set on the caller's User object itself, so the caller sees them
            // afterwards.
            if (user.installDate == null) {
                user.installDate = dateFormat.format(Date().time)
            }
            if (user.platform == null) {
                user.platform = "android"
            }
            // An empty or null dbo is replaced with the fixed string "0000-00-00".
            if (user.dbo.isNullOrEmpty())
                user.dbo = "0000-00-00"
            // A Firebase failure becomes false, and its result is discarded in any case: the zip
            // emits only the wrapped request's Boolean, so only an error from that request can
            // fail the call.
            firebaseAdminApi.addUser(user, city).onErrorReturn { false }.zipWith(request) { _, t2 ->
                t2
            }
        }
    }
}
