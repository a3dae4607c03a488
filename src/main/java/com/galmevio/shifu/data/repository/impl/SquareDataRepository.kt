/*
 * Backs the app's repository contract with the Square API, covering customers, orders and the
 * product catalog. Each network call runs blocking inside Single.create on the io scheduler, and
 * its result is delivered on the Android main thread. The catalog is read into Product objects
 * with a synthetic "variations" modifier group. createOrder reads the selected variation and
 * modifiers from that group to build Square line items, and convertMyOrders maps order line items
 * back onto catalog products by variation id. A customer created in createUser is kept in a field
 * and returned by getUser when the customer search fails.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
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
import com.squareup.square.Environment
import com.squareup.square.SquareClient
import com.squareup.square.models.CatalogItemModifierListInfo
import com.squareup.square.models.CatalogObject
import com.squareup.square.models.CreateCustomerRequest
import com.squareup.square.models.CreateOrderRequest
import com.squareup.square.models.Customer
import com.squareup.square.models.CustomerFilter
import com.squareup.square.models.CustomerQuery
import com.squareup.square.models.CustomerTextFilter
import com.squareup.square.models.Money
import com.squareup.square.models.Order
import com.squareup.square.models.OrderFulfillment
import com.squareup.square.models.OrderFulfillmentPickupDetails
import com.squareup.square.models.OrderFulfillmentRecipient
import com.squareup.square.models.OrderFulfillmentShipmentDetails
import com.squareup.square.models.OrderLineItem
import com.squareup.square.models.OrderLineItemModifier
import com.squareup.square.models.OrderSource
import com.squareup.square.models.SearchCustomersRequest
import com.squareup.square.models.SearchOrdersCustomerFilter
import com.squareup.square.models.SearchOrdersFilter
import com.squareup.square.models.SearchOrdersQuery
import com.squareup.square.models.SearchOrdersRequest
import com.squareup.square.models.UpdateCustomerRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.TimeZone

open class SquareDataRepository : IDataRepository {
    companion object {
        const val TOKEN = "YOUR_SQUARE_ACCESS_TOKEN"
        /**
         * Id of the synthetic modifier group that holds an item's variations; convertProduct
         * creates it, createOrder reads the chosen variation from it, and convertMyOrders matches
         * line items against it.
         */
        const val VARIATIONS_GROUP_ID = "variations"
        const val TYPE_ITEM = "ITEM"
        const val TYPE_CATEGORY = "CATEGORY"
        const val TYPE_MODIFIER_LIST = "MODIFIER_LIST"
        const val TYPE_MODIFIER = "MODIFIER"

        const val ORDER_TYPE_PICKUP = "PICKUP"
        const val ORDER_TYPE_SHIPMENT = "SHIPMENT"
        const val FULFILLMENT_STATE_PROPOSED = "PROPOSED"

        /**
         * Square amounts are in minor units, so 1250 becomes 12.5; a null Money gives 0.0.
         */
        private fun getPrice(money: Money?): Double = money?.let { it.amount.toDouble() / 100 } ?: 0.0
        /**
         * Square uses -1 for an unset bound. If both bounds are unset, min and max are both 1, so
         * exactly one choice is required. If only min is unset it becomes 0, so min -1 with max 3
         * gives 0..3 and the group is optional.
         */
        private fun CatalogItemModifierListInfo.min(): Int = if (minSelectedModifiers == -1 && maxSelectedModifiers == -1) 1 else if (minSelectedModifiers == -1) 0 else minSelectedModifiers
        /**
         * Mirror of min(): an unset max with a set min becomes 0, and both unset gives 1.
         */
        private fun CatalogItemModifierListInfo.max(): Int = if (minSelectedModifiers == -1 && maxSelectedModifiers == -1) 1 else if (maxSelectedModifiers == -1) 0 else maxSelectedModifiers
    }

    /**
     * Resolved from the Kodein container when the instance is built; getMyOrders reads the
     * configured cities' delivery terminals from it.
     */
    protected val constants: Constants = KodeinX.kodein.instance()
    /**
     * One client per repository instance, pointed at the production environment and shared by
     * every API call below.
     */
    private val client = SquareClient.Builder()
        .environment(Environment.PRODUCTION)
        .accessToken(TOKEN)
        .build()

    /**
     * Any error from getUser maps to false, including network failures, not just a missing
     * customer.
     */
    override fun isUserExists(login: String): Single<Boolean> = getUser(login).map { true }.onErrorReturn { false }

    /**
     * Looks a customer up by exact phone match on "+" followed by
     * TextHelper.formatPhoneNumber(login). createUser and updateUser store phones through the same
     * formatting, so lookups match what was saved.
     */
    override fun getUser(login: String): Single<User> {
        val api = client.customersApi
        val request = SearchCustomersRequest.Builder()
            .query(
                CustomerQuery.Builder()
                    .filter(
                        CustomerFilter.Builder()
                            .phoneNumber(
                                CustomerTextFilter.Builder()
                                    .exact("+" + TextHelper.formatPhoneNumber(login))
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()
        AppLogger.asJson(request)
        // An exception thrown by the blocking call inside create is delivered as onError instead
        // of escaping the subscriber.
        return Single.create<List<Customer>> {
            val response = api.searchCustomers(request)
            it.onSuccess(response.customers)
        }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { customer?.let { listOf(it) } ?: throw it }
            .map { it.takeIf { it.isNotEmpty() }?.first() ?: throw UserNotFoundException() }
            .map {
                User().apply {
                    id = it.id
                    phone = it.phoneNumber
                    firstName = it.givenName
                    lastName = it.familyName
                    email = it.emailAddress
                    // The birthday date is parsed and re-formatted with the full date-time pattern,
                    // and then "T" is replaced by a space. For example, "1990-05-01" becomes
                    // "1990-05-01 00:00:00". A missing birthday leaves dbo unset.
                    it.birthday?.let { birthday ->
                        dbo = formatDate(SimpleDateFormat("yyyy-MM-dd").parse(birthday)!!.time).replace("T", " ")
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Not implemented; calling it throws NotImplementedError.
     */
    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Set only by a successful createUser and read only by getUser's error fallback, so it lives
     * as long as this repository instance.
     */
    private var customer: Customer? = null
    /**
     * The city argument is not sent to Square. Success caches the returned customer and maps to
     * true.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        val api = client.customersApi
        val request = CreateCustomerRequest.Builder()
            .givenName(user.firstName)
            .familyName(user.lastName)
            .emailAddress(user.email)
            .phoneNumber("+" + TextHelper.formatPhoneNumber(user.phone))
            .birthday(user.dbo)
            .build()
        AppLogger.asJson(request)
        return Single.create<Customer> {
            val response = api.createCustomer(request)
            it.onSuccess(response.customer)
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { customer = it }
            .map { true }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Updates the customer whose Square id is user.id, sending the same fields as createUser;
     * success maps to true.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> {
        val api = client.customersApi
        val request = UpdateCustomerRequest.Builder()
            .givenName(user.firstName)
            .familyName(user.lastName)
            .emailAddress(user.email)
            .phoneNumber("+" + TextHelper.formatPhoneNumber(user.phone))
            .birthday(user.dbo)
            .build()
        return Single.create<Customer> {
            val response = api.updateCustomer(user.id, request)
            it.onSuccess(response.customer)
        }
            .subscribeOn(Schedulers.io())
            .map { true }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Always emits an empty list.
     */
    override fun getStreets(cityId: String): Single<List<String>> = Single.just(listOf())

    /**
     * Builds the request with createOrder. On success, returns the Square order id together with
     * the order's own money value and data.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        val api = client.ordersApi
        val request = createOrder(postOrderData)
        AppLogger.asJson(request)
        return Single.create<Order> {
            val response = api.createOrder(request)
            it.onSuccess(response.order)
        }
            .subscribeOn(Schedulers.io())
            .map { PostOrderResponse(true, it.id, postOrderData.money, postOrderData) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the CreateOrderRequest without sending it; postOrder and createOrderForReserveServer
     * both use it.
     */
    protected fun createOrder(postOrderData: PostOrderData): CreateOrderRequest {
        val delivery = postOrderData.isDelivery
        val address = postOrderData.address
        // Optional parts are appended only when non-null. City "A", street "B", home "5" and floor
        // "2" give "A, B, 5, 2". Without an address the string is null, and it is used only in
        // shipment details.
        val addressString = if (address != null) "${address.city}, ${address.street}, ${address.home}" +
                (if (address.apartment == null) "" else ", ${address.apartment}") +
                (if (address.entrance == null) "" else ", ${address.entrance}") +
                (if (address.floor == null) "" else ", ${address.floor}") else null

        // The location id is the delivery terminal id when one is set, otherwise the city value.
        // Exactly one of pickup or shipment details is filled, chosen by isDelivery, and the
        // fulfillment type matches it.
        val request = CreateOrderRequest.Builder()
            .order(
                Order.Builder(postOrderData.deliveryId?.terminalID ?: postOrderData.city)
                    .customerId(postOrderData.user.id)
                    .fulfillments(
                        mutableListOf(
                            OrderFulfillment.Builder()
                                .state(FULFILLMENT_STATE_PROPOSED)
                                .pickupDetails(
                                    if (delivery) null else OrderFulfillmentPickupDetails.Builder()
                                        .pickupAt(formatOrderDate(postOrderData.date))
                                        .recipient(
                                            OrderFulfillmentRecipient.Builder()
                                                .customerId(postOrderData.user.id)
                                                .build()
                                        )
                                        .build()
                                )
                                .shipmentDetails(
                                    if (!delivery) null else OrderFulfillmentShipmentDetails.Builder()
                                        .shippedAt(formatOrderDate(postOrderData.date))
                                        .recipient(
                                            OrderFulfillmentRecipient.Builder()
                                                .customerId(postOrderData.user.id)
                                                .address(
                                                    com.squareup.square.models.Address.Builder()
                                                        .addressLine1(addressString)
                                                        .build()
                                                )
                                                .build()
                                        )
                                        .build()
                                )
                                .type(if (delivery) ORDER_TYPE_SHIPMENT else ORDER_TYPE_PICKUP)
                                .build()
                        )
                    )
                    .lineItems(
                        postOrderData.products.map {
                            // The line item quantity is the product amount as a string. Its
                            // catalog object is the first variation with amount > 0; the !! calls
                            // throw if the variations group or a selected variation is missing.
                            OrderLineItem.Builder(it.amount.toString())
                                .catalogObjectId(
                                    it.groupModifiers.find { it.modifierId == VARIATIONS_GROUP_ID }!!
                                        .modifiers.find { it.amount > 0 }!!.modifierId
                                )
                                .modifiers(
                                    it.groupModifiers.filter {
                                        // The variations group is skipped here because its choice
                                        // is already the line item's catalog object.
                                        it.modifierId != VARIATIONS_GROUP_ID
                                    }.map {
                                        // Each selected modifier becomes one line item modifier,
                                        // whatever its amount. The flattened list is sent as null
                                        // rather than empty when nothing was selected.
                                        it.modifiers.filter { it.amount > 0 }
                                            .map {
                                                OrderLineItemModifier.Builder()
                                                    .catalogObjectId(it.modifierId)
                                                    .build()
                                            }
                                    }.flatten().takeIf { it.isNotEmpty() }
                                )
                                .build()
                        }
                    )
                    .source(
                        OrderSource(postOrderData.marketingSource)
                    )
                    .build()
            )
            .build()
        return request
    }

    /**
     * First resolves the Square customer by login, then searches that customer's orders across all
     * configured locations and converts them against the current catalog.
     */
    override fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>> {
        val api = client.ordersApi
        // Location ids are the ids of every delivery terminal of every configured city; a null
        // city entry throws.
        val locationIds = constants.settings.city.flatMap { it!!.deliveryTerminals }.map { it.id }
        return getUser(login)
            .flatMap { user ->
                val request = SearchOrdersRequest.Builder()
                    .locationIds(locationIds)
                    .query(
                        SearchOrdersQuery.Builder()
                            .filter(
                                SearchOrdersFilter.Builder()
                                    .customerFilter(
                                        SearchOrdersCustomerFilter.Builder()
                                            .customerIds(listOf(user.id))
                                            .build()
                                    )
                                    .build()
                            )
                            .build()
                    )
                    .build()
                AppLogger.asJson(request)
                // The order search and the full catalog load from getProducts are zipped, so
                // conversion starts only after both have emitted.
                Single.create<List<Order>> {
                    val response = api.searchOrders(request)
                    it.onSuccess(response.orders)
                }
                    .zipWith(getProducts().toList()) { orders, products -> convertMyOrders(orders, products) }
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs synchronously via blockingGet on an in-memory Observable. Orders whose product list
     * ends up empty are dropped.
     */
    internal fun convertMyOrders(myOrders: List<Order>, products: List<Product>): MutableList<MyOrdersParentModel> {
        return Observable.fromIterable(myOrders)
            .map { order ->
                MyOrdersParentModel().apply {
                    orderId = order.id
                    // Total from Square's minor units, e.g. 4599 becomes 45.99.
                    price = getPrice(order.totalMoney)
                    status = order.state
                    date = parseDate(order.createdAt)
                    // Line items without a catalog object id are skipped. A product is matched
                    // when its variations group contains the line item's catalog object id, i.e.
                    // the ordered variation.
                    productList = order.lineItems
                        .filter { it.catalogObjectId != null }
                        .map { item ->
                            val product = products.find { product ->
                                product.groupModifiers
                                    .find { it.modifierId == VARIATIONS_GROUP_ID }
                                    ?.modifiers?.find { it.modifierId == item.catalogObjectId } != null
                            }
                            // A copy of the matched product from the freshly loaded catalog is
                            // filled, so each line item has its own. Its quantity comes from the
                            // line item, and every modifier is rebuilt with amount 1 if it was
                            // ordered and 0 if not.
                            product?.let { Product(it) }?.apply {
                                // Quantity is parsed from Square's string form as an integer.
                                amount = item.quantity.toInt()
                                groupModifiers.forEach { group ->
                                    val modifiers = ArrayList(group.modifiers)
                                    (group.modifiers as MutableList).clear()
                                    modifiers.forEach { modifier ->
                                        var price = 0.0
                                        var selected = 0
                                        // A modifier equal to the line item's variation takes the
                                        // line item base price. Otherwise, a match among the line
                                        // item's modifiers takes that modifier's base price.
                                        // Unmatched entries keep price 0.0 and amount 0.
                                        if (modifier.modifierId == item.catalogObjectId) {
                                            price = getPrice(item.basePriceMoney)
                                            selected = 1
                                        } else item.modifiers?.forEach {
                                            if (modifier.modifierId == it.catalogObjectId) {
                                                price = getPrice(it.basePriceMoney)
                                                selected = 1
                                            }
                                        }
                                        (group.modifiers as MutableList).add(
                                            ProductModifier(
                                                modifierId = modifier.modifierId,
                                                name = modifier.name,
                                                price = price,
                                                amount = selected
                                            )
                                        )
                                    }
                                }
                            } ?: Product().apply {
                                // Fallback when the variation is no longer in the catalog: a bare
                                // product built from the line item alone, with no modifier groups
                                // added.
                                id = item.catalogObjectId
                                name = item.name
                                amount = item.quantity.toInt()
                                // Unit price is the line total divided by quantity; a total of
                                // 1500 minor units and quantity 3 gives 15.0 / 3 = 5.0.
                                price = getPrice(item.totalMoney) / amount
                            }
                        }
                }
            }
            .filter { it.productList.isNotEmpty() }
            .toList()
            .blockingGet()
    }

    /**
     * The text is read as UTC.
     * SimpleDateFormat.parse reads only a leading match, so trailing text such as milliseconds or
     * "Z" is ignored.
     */
    private fun parseDate(date: String): Long = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)!!.time
    /**
     * Uses the device's default time zone and no zone suffix, unlike formatOrderDate.
     */
    private fun formatDate(date: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date)
    /**
     * Formats in UTC with a literal Z, so pickup and shipment times are sent as UTC instants.
     */
    private fun formatOrderDate(date: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /**
     * Not implemented; calling it throws NotImplementedError.
     */
    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented; calling it throws NotImplementedError.
     */
    override fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented; calling it throws NotImplementedError.
     */
    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented; calling it throws NotImplementedError.
     */
    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the built CreateOrderRequest itself without sending anything to Square.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> {
        return Single.just(createOrder(postOrderData))
    }

    //Получить все продукты
    override fun getProducts(): Observable<Product> {
        // Loads the whole catalog once, then emits one Product per live item that has a category,
        // each converted against the full object list.
        val api = client.catalogApi
        return Single.create<List<CatalogObject>> {
            // The object types are passed as one comma-separated string. Pages are read until the
            // API returns no cursor.
            val objects = mutableListOf<CatalogObject>()
            var cursor: String? = null
            do {
                val response = api.listCatalog(cursor, "$TYPE_ITEM,$TYPE_CATEGORY,$TYPE_MODIFIER,$TYPE_MODIFIER_LIST")
                // A page with no objects adds nothing but still advances the cursor.
                response.objects?.let { page -> objects.addAll(page) }
                cursor = response.cursor
            } while (cursor != null)
            it.onSuccess(objects)
        }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .flatMap {
                // Categories, modifier lists and modifiers stay in the list passed to
                // convertProduct for lookups but are not emitted themselves.
                Observable.fromIterable(it)
                    .filter { !it.isDeleted }
                    .filter { it.type == TYPE_ITEM }
                    .filter { it.itemData.categoryId != null }
                    .map { item -> convertProduct(item, it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    internal fun convertProduct(item: CatalogObject, items: List<CatalogObject>): Product {
        val product = Product()
        // The item's category must be among the loaded objects, or the !! throws.
        val category = items.find { it.id == item.itemData.categoryId }!!

        product.id = item.id
        product.name = item.itemData.name
        // Description becomes a one-element list holding the item description, which may be null.
        product.description = listOf(item.itemData.description).toCollection(ArrayList())
        product.categoryId = item.itemData.categoryId
        product.categoryName = category.categoryData.name
        // The variations group is always added first, with exactly one required choice; each
        // variation keeps its id, name and price.
        product.groupModifiers.add(
            ProductGroupModifier(
                modifierId = VARIATIONS_GROUP_ID,
                minAmount = 1,
                maxAmount = 1,
                required = true,
                modifiers = item.itemData.variations.map {
                    ProductModifier(
                        modifierId = it.id,
                        name = it.itemVariationData.name,
                        price = getPrice(it.itemVariationData.priceMoney)
                    )
                }.toMutableList()
            )
        )
        // Items without modifier lists end up with only the variations group.
        item.itemData.modifierListInfo?.forEach {
            // Each referenced modifier list must be among the loaded objects, or the !! throws.
            // Its bounds come from the item-level info through min() and max(), and it is required
            // when min() is above 0.
            val modifierList = items.find { mod -> mod.id == it.modifierListId }!!
            product.groupModifiers.add(
                ProductGroupModifier(
                    modifierId = modifierList.id,
                    name = modifierList.modifierListData.name,
                    minAmount = it.min(),
                    maxAmount = it.max(),
                    required = it.min() > 0,
                    modifiers = items
                        .filter { mod -> mod.type == TYPE_MODIFIER }
                        .filter { mod -> mod.modifierData.modifierListId == it.modifierListId }
                        .map { mod ->
                            val modifierData = mod.modifierData
                            // Each modifier can be chosen at most once.
                            ProductModifier(
                                modifierId = mod.id,
                                name = modifierData.name,
                                price = getPrice(modifierData.priceMoney),
                                maxAmount = 1
                            )
                        }.toMutableList()
                )
            )
        }

        return product
    }
}
