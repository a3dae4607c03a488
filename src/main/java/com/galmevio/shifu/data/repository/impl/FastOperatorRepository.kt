/*
 * Loads and sends shop data through a FastOperator backend, with menu groupings read from
 * Firebase. Network calls run on the io scheduler, and results are delivered on the Android main
 * thread. `getProducts` zips the Firebase groups with the converted menu, folds grouped items into
 * synthetic parent products and caches the result. `getMyOrders` reuses that cache, or loads the
 * menu first when the cache is empty. Customers and orders go out as request objects or hand-built
 * XML. Phone numbers are normalized through `TextHelper`, and birth dates are converted between
 * the app's `yyyy-MM-dd` and the server's `dd.MM.yyyy` by two shared formatters.
 */
package com.galmevio.shifu.data.repository.impl

import android.util.Log
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Address
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Phone
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu.Category
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu.Menu
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders.Order
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders.Orders
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.PostOrder
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.PostProduct
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.streets.Streets
import com.galmevio.shifu.data.net.api.fastoperator.v1.postOrder
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.GetCardRequest
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.GetCardResponse
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.PaymentMethods
import com.galmevio.shifu.view.utils.constants.ServerTypes

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat

open class FastOperatorRepository : IDataRepository {
    private companion object {
        const val PROPS_NAME = "AltName"
    }

    /**
     * Dependencies are resolved from the shared Kodein container. Because they are open and
     * protected, a subclass can supply its own.
     */
    protected open val constants = KodeinX.kodein.instance<Constants>()
    protected open val firebaseDataApi = KodeinX.kodein.instance<IFirebaseDataApi>()
    protected open val api = KodeinX.kodein.instance<IFastOperatorApi>()
    /**
     * The v2 API is always used for the bonus card lookup, but for customer calls only when
     * `serverType` is `FAST_OPERATOR_V2`.
     */
    protected open val api2 = KodeinX.kodein.instance<com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi>()
    /**
     * Replaced as a whole on each successful `getProducts`. `getMyOrders` reads it, and an empty
     * list there means the menu has not been loaded yet.
     */
    private val productsCache: MutableList<Product> = mutableListOf()

    override fun isUserExists(login: String): Single<Boolean> = api.isCustomerExists(TextHelper.formatPhoneNumber(login)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    /**
     * An update sends the same create request as a new registration.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> = createUser(user, city)

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> = TODO("not implemented")

    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> {
        TODO("not implemented")
    }

    /**
     * `createOrder` may itself call the server to resolve a department, and any failure there
     * fails the whole post. The response pairs the server's order id with the original money
     * amount and request data.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> = createOrder(postOrderData).subscribeOn(Schedulers.io())
            .doOnSuccess { Log.d("FastOperatorRepository", "order created") }
            .flatMap { order -> api.postOrder(order).map { PostOrderResponse(true, it.id, postOrderData.money, postOrderData) } }
            .observeOn(AndroidSchedulers.mainThread())

    protected open fun createOrder(postOrderData: PostOrderData): Single<PostOrder> {
        val customer = Customer()
        customer.login = TextHelper.formatPhoneNumber(postOrderData.user.phone)
        customer.fio = postOrderData.user.firstName
        val address = Address()
        address.cityCode = postOrderData.city
        // Street, house and flat details are copied only for delivery, so a pickup order sends an
        // address holding just the city code.
        postOrderData.address?.let { localAddress ->
            if (postOrderData.isDelivery) {
                address.cityName = localAddress.city
                address.streetName = localAddress.street
                address.house = localAddress.home
                address.floor = localAddress.floor
                address.flat = localAddress.apartment
                address.porch = localAddress.entrance
            }
        }

        val order = PostOrder()
        order.qtyPerson = postOrderData.qtyPerson.toString()
        // Delivery is sent as "1" and any other order as "2".
        order.type = if (postOrderData.isDelivery) "1" else "2"
        order.brand = postOrderData.brandId ?: ""

        order.payState = if (postOrderData.payState) "1" else "0"

        order.remark = postOrderData.comment
        order.remarkMoney = postOrderData.money.toString()
        // The planned time uses a fresh formatter with the pattern `dd.MM.yyyy HH:mm` in the
        // device's default locale and time zone.
        order.timePlan = SimpleDateFormat("dd.MM.yyyy HH:mm").format(postOrderData.date)
        order.customer = customer
        order.address = address
        val phone = Phone()
        phone.number = customer.login
        order.phone = phone
        order.products = PostProduct.from(postOrderData.products)
        // This is a provisional value; the final map below always overwrites `department` with the
        // resolved terminal.
        order.department = postOrderData.deliveryId?.terminalID

        // The bonuses spent on the order travel in the `debt` field as text.
        order.debt = postOrderData.bonuses.toString()


        (postOrderData.callToClient).let {
            order.callConfirm = if (it) "1" else "0"
        }

        // An app-level setting can force `payState` to "0" whatever the request said.
        if (constants.app.fastOperatorOrderPayStateZero) {
            order.payState = "0"
        }
        // Both `CASH` and `CASH_OR_CARD` map to the cash payment id; each other method has its own
        // configured id.
        order.payMethod = when (postOrderData.payMethod) {
            PaymentMethods.CARD -> constants.paymentTypesIds.cardPaymentId
            PaymentMethods.CASH -> constants.paymentTypesIds.cashPaymentId
            PaymentMethods.CASH_OR_CARD -> constants.paymentTypesIds.cashPaymentId
            PaymentMethods.CARD_AT_POINT -> constants.paymentTypesIds.cardAtPointPaymentId
            PaymentMethods.CARD_FOR_COURIER -> constants.paymentTypesIds.cardCourierPaymentId
        }
        // When no delivery zone was chosen and the config forbids orders outside delivery, the
        // department is asked from the server using the address string. Otherwise the chosen
        // zone's terminal is used, and a missing zone yields an `IllegalArgumentException` error.
        return if (postOrderData.deliveryId == null && constants.app.forbidOrderSentToStreetOutOfDelivery) {
            api.getDepartment(createAddress(postOrderData.address, postOrderData.products)).map { it.department }
        } else {
            postOrderData.deliveryId?.let {
                Single.just(postOrderData.deliveryId?.terminalID)
            } ?: Single.error(IllegalArgumentException())
        }
                .map { order.apply { department = it } }
    }


    /**
     * The login is passed to `getCustomer` twice. The v2 call wraps the customer and is unwrapped.
     * The card lookup always goes to v2, and its failure becomes an empty `GetCardResponse`, so a
     * missing card does not fail the user load.
     */
    override fun getUser(login: String): Single<User> {
        val formattedLogin = TextHelper.formatPhoneNumber(login)
        val partialRequest = if (constants.serverType == ServerTypes.FAST_OPERATOR_V2) api2.getCustomer(formattedLogin, formattedLogin).map { it.customer } else api.getCustomer(formattedLogin, formattedLogin)
        return partialRequest
                .subscribeOn(Schedulers.io())
                .zipWith(api2.getCard(GetCardRequest(formattedLogin).toXml()).subscribeOn(Schedulers.io()).onErrorReturn { GetCardResponse() }, BiFunction { customer: Customer, card: GetCardResponse -> convertCustomer(customer, card) })
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Menu prices and photos come from the FastOperator menu of the configured brand.
     */
    protected open fun createProductsSingle(): Single<List<Product>> = api.getProductList(constants.brandId).subscribeOn(Schedulers.io()).map { convertMenu(it) }
    /**
     * A Firebase failure becomes an empty list, so the menu is still shown, just ungrouped.
     */
    protected open fun createGroupsSingle(): Single<List<GroupedProducts>> = firebaseDataApi.getGroupedProducts().onErrorReturn { emptyList() }
    /**
     * The converted list is handed to `groupProducts` as a mutable copy, because grouping removes
     * variants from it.
     */
    override fun getProducts(): Observable<Product> = Single.zip(createGroupsSingle(), createProductsSingle(), BiFunction { groups: List<GroupedProducts>, products: List<Product> -> groupProducts(groups, products.toMutableList()) })
            .doOnSuccess {
                productsCache.clear()
                productsCache.addAll(it)
            }
            .flatMapObservable { Observable.fromIterable(it) }
            .observeOn(AndroidSchedulers.mainThread())


    override fun getStreets(cityId: String): Single<List<String>> = api.getStreets(cityId).subscribeOn(Schedulers.io())
            .map { convertStreets(it) }
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Which source is used is decided when this method is called, not on subscription. With an
     * empty cache, `getProducts` is run, and it refills the cache as a side effect.
     */
    override fun getMyOrders(login: String): Single<MutableList<MyOrdersParentModel>> = Single.zip(api.getOrders(TextHelper.formatPhoneNumber(login)), if (productsCache.isEmpty()) {
        getProducts().toList()
    } else Single.just(productsCache), BiFunction { orders: Orders, products: List<Product> -> convertOrders(orders, products) })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


    /**
     * The passed `User` is mutated: its phone is normalized, and its birth date is rewritten from
     * `yyyy-MM-dd` to `dd.MM.yyyy`, or to an empty string if it cannot be parsed.
     * `createCustomerRequest` then embeds these rewritten values.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        val dbo = user.dbo
        user.phone = TextHelper.formatPhoneNumber(user.phone)
        user.dbo = try {
            fastOperatorDateFormat.format(dateFormat.parse(dbo)!!)
        } catch (e: ParseException) {
            ""
        }

        return if (constants.serverType == ServerTypes.FAST_OPERATOR_V2) {
            // The v2 response body is ignored and any success counts as `true`; v1 already returns
            // a `Boolean`.
            api2.createCustomer(createCustomerRequest(user, city)).subscribeOn(Schedulers.io()).map { true }
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            api.createCustomer(createCustomerRequest(user, city)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

    }

    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long, user: User, comment: String): Single<Boolean> {
        TODO("not implemented")
    }

    /**
     * The address counts as available only when the server returns a department. A refusal reaches
     * the caller as an error, not as `false`.
     */
    override fun isAddressAvailable(user: User, address: com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address): Single<Boolean> = api.getDepartment(createAddress(address, listOf())).map { true }
    /**
     * This builds the order, including any department lookup, but does not send it; it yields the
     * order's string form followed by the comment.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> {
        return createOrder(postOrderData).map<Any> { "$it ${postOrderData.comment ?: ""}" }
    }


    /**
     * A missing address becomes an empty query string.
     */
    protected open fun createAddress(address: com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address?, products: List<Product>): String {
        return address?.let { IFastOperatorApi.createAddress(it, products) }
                ?: ""
    }

    /**
     * The app-side date pattern; `fastOperatorDateFormat` below is the server-side one, and both
     * are shared by `createUser` and `convertCustomer`.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val fastOperatorDateFormat = SimpleDateFormat("dd.MM.yyyy")

    protected open fun convertOrders(orders: Orders, products: List<Product>): MutableList<MyOrdersParentModel> = mutableListOf<MyOrdersParentModel>().apply {
        val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
        for (onlineOrder in orders.orders) {
            // Grouped parents are replaced by their variants here, so order lines are matched
            // against the real items the server knows.
            val productList: MutableList<Product> = mutableListOf()
            for (product: Product in products) {
                if (product.productVariants.isNotEmpty()) {
                    productList.addAll(product.productVariants)
                } else {
                    productList.add(product)
                }
            }

            // Lines whose price is not above zero are dropped, and an unparsable price counts as
            // 0: "150.00" is kept, while "0" and "abc" are skipped. An order whose product list is
            // null yields null from this chain and is not added at all.
            onlineOrder.products?.let { productListRaw ->
                productListRaw.filter { it.price.toDoubleOrNull() ?: 0.0 > 0 }.map {

                    // An order line with no matching menu item still appears, built from a blank
                    // product with an empty id.
                    val rawProduct = productList.find { product -> product.id == it.code } ?: Product().apply {
                        id = ""
                    }

                    Product(rawProduct).also { product ->
                        product.id = it.code
                        // The quantity is parsed as a double and truncated: "2.000" gives 2 and
                        // "1.5" gives 1.
                        product.amount = (it.qty.toDoubleOrNull() ?: 0.0).toInt()
                        product.name = it.name
                        product.productPrice = it.price.toDoubleOrNull() ?: 0.0
                        // All catalog modifier amounts are zeroed, so only the modifiers listed on
                        // the order line end up with non-zero counts.
                        product.modifiers.forEach { it.amount = 0 }
                        product.groupModifiers.forEach {
                            it.modifiers.forEach { it.amount = 0 }
                        }

                        it.modificators.forEach { modificatorFO ->
                            var modifier: ProductModifier? = ProductModifier(modificatorFO.code, name = modificatorFO.name, price = modificatorFO.price.toDouble()).apply {
                                amount = (modificatorFO.qty.toDoubleOrNull() ?: 0.0).toInt()
                            }
                            var isModifierAdded = false

                            // A modifier whose id is found in a group sets that group entry's
                            // amount and is consumed; the first matching group takes it.
                            product.groupModifiers.forEach { groupModifier ->
                                groupModifier.modifiers.find { it.modifierId == modifier?.modifierId }?.let {
                                    modifier?.let { localModifier ->
                                        it.amount = localModifier.amount
                                    }
                                    modifier = null
                                    isModifierAdded = true
                                }



                            }

                            // A modifier not found in any group is kept as a loose modifier on the
                            // product.
                            if (!isModifierAdded) {
                                modifier?.let(product.modifiers::add)
                            }


                        }
                    }

                }
            }?.let { products ->

                add(MyOrdersParentModel().apply {
                    // The server's creation time is parsed as `dd.MM.yyyy HH:mm:ss`; if it cannot
                    // be parsed, the date becomes 0.
                    date = try {
                        format.parse(onlineOrder.dateCreate)?.time ?: 0L
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        0L
                    }
                    price = onlineOrder.totalClearAmount.toDouble()
                    this.productList = products
                    // The server's state code becomes a display label; see `convertStatus`.
                    status = convertStatus(onlineOrder)
                })
            }
        }
    }


    protected open fun convertStreets(streets: Streets): List<String> = streets.streets.map { it.name }

    protected open fun convertMenu(menu: Menu): List<Product> {
        // The photo base path is forced to end in a slash, so "img" plus "a.png" gives
        // "img/a.png". The menu must carry a path.
        val path = menu.path!!.parts.let { if (it.endsWith("/")) it else "$it/" }
        val productsList = mutableListOf<Product>()
        val categoryNames = hashMapOf<String, String>()

        // Walks the whole category tree and remembers the name of every category
        fun collectCategoryNames(categories: List<Category>?) {
            categories?.forEach { category ->
                categoryNames[category.code] = category.name
                collectCategoryNames(category.categories)
            }
        }

        // Walks the whole category tree and builds products, photos are relative to the menu path
        fun collectProducts(categories: List<Category>?) {
            categories?.forEach { category ->
                category.products?.forEach { menuProduct ->
                    productsList.add(Product().apply {
                        id = menuProduct.code
                        name = menuProduct.name
                        categoryId = category.code
                        categoryName = categoryNames[category.code] ?: ""
                        photo = path + menuProduct.image
                        // An unparsable menu price becomes 0.0.
                        productPrice = menuProduct.price.toDoubleOrNull() ?: 0.0
                    })
                }
                collectProducts(category.categories)
            }
        }

        // Category names are collected over the whole tree before any product is built, so every
        // lookup in `collectProducts` sees the complete map.
        collectCategoryNames(menu.categories)
        collectProducts(menu.categories)
        return productsList
    }

    /**
     * The birth date is converted from the server's `dd.MM.yyyy` to `yyyy-MM-dd`; an empty value
     * stays empty.
     */
    protected open fun convertCustomer(customer: Customer, card: GetCardResponse): User {
        var dbo = ""
        if (customer.dateOfBirth.isNotEmpty()) {
            dbo = dateFormat.format(fastOperatorDateFormat.parse(customer.dateOfBirth)!!)
        }
        // FIO is split on single spaces: "X Y" gives last name X and first name Y, a single word
        // is taken as the first name, and words past the second are ignored. An empty FIO splits
        // into one empty word, giving an empty first name.
        val fio = customer.fio.split(" ")
        val firstName = if (fio.size > 1) fio[1] else if (fio.isNotEmpty()) fio[0] else ""
        val lastName = if (fio.size > 1) fio[0] else ""
        return User().apply {
            id = customer.code
            phone = customer.login
            this.firstName = firstName
            this.lastName = lastName
            this.dbo = dbo
            // The bonus falls back to "0.0" when the card response has no balance.
            bonus = card.balance ?: "0.0"
        }
    }

    // Escapes characters that would break a double-quoted XML attribute
    private fun String?.escapeXml(): String? = this?.replace("&", "&amp;")
            ?.replace("\"", "&quot;")
            ?.replace("<", "&lt;")
            ?.replace(">", "&gt;")

    /**
     * FIO is written as "last first", the order `convertCustomer` splits back. The last name and
     * its space are omitted when it is blank. Only the city is filled in the address, and every
     * interpolated value passes through `escapeXml`.
     */
    protected open fun createCustomerRequest(user: User, city: String): String {
        val lastName = if (!user.lastName.isNullOrEmpty()) user.lastName.escapeXml() + " " else ""
        return """<Customer 
                        Login ="${user.phone.escapeXml()}"
                        Pwd = ""
                        DateOfBirth="${user.dbo.escapeXml()}"
                        FIO = "$lastName${user.firstName.escapeXml()}"
                        PersonType = "физ">
                    <Addresses>
                        <Address
                            CityName = "${city.escapeXml()}"
                            StationName = ""
                            StreetName = ""
                            House = ""
                            Corpus = ""
                            Building = ""
                            Flat = ""
                            Porch = ""
                            Floor = ""
                            DoorCode = ""
                            Room = ""
                            Office = ""
                            Remark =""/>
                    </Addresses>
                    <Phones>
                        <Phone Number = "${user.phone.escapeXml()}" Remark =""/>
                    </Phones>
                </Customer>"""
    }

    /**
     * Several server codes share one label ("12" and "9" both give UNCONFIRMED). Any code not
     * listed falls back to the server's own state text.
     */
    protected open fun convertStatus(order: Order): String = when (order.stateCode) {
        "1" -> "NEW"
        "12" -> "UNCONFIRMED"
        "2" -> "ACCEPTED"
        "13" -> "IN PROGRESS"
        "3" -> "ORDERING"
        "18" -> "READY"
        "10" -> "CHECKOUT"
        "7" -> "AWAITING DELIVERY"
        "15" -> "ON_WAY"
        "19" -> "READY"
        "8" -> "WAITING FOR PAY"
        "4" -> "CLOSED"
        "9" -> "UNCONFIRMED"
        "6" -> "CANCELLED"
        "-2" -> "CANCELLED"
        else -> order.state
    }

    /**
     * Each Firebase group becomes a parent product whose variants are removed from the top-level
     * list, and the parent is appended at the end. For the group ["12","15"], the parent gets id
     * "g12", and 12 and 15 become its variants. An empty group list returns the menu unchanged.
     */
    protected open fun groupProducts(groupedProducts: List<GroupedProducts>, products: MutableList<Product>): List<Product> {

        if (groupedProducts.isEmpty()) return products
        for (groupedProduct in groupedProducts) {
            val product = Product().apply {
                name = groupedProduct.name
            }
            // Category, photo, price and the "g"-prefixed id come only from the item at position 0
            // of the group; if that item is not in the menu, these fields stay unset on the
            // parent.
            for (i in 0 until groupedProduct.products.size) {
                val productById = products.find { it.id == groupedProduct.products[i] }
                if (productById != null) {
                    if (i == 0) {
                        product.apply {
                            categoryId = productById.categoryId
                            categoryName = productById.categoryName
                            photo = productById.photo
                            id = "g${productById.id}"
                            productPrice = productById.price
                        }
                    }
                    // The description comes from the first variant that has a non-empty one.
                    if (product.description.isNullOrEmpty())
                        product.description = productById.description
                    val groupModifiers = mutableListOf<ProductGroupModifier>()
                    productById.groupModifiers.forEach {
                        // A Firebase setting whose `groupId` matches the modifier group replaces
                        // its min, max and order; other groups are kept as they are.
                        val groupModifier = groupedProduct.modificators?.find { modifier ->
                            modifier.groupId == it.modifierId
                        }
                        if (groupModifier != null) {
                            groupModifiers.add(ProductGroupModifier(it.modifierId,
                                    it.name, groupModifier.minAmount, groupModifier.maxAmount,
                                    it.required, groupModifier.order, it.modifiers))
                        } else {
                            groupModifiers.add(it)
                        }
                    }
                    productById.groupModifiers.clear()
                    // Groups are re-sorted by `order`, so the Firebase ordering decides the
                    // display order.
                    productById.groupModifiers.addAll(groupModifiers.sortedBy { it.order })
                    product.productVariants.add(productById)
                    products.remove(productById)
                }
            }
            // A group with none of its ids in the menu adds no parent.
            if (product.productVariants.isNotEmpty()) {
                products.add(product)
            }
        }
        return products
    }


}
