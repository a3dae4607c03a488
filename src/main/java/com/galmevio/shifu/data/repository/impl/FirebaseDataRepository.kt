/*
 * Builds the product catalogue from the admin API and otherwise forwards user calls to it or
 * returns fixed results. getProducts combines the constants stream with one products map and one
 * categories map and hands them to groupProducts. It then flattens the returned list into single
 * Product emissions delivered on the Android main thread. groupProducts rewrites the category icon
 * map held by the shared Constants, keeps only products visible at the current spot, and picks
 * names and prices for the device language and spot.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

open class FirebaseDataRepository : IDataRepository {

    /**
     * Resolved from the Kodein container when an instance is created; protected so subclasses
     * reuse the same instances.
     */
    protected val constants: Flowable<Constants> = KodeinX.kodein.instance()
    protected val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    protected val firebaseAdminApi: IFirebaseAdminApi = KodeinX.kodein.instance()

    override fun getProducts(): Observable<Product> {
        val getProducts = firebaseAdminApi.getProducts().toFlowable()
        val getCategories = firebaseAdminApi.getCategories().toFlowable()
        // Each Single emits one map, so zip pairs them with the first Constants emission and
        // produces at most one list.
        return Flowable.zip(constants, getProducts, getCategories) { constants1, products, categories ->
            groupProducts(constants1, products, categories)
        }.toObservable().flatMap { Observable.fromIterable(it) }.observeOn(AndroidSchedulers.mainThread())
    }

    override fun isUserExists(login: String): Single<Boolean> = firebaseAdminApi.isUserExists(login)

    override fun getUser(login: String): Single<User> = firebaseAdminApi.getUser(login)

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Returns an empty list for any city id without making a request.
     */
    override fun getStreets(cityId: String): Single<List<String>> = Single.just(mutableListOf<String>())

    override fun createUser(user: User, city: String): Single<Boolean> = firebaseAdminApi.addUser(user, city)

    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long, user: User, comment: String): Single<Boolean> {
        TODO("not implemented")
    }

    /**
     * An update issues the same addUser call as creating a new account.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> = createUser(user, city)

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        TODO("not implemented")
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> = Single.just("")

    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> {
        TODO("not implemented")
    }

    /**
     * Succeeds locally without a network call, passing the current time in milliseconds as a
     * string and echoing the order's money and data.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> =
            Single.just(PostOrderResponse(true, System.currentTimeMillis().toString(), postOrderData.money, postOrderData))

    override fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>> {
        return Single.error(UnsupportedOperationException())
    }

    private fun groupProducts(constants: Constants,
                              productsMap: Map<String, FirebaseProduct>,
                              categoriesMap: Map<String, FirebaseCategory>): List<Product> {
        val phoneLanguage = Locale.getDefault().language.toLowerCase()
        val defaultLanguage = constants.getDefaultLanguage()
        AppLogger.log("Phone language : $phoneLanguage")
        AppLogger.log("Default language : $defaultLanguage")
        // Cleared before refilling so icons of categories no longer in the map do not remain; the
        // map belongs to Constants, so other readers see the new keys.
        constants.getCategoriesDrawable().clear()
        categoriesMap.entries.forEach {
            constants.getCategoriesDrawable()[it.key] = it.value.icon
        }
        // A product is kept only if its spot list has an entry for the current spot with visible
        // equal to "1"; null spots or no matching entry drop it.
        return productsMap.filter {
            it.value.run {
                spots?.find { spot -> spot.spotId == constants.getCurrentSpotId() }
                        ?.visible == "1"
            }
        }.map {
            val product = Product()
            product.id = it.key
            product.photo = it.value.photo
            product.categoryId = it.value.menuCategoryId
            // A missing order becomes the largest Int, so the product never comes before an
            // ordered one in an ascending sort.
            product.orderSort = it.value.order ?: Int.MAX_VALUE
            // Falls back from the device language to the default language, then to the first value
            // in the map's iteration order, then to an empty string.
            product.name = it.value.name[phoneLanguage] ?: it.value.name[defaultLanguage] ?: if (it.value.name.isNotEmpty()) it.value.name.values.elementAt(0) else ""
            val descriptionList = arrayListOf<String>()
            // Descriptions skip the default language: without a device-language entry, the first
            // value of the map is used, and a null or empty map leaves the list empty.
            it.value.description?.get(phoneLanguage)?.let { it1 -> descriptionList.add(it1) }
            if (descriptionList.isEmpty()) {
                val isDescriptionExists = !it.value.description.isNullOrEmpty()
                if (isDescriptionExists) descriptionList.add(it.value.description!!.values.elementAt(0))
            }
            product.description = descriptionList
            // The spot price string is parsed and divided by 100, so "12550" becomes 125.5; no
            // matching spot gives 0.0, and a non-numeric string throws and errors the stream.
            product.productPrice = ((it.value.spots?.find { it.spotId == constants.getCurrentSpotId() }?.price
                    ?: "0").toDouble()) / 100
            categoriesMap[it.value.menuCategoryId]?.let { category ->
                product.categoryName = category.name[phoneLanguage] ?: category.name[defaultLanguage] ?: if (category.name.isNotEmpty()) category.name.values.elementAt(0) else ""
                // A category hidden at the current spot clears categoryId but keeps categoryName,
                // so such products survive the final filter.
                category.spots?.find { it.spotId == constants.getCurrentSpotId() }?.apply {
                    if (visible != "1") {
                        product.categoryId = null
                    }
                }
            }
            product
        // products whose category is unknown are dropped
        }.filter { it.categoryName != null }
    }
}
