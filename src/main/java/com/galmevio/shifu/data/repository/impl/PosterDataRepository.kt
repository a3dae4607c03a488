/*
 * Implements the data repository on top of the Poster API. It loads the menu for the current spot,
 * with optional promotions and storage leftovers, looks up, creates and updates clients, handles
 * table reservations, builds and posts orders, and assembles the order history. Most methods start
 * RxJava Singles or Observables from posterApi calls and combine them with zip and helper
 * functions such as FilterHiddenProducts, ApplyPromotions, LoyaltyLevelsCombiner and
 * MyOrdersAssembler. convertProductsPoster is shared by the menu and order-history paths. In
 * getProducts it reads a leftovers map that must be filled before any product is converted.
 */
package com.galmevio.shifu.data.repository.impl

import android.text.format.DateUtils
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.data.net.api.posterAPI.entities.order.Modification
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.api.posterAPI.responses.InvolvedProduct
import com.galmevio.shifu.data.net.api.posterAPI.responses.Payment
import com.galmevio.shifu.data.net.api.posterAPI.responses.Promotion
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.Product as PosterProduct
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.TransactionProducts
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.exceptions.UserNotFoundException
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Dependencies are resolved from KodeinX, and most members are open. A subclass can therefore swap
 * the API, the constants or the query and order builders without changing the pipelines.
 */
open class PosterDataRepository : IDataRepository {


    /**
     * Resolved from the KodeinX container when the repository is created. Because these are open,
     * a subclass may override them with its own instances.
     */
    protected open val constants: Constants = KodeinX.kodein.instance()
    internal open val posterApi: APIInterfacePoster = KodeinX.kodein.instance()
    protected open val telegramLogger: TelegramLogger = KodeinX.kodein.instance()
    /**
     * Formats reservation and delivery times from epoch milliseconds as "yyyy-MM-dd HH:mm:ss",
     * using the default time zone of SimpleDateFormat.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun getProducts(): Observable<Product> {
        // Shared state for one call. The storage-leftover step below writes it, and
        // convertProductsPoster reads it inside the lazy map of productsObservable.
        val leftoversMap = mutableMapOf<String, Double>()

        // May be null. A product that lists spots then passes the filter only if one of its spots
        // also has a null id.
        val currentSpotId: String? = constants.currentSpotId


        // A failed category request becomes an empty list, and the filter below then accepts every
        // category.
        val categoriesSingle = posterApi.getCategories()
            .map { categoriesPoster ->
                categoriesPoster.categories
            }.onErrorReturn { listOf() }

        // Uses only the first emission of the product list. An empty source fails with
        // NoSuchElementException.
        val productsSingle = posterApi.getProductList()
            .map { res -> res.response }
            .firstOrError()


        // A product is kept when its category is known (or no categories came back, since errors
        // return an empty list) and it is either unrestricted by spot or sold at the current spot;
        // FilterHiddenProducts first turns Poster's hidden flags into "true"/"false".
        val filteredProducts =
            Single.zip(
                categoriesSingle,
                productsSingle,
                BiFunction { categories: List<CategoryPoster>, products: List<Response_> ->
                    val availableProducts = FilterHiddenProducts(currentSpotId ?: "").apply(categories, products).filter { product ->
                        (categories.isEmpty() || categories.any { it.categoryId == product.menuCategoryId }) &&
                                (product.spots.isNullOrEmpty() || product.spots.any { it.spotId == currentSpotId })
                    }
                    availableProducts
                }
            )

        // Each product's spots are narrowed to the current spot before conversion, so the spot
        // price lookups in convertProductsPoster see only that entry. This mutates the Response_
        // objects in place.
        val productsObservable = filteredProducts.toObservable()
            .flatMap { Observable.fromIterable(it) }
            .doOnNext { product ->
                product.spots = product.spots?.filter { it.spotId == currentSpotId }
            }
            .map { convertProductsPoster(it, leftoversMap) }

        // Promotions are requested only when the feature flag is on. Otherwise ApplyPromotions
        // receives an empty list.
        val promotionsSingle =
            if (constants.isPromotion) {
                posterApi.getPromotions().toList()
            } else {
                Single.just(listOf())
            }

        // Cold pipeline: categories, products and promotions are fetched, and products converted,
        // only when this is subscribed. That happens after the leftovers are collected.
        val finalSingle = Single.zip(productsObservable.toList(), promotionsSingle, ApplyPromotions)
        // With configured storage ids, one request per storage runs concurrently on the io
        // scheduler, and each response is expanded with ExpandStorageLeftovers. Otherwise a single
        // request is expanded with ExpandStorageLeftoversAlt. In both cases toList yields one
        // list, so the doOnNext below runs once.
        val storageLeftoverObservable = if (constants.storagesIds != null) {
            Flowable.fromIterable(constants.storagesIds)
                .flatMap { id ->
                    posterApi.getStorageLeftovers(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .flatMap(ExpandStorageLeftovers)
                .toList()
                .toObservable()
        } else {
            posterApi.getStorageLeftovers()
                .flatMap(ExpandStorageLeftoversAlt)
                .toList()
                .toObservable()
        }

        // With storage leftovers disabled, no leftover request is made and leftoversMap stays
        // empty, so converted products keep their default leftovers.
        return if (!constants.app.storageLeftovers) {
            finalSingle.toObservable().flatMap { Observable.fromIterable(it) }
        } else {
            storageLeftoverObservable.doOnNext { storageLeftovers ->
                // sums the positive leftovers of every ingredient over all storages
                storageLeftovers.forEach { storageIngredient ->
                    val current = leftoversMap[storageIngredient.ingredient_id] ?: 0.0
                    // Which field holds the amount depends on the endpoint used above. A missing
                    // or non-numeric amount counts as 0.
                    val left = if (constants.storagesIds != null) {
                        storageIngredient.storageIngredientLeft?.toDoubleOrNull() ?: 0.0
                    } else {
                        storageIngredient.ingredient_left?.toDoubleOrNull() ?: 0.0
                    }
                    // Negative amounts are clamped to 0 before summing. For example, 3.0 in one
                    // storage and -1.0 in another give 3.0 for that ingredient.
                    leftoversMap[storageIngredient.ingredient_id] = current + (if (left > 0) left else 0.0)
                }
            }.flatMap {
                // finalSingle is subscribed only here, after the map is complete, so
                // convertProductsPoster sees the summed totals.
                finalSingle.toObservable().flatMap { Observable.fromIterable(it) }
            }
        }
    }

    override fun isUserExists(login: String): Single<Boolean> {
        // Any failure of the lookup, including network errors as well as UserNotFoundException, is
        // reported as false.
        return getUser(login).map { true }.onErrorReturn { false }
    }

    override fun getUser(login: String): Single<User> {
        // The formatted number is used both for the query and for an exact match against the
        // returned contacts. If several contacts match, the first one wins.
        val phoneNumberFormated = TextHelper.formatPhoneNumber(login)
        return posterApi.getContactList(phoneNumberFormated).map {
            // When nothing matches exactly, the returned ids, phones and last names are sent
            // through telegramLogger. The Single then fails with UserNotFoundException, and
            // MapUserResponse is never reached.
            it.response.firstOrNull { it.phoneNumber == phoneNumberFormated } ?: run {
                val sendStr =
                    "Phone $phoneNumberFormated -> ${it.response.map { (it.clientId to it.phoneNumber) to it.lastname }}"
                telegramLogger.forceLog(sendStr)
                throw UserNotFoundException()
            }
        }.map(MapUserResponse(login))
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Always completes with an empty list.
     */
    override fun getStreets(cityId: String): Single<List<String>> {
        return Single.just(listOf())
    }

    override fun createUser(user: User, city: String): Single<Boolean> {
        // Must be set. The !! below throws NullPointerException when createUser is called, before
        // any Single is returned.
        val newClientGroupId = constants.newClientGroupId

        AppLogger.asJson("Poster create user", user)
        // Last name comes first when present. For example, lastName "L" and firstName "F" give "L
        // F", and an empty lastName gives just "F".
        val fName =
            if (user.lastName.isNotEmpty()) "${user.lastName} ${user.firstName}" else user.firstName
        // Success means only that the response field is non-null.
        return posterApi.createClient(
            fName,
            user.phone,
            groupsId = newClientGroupId!!,
            email = user.email,
            dbo = user.dbo,
            cardNumber = user.cardNumber,
            cityName = city
        ).map { it.response != null }
    }

    /**
     * Duration and guest count are sent as strings, and the date is formatted with dateFormat. The
     * request runs on io and the result is delivered on the main thread.
     */
    override fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ): Single<Boolean> = posterApi.createReservation(
        pointId,
        user.phone,
        tableId,
        duration.toString(),
        guestsCount.toString(),
        dateFormat.format(reservationDate),
        firstName = user.firstName
    ).subscribeOn(Schedulers.io())
        .map {
            // A non-null error element means failure. Its "en" string becomes the exception
            // message and fails the Single, which assumes the error is a JSON object with that
            // key.
            if (!it.error.isJsonNull)
                throw java.lang.Exception(it.error.asJsonObject.get("en").asString)
            true
        }
        .observeOn(AndroidSchedulers.mainThread())


    protected companion object {
        // Group id given to the group that holds a product's Poster modifications.
        // convertProductsPoster creates that group, createOrder recognises it, and
        // convertMyOrderProducts compares against this value.
        const val MODIFICATION_GROUP_ID = "g2457"
    }

    /**
     * user.id must be numeric. toInt throws NumberFormatException synchronously, before a Single
     * exists.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> {
        AppLogger.asJson("Poster update user", user)
        val fName =
            if (user.lastName.isNotEmpty()) "${user.lastName} ${user.firstName}" else user.firstName

        return posterApi.updateClient(
            fName,
            user.id.toInt(),
            email = user.email,
            dbo = user.dbo,
            cardNumber = user.cardNumber,
            bonuses = user.bonus,
            cityName = city
        ).map { it.response != null }
    }

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {

        val groupPosterObservable: Single<GroupPosterResponse> = posterApi.getGroups()

        val loyaltyRulesObservable: Single<LoyaltyRules> = posterApi.getLoyaltyRules()

        val userObservable: Single<User> = getUser(login)

        // All three sources must succeed. For example, an unknown login makes getUser fail with
        // UserNotFoundException, and the whole Single fails.
        return Single.zip(groupPosterObservable, loyaltyRulesObservable, userObservable,
            LoyaltyLevelsCombiner
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * The order body is built eagerly at call time and only wrapped. Nothing is sent to Poster
     * here.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> =
        Single.just(createOrder(postOrderData))


    /**
     * Uses the same error convention as createReservation: a non-null error is thrown with its
     * "en" text.
     */
    override fun getAvailableTables(
        pointId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long
    ): Single<List<Table>> =
        posterApi.getTablesForReservation(
            pointId,
            duration.toString(),
            guestsCount.toString(),
            dateFormat.format(reservationDate)
        )
            .subscribeOn(Schedulers.io())
            .map {
                if (!it.error.isJsonNull)
                    throw java.lang.Exception(it.error.asJsonObject.get("en").asString)
                // The free tables, with no capacity given.
                AvailableTablesMapper.apply(it)
            }
            .observeOn(AndroidSchedulers.mainThread())

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        // Built synchronously, so an exception in createOrder (for example a non-numeric modifier
        // id) is thrown by postOrder itself rather than through the Single.
        val order = createOrder(postOrderData)
        AppLogger.asJson("Poster order:", order)
        return posterApi.postOrder(
            order
        )
            .map {
                // Only the first entry of the error array is read, and it must be a string.
                val error = it.error?.asJsonArray?.firstOrNull()?.asString
                // Without a server error, a paid order still fails when the parsed orderSum
                // exceeds the money paid. For example, orderSum "600" with money 500.0 sets the
                // message, while an unparseable orderSum does not.
                val message = error ?: (
                        if (postOrderData.payState && it.response?.orderSum?.toDoubleOrNull()
                                ?.let { it > postOrderData.money } == true
                        ) {
                            "Impossible to create an order because of promotion settings. Call us to solve the issue"
                        } else {
                            null
                        })

                // The success flag is true only when neither an error nor the sum mismatch
                // produced a message.
                PostOrderResponse(message == null, it.response?.incomingOrderId, postOrderData.money, postOrderData)
            }
    }

    override fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>> {
        // The user id comes from preferences, not from the login argument.
        val userId = KodeinX.kodein.instance<IPreferencesManager>().userId
        // Only spots whose active flag is exactly true are used. A null flag is excluded.
        val spots = constants.pointStoreList.filter { poster -> poster.active == true }

        val formatter = SimpleDateFormat("yyyy-MM-dd")

        // history covers the last 60 days, incoming orders the last 14 days, both up to tomorrow
        val calendar = Calendar.getInstance()
        // The calendar object is reused for three dates, so each date is formatted right after its
        // time is set. Tomorrow is the upper bound because the strings carry no time of day.
        calendar.time = Date(Calendar.getInstance().time.time + DateUtils.DAY_IN_MILLIS)
        val dateTo = formatter.format(calendar.timeInMillis)

        calendar.time = Date(Calendar.getInstance().time.time - DateUtils.DAY_IN_MILLIS * 60)
        val dateFrom = formatter.format(calendar.timeInMillis)

        val myOrdersObservable: Single<ResponseMyOrders> =
            createMyOrdersSingle(userId, dateFrom, dateTo)

        calendar.time = Date(Calendar.getInstance().time.time - DateUtils.WEEK_IN_MILLIS * 2)
        val incomingOrdersObservable: Single<IncomingOrdersResponse> =
            createIncomingOrdersSingle(
                formatter.format(calendar.timeInMillis),
                dateTo
            )

        // The full catalogue is converted with an empty leftovers map. It serves only to resolve
        // names, photos, units and modifiers of ordered products.
        val productsObservable: Single<List<Product>> =
            posterApi.getProductList()
                .map { it.response }
                .flatMap { Observable.fromIterable(it) }
                .map { convertProductsPoster(it, mapOf()) }
                .toList()

        // The assembler receives this repository, the active spots and the user id. It produces a
        // Single, which the flatMap below unwraps and copies into a mutable list.
        return Single.zip(
            myOrdersObservable, incomingOrdersObservable, productsObservable,
            MyOrdersAssembler(this, spots, userId)
        )
            .subscribeOn(Schedulers.io())
            .flatMap { it.map { models -> models.toMutableList() } }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Hook for subclasses to change how incoming orders are queried. Dates are "yyyy-MM-dd"
     * strings.
     */
    protected open fun createIncomingOrdersSingle(from: String, to: String): Single<IncomingOrdersResponse> =
        posterApi.getIncomingOrders(
            dateFrom = from,
            dateTo = to
        )

    /**
     * Takes only the first emission of the history request. An empty source fails with
     * NoSuchElementException.
     */
    protected open fun createMyOrdersSingle(id: Int, from: String, to: String): Single<ResponseMyOrders> =
        posterApi.getMyOrders(id, from, to).firstOrError()


    /**
     * Maps app order data onto a Poster order body: spot, contact details, service mode, time,
     * optional address and payment, products with modifiers, and promotions.
     */
    protected open fun createOrder(postOrderData: PostOrderData): ResponsePostOrder {
        val order = ResponsePostOrder()
        // The delivery terminal id takes precedence. The city value is used as the spot only when
        // no terminal is set.
        order.spotId = postOrderData.deliveryId?.terminalID ?: postOrderData.city
        order.firstName = postOrderData.user.firstName
        order.lastName = postOrderData.user.lastName
        order.phone = postOrderData.user.phone
        order.comment = postOrderData.comment
        // "3" is sent for delivery and "2" otherwise.
        order.serviceMode = if (postOrderData.isDelivery) "3" else "2"
        order.deliveryTime = dateFormat.format(postOrderData.date)
        // The address is sent only when the flag is on and the order is a delivery. Null parts
        // render as "null" in the template, so missing entrance, floor and apartment give
        // "C:S:1:null:null:null".
        if (constants.posterAddressToOrder && postOrderData.isDelivery) {
            val address = postOrderData.address
            if (address != null) {
                order.address = "${address.city}" +
                        ":${address.street}" +
                        ":${address.home}" +
                        ":${address.entrance}" +
                        ":${address.floor}" +
                        ":${address.apartment}"
            }
        }

        // Money is multiplied by 100, so 250.5 is sent as 25050.0. No payment is attached when the
        // app is configured for a zero pay state.
        if (postOrderData.payState && !constants.app.posterOrderPayStateZero) {
            order.payment = Payment(1, postOrderData.money * 100, postOrderData.currency)
        }

        val posterProducts = postOrderData.products.map {
            PosterProduct().apply {
                productId = it.id
                it.groupModifiers
                    .forEach {
                        // From the modification group only one value is sent: the id of the first
                        // modifier with a positive amount, or null if there is none.
                        if (it.modifierId == MODIFICATION_GROUP_ID) {
                            modificatorId = it.modifiers.find { it.amount > 0 }?.modifierId
                        } else {
                            // Created lazily, so it stays null for products that have only the
                            // modification group or no groups.
                            if (modification == null) {
                                modification = mutableListOf()
                            }
                            it.modifiers.filter { it.amount > 0 }.forEach {
                                modification.add(
                                    Modification().apply {
                                        // Modifier ids outside the modification group must be
                                        // numeric. toInt throws otherwise.
                                        id = it.modifierId.toInt()
                                        amount = it.amount
                                    }
                                )
                            }
                        }
                    }
                count = it.amount.toString()
            }
        }
        order.products = posterProducts

        val promotions: MutableList<Promotion> = mutableListOf()
        // Each discounted product with a positive discount value gets its own promotion,
        // identified by its promotionId and covering only that product.
        postOrderData.products.forEach { itemProduct ->
            if (itemProduct.isDiscount && itemProduct.getDiscountValue() > 0) {
                promotions.add(Promotion().apply {
                    val involvedProduct = InvolvedProduct().apply {
                        id = itemProduct.id
                        count = itemProduct.amount.toString()
                        // Reads the product's modifiers rather than its groupModifiers, and takes
                        // the first one with a positive amount.
                        modification = itemProduct.modifiers.find { it.amount > 0 }?.modifierId
                    }
                    id = itemProduct.promotionId.toString()
                    involvedProducts = arrayListOf(involvedProduct)
                })
            }
        }

        // A percent discount becomes one shared promotion whose id is discountPercent itself. It
        // covers every product that is not already discounted and whose discount value is not
        // -1.0.
        if (postOrderData.discountPercent != null) {
            //create discount per item
            val involvedProducts = mutableListOf<InvolvedProduct>()
            postOrderData.products.forEach {
                if (!it.isDiscount && it.getDiscountValue() != -1.0) {
                    involvedProducts.add(InvolvedProduct().apply {
                        id = it.id
                        count = it.amount.toString()
                        modification = it.modifiers.find { it.amount > 0 }?.modifierId
                    })
                }
            }

            // When no product qualifies, no empty promotion is added.
            if (involvedProducts.isNotEmpty()) {
                promotions.add(
                    Promotion().apply {
                        id = postOrderData.discountPercent
                        this.involvedProducts = involvedProducts
                    }
                )
            }
        }

        order.promotion = promotions
        return order
    }

    /**
     * Converts one Poster product into the app model. Spot prices in hundredths are divided by
     * 100, hidden becomes visible, modifications become a modifier group, weighted products get
     * gram settings, and leftovers are taken from sl.
     */
    protected open fun convertProductsPoster(res: Response_, sl: Map<String, Double>): Product {
        val result = Product().apply {
            val currentSpotId: String? = constants.currentSpotId
            // A production description wins. Otherwise the ingredient names are joined with ", "
            // and a period is added, for example "Rice, Salmon.".
            if (!res.productProductionDescription.isNullOrEmpty()) {
                description = arrayListOf(res.productProductionDescription)
            } else if (!res.ingredients.isNullOrEmpty()) {
                description = arrayListOf(res.ingredients.joinToString { it.ingredientName } + ".")
            }
            name = res.productName
            amount = 0
            id = res.productId
            photo = constants.domainAPI + res.photoOrigin
            orderSort = res.sortOrder.toIntOrNull() ?: 0
            // hidden must be non-null. toBoolean is true only for "true", ignoring case, so any
            // other text leaves the product visible.
            visible = !res.hidden!!.toBoolean()
            // Products with modifications get a base price of 0.0, and each modification carries
            // its own spot price. For example, "15000" becomes 150.0, and a missing spot price
            // becomes 0.0.
            productPrice = if (!res.modifications.isNullOrEmpty()) {
                val groupPrices = res.modifications.map {
                    ProductModifier(
                        it.modificatorId!!,
                        name = it.modificatorName!!,
                        price = (it.spots?.find { it.spotId == currentSpotId }?.price?.toDoubleOrNull()
                            ?: 0.0) / 100
                    )
                }.toMutableList()

                groupModifiers.add(
                    ProductGroupModifier(
                        MODIFICATION_GROUP_ID,
                        "",
                        1,
                        1,
                        true,
                        modifiers = groupPrices
                    )
                )

                0.0
            } else {
                (res.spots.find { it.spotId == currentSpotId }?.price
                    ?: "0").toDouble() / 100
            }
            // The assignment replaces the whole list, including a modification group added above.
            // Groups whose isDeleted is null or not "0" are dropped.
            if (!res.groupModifications.isNullOrEmpty())
                groupModifiers = (
                    ArrayList(res.groupModifications.filter { it.isDeleted?.toInt() == 0 }
                        .map { ProductGroupModifier(it) })
                )
            categoryId = res.menuCategoryId
            categoryName = res.categoryName
            // Overwrites the lenient value set earlier and requires sortOrder to be an integer
            // string. toInt throws otherwise.
            orderSort = res.sortOrder.toInt()
        }
        // Default for weighted products is a minimum of 100 and steps of 100.
        val setDefaultQuantity = {
            result.minQuantity = 100
            result.quantityStep = 100
        }
        // Weighted products are measured in grams and priced per 100.
        if (res.weightFlag.toInt() == 1) {
            // the barcode of a weighted product may carry "weight:<min quantity>,<step>"
            if (res.barcode.startsWith(res.productId)) {
                // For example, productId "42" with barcode "42weight:200,50" gives a minimum of
                // 200 and a step of 50. Without a "weight:" part, or without exactly two values,
                // the defaults apply, and non-integer values throw.
                res.barcode.split("weight:").getOrNull(1)?.split(",")?.takeIf { it.size == 2 }
                    ?.let {
                        result.minQuantity = it[0].trim().toInt()
                        result.quantityStep = it[1].trim().toInt()
                    } ?: setDefaultQuantity()
            } else {
                setDefaultQuantity()
            }
            result.quantityForPrice = 100
            result.measureUnit = MeasureUnit.GRAM
        }
        // Leftovers are looked up by the product's ingredientId and default to 0.0. When stock
        // categories are configured, only products in those categories receive them.
        if (constants.app.storageLeftovers) {
            if (constants.categoriesStock == null) {
                result.storageLeftovers = sl[res.ingredientId] ?: 0.0
            } else {
                if (result.categoryId != null && constants.categoriesStock!!.contains(result.categoryId)) {
                    result.storageLeftovers = sl[res.ingredientId] ?: 0.0
                }
            }
        }
        return result
    }

    /**
     * Rebuilds ordered products from a transaction's rows, matching them to catalogue products by
     * id to recover modifier groups. A null response gives an empty list.
     */
    internal open fun convertMyOrderProducts(
        tp: TransactionProducts,
        products: List<Product>
    ): List<Product> {
        return tp.response?.map { res ->

            val product =
                Product().apply { id = res.productId; name = res.productName; amount = res.num.toDoubleOrNull()?.toInt() ?: 0 }.also {
                    // Unit price is the row sum in hundredths divided by the count. For example,
                    // "30000" over "2" gives 150.0. With an unparseable count it divides by
                    // amount, and a zero amount yields Infinity or NaN.
                    it.productPrice =
                        (res.productSum.toDoubleOrNull() ?: 0.0) / 100 / (res.num.toDoubleOrNull() ?: it.amount.toDouble())
                }


            // Products missing from the catalogue keep only id, name, amount and price.
            products.find { it.id == product.id }?.let { itemProduct1 ->
                if (itemProduct1.groupModifiers.any { it.modifiers.any { it.modifierId == MODIFICATION_GROUP_ID } }) {
                    // In this branch a single modification group is built from the row's
                    // modificationId and name, with amount 1 and price 0.0.
                    product.groupModifiers.add(
                        ProductGroupModifier(
                            MODIFICATION_GROUP_ID,
                            modifiers = mutableListOf(
                                ProductModifier(
                                    res.modificationId,
                                    name = res.modificatorName,
                                    price = 0.0
                                ).also { it.amount = 1 }
                            ))
                    )
                } else {
                    // Collects the matched modifiers keyed by the id of the catalogue group they
                    // belong to.
                    val group = mutableMapOf<String, ArrayList<ProductModifier>>()
                    // Names are split on ", " and a "&times" suffix gives the count, e.g. "Cheese
                    // &times 2"; a non-numeric count throws.
                    res.modificatorName?.split(", ")?.forEach { fullModificationName ->
                        var name = fullModificationName.trim()
                        var amount = 1
                        if (fullModificationName.contains("&times")) {
                            val s= fullModificationName.split("&times")
                            name =s.get(0).trim()
                            amount = s.get(1).trim().toInt()
                        }
                        // Each parsed name is compared, after trimming, with every modifier of
                        // every catalogue group. A name present in several groups is added to each
                        // of them.
                        itemProduct1.groupModifiers.forEach { modifierItem ->
                            modifierItem.modifiers.forEach {
                                if (it.name.trim() == name) {
                                    val modifier = ProductModifier(
                                        it.modifierId,
                                        name = it.name,
                                        price = 0.0
                                    ).also { it.amount = amount }
                                    // The list is created on the first match for a group and
                                    // appended to on later matches.
                                    if (group[modifierItem.modifierId] != null) {
                                        group[modifierItem.modifierId]?.add(modifier)
                                    } else {
                                        group[modifierItem.modifierId] = arrayListOf(modifier)
                                    }
                                }
                            }
                        }
                    }
                    // Replaces the product's groups with one group per key. Names that matched no
                    // catalogue modifier are dropped.
                    product.groupModifiers = (ArrayList<ProductGroupModifier>(group.map {
                        ProductGroupModifier(it.key, modifiers = it.value)
                    }))
                }
            }
            product
        } ?: listOf()
    }

    /**
     * Builds products from an incoming order's rows. The price is always -1.0, and name, photo and
     * unit-aware count are filled only when the id is in the catalogue.
     */
    internal open fun convertIncomingOrderProducts(
        list: List<ResponcePosterOrder.Product>,
        products: List<Product>
    ): List<Product> {
        return list.map {
            val product = Product()
            product.id = it.productId
            product.amount = (it.count.toDoubleOrNull() ?: 0.0).toInt()
            product.productPrice = -1.0

            products.find { it.id == product.id }?.let { itemProduct1 ->
                product.name = itemProduct1.name
                product.photo = itemProduct1.photo
                // Gram products multiply the count by 1000, so "0.25" becomes 250. Other counts
                // are truncated, so "2.0" becomes 2, and an unparseable count gives 0.
                product.amount =
                    (if (itemProduct1.measureUnit == MeasureUnit.GRAM) (it.count.toDoubleOrNull() ?: 0.0) * 1000 else (it.count.toDoubleOrNull()
                        ?: 0.0))
                        .toInt()
            }
            product
        }
    }

    /**
     * Maps Poster status codes to labels, with "3" and "7" both treated as cancelled. Unknown
     * codes pass through unchanged, so "5" stays "5".
     */
    internal open fun convertStatus(status: String) = when (status) {
        "0" -> "NEW"
        "1" -> "IN PROGRESS"
        "2" -> "CLOSED"
        "3", "7" -> "CANCELLED"
        else -> status
    }

}
