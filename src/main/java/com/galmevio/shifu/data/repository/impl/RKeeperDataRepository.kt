/*
 * Builds a product catalogue from an RKeeper menu API and sends orders through it, using a UCS
 * licensing API to authorise each save. getProducts fetches five catalogue responses in parallel,
 * joins them into Product objects with price, category name and at most one modifier group, and
 * emits them one at a time. postOrder reads the first Constants value, then chains order creation,
 * license lookup and order saving. It increments the stored sequence number in preferencesManager
 * only after a save succeeds, so the next order carries the next number.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.rkeeper.RKeeperApi
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi
import com.galmevio.shifu.data.net.api.rkeeper.pojo.MenuResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersShamesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.PricesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQuery
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQueryCmdCreateOrder
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQueryCmdSaveOrder
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

/**
 * Open so subclasses can override postOrderSingle and change how an order is sent, while keeping
 * the catalogue loading.
 */
open class RKeeperDataRepository : FirebaseDataRepository() {

    /**
     * Both API clients are resolved from the Kodein container by their declared type when the
     * repository is constructed.
     */
    protected val api: RKeeperApi = KodeinX.kodein.instance()
    protected val ucsApi: UcsApi = KodeinX.kodein.instance()

    /**
     * Single.zip waits for all five requests, and if any one fails, the whole stream fails. The
     * combining function blocks on blockingGet until every product has been mapped, then flattens
     * the list back into individual emissions.
     */
    override fun getProducts(): Observable<Product> =
            Single.zip(
                    api.getProducts().subscribeOn(Schedulers.io()),
                    api.getCategories().subscribeOn(Schedulers.io()),
                    api.getPrices().subscribeOn(Schedulers.io()),
                    api.getModifiersShames().subscribeOn(Schedulers.io()),
                    api.getModifiers().subscribeOn(Schedulers.io()),
                    Function5<MenuResponse, MenuResponse, PricesResponse, ModifiersShamesResponse, ModifiersResponse, List<Product>>
                    { productRes, categoryRes, priceRes, modShameRes, modifierRes ->

                        val products = productRes.data?.items ?: emptyList()
                        // A response without data becomes an empty list, so a missing section
                        // yields fewer or no products instead of an error.
                        val categories = categoryRes.data?.items ?: emptyList()
                        val prices = priceRes.data?.items ?: emptyList()
                        val modifiersShames = modShameRes.data?.items ?: emptyList()
                        val modifiers = modifierRes.data?.items ?: emptyList()

                        // Takes the first price row for this id with species "psDish" and divides
                        // it by 100. For example, "15050" gives 150.5. A missing or unparsable
                        // value gives 0.0, which later removes a product through the price filter
                        // and gives a modifier a price of 0.
                        fun getPriceSafity(id: String) =
                                (prices.find { it.objectId == id && it.species == "psDish" }
                                        ?.value?.toDoubleOrNull() ?: 0.0) / 100

                        // Returns the name of the category itself, but only when it is active and
                        // every ancestor up to a parent of "0" is also active. For example, if C
                        // has parent B and B has parent "0", C's name is returned when both are
                        // active. If B is inactive, or if the id is unknown or null, the result is
                        // null.
                        fun getCategorySafity(id: String?): String? {
                            val item = categories.find {
                                it.ident == id
                            }
                            return if (item?.status == "rsActive" && (item.parent == "0" || getCategorySafity(
                                            item.parent
                                    ) != null)
                            ) item.name else null
                        }

                        // Items with ident "0" or a status other than "rsActive" are skipped. Each
                        // remaining item is mapped on the io scheduler inside flatMap, so the
                        // output order can differ from the response order.
                        Observable.fromIterable(products)
                                .filter { it.ident != "0" }
                                .filter { it.status == "rsActive" }
                                .flatMap { productItem ->
                                    Observable.just(productItem)
                                            .subscribeOn(Schedulers.io())
                                            .map {
                                                val product = Product()
                                                // The !! assertions throw when ident or name is
                                                // missing, and that failure propagates out of the
                                                // zip function, so getProducts emits an error
                                                // instead of any products.
                                                product.id = it.ident!!
                                                product.name = it.name!!
                                                product.price = getPriceSafity(product.id)
                                                product.categoryId = it.mainParentIdent
                                                product.categoryName = getCategorySafity(product.categoryId)
                                                // The comment, when present, becomes a one-element
                                                // description list; otherwise the description is
                                                // null.
                                                product.description = it.comment?.let { arrayListOf(it) }
                                                // Only the first of the ';'-separated image paths is
                                                // used, appended to a fixed photo base URL.
                                                product.photo =
                                                        it.largeImagePath?.let {
                                                            "http://photo.vendor.example/photo/rkeeper/" + it.split(
                                                                    ";"
                                                            ).first()
                                                        }
                                                // A modiScheme of "0" means the product has no
                                                // modifiers. Otherwise, only the first scheme with a
                                                // matching modiScheme is used, so a product gets at
                                                // most one modifier group. Unparsable limits default
                                                // to 0.
                                                if (it.modiScheme != "0")
                                                    modifiersShames.find { mod -> mod.modiScheme == it.modiScheme }
                                                            ?.let { productConfig ->

                                                                val productGroupModifier =
                                                                        ProductGroupModifier(
                                                                                productConfig.ident!!,
                                                                                productConfig.readOnlyName!!,
                                                                                productConfig.downLimit?.toIntOrNull()
                                                                                        ?: 0,
                                                                                productConfig.upLimit?.toIntOrNull()
                                                                                        ?: 0,
                                                                                modifiers = modifiers
                                                                                        .filter {
                                                                                            // Every modifier whose parent equals the scheme's
                                                                                            // modiGroup belongs to this group.
                                                                                            it.parent ==
                                                                                                    productConfig.modiGroup
                                                                                        }
                                                                                        .map {
                                                                                            // Each modifier is capped at one unit and priced
                                                                                            // through the same lookup as dishes.
                                                                                            ProductModifier(
                                                                                                    it.ident!!,
                                                                                                    name = it.name!!,
                                                                                                    price = getPriceSafity(it.ident),
                                                                                                    maxAmount = 1
                                                                                            )
                                                                                        }
                                                                                        .toMutableList()
                                                                        )

                                                                // A scheme that matches no modifiers adds no group.
                                                                if (productGroupModifier.modifiers.isNotEmpty())
                                                                    product.groupModifiers.add(productGroupModifier)
                                                            }
                                                // After this map, products with no active category
                                                // name or with a price of 0 are dropped.
                                                product
                                            }
                                }
                                .filter { it.categoryId != null && it.categoryName != null }
                                .filter { it.price > 0 }
                                .toList().blockingGet()
                    })
                    .flatMapObservable {
                        // Re-emits the mapped list one product at a time, so subscribers see
                        // individual products.
                        Observable.fromIterable(it)
                    }


    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> =
            TODO("Not yet implemented")

    /**
     * firstOrError takes the first Constants emission, and the Single fails if constants completes
     * without emitting.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> =
       constants.firstOrError().flatMap { postOrderSingle(it, postOrderData) }

    /**
     * Each step runs only after the previous one succeeds. First createOrder returns the order
     * guid, then the UCS lookup returns a license token from its "id" field, and then saveOrder
     * sends the dishes with that guid and token. A missing guid or token throws inside the chain
     * and fails the Single. The persistent comment reads "firstName, formatted phone", followed by
     * ", city street home" only when an address is present.
     */
    protected open fun postOrderSingle(constants: Constants, postOrderData: PostOrderData): Single<PostOrderResponse> =
            api
                    .createOrder(
                            RkQuery(
                                    cmd = RkQueryCmdCreateOrder(
                                            order = RkQueryCmdCreateOrder.Order(
                                                    persistentComment = "${postOrderData.user.firstName}, ${TextHelper.formatPhoneNumber(postOrderData.user.phone)}${postOrderData.address?.let { ", ${it.city} ${it.street} ${it.home}" }
                                                            ?: ""}",
                                                    guest = arrayListOf(
                                                            RkQueryCmdCreateOrder.Guest(
                                                                    postOrderData.user.firstName
                                                            )
                                                    )
                                            )
                                    )

                            )
                    )
                    .flatMap { res ->
                        ucsApi.getLicenseIdByAnchor(
                                anchor = UcsApi.createAnchor(constants.ucsProductGuid, constants.ucsRestCode),
                                usr = UcsApi.createUsr(constants.ucsUserName, constants.ucsPassword, constants.ucsToken)
                        ).map { res -> res["id"] }
                                .flatMap { authToken ->
                                    api.saveOrder(
                                            RkQuery(
                                                    cmd = RkQueryCmdSaveOrder(
                                                            products = postOrderData.products.map {
                                                                // Quantity is sent scaled by 1000, so an amount of 2
                                                                // becomes 2000. Only the first modifier group of a
                                                                // product is sent, and modifiers with amount 0 are
                                                                // left out. Products without groups send null modi.
                                                                RkQueryCmdSaveOrder.Dish(
                                                                        id = it.id,
                                                                        quantity = (it.amount * 1000).toString(),
                                                                        modi = if (it.groupModifiers.isNotEmpty())
                                                                            it.groupModifiers[0].modifiers
                                                                                    .filter { it.amount > 0 }
                                                                                    .map {
                                                                                        // Modifier counts are sent unscaled, unlike dish
                                                                                        // quantities.
                                                                                        RkQueryCmdSaveOrder.Modi(
                                                                                                it.modifierId,
                                                                                                it.amount.toString()
                                                                                        )
                                                                                    }
                                                                        else null
                                                                )
                                                            },
                                                            order = RkQueryCmdSaveOrder.Order(
                                                                    guid = res.order!!.guid!!
                                                            ),
                                                            licenseInfo = RkQueryCmdSaveOrder.LicenseInfo(
                                                                    anchor = UcsApi.createAnchor(constants.ucsProductGuid, constants.ucsRestCode),
                                                                    licenseToken = authToken!!,
                                                                    licenseInstance = RkQueryCmdSaveOrder.LicenseInstance(
                                                                            guid = preferencesManager.instanceId,
                                                                            seqNumber = preferencesManager.seqNumber.toString()
                                                                    )
                                                            )
                                                    )
                                            )
                                    )
                                }
                    }
                    .map {
                        // Status is always true here, because any failure earlier in the chain
                        // ends the Single with an error before this map runs. orderId comes from
                        // the saveOrder response, and sum is the money from the request data.
                        PostOrderResponse(
                                status = true,
                                orderId = it.order?.orderIdent,
                                sum = postOrderData.money,
                                postOrderData = postOrderData
                        )
                    }
                    .doOnSuccess {
                        // Runs only on success, so a failed save leaves the sequence number
                        // unchanged and the next attempt reuses it.
                        val s = preferencesManager.seqNumber + 1
                        preferencesManager.seqNumber = s
                    }
}
