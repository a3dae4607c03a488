/*
 * Implements the app's data repository on top of the back-office API behind iikoApi. It covers
 * user lookup and registration, address checks, checking and posting orders, loading the catalog
 * and reading order history. Nearly every operation first requests a token with the configured
 * credentials and then chains the real request onto it with RxJava, usually subscribing on the io
 * scheduler. A user is built by zipping the customer record with the loyalty programs, and bonuses
 * come either from the customer's wallet balances or from plaziusApi, depending on flags in
 * constants. Orders are assembled in one place, createOrderNew, and that result feeds the check,
 * post and reserve-server paths. The catalog is merged from three sources: the product list, an
 * optional stop list of leftovers and Firebase product groups, which fold several products into
 * one product with variants.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program.Companion.getDiscountPercent
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.StopList
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface.Companion.convertOldAddressToNewAddress
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.Customer
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.DifferentPricesOn
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.Labels
import com.galmevio.shifu.view.utils.constants.PaymentMethods
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@Suppress("NAME_SHADOWING", "SimplifiableIfExpressionMember", "GraphicalTextLint")
open class IikoDataRepository : IDataRepository {

    /**
     * tags holds the two known prefixes. convertProductsIiko uses it to decide whether a product's
     * first tag already names its kind or should be read as a weight tag.
     */
    private companion object {
        private const val TAG_WEIGHT = "weight:"
        private const val TAG_SALES = "sales:"
        private val tags = listOf(TAG_WEIGHT, TAG_SALES)
    }

    /**
     * The four dependencies are taken from KodeinX when an instance is created. Because they are
     * open, a subclass can override them.
     */
    internal open val constants: Constants = KodeinX.kodein.instance()
    internal open val plaziusApi: IPlaziusAPI = KodeinX.kodein.instance()
    internal open val iikoApi: APIIikoInterface = KodeinX.kodein.instance()
    protected open val firebaseDataApi: IFirebaseDataApi = KodeinX.kodein.instance()

    /**
     * No token is cached here, so each operation that calls this pays for one extra token request.
     * The credentials come from the overridable getUserId and getPassword.
     */
    fun getToken(): Single<String> = iikoApi.getToken(getUserId(), getPassword())

    override fun isUserExists(login: String): Single<Boolean> {
        // Any failure counts as "not found" and becomes false. That includes network errors, a
        // customer lookup that emits nothing, and the "Unknown bonus system" exception thrown
        // while the user is assembled.
        return getUser(login).map { true }.onErrorReturn { false }
    }

    override fun getUser(login: String): Single<User> {
        // The phone is normalised once here and is used both for the lookup and as the phone
        // stored on the resulting User.
        val phoneNumber = TextHelper.formatPhoneNumber(login)
        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMap { token -> createUserSingle(token, phoneNumber) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    protected open fun createCustomerSingle(token: String, phoneNumber: String): Single<ResponseUserIiko> {
        // firstOrError takes the first customer response. If the stream completes without one, the
        // Single fails, and isUserExists then reports false.
        return iikoApi.getUserIikoObservable(token, getOrganizationId(), phoneNumber)
                .subscribeOn(Schedulers.io())
                .flatMap { Observable.just(it) }
                .firstOrError()
    }

    protected open fun createProgramsSingle(token: String): Single<List<Program>> {
        // If the programs request fails, an empty list is used, so the user is still built. The
        // discount then falls back to constants.staticBonusPercent.
        return iikoApi.getPrograms(token, getOrganizationId())
                .subscribeOn(Schedulers.io())
                .onErrorReturn { emptyList() }
    }

    /**
     * The customer and programs requests run as two Singles zipped together. The user is built
     * only when both have emitted, and if the customer request fails the whole result fails.
     */
    protected open fun createUserSingle(token: String, phoneNumber: String): Single<User> {
        val customer = createCustomerSingle(token, phoneNumber)
        val programs = createProgramsSingle(token)
        return customer
                .zipWith(programs, { customer, programs ->
                    User().apply {
                        id = customer.id
                        phone = phoneNumber
                        firstName = customer.name
                        lastName = customer.surname ?: ""
                        email = customer.email
                        // An empty or null birthday is kept as it is. A birthday containing a dot
                        // is passed through TimeParser.parseDateFormat, and any other form is kept
                        // unchanged.
                        dbo = when {
                            customer.birthday.isNullOrEmpty() -> customer.birthday
                            customer.birthday!!.contains(".") -> TimeParser.parseDateFormat(customer.birthday)
                            else -> customer.birthday
                        }
                        // The discount category is the id of the first active customer category,
                        // or "*" when there is none. getDiscountPercent searches the order-action
                        // condition bindings of every campaign in every program.
                        val categoryIikoId = customer.categories?.firstOrNull { it.isActive }?.id ?: "*"
                        // If no binding yields a percent, the configured static percent is used
                        // instead.
                        discountPercent = programs.map { it.marketingCampaigns.map { it.orderActionConditionBindings }.flatten() }.flatten().getDiscountPercent(categoryIikoId)?.toDouble()
                                ?: constants.staticBonusPercent
                        // Bonuses are filled in only when bonuses are enabled. The Plazius flag is
                        // checked before the iikoCard flag, so the Plazius branch wins if both are
                        // set. If neither is set, the RuntimeException fails the zipped Single.
                        if (constants.isBonuses) {
                            when {
                                constants.isPlazius -> {
                                    try {
                                        // blockingGet waits inside the zip combiner for the
                                        // Plazius token and bonus requests. If they fail, the
                                        // error is only logged, and bonus stays unset while
                                        // discountPercent keeps the program-derived value. If they
                                        // succeed, the Plazius discount overrides it.
                                        val userPlaz = getPlaziusBonuses(phone).blockingGet()
                                        bonus = userPlaz.bonuses.toString()
                                        discountPercent = userPlaz.discountPercent
                                    } catch (e: Exception) {
                                        AppLogger.e(e)
                                        AppLogger.toCrashlytics(e)
                                    }
                                }
                                constants.isIikoCard -> {
                                    // When bonusWalletId is configured, the wallet is matched by
                                    // id. Otherwise the first wallet whose programType is "Bonus"
                                    // is used. With no match or no wallets, bonus becomes "0.0".
                                    bonus = customer.walletBalances?.find {
                                        if (constants.bonusWalletId != null) constants.bonusWalletId == it.wallet.id
                                        else "Bonus" == it.wallet.programType
                                    }?.balance?.toString()
                                            ?: 0.0.toString()
                                }
                                else -> throw RuntimeException("Unknown bonus system")
                            }
                        }
                        // Only the first card's number is kept; a customer with no cards leaves
                        // cardNumber unset.
                        if (customer.cards?.isNotEmpty() == true) {
                            cardNumber = customer.cards!![0].number
                        }

                    }
                })
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        // The token is handed to RefillUserFunction. Only its first emission decides the result,
        // and the stream fails if it emits nothing.
        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMapObservable { token ->
                    RefillUserFunction(this, user, balance).apply(token)
                            .subscribeOn(Schedulers.io())
                }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getStreets(cityId: String): Single<List<String>> {
        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMapObservable {
                    iikoApi
                            .getStreetsListIikoObservable(it, getOrganizationId(), cityId)
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                }
                .map { response -> response.map { street -> street.name } }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same create-or-update request serves both registration and updates, which is why
     * updateUser simply delegates here.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        val createOrUpdateUserIiko = CreateOrUpdateUserIiko()
        val customer = Customer()
        customer.email = user.email
        customer.name = user.firstName
        customer.setSurName(user.lastName)
        // The phone is normalised with the same formatter that getUser uses, so a later lookup by
        // the raw login finds this customer.
        customer.phone = TextHelper.formatPhoneNumber(user.getmPhone())
        customer.birthday = user.dbo

        // Without a card number, the current time in milliseconds is used as both the magnet track
        // and the card number. For example, 1700000000000 would be sent as both fields.
        if (!user.cardNumber.isNullOrEmpty()) {
            customer.magnetCardTrack = user.cardNumber
            customer.magnetCardNumber = user.cardNumber
        } else {
            val magnetCardId = System.currentTimeMillis().toString()
            customer.magnetCardTrack = magnetCardId
            customer.magnetCardNumber = magnetCardId
        }
        createOrUpdateUserIiko.customer = customer

        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMapObservable {
                    iikoApi
                            .createOrUpdateUserObservable(createOrUpdateUserIiko, it, getOrganizationId())
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                }
                .map { true }
                .firstOrError()
    }

    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long, user: User, comment: String): Single<Boolean> {
        return Single.just(true).observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateUser(user: User, city: String): Single<Boolean> {
        return createUser(user, city)
    }

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        TODO("not implemented")
    }

    /**
     * Builds a probe order with no items and a single cash payment of "1". It is due twenty
     * seconds from now (System.currentTimeMillis()+1000*20), with ":00" appended to the time
     * TimeParser returns. If no cash payment id is configured, the !! throws before any request is
     * made.
     */
    protected open fun createTestOrder(user: User, address: Address): IikoOrder {
        val phone = user.phone
        val organizationId = getOrganizationId()
        // The customer is sent with the user's id and phone; the name argument is the literal "x".
        val customer = IikoOrder.Customer(user.id, "x", phone)
        val deliveryTime = TimeParser.convertTime(System.currentTimeMillis()+1000*20) + ":00"
        return IikoOrder(
                organizationId,
                IikoOrder.Order(
                        phone = phone,
                        isSelfService = false,
                        address = convertOldAddressToNewAddress(address),
                        date = deliveryTime,
                        items = emptyList(),
                        paymentItems = listOf(IikoOrder.PaymentItem(sum = "1", isProcessedExternally = false, paymentType = IikoOrder.PaymentType(constants.paymentTypesIds.cashPaymentId!!)))
                ),
                customer
        )
    }

    /**
     * Translates the app's order into the back-office order shape. It is used by the check, post
     * and reserve-server paths. additionalDataAsString decides whether the bonus payment details
     * are sent as a JSON string or as a data-class object.
     */
    fun createOrderNew(postOrderData: PostOrderData, additionalDataAsString: Boolean = true): IikoOrder {

        // This sets deliveryId to null on the caller's own PostOrderData object, so the change
        // remains after this method returns.
        if (constants.app.terminalAsNullToIiko) {
            postOrderData.deliveryId = null
        }
        val phone = postOrderData.user.phone

        val payments = mutableListOf<IikoOrder.PaymentItem>()
        // A money payment is added only above 0.01, so an order paid entirely with bonuses carries
        // no money item.
        if (postOrderData.money > 0.01) {

            // Despite its name, paymentType holds the formatted amount. It goes in as the
            // PaymentItem's first argument, while the method id goes in as its paymentType.
            val paymentType = TextHelper.getInstance().formatDoubleToIikoPrice(postOrderData.money)
            // CASH_OR_CARD and CASH both map to the cash payment id. If the chosen id is not
            // configured, payMethod!! throws and no order is built.
            val payMethod = when (postOrderData.payMethod) {
                PaymentMethods.CARD_AT_POINT -> constants.paymentTypesIds.cardAtPointPaymentId
                PaymentMethods.CARD_FOR_COURIER -> constants.paymentTypesIds.cardCourierPaymentId
                PaymentMethods.CARD -> constants.paymentTypesIds.cardPaymentId
                PaymentMethods.CASH_OR_CARD -> constants.paymentTypesIds.cashPaymentId
                PaymentMethods.CASH -> constants.paymentTypesIds.cashPaymentId
            }
            payments.add(IikoOrder.PaymentItem(paymentType, isProcessedExternally = postOrderData.payState, paymentType = IikoOrder.PaymentType(payMethod!!)))
        }

        // The bonus item is added only for the iikoCard or Plazius systems. With neither flag set,
        // paymentType stays null and the bonuses are dropped from the payments.
        if (postOrderData.bonuses > 0) { //In case the user use bonuses
            var paymentType: String? = null
            var additionalData: Any? = null
            when {
                constants.isIikoCard -> {
                    //Payment type
                    paymentType = constants.paymentTypesIds.bonusPaymentId
                    //Additional data
                    additionalData = if (additionalDataAsString) {
                        "{\"searchScope\": \"PHONE\", \"credential\": \"$phone\"}"
                    } else {
                        // This is the object form of the same fields as the JSON string above: the
                        // phone under credential and "PHONE" as the search scope.
                        AdditionalData(phone, "PHONE")
                    }
                }
                constants.isPlazius -> {
                    //Payment type
                    paymentType = constants.paymentTypesIds.bonusPaymentId
                    additionalData = if (additionalDataAsString) {
                        "{\"externalIdType\": \"PHONE\", \"externalId\": \"$phone\"}"
                    } else {
                        // This is the object form of the Plazius JSON: the phone as externalId and
                        // "PHONE" as its type.
                        AdditionalDataPlazius(phone, "PHONE")
                    }
                }
            }

            if (paymentType != null) {
                payments.add(IikoOrder.PaymentItem(TextHelper.getInstance().formatDoubleToIikoPrice(postOrderData.bonuses.toDouble()),
                        isProcessedExternally = false,
                        paymentType = IikoOrder.PaymentType(paymentType),
                        additionalData = additionalData))
            }

        }
        val conditions = mutableListOf<String>()
        postOrderData.conditionsIds?.let { conditions.addAll(it) }

        // The manual conditions are the caller's conditionsIds plus every non-empty product
        // programId, with duplicates removed by distinct. For example, ["a"] plus programIds "a",
        // "" and "b" gives ["a", "b"].
        conditions.addAll(postOrderData.products.map { it.programId }.filter { it.isNotEmpty() })

        return IikoOrder(
                organization = getOrganizationId(),
                deliveryTerminalId = postOrderData.deliveryId?.terminalID,
                applicableManualConditions = conditions.distinct(),
                order = IikoOrder.Order(
                        comment = postOrderData.comment,
                        phone = phone,
                        isSelfService = !postOrderData.isDelivery,
                        address = postOrderData.address?.let { convertOldAddressToNewAddress(it) },
                        date = TimeParser.convertTime(postOrderData.date) + ":00",
                        personsCount = postOrderData.qtyPerson.toString(),
                        discountPercent = postOrderData.discountPercent,
                        marketingSource = postOrderData.marketingSource,
                        items = postOrderData.products.map { IikoOrder.Item.from(it) },
                        paymentItems = payments
                ),
                customer =
                IikoOrder.Customer(
                        id = postOrderData.user.id,
                        phone = phone,
                        name = postOrderData.user.firstName)

        )
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        // The probe order is built synchronously, before the token is requested. The address
        // counts as available exactly when the check response reports no problem.
        val orderQ = createTestOrder(user, address)
        AppLogger.asJson("Check order", orderQ)
        return getToken()
                .flatMap { createCheckOrderSingle(it, orderQ) }
                .map { it.problem == null }
    }

    fun createCheckOrderSingle(postOrderData: PostOrderData): Single<ResponseCheckOrderToIiko> {
        // The order is built when this method is called, not on subscription, so a missing payment
        // id throws straight to the caller.
        val orderQ: IikoOrder = createOrderNew(postOrderData)

        return getToken().flatMap { createCheckOrderSingle(it, orderQ) }
    }

    protected open fun createCheckOrderSingle(token: String, order: IikoOrder): Single<ResponseCheckOrderToIiko> {
        // With the counter starting at 5, the predicate holds for 4, 3, 2 and 1. That allows four
        // retries, or five attempts in total, before the error stream completes and resubscribing
        // stops. The counter belongs to this one returned Single, so every resubscription counts
        // down the same value.
        var timeAwait = 5
        // retries the request while attempts are left
        return iikoApi.checkOrder(token, order)
                .retryWhen { errors -> errors.takeWhile { --timeAwait > 0 } }

    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> {
        // Wrapping in Single.just means the order is built immediately. Unlike the post path, the
        // bonus details are sent as objects rather than JSON strings.
        return Single.just(createOrderNew(postOrderData, additionalDataAsString = false))
    }

    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> {
        return Single.just(
                listOf(Table("0", "--", 0, "0"))
        ).observeOn(AndroidSchedulers.mainThread())
    }

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        // The order is built and logged before subscription, so exceptions from createOrderNew are
        // thrown from this call itself instead of arriving through the Single.
        val order: IikoOrder = createOrderNew(postOrderData)
        AppLogger.asJson("Iiko order request", order)
        // The retry scheme is the same as in createCheckOrderSingle: at most five attempts that
        // share this counter. If every attempt fails, the retried stream completes without a
        // value, and firstOrError turns that into an error.
        var timeAwait = 5
        val tryRequest = { token: String ->
            iikoApi.postOrder(token, order)
                    .retryWhen { errors -> errors.takeWhile { --timeAwait > 0 } }
        }
        // The 60-second timeout covers the token request and all retries together. A response with
        // a null sum fails on sum!! instead of producing a PostOrderResponse.
        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMap { tryRequest(it).firstOrError() }
                .map { response -> PostOrderResponse(true, response.orderId, response.sum!!, postOrderData) }
                .timeout(60, TimeUnit.SECONDS)

    }

    override fun getProducts(): Observable<Product> {

        // Unlike the other lookups, this emits the catalog one Product at a time, after the whole
        // list has been loaded and grouped.
        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMapObservable { createProductsSingle(it).toObservable() }
                .flatMap { Observable.fromIterable(it) }
                .observeOn(AndroidSchedulers.mainThread())

    }

    protected open fun createProductsSingle(token: String): Single<List<Product>> {
        // A Firebase failure becomes an empty group list, and groupProducts then returns the flat
        // product list without grouping.
        val productsFirebase = firebaseDataApi.getGroupedProducts().onErrorReturn { listOf() }
        val products = iikoApi
                .getProductListIikoObservable(getOrganizationId(), token)
                .map { convertProductsIiko(it) }.firstOrError().map { it.toMutableList() }

        // When storageLeftovers is off, an empty stop list is used, so no leftovers are applied.
        val stopList = if (constants.app.storageLeftovers) {
            iikoApi.getDeliveryStopList(token, getOrganizationId())
        } else {
            Single.just(StopList.Response(emptyList()))
        }

        // All three sources must succeed except Firebase, whose errors are already absorbed. The
        // product list is passed as mutable because groupProducts removes and adds entries in
        // place.
        return Single.zip(productsFirebase, products, stopList, Function3 { t1: List<GroupedProducts>, t2: MutableList<Product>, t3: StopList.Response -> groupProducts(t1, t2, t3.stopList) })
    }

    /**
     * The full product list is loaded before the history is requested. Historic items are then
     * priced and converted against the current catalog.
     */
    override fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>> {
        return getToken()
                .subscribeOn(Schedulers.io())
                .flatMapObservable { token ->
                    iikoApi.getProductListIikoObservable(getOrganizationId(), token)
                            .flatMap { productsIiko ->
                                iikoApi.getIikoHistoryOrdersUserObservable(token, getOrganizationId(), login)
                                        .map { convertIikoHistory(it, productsIiko) }
                            }
                }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
    }

    protected open fun groupProducts(groupedProducts: List<GroupedProducts>, products: MutableList<Product>, stopList: List<StopList>): List<Product> {
        // Only the first stop list that belongs to this organization and matches the selected
        // terminal is applied. When no terminal is selected, the first list for the organization
        // is applied.
        val terminalId = constants.selectedTerminal?.id
        stopList.asSequence()
                .filter { it.organizationId == getOrganizationId() }
                .firstOrNull { terminalId == null || terminalId == it.deliveryTerminalId }
                ?.items?.forEach { item ->
                    products.firstOrNull { it.id == item.productId }?.apply {
                        // A positive balance is multiplied by 1000 for gram products and by 1
                        // otherwise, so a balance of 2 on a gram product becomes 2000. A balance
                        // of zero or less gives 0.0.
                        storageLeftovers = if (item.balance > 0) 1000.let { if (measureUnit == MeasureUnit.GRAM) it else 1 }.let { coefficient -> item.balance * coefficient }.toDouble() else 0.0
                    }
                }

        if (groupedProducts.isEmpty()) return products
        // Each group becomes a synthetic product that holds the grouped products as variants.
        // Those variants are removed from the flat list, so they appear only inside the group.
        for (group in groupedProducts) {
            val product = Product().apply { name = group.name }
            group.products.forEach { productId ->
                products.firstOrNull { it.id == productId }?.let {
                    // The description comes from the first variant that has one, because later
                    // variants cannot overwrite it once it is set.
                    if (product.description.isNullOrEmpty()) product.description = it.description
                    product.productVariants.add(it)
                    products.remove(it)
                }
            }
            // A group whose ids match no loaded product is dropped. Otherwise the first variant
            // supplies the category, photo and price, and its id prefixed with "g" becomes the
            // group id, for example "g42".
            if (product.productVariants.isNotEmpty()) {
                val product1 = product.productVariants[0]
                product.categoryId = product1.categoryId
                product.categoryName = product1.categoryName
                product.photo = product1.photo
                product.id = "g" + product1.id
                product.productPrice = product1.price
                products.add(product)
            }
        }
        return products
    }

    protected open fun convertProductsIiko(productsIiko: ProductsIiko): List<Product> {
        // pointsStoreInLos drives the sale-prohibition filter, while storeIdsAvailable drives the
        // terminal-specific prices below.
        val pointsStoreInLos = constants.pointStoreList
        val storeIdsAvailable = constants.pointsStore.map { it.terminalID }
        return productsIiko.products
                .filter {
                    // When the prohibition check is enabled, a product is dropped if any of its
                    // prohibitedToSaleOn entries names the id of an active store in
                    // pointStoreList.
                    if (!constants.app.iikoProhibitedToSaleEnable) {
                        true
                    } else it.prohibitedToSaleOn?.find {
                        val isSaleBlockOnTerminal = it.terminalId == (pointsStoreInLos.filter { it.active == true }.find { pointStore -> pointStore.id == it.terminalId })?.id
                        isSaleBlockOnTerminal
                    } == null
                }
                .map { iikoProduct ->
                    val allProducts = productsIiko.products
                    Product().apply {
                        iikoProduct.modifiers?.forEach { modifier ->
                            val iikoProduct = allProducts.firstOrNull { it.id == modifier.modifierId }
                            val productModifier = ProductModifier(
                                    modifier,
                                    name = iikoProduct?.name ?: "",
                                    price = iikoProduct?.price ?: 0.0,
                                    article = iikoProduct?.code ?: ""
                            )

                            modifiers.add(productModifier)
                        }
                        iikoProduct.groupModifiers?.forEach {


                            // The group's name is taken from productsIiko.groups by the group
                            // modifier's id, and is empty when the group is not found.
                            val groupName = productsIiko.groups?.firstOrNull { group -> group.id == it.modifierId }?.name
                                    ?: ""
                            val productModifiers = it.childModifiers?.map { childModifiers ->
                                val iikoProduct = allProducts.firstOrNull { it.id == childModifiers.modifierId }
                                ProductModifier(
                                        childModifiers,
                                        name = iikoProduct?.name ?: "",
                                        price = iikoProduct?.price ?: 0.0,
                                        article = iikoProduct?.code ?: ""
                                )
                            } ?: mutableListOf()

                            groupModifiers.add(
                                    ProductGroupModifier(it, groupName, productModifiers)
                            )
                        }

                        // A product with a null name or id throws here, which fails the conversion
                        // of the whole list and so the whole catalog request.
                        name = iikoProduct.name!!
                        id = iikoProduct.id!!
                        article = iikoProduct.code
                        orderSort = iikoProduct.order ?: 0
                        // Products sold by balance are sized in grams. The weight is multiplied by
                        // 1000, so 0.25 becomes 250.0 and quantityForPrice becomes 250. The
                        // default minimum and step are 100, which a weight tag can override below.
                        if (iikoProduct.useBalanceForSell == true) {
                            weight = (iikoProduct.weight ?: 0.0).let { 1000 * it }
                            quantityStep = 100
                            minQuantity = 100
                            quantityForPrice = weight.toInt()
                            measureUnit = MeasureUnit.GRAM
                            modifiersQuantityAsQuantity = false
                        } else {
                            weight = (iikoProduct.weight ?: 0.0).let { 1000 * it }
                        }




                        val images = iikoProduct.images
                        // The last image in the list is used as the photo; a product without
                        // images gets a fixed placeholder.
                        photo = if (images.isNullOrEmpty()) "https://upload.wikimedia.org/wikipedia/commons/a/ac/No_image_available.svg" else images[images.size - 1].imageUrl

                        spots = 1

                        productPrice = iikoProduct.price




                        // Every terminal price whose terminal is among the configured stores
                        // overwrites productPrice in turn, so the last matching entry wins.
                        val differentPricesOnList = iikoProduct.differentPricesOn
                        if (!differentPricesOnList.isNullOrEmpty()) {
                            differentPricesOnList.iterator()
                                    .asSequence()
                                    .filter { differentPrice -> storeIdsAvailable.contains(differentPrice.terminalId) }
                                    .forEach { differentPrice: DifferentPricesOn ->

                                        productPrice = differentPrice.price
                                    }
                        }

                        // tags look like "weight:min,step;sales:price,discountPrice"
                        if (iikoProduct.tags.isNullOrEmpty().not()) {
                            // Only the first tag is read. If it starts with neither known prefix,
                            // it is treated as a weight tag, so "150,50" becomes "weight:150,50".
                            val mayBePrefix = tags.find {
                                iikoProduct.tags!![0].startsWith(it)
                            }

                            val tags = if (mayBePrefix != null && (iikoProduct.tags?.get(0) != null))
                                iikoProduct.tags!![0] else {
                                TAG_WEIGHT + iikoProduct.tags!![0]
                            }

                            for (tag in tags.split(";")) {
                                // Weight tags apply only to products sold by balance. With
                                // "weight:150,50", minQuantity becomes 150 and quantityStep
                                // becomes 50, and an entry that is not a number falls back to 100.
                                if (iikoProduct.useBalanceForSell == true) {
                                    if (tag.trim().startsWith(TAG_WEIGHT)) {
                                        val string = tag.trim().replace(TAG_WEIGHT, "").split(",")
                                        if (string.size == 2) {
                                            minQuantity = string[0].trim().toIntOrNull() ?: 100
                                            quantityStep = string[1].trim().toIntOrNull() ?: 100
                                        }
                                    }
                                }
                                // A sales tag sets the price and derives the discount percent.
                                // With "sales:200,150", the price becomes 200 and the discount
                                // becomes (1 - 150/200) * 100 = 25. Entries that are not numbers
                                // fall back to the current price.
                                if (tag.trim().startsWith(TAG_SALES)) {
                                    val string = tag.trim().replace(TAG_SALES, "").split(",")
                                    if (string.size == 2) {
                                        val productPrice = string[0].trim().toDoubleOrNull() ?: this.productPrice
                                        val discountPrice = string[1].trim().toDoubleOrNull() ?: this.productPrice
                                        this.productPrice = productPrice
                                        setDiscountValue((1 - discountPrice / productPrice) * 100)
                                        isDiscount = true
                                    }
                                }
                            }
                        }

                        if (iikoProduct.parentGroup.isNullOrEmpty() == false && productsIiko.groups.any { it.id == iikoProduct.parentGroup }) {

                            // first() is only reached when the parent group id is among the
                            // groups; otherwise the category is left unset.
                            categoryName = productsIiko.groups.iterator()
                                    .asSequence()
                                    .filter { it.id == iikoProduct.parentGroup }.first().name
                            // The category id is the parent group id, and the product's order is
                            // copied from the same group as categoryName.
                            categoryId = iikoProduct.parentGroup

                            order = productsIiko.groups.iterator()
                                    .asSequence()
                                    .filter { it.id == iikoProduct.parentGroup }.first().order
                        }
                        // The description is always a one-element list, holding "" when the
                        // product has no description.
                        description = if (iikoProduct.description.isNullOrEmpty()) arrayListOf("") else arrayListOf(iikoProduct.description)

                        // seoTitle is split on ";". Each part is upper-cased with Locale.ROOT and
                        // compared with each Labels value's toString, and parts that match nothing
                        // are dropped.
                        labels = iikoProduct.seoTitle?.split(";")?.map { label -> Labels.values().find { it.toString() == label.toUpperCase(Locale.ROOT) } }?.filterNotNull()
                    }
                }
    }

    @Throws(ParseException::class)
    internal open fun convertIikoHistory(history: IikoHistoryOrdersUser, productIiko: ProductsIiko): MutableList<MyOrdersParentModel> {

        // The catalog is converted once per call and then supplies the articles and fallback
        // prices for every historic item.
        val products = convertProductsIiko(productIiko)

        // This copies a history modifier with a new price while keeping its id, name, article and
        // amount.
        fun convertHistoryModifier(modifier: ProductModifier, modifierPrice: Double): ProductModifier =
                ProductModifier(modifier.modifierId, name = modifier.name, price = modifierPrice, article = modifier.article).apply { amount = modifier.amount }

        return mutableListOf<MyOrdersParentModel>().apply {
            history.customersDeliveryHistory.forEach {
                it.deliveryHistory.forEach {
                    // Each delivery in the history becomes one MyOrdersParentModel. Items whose
                    // integer amount ends up below 1 are filtered out after conversion.
                    val productsTmp = it.items.map { hisProduct ->

                        Product().apply {
                            id = hisProduct.id
                            name = hisProduct.name
                            // For catalog products sold by balance, the amount is multiplied by
                            // 1000 before truncating to Int. For example, 0.3 becomes 300. The
                            // unit price is then the line sum divided by that amount, so a sum of
                            // 450 gives 1.5.
                            amount = (productIiko.products.firstOrNull { it.id == id }?.let { if (it.useBalanceForSell == true) hisProduct.amount * 1000 else hisProduct.amount } ?: hisProduct.amount).toInt()
                            productPrice = hisProduct.sum / amount

                            hisProduct.modifiers.forEach { modifier ->

                                val article = products.firstOrNull { it.id == modifier.id }?.article ?: ""
                                // Modifiers that carry a groupId are collected under one group
                                // modifier per group. The first modifier of a group creates the
                                // group, and later ones are appended to it.
                                if (modifier.groupId != null) {
                                    val productAlreadyGroup = groupModifiers.firstOrNull { it.modifierId == modifier.groupId }
                                    val productModifier = ProductModifier(modifier.id, name = modifier.name, price = modifier.sum, article = article).apply { amount = modifier.amount.toInt() }
                                    // The cast holds because every group on this product was
                                    // created just below with mutableListOf.
                                    if (productAlreadyGroup != null) {
                                        (productAlreadyGroup.modifiers as MutableList).add(productModifier)
                                    } else {
                                        groupModifiers.add(
                                                ProductGroupModifier(
                                                        modifierId = modifier.groupId,
                                                        modifiers = mutableListOf(productModifier)
                                                )
                                        )
                                    }
                                } else {
                                    modifiers.add(ProductModifier(modifier.id, name = modifier.name, price = modifier.sum, article = article).apply { amount = modifier.amount.toInt() })
                                }
                            }


                            // A free historic line takes its price from the current catalog
                            // product with the same id, and the same is done for its zero-priced
                            // modifiers.
                            if (productPrice == 0.0) {
                                val productNetwork = products.firstOrNull { it.id == id }
                                if (productNetwork != null) {
                                    productPrice = productNetwork.productPrice
                                    // filter builds a separate list, so removing from modifiers
                                    // inside this loop does not disturb the iteration. Repriced
                                    // modifiers are appended and therefore move to the end.
                                    this.modifiers.filter { product -> product.price == 0.0 }.forEach { zeroPricedModifier ->

                                        val pricedModifier = productNetwork.modifiers.find { it.modifierId == zeroPricedModifier.modifierId }

                                        if (pricedModifier != null) {
                                            this.modifiers.remove(zeroPricedModifier)

                                            this.modifiers.add(convertHistoryModifier(zeroPricedModifier, modifierPrice = pricedModifier.price))
                                        }
                                    }

                                    // Group modifiers are repriced the same way, matching first
                                    // the group by id and then each modifier within it.
                                    this.groupModifiers.forEach {
                                        val networkGroupModifier = productNetwork.groupModifiers.find { g -> g.modifierId == it.modifierId }

                                        if (networkGroupModifier != null) {

                                            it.modifiers.filter { it.price == 0.0 }.forEach { zeroPricedModifier ->
                                                val pricedModifier = networkGroupModifier.modifiers.find { it.modifierId == zeroPricedModifier.modifierId }

                                                if (pricedModifier != null) {
                                                    (it.modifiers as MutableList).remove(zeroPricedModifier)
                                                    (it.modifiers as MutableList).add(convertHistoryModifier(zeroPricedModifier, modifierPrice = pricedModifier.price))
                                                }
                                            }

                                        }
                                    }


                                }
                            }
                        }
                    }.filter { it.amount >= 1 }

                    add(MyOrdersParentModel().apply {
                        // The date is parsed with the default locale. A string that does not match
                        // "yyyy-MM-dd HH:mm:ss" throws ParseException, which is what the @Throws
                        // declaration announces. A null parse result becomes 0.
                        date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it.date)?.time ?: 0L
                        price = it.sum
                        productList = productsTmp
                        // The status "NEW" is shown as "ACCEPTED", and every other status passes
                        // through unchanged.
                        status = if (it.status == "NEW") "ACCEPTED" else it.status
                    })

                }

            }
        }
    }

    /**
     * This is the object form of the iikoCard bonus payment details that createOrderNew sends when
     * strings are not requested.
     */
    data class AdditionalData(
            val credential: String,
            val searchScope: String = "PHONE"
    )

    /**
     * This is the object form of the Plazius bonus payment details, with the phone sent as
     * externalId.
     */
    data class AdditionalDataPlazius(
            val externalId: String,
            val externalIdType: String = "PHONE"
    )

    //plazius
    data class PlaziusUser(
            val id: String,
            val bonuses: Double,
            val discountPercent: Double
    )

    /**
     * Requests a Plazius token with the configured credentials and then the bonuses for this
     * login, keeping only the first emission of each. Errors reach the caller, and
     * createUserSingle logs them.
     */
    protected open fun getPlaziusBonuses(login: String): Single<PlaziusUser> {
        val plaziusOrganization = getPlaziusOrganization()
        return plaziusApi.getToken(constants.plaziusUserId, constants.plaziusPassword).firstOrError().flatMap { token ->
            plaziusApi.getBonuses(token, plaziusOrganization, login)
                    .firstOrError()
                    .map { PlaziusUser(it.id, it.bonuses, it.discountPercent) }
        }
    }

    /**
     * The organization id, like the credentials and Iiko organization below, is an overridable
     * hook, so a subclass can point the repository at other settings.
     */
    protected open fun getPlaziusOrganization(): String = constants.organizationPlazius

    protected open fun getUserId(): String {
        return constants.iikoUserId
    }

    protected open fun getPassword(): String {
        return constants.iikoPassword
    }

    /**
     * This reads through getOrganizationId, so an overriding subclass's value is also seen here.
     */
    internal val organizationId: String
        get() = getOrganizationId()

    protected open fun getOrganizationId(): String {
        return constants.organizationIiko
    }
}
